/* Stand-in for Umeng push (com.umeng.message): result of switching push on or off. */
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
