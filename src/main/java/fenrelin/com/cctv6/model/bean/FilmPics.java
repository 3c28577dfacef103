/*
 * Response bean for one page of a film's stills, each still with both a thumb and a small_thumb.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of a film's stills (Film/picList).
 */
public class FilmPics {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String contentid;
        private String thumb;
        /**
         * A second image string besides thumb. Both are plain strings, and nothing here relates
         * one to the other.
         */
        private String small_thumb;

        public String getContentid() {
            return contentid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getSmall_thumb() {
            return small_thumb;
        }
    }
}
