/*
 * The outer class has no fields of its own. DataBean holds hotlist, whose entries carry only a
 * title.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * News search replies (News/search); the call binds to DataBean.
 */
public class NewsSearch {

    public static class DataBean {

        private List<HotlistBean> hotlist;

        public List<HotlistBean> getHotlist() {
            return hotlist;
        }

        public static class HotlistBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
