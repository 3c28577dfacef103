/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): a topic with its newest and hottest comments. */
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

public class TopicLoadResp {

    public long topic_id;
    /** Number of comments and replies in the topic. */
    public int cmt_sum;
    public int total_page_no;
    public List<Comment> comments = new ArrayList<>();
    public List<Comment> hots = new ArrayList<>();
}
