/*
 * Response bean for a page of the exclusive channel: paging numbers plus a list of groups, each
 * with a title, des and its own item list. The shown code only reads it through getters.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * A page of the "exclusive" channel (Pos/news): groups, each with its own items.
 */
public class ExclusiveBean {

    /**
     * pi and totalPage are plain ints, so they read 0 if never filled.
     */
    private int pi;
    private int totalPage;
    private List<ListBean> list;

    public int getPi() {
        return pi;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One group; its items sit in the nested Item list, not flat on the page.
     */
    public static class ListBean {

        private String title;
        private String des;
        private List<Item> list;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public List<Item> getList() {
            return list;
        }

        /**
         * An entry of a group, with the image, title and url_router to open it.
         */
        public static class Item {

            private String thumb;
            private String title;
            private String url_router;

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl_router() {
                return url_router;
            }
        }
    }
}
