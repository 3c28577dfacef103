/*
 * Parsed recommended feed from DataManager.getRecommendV5. datalist is an ordered list of blocks,
 * and each block has a style, a title, an item list and a more link. Items extend BaseNewsBean and
 * add a score, a film version, a sole_name and sole_icon pair, and an int status. Only status can
 * be changed after parsing.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import fenrelin.com.cctv6.model.bean.BaseNewsBean;

import java.util.List;

/**
 * The recommended feed (/Pos/index_5): blocks whose style picks their layout.
 */
public class RecommendV5Bean {

    /**
     * Blocks keep the order in which the reply lists them.
     */
    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private int style;
        private String title;
        private List<ListBean> list;
        /**
         * Has no default value, so it is null when the block's JSON leaves the more link out.
         */
        private MoreBean more;

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public MoreBean getMore() {
            return more;
        }

        /**
         * One item; status is the live state for live items.
         */
        public static class ListBean extends BaseNewsBean {

            private String score;
            private String filmversion;
            private String sole_name;
            private String sole_icon;
            /**
             * An int, unlike the String status of PosNews items. setStatus lets the client update
             * one item without reloading the feed.
             */
            private int status;

            public String getScore() {
                return score;
            }

            public String getFilmversion() {
                return filmversion;
            }

            public String getSole_name() {
                return sole_name;
            }

            public String getSole_icon() {
                return sole_icon;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class MoreBean {

            /**
             * posid of the block's more link, the same kind of String id that posNews and the
             * other position calls take.
             */
            private String posid;
            private String title;

            public String getPosid() {
                return posid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
