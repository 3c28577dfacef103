/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): one comment or reply. */
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    public long comment_id;
    public long topic_id;
    /** The comment this one replies to, 0 for a top-level comment. */
    public long reply_id;
    public String content;
    public long create_time;
    public String ip_location;
    public int support_count;
    public int oppose_count;
    public String metadata;
    public Passport passport;
    /** The chain of comments this one replies to, nearest first. */
    public List<Comment> comments = new ArrayList<>();

    public long getCreate_time() {
        return create_time;
    }
}
