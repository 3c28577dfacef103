/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): the app's user handed to the comment service on sign-in. */
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {

    /** The user's id in the app. */
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
