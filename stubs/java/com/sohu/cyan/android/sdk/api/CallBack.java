/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): result of signing a user in. */
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {

    void success();

    void error(CyanException e);
}
