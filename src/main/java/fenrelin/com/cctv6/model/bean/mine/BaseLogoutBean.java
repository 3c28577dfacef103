/*
 * Holds a title and its paragraph text; it is Serializable with serialVersionUID fixed at 1, so
 * serialized copies stay readable while the fields are unchanged.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.io.Serializable;

/**
 * One titled paragraph of the account-deletion notice.
 */
public class BaseLogoutBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
