/*
 * Holds one page of messages: pi, the page count and entries that each carry content with its
 * add_time text.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.util.List;

/**
 * One page of messages (/message/get_msg_list).
 */
public class MyMsgBean {

    /**
     * Text, unlike totalPage, so parse it before comparing the two to find whether more pages
     * remain.
     */
    private String pi;
    private int totalPage;
    private List<ListBean> list;

    public String getPi() {
        return pi;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Null until filled; check it before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;
        private String add_time;

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
