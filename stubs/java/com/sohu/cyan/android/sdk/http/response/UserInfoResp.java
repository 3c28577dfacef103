/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): the signed-in user of the comment service. */
package com.sohu.cyan.android.sdk.http.response;

public class UserInfoResp {

    public long user_id;
}
