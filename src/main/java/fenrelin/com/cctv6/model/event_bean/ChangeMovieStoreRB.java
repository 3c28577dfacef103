/*
 * Carries one key/value pair in two public, non-final fields that the constructor fills and that
 * any holder may overwrite later.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 影视库页面改变筛选条件的通知体
 */

public class ChangeMovieStoreRB {

    public String params_key;
    public String params_value;

    public ChangeMovieStoreRB(String key, String value) {
        this.params_value = value;
        this.params_key = key;
    }
}
