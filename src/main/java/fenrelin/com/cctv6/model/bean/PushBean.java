/*
 * Holds a message record with no logic beyond accessors: a nested ApsBean with an alert string,
 * identifier and text fields, and an int type. It implements no serialization interface of its
 * own.
 */
package fenrelin.com.cctv6.model.bean;

public class PushBean {

    private ApsBean aps;
    private String newsid;
    /**
     * The only int field, so it reads 0 when unset while the other fields read null.
     */
    private int pushtype;
    private String title;
    private String description;
    private String push_interface;
    /**
     * These three fields are public as well as having accessors, so other code can assign them
     * directly without going through the setters.
     */
    public String videoend_id;
    public String status;
    public String url_router;

    public String getUrl_router() {
        return url_router;
    }

    public void setUrl_router(String url_router) {
        this.url_router = url_router;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoend_id() {
        return videoend_id;
    }

    public void setVideoend_id(String videoend_id) {
        this.videoend_id = videoend_id;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ApsBean getAps() {
        return aps;
    }

    public void setAps(ApsBean aps) {
        this.aps = aps;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPush_interface() {
        return push_interface;
    }

    public void setPush_interface(String push_interface) {
        this.push_interface = push_interface;
    }

    /**
     * Holds only the alert string. aps stays null until setAps is called, so getAps().getAlert()
     * needs a null check.
     */
    public static class ApsBean {
        private String alert;

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }
    }
}
