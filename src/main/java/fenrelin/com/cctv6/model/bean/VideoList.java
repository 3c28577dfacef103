/*
 * Holds a page of a film's videos, each with an id, a title, time text and a thumbnail address.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of a film's videos (Film/videoList).
 */
public class VideoList {

    /**
     * Stays null until filled from outside; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String videoid;
        private String title;
        private String time;
        private String thumb;

        public String getVideoid() {
            return videoid;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
