/*
 * Holds the film-review channel: a category list, a film strip wrapped in FilmBean and the review
 * list of ListBeanX items. Only FilmBean can be built and filled in code, through its no-argument
 * constructor and setList. Every other field has getters only and stays null or 0 until filled
 * from outside.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * The film-review channel (Pos/filmreview): categories, a film strip and the review list.
 */
public class FilmReview {

    private List<CatListBean> cat_list;
    /**
     * The films sit inside their own object, so reaching them takes getFilm and then getList, and
     * either step can return null.
     */
    private FilmBean film;
    /**
     * Null until filled; check it before iterating, as with cat_list.
     */
    private List<ListBeanX> list;

    public List<CatListBean> getCat_list() {
        return cat_list;
    }

    public FilmBean getFilm() {
        return film;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class CatListBean {

        private String catid;
        private String catname;
        private String img;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getImg() {
            return img;
        }
    }

    public static class FilmBean {

        private List<ListBean> list;

        public FilmBean() {
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to it show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String contentid;
            /**
             * modelid is an int, while the ids and the score beside it are text.
             */
            private int modelid;
            private String title;
            private String thumb;
            private String score;
            private String film_status;
            private String url_router;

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

            public String getScore() {
                return score;
            }

            public String getFilm_status() {
                return film_status;
            }

            public String getUrl_router() {
                return url_router;
            }
        }
    }

    public static class ListBeanX {

        private String contentid;
        private int modelid;
        private String title;
        private String thumb;
        /**
         * duration and status are text; parse them before arithmetic or numeric comparison.
         */
        private String duration;
        private String url_router;
        private String status;
        private String videoend_id;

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

        public String getUrl_router() {
            return url_router;
        }

        public String getStatus() {
            return status;
        }

        public String getVideoend_id() {
            return videoend_id;
        }
    }
}
