/*
 * Holds one page of a live-listing result as three levels of plain beans. At the top are three int
 * counters and a list of DatalistBean groups. Each group carries posid, title, style and its own
 * list of ListBean entries. Each ListBean holds the fields of one broadcast. None of these classes
 * contains logic or implements Parcelable, and nothing here converts a ListBean into a Live.
 */
package fenrelin.com.cctv6.model.bean.live;

import java.util.List;

/**
 * Every field defaults to null or 0, so an absent list and an empty one must both be handled by
 * callers.
 */
public class LiveItem {

    /**
     * Ints default to 0, so a missing totalpages reads the same as zero pages.
     */
    private int totalpages;
    private int pi;
    private int ps;

    /**
     * Null until set. Loops over it should check for null before checking size.
     */
    private List<DatalistBean> datalist;

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public int getPi() {
        return pi;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DatalistBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * One group within the page. posid is an int that defaults to 0, while title and style are
     * kept as raw strings.
     */
    public static class DatalistBean {
        private int posid;
        private String title;
        private String style;

        /**
         * Entries of this group, null until set.
         */
        private List<ListBean> list;

        public int getPosid() {
            return posid;
        }

        public void setPosid(int posid) {
            this.posid = posid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Many field names match Live, but there is no link between the two classes. Opening a
         * Live from an entry means copying values field by field, and some types differ.
         */
        public static class ListBean {
            private String title;

            /**
             * These accessors sit above the subtable_id declaration. Java allows that because
             * member order does not matter inside a class body.
             */
            public String getSubtable_id() {
                return subtable_id;
            }

            public void setSubtable_id(String subtable_id) {
                this.subtable_id = subtable_id;
            }

            /**
             * Typed Object, so it keeps whatever the setter receives unchanged. Live types the
             * same name as List<LiveDataAllBean>, so code must check the runtime type before
             * casting.
             */
            private Object live_data_all;
            private String subtable_id;
            private String duration;
            private String live_id;
            private String filmno;
            private String teleid;
            private String share_url;
            private String wechat_thumb;
            private String live_status;
            private String stream_type;
            private String create_time;
            private String update_time;
            private String start_time;
            private String end_time;
            private String des;
            private String cstatus;
            private String keywords;
            private String share_thumb;

            private String thumb;
            private String thumb_flack;
            private String screen_type;
            private String review_url;
            private String live_date;
            /**
             * Has no counterpart in Live. It is only stored and returned here.
             */
            private String url_router;

            private String videostart_id;
            private String videoend_id;
            private String live_start;
            private String status;
            /**
             * A String here but an int in Live. Moving it across needs Integer.parseInt, which
             * throws NumberFormatException on null, empty or non-digit text; for example, "25"
             * becomes 25.
             */
            private String num_people;
            private String shareurl;

            private String live_type;
            private String modelid;


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }


            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }


            public String getCstatus() {
                return cstatus;
            }

            public void setCstatus(String cstatus) {
                this.cstatus = cstatus;
            }


            public String getUrl_router() {
                return url_router;
            }

            public void setUrl_router(String url_router) {
                this.url_router = url_router;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getFilmno() {
                return filmno;
            }

            public void setFilmno(String filmno) {
                this.filmno = filmno;
            }

            public String getTeleid() {
                return teleid;
            }

            public void setTeleid(String teleid) {
                this.teleid = teleid;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getThumb_flack() {
                return thumb_flack;
            }

            public void setThumb_flack(String thumb_flack) {
                this.thumb_flack = thumb_flack;
            }

            public String getScreen_type() {
                return screen_type;
            }

            public void setScreen_type(String screen_type) {
                this.screen_type = screen_type;
            }

            public String getLive_status() {
                return live_status;
            }

            public void setLive_status(String live_status) {
                this.live_status = live_status;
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

            public String getReview_url() {
                return review_url;
            }

            public void setReview_url(String review_url) {
                this.review_url = review_url;
            }

            public String getLive_start() {
                return live_start;
            }

            public void setLive_start(String live_start) {
                this.live_start = live_start;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the text unchanged, possibly null; nothing checks that it is numeric.
             */
            public String getNum_people() {
                return num_people;
            }

            public void setNum_people(String num_people) {
                this.num_people = num_people;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getLive_date() {
                return live_date;
            }

            public void setLive_date(String live_date) {
                this.live_date = live_date;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public String getLive_type() {
                return live_type;
            }

            public void setLive_type(String live_type) {
                this.live_type = live_type;
            }

            /**
             * Returns the raw Object; callers must cast it, and a wrong cast throws
             * ClassCastException.
             */
            public Object getLive_data_all() {
                return live_data_all;
            }

            public void setLive_data_all(Object live_data_all) {
                this.live_data_all = live_data_all;
            }


            public String getStream_type() {
                return stream_type;
            }

            public void setStream_type(String stream_type) {
                this.stream_type = stream_type;
            }

            /**
             * These three sit after the accessors and use the same names as Live's text-chat
             * fields. All three are strings here too, so looptime values still need parsing before
             * any numeric use.
             */
            private String txt_commentid;
            private String txt_looptime;

            private String cmt_looptime;



            public String getTxt_commentid() {
                return txt_commentid;
            }

            public void setTxt_commentid(String txt_commentid) {
                this.txt_commentid = txt_commentid;
            }

            public String getTxt_looptime() {
                return txt_looptime;
            }

            public void setTxt_looptime(String txt_looptime) {
                this.txt_looptime = txt_looptime;
            }

            public String getCmt_looptime() {
                return cmt_looptime;
            }

            public void setCmt_looptime(String cmt_looptime) {
                this.cmt_looptime = cmt_looptime;
            }


            /**
             * Only getter and setter; nothing else in the class reads this value.
             */
            public String getShare_thumb() {
                return share_thumb;
            }

            public void setShare_thumb(String share_thumb) {
                this.share_thumb = share_thumb;
            }


        }

    }
}
