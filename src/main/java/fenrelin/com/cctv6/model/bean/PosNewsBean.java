/*
 * Response bean for one page of a news position: paging count, items and the child positions.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of a news position (Pos/news), with the sub-channels of that position.
 */
public class PosNewsBean {

    private int totalPage;
    private List<ListBean> list;
    /**
     * Child positions, each with posid, title and tpname as strings.
     */
    private List<ChildPosidBean> child_posid;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ChildPosidBean> getChild_posid() {
        return child_posid;
    }

    public static class ChildPosidBean {

        private String posid;
        private String title;
        private String tpname;

        public String getPosid() {
            return posid;
        }

        public String getTitle() {
            return title;
        }

        public String getTpname() {
            return tpname;
        }
    }

    /**
     * Adds no fields; each item takes its shape from BaseNewsBean, as
     * FilmDetailBean.RelateNewsBean.ListBean does.
     */
    public static class ListBean extends BaseNewsBean {
    }
}
