/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): result of praising (DING) or opposing (CAI) a comment. */
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {

    /** The new praise or oppose count of the comment. */
    public int count;
}
