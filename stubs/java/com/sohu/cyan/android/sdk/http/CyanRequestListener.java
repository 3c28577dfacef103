/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): result callback, called on the main thread. */
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {

    void onRequestSucceeded(T response);

    void onRequestFailed(CyanException e);
}
