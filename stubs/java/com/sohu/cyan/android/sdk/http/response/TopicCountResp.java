/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): comment count of a topic. */
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {

    public int count;
}
