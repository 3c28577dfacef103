/*
 * Holds the vote flag as an int, which reads 0 until filled.
 */
package fenrelin.com.cctv6.model.bean;

/**
 * Whether the user has voted for a content (vote/news_user_vote).
 */
public class UserVoteBean {

    private int vote;

    public int getVote() {
        return vote;
    }
}
