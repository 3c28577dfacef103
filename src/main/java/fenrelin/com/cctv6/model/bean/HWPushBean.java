/*
 * Holds one push message: a news id, push_interface, aps, a title, an int pushtype and a
 * description, each with a plain getter and setter.
 */
package fenrelin.com.cctv6.model.bean;

public class HWPushBean {
    private String newsid;
    private String push_interface;
    private String aps;
    private String title;
    /**
     * The only int field, 0 until it is set.
     */
    private int pushtype;
    private String description;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getPush_interface() {
        return push_interface;
    }

    public void setPush_interface(String push_interface) {
        this.push_interface = push_interface;
    }

    public String getAps() {
        return aps;
    }

    public void setAps(String aps) {
        this.aps = aps;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Lists all six fields in declaration order, wrapping the five strings in single quotes and
     * leaving pushtype bare. String concatenation prints a null field as the word null, e.g.
     * title='null'.
     */
    @Override
    public String toString() {
        return "HWPushBean{" +
                "newsid='" + newsid + '\'' +
                ", push_interface='" + push_interface + '\'' +
                ", aps='" + aps + '\'' +
                ", title='" + title + '\'' +
                ", pushtype=" + pushtype +
                ", description='" + description + '\'' +
                '}';
    }
}
