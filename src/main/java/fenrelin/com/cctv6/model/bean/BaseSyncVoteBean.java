/*
 * Base class holding only contentid, which subclasses such as BaseNewsBean carry beside their own
 * id.
 */
package fenrelin.com.cctv6.model.bean;

public class BaseSyncVoteBean {
    private String contentid;//投票*的id*  与id不一样

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
}
