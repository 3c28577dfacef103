/*
 * Response bean for one page of a CCTV6 column catalogue: paging count, des, icon and the page's
 * entries. It is read through getters only.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of a CCTV6 column catalogue (Cctv6/cctv6Catlist).
 */
public class FilmList {

    /**
     * A plain int, so it reads 0 if never filled.
     */
    private int totalPage;
    private String des;
    private String icon;
    private List<Cctv6ArrayBean> cctv6Array;

    public int getTotalPage() {
        return totalPage;
    }

    public String getDes() {
        return des;
    }

    public String getIcon() {
        return icon;
    }

    public List<Cctv6ArrayBean> getCctv6Array() {
        return cctv6Array;
    }

    /**
     * One catalogue entry. date and time are separate strings and are not parsed here.
     */
    public static class Cctv6ArrayBean {

        private String contentid;
        private String title;
        private String catname;
        private String date;
        private String time;
        private String thumb;

        public String getContentid() {
            return contentid;
        }

        public String getTitle() {
            return title;
        }

        public String getCatname() {
            return catname;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
