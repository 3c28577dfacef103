/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): one page of a topic's comments. */
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentsResp {

    public long topic_id;
    public int cmt_sum;
    public List<Comment> comments = new ArrayList<>();
}
