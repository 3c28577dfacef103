/*
 * Carries four Strings, a content id, a vote, a vote count and a class name, set together when the
 * object is built.
 */
package fenrelin.com.cctv6.model.bean;

public class VoteEventBean {
    private String contentId;
    private String vote;
    private String voteNum;
    private String fromClass;

    /**
     * The only constructor takes all four values and checks none, so nulls pass through. The
     * setters can replace any value afterwards, and voteNum, being a String, needs parsing before
     * arithmetic.
     */
    public VoteEventBean(String contentId, String vote, String voteNum, String fromClass) {
        this.contentId = contentId;
        this.vote = vote;
        this.voteNum = voteNum;
        this.fromClass = fromClass;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public String getFromClass() {
        return fromClass;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }
}
