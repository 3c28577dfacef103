/*
 * Holds one page of related news: the page index pi, the page count and the items, each extending
 * BaseNewsBean with a news id and a click flag.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of related news of a film or a video (Film/relateNews, video/relatenews).
 */
public class RelateNews {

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
     * One news item; click marks the item the user opened.
     */
    public static class ListBean extends BaseNewsBean {

        private String newsid;
        /**
         * Local state only; it starts false and changes only through setClick.
         */
        private boolean click;

        public String getNewsid() {
            return newsid;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
