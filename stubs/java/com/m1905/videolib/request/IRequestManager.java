/* Stand-in for the m1905 video player library (com.m1905.videolib): how a player gets the URL it plays. */
package com.m1905.videolib.request;

import com.m1905.videolib.bean.VideoBean;

public interface IRequestManager<T> {

    void setParams(T params);

    void requestPlayUrl();

    void setCallBackListener(IVideoRequestCallBack callback);

    void cancel();

    void handleSuccess(VideoBean videoBean);

    void handleError(int code, String msg);
}
