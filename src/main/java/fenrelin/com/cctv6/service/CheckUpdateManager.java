/*
 * Runs the update-check request and reports its result to an UpdateListener, tracking progress in
 * one static status that every caller shares. checkUpdate skips starting a request while one is
 * marked in flight. Otherwise the request runs on the io scheduler, and its result or error is
 * delivered on the Android main thread, where the status is set before the listener is told.
 */
package fenrelin.com.cctv6.service;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.utils.Logger;

//用于请求网络检测更新状态的管理类
public class CheckUpdateManager {
    /**
     * Static, so all callers see one value no matter which instance they use; checkUpdate treats
     * only 1 specially.
     */
    private static int updateStatus = 0;//0,未开始 1,请求中 2，请求成功 3，请求失败
    private CheckUpdateManager() {
    }
    public static CheckUpdateManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final CheckUpdateManager instance = new CheckUpdateManager();
    }

    public static void setUpdateStatus(int updateStatus) {
        CheckUpdateManager.updateStatus = updateStatus;
    }
    public static int getUpdateStatus() {
        return updateStatus;
    }
    public void checkUpdate(final UpdateListener listener) {
        // While status is 1 no second request starts; the listener only gets onRequesting. After 2
        // or 3 a new call starts a fresh request.
        if (getUpdateStatus() == 1) {
            if (listener != null) {
                listener.onRequesting();
            }
            return;
        }
        DataManager.checkUpdate().map(new ExceptionHandler()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onNext(Object object) {
                handleUpdate((CheckUpdate) object);
            }

            // RxJava calls onStart inside subscribe on the calling thread, so the status is 1
            // before the work moves to io.
            public void onStart() {
                super.onStart();
                setUpdateStatus(1);
            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                setUpdateStatus(3);
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // The status is set before the callback, so a listener that calls checkUpdate again at
            // once sees 2 and starts a new request.
            public void handleUpdate(CheckUpdate object) {
                setUpdateStatus(2);
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }
        });
    }

    //更新接口，分别回调网络请求成功 失败
    public static abstract class UpdateListener {
        public abstract void onSuccess(CheckUpdate update);

        public abstract void onError(Throwable e);

        /**
         * Reaction when a check is already running is only a log line; package-private, so only
         * subclasses in this package can override it.
         */
        void onRequesting() {
            Logger.logError("CheckUpdateManager:onRequesting");
        }
    }
}
