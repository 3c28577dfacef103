/*
 * Eagerly created singleton BaseScheduler, reachable only through getInstance because its
 * constructor is private.
 */
package schedulers;

final class ImmediateScheduler extends BaseScheduler {
    private static final ImmediateScheduler INSTANCE = new  ImmediateScheduler();

    private ImmediateScheduler() {

    }

    public static BaseScheduler getInstance() {
        return INSTANCE;
    }
}
