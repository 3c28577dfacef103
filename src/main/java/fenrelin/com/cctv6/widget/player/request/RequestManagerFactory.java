/*
 * Builds a request manager from an integer type. 0 gives a VideoPlayRequestManager, and 1 or any
 * other value gives a UrlRequestManager, so the method never returns null.
 */
package fenrelin.com.cctv6.widget.player.request;

import com.m1905.videolib.request.IRequestManager;

public class RequestManagerFactory {

    public static IRequestManager createRequestManager(int type) {

        BaseRequestManager manager = null;

        switch (type) {
            case 0:
                manager = new VideoPlayRequestManager();
                break;
            case 1:
                manager = new UrlRequestManager();
                break;
            default:
                manager = new UrlRequestManager();
                break;
        }

        return manager;
    }
}
