/*
 * Holds one page of the movie store listing as a mutable data holder: page-level values at the top
 * and a List of ListBean items, each carrying an item's ids, title, several image strings, a flag
 * label and icon, a score and a routing string. The class has no logic beyond getters and setters.
 * Every field stays null or 0 until a setter runs, and nothing checks the values against each
 * other.
 */
package fenrelin.com.cctv6.model.bean.movies;

import java.util.List;

//电影小店 电影列表

public class MoviesStoreList {

    private String pi;
    private int ps;
    /**
     * Kept as an int while num is a String, so an unset value reads as 0 rather than null; a
     * caller using it as a page bound cannot tell an absent count from a real zero.
     */
    private int totalpage;
    private String num;
    /**
     * getList and setList hand over this same List reference, so changes made through either side
     * show up in the other. It is null until set, so callers must check before iterating.
     */
    private List<ListBean> list;

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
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

    public static class ListBean {

        /**
         * modelid is the only numeric field of an item; contentid and score are Strings, so
         * comparing or sorting items by score means parsing them first and handling text that is
         * not a number.
         */
        private int modelid;
        private String contentid;
        private String title;
        private String pre_icon;
        private String back_icon;
        private String thumb;
        private String flag_title;
        private String flag_icon;
        private String score;
        private String score_icon;
        private String url_router;


        public String getUrl_router() {
            return url_router;
        }

        public void setUrl_router(String url_router) {
            this.url_router = url_router;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPre_icon() {
            return pre_icon;
        }

        public void setPre_icon(String pre_icon) {
            this.pre_icon = pre_icon;
        }

        public String getBack_icon() {
            return back_icon;
        }

        public void setBack_icon(String back_icon) {
            this.back_icon = back_icon;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getFlag_title() {
            return flag_title;
        }

        public void setFlag_title(String flag_title) {
            this.flag_title = flag_title;
        }

        public String getFlag_icon() {
            return flag_icon;
        }

        public void setFlag_icon(String flag_icon) {
            this.flag_icon = flag_icon;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore_icon() {
            return score_icon;
        }

        public void setScore_icon(String score_icon) {
            this.score_icon = score_icon;
        }
    }
}
