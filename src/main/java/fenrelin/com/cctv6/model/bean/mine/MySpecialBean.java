/*
 * Holds the followed subjects, each with an id, a title and a thumbnail address, plus a local
 * focused flag.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.util.List;

/**
 * The subjects the user follows (/Mae/querySpecial). focused is the local follow state.
 */
public class MySpecialBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String thumb;
        /**
         * Starts false and changes only through setFocused; flipping it does not by itself send
         * anything anywhere.
         */
        private boolean focused;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public boolean isFocused() {
            return focused;
        }

        public void setFocused(boolean focused) {
            this.focused = focused;
        }
    }
}
