/*
 * Groups callback interfaces; Callback2 pairs a message-and-code result with a separate completion
 * signal.
 */
package fenrelin.com.cctv6.ui.contract.common;

public interface Callbacks {

    interface Callback2 {

        void onResult(String message, int code);

        void onComplete();
    }
}
