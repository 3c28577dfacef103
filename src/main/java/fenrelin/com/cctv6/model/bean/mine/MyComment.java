/*
 * Holds one page of the user's comments: pi, the total page count and the comment entries. Each
 * entry has a content id, a model id, a topic title, text, an image, two time texts and a
 * url_router.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.util.List;

/**
 * One page of the user's comments (changyan/get_user_comments).
 */
public class MyComment {

    /**
     * pi is text while total_page is an int, so pi must be parsed before the two are compared to
     * find whether another page exists.
     */
    private String pi;
    private int total_page;
    private List<CommentsBean> comments;

    public String getPi() {
        return pi;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {

        private String contentid;
        /**
         * modelid is an int here, unlike the string contentid beside it.
         */
        private int modelid;
        private String topic_title;
        private String content;
        private String img;
        private String d_time;
        private String m_time;
        private String url_router;

        public String getContentid() {
            return contentid;
        }

        public int getModelid() {
            return modelid;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getD_time() {
            return d_time;
        }

        public String getM_time() {
            return m_time;
        }

        public String getUrl_router() {
            return url_router;
        }
    }
}
