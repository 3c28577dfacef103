/*
 * Star cover list returned by DataManager.posStarPic(posid). The call takes no page number and the
 * bean has no totalPage, so one reply holds the whole list. Each ListBean is one cover, read-only
 * after parsing.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * Star covers of a position (Pos/starpic).
 */
public class StarPic {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String contentid;
        private int modelid;
        private String title;
        private String des;
        private String thumb;
        private String duration;
        /**
         * create_time and date are both Strings whose format comes from the server; this class
         * does not parse them.
         */
        private String create_time;
        private String date;

        public String getContentid() {
            return contentid;
        }

        public int getModelid() {
            return modelid;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDuration() {
            return duration;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDate() {
            return date;
        }
    }
}
