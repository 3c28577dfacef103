/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): result of posting a comment or reply. */
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {

    /** Id of the new comment. */
    public long id;
    public long create_time;
}
