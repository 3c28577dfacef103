/*
 * Holds the values pi, ps, num and totalPage together with a List of ListBean records. Most
 * accessors read or write one field. getPi is the one exception: it converts the stored String to
 * an int and falls back to 0 when it cannot. Each ListBean is a flat record of mostly String
 * fields, so numbers, times and addresses arrive unparsed and callers convert them. The primitive
 * fields totalPage and modelid read 0 when unset, while String fields read null, which matters
 * when telling a missing value from a real zero.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.util.List;

public class MySubLiveBean {

    /**
     * pi is stored as a String but returned as an int by getPi, so setPi and getPi do not share
     * one type; binding that goes by accessors sees a mismatched property.
     */
    private String pi;
    private String ps;
    private int totalPage;
    private String num;
    private List<ListBean> list;

    /**
     * Parses pi with Integer.parseInt. Null, empty, non-numeric or out-of-range text throws; the
     * stack trace is printed and 0 is returned. For example "3" gives 3, while " 3" with a leading
     * space, "abc" and "2147483648" (one past int range) each give 0. A caller therefore cannot
     * tell a stored "0" from a failed parse.
     */
    public int getPi() {
        try {
            return Integer.parseInt(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    /**
     * ps is returned exactly as stored, with no conversion, unlike pi; num is handled the same
     * way.
     */
    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    /**
     * totalPage is a primitive int, so it reads 0 when never set, the same as a real total of
     * zero.
     */
    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One flat record whose values are copied in as given. Only modelid is an int; every other
     * field is a String that is never validated, trimmed or parsed here.
     */
    public static class ListBean {

        private String id;
        private String usercode;
        private String live_id;
        /**
         * create_time, update_time, start_time, end_time and show_time are plain Strings;
         * comparing them as text orders them correctly only if they all share one fixed-width
         * format.
         */
        private String create_time;
        private String update_time;
        private String user_id;
        private String user_name;
        /**
         * status and live_status are separate String fields with no link between them; nothing
         * here enforces a set of allowed values, so callers compare them as text.
         */
        private String status;
        private String listorder;
        private String subtable_id;
        private String title;
        private String thumb;
        private String thumb_flack;
        private String wechat_thumb;
        private String keywords;
        private String description;
        /**
         * live_rtmp, live_mms and live_http are independent strings; nothing chooses among them or
         * checks that any is set, so a reader must handle all three being null.
         */
        private String live_rtmp;
        private String live_mms;
        private String live_http;
        private String start_time;
        private String end_time;
        /**
         * mdb_filmid, mdb_starid and teleid are identifiers held as Strings; compare them with
         * equals, since == tests object identity and fails for equal text from different sources.
         */
        private String mdb_filmid;
        private String mdb_starid;
        private String teleid;
        /**
         * videostart_id and videoend_id are stored as given; nothing checks that both are set or
         * that they relate to each other.
         */
        private String videostart_id;
        private String videoend_id;
        private String screen_type;
        private String live_start;
        private String review_url;
        private String filmno;
        /**
         * share_url and share_url_1905 are separate fields; setting one never fills the other.
         */
        private String share_url;
        private String duration;
        private String review_stream;
        private String clip_stream;
        private String live_data_all;
        private String share_url_1905;
        /**
         * sub_count_1905 is held as a String, so arithmetic needs an explicit parse that throws on
         * null or non-numeric text.
         */
        private String sub_count_1905;
        /**
         * modelid is the only int in this record, so an absent value reads 0 and cannot be told
         * apart from a real 0, unlike the String fields, which read null.
         */
        private int modelid;
        private String live_status;

        private String show_time;
        /**
         * url_router is stored as given; nothing here checks its form or whether it is empty.
         */
        private String url_router;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getListorder() {
            return listorder;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public String getSubtable_id() {
            return subtable_id;
        }

        public void setSubtable_id(String subtable_id) {
            this.subtable_id = subtable_id;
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

        public String getThumb_flack() {
            return thumb_flack;
        }

        public void setThumb_flack(String thumb_flack) {
            this.thumb_flack = thumb_flack;
        }

        public String getWechat_thumb() {
            return wechat_thumb;
        }

        public void setWechat_thumb(String wechat_thumb) {
            this.wechat_thumb = wechat_thumb;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLive_rtmp() {
            return live_rtmp;
        }

        public void setLive_rtmp(String live_rtmp) {
            this.live_rtmp = live_rtmp;
        }

        public String getLive_mms() {
            return live_mms;
        }

        public void setLive_mms(String live_mms) {
            this.live_mms = live_mms;
        }

        public String getLive_http() {
            return live_http;
        }

        public void setLive_http(String live_http) {
            this.live_http = live_http;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getMdb_filmid() {
            return mdb_filmid;
        }

        public void setMdb_filmid(String mdb_filmid) {
            this.mdb_filmid = mdb_filmid;
        }

        public String getMdb_starid() {
            return mdb_starid;
        }

        public void setMdb_starid(String mdb_starid) {
            this.mdb_starid = mdb_starid;
        }

        public String getTeleid() {
            return teleid;
        }

        public void setTeleid(String teleid) {
            this.teleid = teleid;
        }

        public String getVideostart_id() {
            return videostart_id;
        }

        public void setVideostart_id(String videostart_id) {
            this.videostart_id = videostart_id;
        }

        public String getVideoend_id() {
            return videoend_id;
        }

        public void setVideoend_id(String videoend_id) {
            this.videoend_id = videoend_id;
        }

        public String getScreen_type() {
            return screen_type;
        }

        public void setScreen_type(String screen_type) {
            this.screen_type = screen_type;
        }

        public String getLive_start() {
            return live_start;
        }

        public void setLive_start(String live_start) {
            this.live_start = live_start;
        }

        public String getReview_url() {
            return review_url;
        }

        public void setReview_url(String review_url) {
            this.review_url = review_url;
        }

        public String getFilmno() {
            return filmno;
        }

        public void setFilmno(String filmno) {
            this.filmno = filmno;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getReview_stream() {
            return review_stream;
        }

        public void setReview_stream(String review_stream) {
            this.review_stream = review_stream;
        }

        public String getClip_stream() {
            return clip_stream;
        }

        public void setClip_stream(String clip_stream) {
            this.clip_stream = clip_stream;
        }

        public String getLive_data_all() {
            return live_data_all;
        }

        public void setLive_data_all(String live_data_all) {
            this.live_data_all = live_data_all;
        }

        public String getShare_url_1905() {
            return share_url_1905;
        }

        public void setShare_url_1905(String share_url_1905) {
            this.share_url_1905 = share_url_1905;
        }

        public String getSub_count_1905() {
            return sub_count_1905;
        }

        public void setSub_count_1905(String sub_count_1905) {
            this.sub_count_1905 = sub_count_1905;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public String getUrl_router() {
            return url_router;
        }

        public void setUrl_router(String url_router) {
            this.url_router = url_router;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }
    }
}
