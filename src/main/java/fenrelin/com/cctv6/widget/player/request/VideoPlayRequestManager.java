/*
 * Fetches play details for the stored URL through DataManager.videoPlay, copies size, title and
 * URL into a VideoBean, and passes it to the base class callback. setParams or setUrl must run
 * before requestPlayUrl, which reads the url field as it stands at that moment.
 */
package fenrelin.com.cctv6.widget.player.request;

import com.m1905.videolib.bean.VideoBean;

import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayRequestManager extends BaseRequestManager {

    String url;

    @Override
    public void setParams(Object params) {
        setUrl((String) params);
    }

    @Override
    public void requestPlayUrl() {
        // The network call runs on the io scheduler and results arrive on the Android main thread,
        // so the callback runs on the main thread.
        Subscription subscriptions = DataManager.videoPlay(url, "Pos/news")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExceptionHandler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePlayResponse((VideoPlay) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void showErrorMsg(String s) {
                        // Errors reported by the subscriber reach the callback with code -1.
                        VideoPlayRequestManager.this.handleError(-1, s);
                    }

                    public void handlePlayResponse(VideoPlay playResponse) {
                        // A null response is also reported as an error, with code -1 and a fixed
                        // message.
                        if (playResponse != null) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setFileSize(playResponse.getSoon_filesize());
                            videoBean.setTitle(playResponse.getTitle());
                            String soonUrl = playResponse.getSoonUrl();
                            videoBean.setUrl(soonUrl);
                            VideoPlayRequestManager.this.handleSuccess(videoBean);

                        } else {
                            VideoPlayRequestManager.this.handleError(-1, "请求出错");
                        }
                    }

                });

        // Registering the subscription lets cancel() unsubscribe this request before it completes.
        addSubscription(subscriptions);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
