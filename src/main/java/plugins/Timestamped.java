package plugins;

/**
 * Wraps a value along with a timestamp.
 * <p>
 * @param <T> the type of the value
 */
public final class Timestamped<T> {
    /**
     * Both fields are final and are set once in the constructor.
     */
    private final T value;
    private final long timestampMillis;
    /**
     * Constructs an instance with the given timestamp in milliseconds and value.
     * @param timestampMillis the timestamp in milliseconds
     * @param value the value to wrap
     */
    public Timestamped(long timestampMillis, T value) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }
    /**
     * Returns the timestamp in milliseconds.
     * @return the timestamp in milliseconds
     */
    public long getTimestampMillis() {
        return timestampMillis;
    }
    /**
     * Returns the wrapped value of this container.
     * @return the wrapped value of this container
     */
    public T getValue() {
        return value;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Timestamped<?>)) {
            return false;
        }
        Timestamped<?> other = (Timestamped<?>) o;
        // The timestamps must match exactly. The values match when both are null or when equals
        // agrees.
        return timestampMillis == other.timestampMillis
            && (value == other.value || (value != null && value.equals(other.value)));
    }
    @Override
    public int hashCode() {
        // The timestamp is folded the way Long.hashCode folds it, then combined with a multiplier
        // of 31, so equal instances hash alike.
        return 31 * (31 + (int)(timestampMillis ^ (timestampMillis >>> 32))) + (value == null ? 0 : value.hashCode());
    }
    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, value.toString());
    }
}
