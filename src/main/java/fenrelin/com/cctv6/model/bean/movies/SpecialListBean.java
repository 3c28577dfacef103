/*
 * Holds one page of subjects: the total page count and ListBean entries. Each entry has ids, a
 * style, texts, addresses, a count, the collected flag and a list of DataBean links. ListBean and
 * DataBean are Serializable with serialVersionUID 1, so an entry and its links can be passed
 * whole, while the outer page class is not Serializable.
 */
package fenrelin.com.cctv6.model.bean.movies;

import java.io.Serializable;
import java.util.List;

/**
 * One page of subjects (/special/nmindex). collected is 1 when the user follows the subject.
 */
public class SpecialListBean {

    private int totalpage;
    private List<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String contentid;
        /**
         * style is text here, unlike the int style of the movie index blocks.
         */
        private String style;
        private String title;
        private String content;
        private String thumb;
        private String url;
        private String url_router;
        private String share_url;
        private String share_thumb;
        /**
         * Kept as text, so parse it before any arithmetic.
         */
        private String count;
        /**
         * The only field with a setter, so the follow state can be changed locally without
         * reloading the page.
         */
        private int collected;
        /**
         * Null until filled; entries made by either constructor leave it null.
         */
        private List<DataBean> data;

        public String getId() {
            return id;
        }

        public String getContentid() {
            return contentid;
        }

        public String getStyle() {
            return style;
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

        public String getUrl() {
            return url;
        }

        public String getUrl_router() {
            return url_router;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_thumb() {
            return share_thumb;
        }

        public String getCount() {
            return count;
        }

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public List<DataBean> getData() {
            return data;
        }

        public ListBean() {
        }

        /**
         * Builds an entry from seven known values; id, style, url_router, count and data stay
         * null, and collected stays 0.
         */
        public ListBean(String thumb, String url, String share_url, String share_thumb, String contentid, String title, String content) {
            this.thumb = thumb;
            this.url = url;
            this.share_url = share_url;
            this.share_thumb = share_thumb;
            this.contentid = contentid;
            this.title = title;
            this.content = content;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String contentid;
            private String url_router;

            public String getContentid() {
                return contentid;
            }

            public String getUrl_router() {
                return url_router;
            }
        }
    }
}
