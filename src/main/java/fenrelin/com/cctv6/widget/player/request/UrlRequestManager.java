/*
 * Keeps a URL from setParams, which casts params to String, so any other type throws
 * ClassCastException.
 */
package fenrelin.com.cctv6.widget.player.request;

public class UrlRequestManager extends BaseRequestManager {


    String url;


    @Override
    public void setParams(Object params) {
        setUrl((String) params);
    }

    @Override
    public void requestPlayUrl() {

    }

    public void setUrl(String url) {
        this.url = url;
    }
}
