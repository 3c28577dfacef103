/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): token of the signed-in user. */
package com.sohu.cyan.android.sdk.entity;

public class AccessToken {

    public String access_token;
}
