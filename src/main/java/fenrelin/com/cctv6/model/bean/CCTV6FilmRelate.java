/*
 * Holds one page of related content: paging counters, an optional series id and title, a style
 * code and a list of ListBean entries. Each entry carries a title, text, a thumbnail, a score, a
 * flag label and icon, links, share data and the comment settings for one item. The STYLE_
 * constants name the three codes listed in the style field's comment. The five paging counters
 * start at -1 rather than 0.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

public class CCTV6FilmRelate {
    /**
     * Named values for style. setStyle accepts any int, so a code outside these three is stored as
     * given and matches no constant.
     */
    public static final int STYLE_NEWS = 412;
    public static final int STYLE_MOVIE = 413;
    public static final int STYLE_SERIES = 414;
    /**
     * An instance that is never filled in returns -1 from getNum, getPos_index, getPi, getPs and
     * getTotalpage, which keeps an unset counter distinct from a real 0.
     */
    private int num = -1;   //总数
    private int pos_index = -1;//当前位置
    private int pi = -1;    //数据开始的位置
    private int ps = -1;  //请求到的数据个数
    private int totalpage = -1;    //总页数
    private String seriesid;//电视剧id
    private String sp_title;//电视剧title
    /**
     * Defaults to 0, which equals none of the STYLE_ constants, until setStyle is called.
     */
    private int style; //412 积分资讯  413 积分电影  414 积分电视剧
    /**
     * Null until setList is called. getList returns the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPos_index() {
        return pos_index;
    }

    public void setPos_index(int pos_index) {
        this.pos_index = pos_index;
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

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getSp_title() {
        return sp_title;
    }

    public void setSp_title(String sp_title) {
        this.sp_title = sp_title;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One related item. Unlike in BaseNewsBean, modelid here is a plain int with no string
     * parsing. commentid is an int here, while NewsCommentBean holds it as a String, so it has to
     * be turned into text when a NewsCommentBean is built from an entry.
     */
    public static class ListBean {
        private String title;
        private String content;
        private String contentid;
        private String thumb;
        private int modelid;
        /**
         * score is kept as text, so any numeric use needs a parse by the caller.
         */
        private String score;
        private String score_icon;
        private String flag_title;
        private String flag_icon;
        /**
         * url, shareurl and url_router are separate strings, and nothing here derives one from
         * another.
         */
        private String url;
        private String shareurl;
        private String url_router;
        private String share_thumb;
        private int commentid;
        /**
         * These two ints match the last two arguments of the NewsCommentBean constructor, so an
         * entry's comment settings can be passed across unchanged.
         */
        private int is_comments_show;
        private int is_comments_submit;
        private String filmversion;
        private String play_title;

        public String getFilmversion() {
            return filmversion;
        }

        public void setFilmversion(String filmversion) {
            this.filmversion = filmversion;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl_router() {
            return url_router;
        }

        public void setUrl_router(String url_router) {
            this.url_router = url_router;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShare_thumb() {
            return share_thumb;
        }

        public void setShare_thumb(String share_thumb) {
            this.share_thumb = share_thumb;
        }

        public int getCommentid() {
            return commentid;
        }

        public void setCommentid(int commentid) {
            this.commentid = commentid;
        }

        public int getIs_comments_show() {
            return is_comments_show;
        }

        public void setIs_comments_show(int is_comments_show) {
            this.is_comments_show = is_comments_show;
        }

        public int getIs_comments_submit() {
            return is_comments_submit;
        }

        public void setIs_comments_submit(int is_comments_submit) {
            this.is_comments_submit = is_comments_submit;
        }

        public String getPlay_title() {
            return play_title;
        }

        public void setPlay_title(String play_title) {
            this.play_title = play_title;
        }
    }
}
