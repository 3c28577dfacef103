/*
 * Holds one block of the movie index: its layout style, position id, title, description, icon and
 * a list of ListBean items. Both the block and its items have no-argument constructors and
 * setters, so a block can also be assembled in code. On items, content, score, snum, param_key,
 * param_value and url_router have getters only, so an assembled item leaves them null.
 */
package fenrelin.com.cctv6.model.bean.movies;

import java.util.List;

/**
 * One block of the movie library index (/pos/filmvodindex); style picks the block's layout.
 */
public class BaseMovieBean {

    /**
     * An int that reads 0 when never set, so 0 is what a block without a style looks like when a
     * layout is chosen.
     */
    private int style;
    private String posid;
    private String sp_title;
    private String desc;
    private String icon;
    /**
     * Null until filled or set; setList stores the given list itself, so later changes to that
     * list show here.
     */
    private List<ListBean> list;

    public BaseMovieBean() {
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getSp_title() {
        return sp_title;
    }

    public void setSp_title(String sp_title) {
        this.sp_title = sp_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String contentid;
        /**
         * An int here, while the contentid beside it is text.
         */
        private int modelid;
        private String title;
        private String content;
        private String thumb;
        private String score;
        private String snum;
        /**
         * param_key and param_value come as a pair of texts; both stay null on items built in
         * code.
         */
        private String param_key;
        private String param_value;
        private String url_router;

        public ListBean() {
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

        public String getContent() {
            return content;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getScore() {
            return score;
        }

        public String getSnum() {
            return snum;
        }

        public String getParam_key() {
            return param_key;
        }

        public String getParam_value() {
            return param_value;
        }

        public String getUrl_router() {
            return url_router;
        }
    }
}
