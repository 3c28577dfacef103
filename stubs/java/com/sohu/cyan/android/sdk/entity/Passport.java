/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): author of a comment. */
package com.sohu.cyan.android.sdk.entity;

public class Passport {

    public long user_id;
    public String nickname;
    public String img_url;
    public String isv_refer_id;
}
