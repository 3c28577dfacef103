/*
 * RxJava Subscriber for DataManager Observables, used either directly or as a base class. A
 * subclass that overrides onNext or onError without calling super skips the dialog and page
 * updates done here.
 */
package fenrelin.com.cctv6.model.net;

import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;

import rx.Subscriber;

/**
 * 网络请求的订阅者: 任何异常都经 ExceptionEngine 转为 ApiException, 其提示交给 showErrorMsg.
 * 传入页面 (RootView) 时, 请求结束 (成功, 完成或出错) 会关闭页面的等待对话框; 成功时展示页面内容,
 * 出错时展示页面的错误提示并 toast 提示.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    private RootView mView;

    public BaseSubscriber() {
    }

    public BaseSubscriber(RootView view) {
        this.mView = view;
    }

    @Override
    public void onNext(T t) {
        // Runs for every emitted item, so a stream that emits more than once repeats the dismiss
        // and showContent calls.
        if (mView != null) {
            mView.dismissWaitingDialog();
            mView.showContent();
        }
    }

    @Override
    public void onCompleted() {
        if (mView != null) {
            mView.dismissWaitingDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The conversion runs first, so the page error and the toast both show the same
        // ApiException message.
        ApiException apiException = ExceptionEngine.handleException(e);
        if (mView != null) {
            mView.dismissWaitingDialog();
            mView.showError(apiException, apiException.message);
        }
        // Runs even when no page is set. The default only toasts through the page, so a subclass
        // can override showErrorMsg to report the message in another way.
        showErrorMsg(apiException.message);
    }

    /**
     * 展示错误提示
     *
     * @param msg ApiException 的 message
     */
    public void showErrorMsg(String msg) {
        if (mView != null) {
            mView.showToast(msg);
        }
    }
}
