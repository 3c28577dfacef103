/*
 * One page of hot films returned by DataManager.getHotFilm(pi, posid). totalPage bounds the paging
 * and each ListBean is one film, read-only after parsing.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import java.util.List;

/**
 * One page of hot films (Film/hotFilm).
 */
public class HotFilm {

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
        private String title;
        private String des;
        private String thumb;
        /**
         * score and filmversion are kept as Strings, so any numeric use has to parse them first.
         */
        private String score;
        private String filmversion;

        public String getContentid() {
            return contentid;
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

        public String getScore() {
            return score;
        }

        public String getFilmversion() {
            return filmversion;
        }
    }
}
