/*
 * One carousel entry inside Hot.list. Part of its fields have setters, so an entry can be filled
 * in code as well as from the reply.
 */
package fenrelin.com.cctv6.model.bean.recommend.Hot;

/**
 * One carousel item.
 */
public class Hot_List {

    private String contentid;
    /**
     * modelid is an int while contentid is a String, so code that compares modelid compares
     * numbers, not text.
     */
    private int modelid;
    private String title;
    private String thumb;
    private String des;
    private String duration;
    private String create_time;
    private String date;
    /**
     * url_router, status and videoend_id have getters but no setters, so their values come only
     * from the parsed reply.
     */
    private String url_router;
    /**
     * status is a String here, while RecommendV5Bean items keep status as an int.
     */
    private String status;
    private String videoend_id;

    public Hot_List() {
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl_router() {
        return url_router;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoend_id() {
        return videoend_id;
    }
}
