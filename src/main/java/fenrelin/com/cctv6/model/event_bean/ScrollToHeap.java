package fenrelin.com.cctv6.model.event_bean;

/**
 * Asks the feed lists to scroll back to their top.
 */
public class ScrollToHeap {
}
