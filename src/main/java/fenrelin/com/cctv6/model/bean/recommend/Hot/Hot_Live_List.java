/*
 * One live entry in Hot_Live.list, read-only after parsing. Unlike the items of RecommendV5Bean,
 * its status is a String, so any check against it compares text.
 */
package fenrelin.com.cctv6.model.bean.recommend.Hot;

/**
 * One live item.
 */
public class Hot_Live_List {

    private String contentid;
    private int modelid;
    private String title;
    private String url_router;
    private String status;
    private String videoend_id;

    public String getContentid() {
        return contentid;
    }

    public int getModelid() {
        return modelid;
    }

    public String getTitle() {
        return title;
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
