/*
 * Callback for like and share actions, neither taking arguments.
 */
package fenrelin.com.cctv6.ui.contract;

public interface ActionContract {
    interface ActionCallback {
        void onLike();

        void onShare();
    }
}
