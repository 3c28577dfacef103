/*
 * One page of news items, returned by DataManager.posNews(pi, posid) and by the one-argument
 * getFilmReviewIndex(pi). totalPage bounds pi. Each ListBean is one item that carries a style
 * number, up to three single thumbnails, a thumbnail list and source details. Only mult_thumbs and
 * click can be changed after parsing.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * One page of a news position (Pos/news, filmreview/index).
 */
public class PosNews {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String contentid;
        private int modelid;
        /**
         * style is an int set by the server for each item; this class defines none of its values.
         */
        private int style;
        private String title;
        private String thumb;
        /**
         * thumb, thumb2 and thumb3 are separate single-image fields, while mult_thumbs holds a
         * list; the class keeps both forms side by side.
         */
        private String thumb2;
        private String thumb3;
        private List<String> mult_thumbs;
        private String duration;
        private String copyfrom;
        private String copyfrom_logo;
        private String pub_date;
        private String url_router;
        /**
         * status and videoend_id are Strings here, whereas RecommendV5Bean.DatalistBean.ListBean
         * keeps status as an int.
         */
        private String status;
        private String videoend_id;
        private boolean click;

        public String getContentid() {
            return contentid;
        }

        public int getModelid() {
            return modelid;
        }

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb2() {
            return thumb2;
        }

        public String getThumb3() {
            return thumb3;
        }

        public List<String> getMult_thumbs() {
            return mult_thumbs;
        }

        /**
         * Replaces the list after parsing. The getter returns this same list object, so changes
         * made through it are seen by every holder of the item.
         */
        public void setMult_thumbs(List<String> mult_thumbs) {
            this.mult_thumbs = mult_thumbs;
        }

        public String getDuration() {
            return duration;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getCopyfrom_logo() {
            return copyfrom_logo;
        }

        public String getPub_date() {
            return pub_date;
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

        public boolean isClick() {
            return click;
        }

        /**
         * Lets the list mark an item after parsing without fetching the page again.
         */
        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
