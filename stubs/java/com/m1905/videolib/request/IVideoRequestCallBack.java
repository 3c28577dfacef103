/* Stand-in for the m1905 video player library (com.m1905.videolib): result of asking for a play URL. */
package com.m1905.videolib.request;

import com.m1905.videolib.bean.VideoBean;

public interface IVideoRequestCallBack {

    void onSuccess(VideoBean videoBean);

    void onError(String msg, int code);
}
