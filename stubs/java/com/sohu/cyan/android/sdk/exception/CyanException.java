/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): error of a comment-service call. */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public int error_code;
    public String error_msg;

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }

    @Override
    public String getMessage() {
        return error_msg;
    }
}
