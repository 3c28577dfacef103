/*
 * Holds the detail of a paid movie: identifiers, texts, images, share and topic addresses, the
 * sec_token, two comment switches and the cast as StarBean entries. The top-level fields have
 * getters only, so they change only when filled from outside. StarBean alone has setters, so cast
 * entries can also be built or edited in code.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * Detail of a paid movie (/Cctv6film/detail). sec_token goes with the play-url request.
 */
public class VideoPlayDetail {

    private String contentid;
    private String modelid;
    private String movieid;
    private String commentid;
    private String title;
    private String content;
    private String thumb;
    private String clime;
    private String mtype;
    /**
     * The score is text, not a number; parse it before comparing scores.
     */
    private String score;
    private String shareurl;
    private String share_thumb;
    private String topicurl;
    private String sec_token;
    /**
     * As ints these read 0 when never set, so a missing switch looks the same as a switch sent as
     * 0.
     */
    private int is_comments_show;
    private int is_comments_submit;
    /**
     * Null until filled; check it before iterating.
     */
    private List<StarBean> star;

    public String getContentid() {
        return contentid;
    }

    public String getModelid() {
        return modelid;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getClime() {
        return clime;
    }

    public String getMtype() {
        return mtype;
    }

    public String getScore() {
        return score;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public String getTopicurl() {
        return topicurl;
    }

    public String getSec_token() {
        return sec_token;
    }

    public int getIs_comments_show() {
        return is_comments_show;
    }

    public int getIs_comments_submit() {
        return is_comments_submit;
    }

    public List<StarBean> getStar() {
        return star;
    }

    public static class StarBean {

        private String starid;
        private String name;
        private String rolename;
        private String pic;

        /**
         * Lets a StarBean be created empty and then filled through its setters.
         */
        public StarBean() {
        }

        public String getStarid() {
            return starid;
        }

        public void setStarid(String starid) {
            this.starid = starid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRolename() {
            return rolename;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
