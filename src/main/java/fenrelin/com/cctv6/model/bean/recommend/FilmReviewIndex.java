/*
 * Holds one parsed page of film-review items for a category, as DataManager.getFilmReviewIndex(pi,
 * catid) returns it inside BaseResponse. The page header (totalPage, des and imgUrl) sits beside
 * the item list, and each ListBean is one row of that list. Only ListBean.setClick is a setter, so
 * every other value comes from the parsed reply.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * One page of film reviews of a category (filmreview/index).
 */
public class FilmReviewIndex {

    /**
     * Total page count the server reports for this category, the upper bound for the pi argument
     * of getFilmReviewIndex.
     */
    private int totalPage;
    private String des;
    private String imgUrl;
    /**
     * Has no initializer, so it stays null when the reply leaves it out.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public String getDes() {
        return des;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String contentid;
        private int modelid;
        private String title;
        private String thumb;
        private String duration;
        private String copyfrom;
        private String copyfrom_logo;
        private String pub_date;
        private String url_router;
        /**
         * The only item state with a setter, so the list can mark an item after parsing without a
         * new request.
         */
        private boolean click;

        public String getContentid() {
            return contentid;
        }

        public int getModelid() {
            return modelid;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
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

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
