/*
 * One channel entry of the list that DataManager.getNewspos returns. Its posid is the String that
 * posNews, posMovieNews and the other position calls take.
 */
package fenrelin.com.cctv6.model.bean.recommend;

/**
 * One news channel of the channel menu (Pos/getNewspos).
 */
public class Newspos {

    /**
     * tpid is numeric while posid is a String, so the two ids can't be swapped without a
     * conversion.
     */
    private int tpid;
    private String posid;
    private String tpname;
    private String title;
    private String icon;
    private String tag;

    public int getTpid() {
        return tpid;
    }

    public String getPosid() {
        return posid;
    }

    public String getTpname() {
        return tpname;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }
}
