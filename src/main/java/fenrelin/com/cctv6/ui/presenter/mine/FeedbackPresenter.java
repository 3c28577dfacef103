/*
 * Sends one feedback entry and reports the result to a FeedbackView. The title, telephone and
 * content come from each call, and the action string is fixed when the presenter is built. A
 * waiting dialog is shown first, and the response is passed to onFeedbackSent on the main thread.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.Feedback;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.CaptchaContract;
import fenrelin.com.cctv6.ui.views.mine.FeedbackView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends RxPresenter implements CaptchaContract.CaptchaPresenter {
    /**
     * The default "" is replaced by the constructor argument, which is stored without a null
     * check. It is sent as the last argument of every errorCollection request.
     */
    private String mAction = "";

    FeedbackView feedbackView;

    public FeedbackPresenter(FeedbackView feedbackView,String action) {
        this.feedbackView = ObjectUtils.requireNonNull(feedbackView);
        this.feedbackView.setPresenter(this);
        this.mAction = action;
    }

    @Override
    public void requestCaptcha(String title,String tel,String repContent) {
        // The dialog is shown before the request starts, so it covers the whole network round
        // trip.
        feedbackView.showWaitingDialog();
        addSubscribe(DataManager.errorCollection(title, tel, repContent,mAction)
                .map(new ExceptionHandler<Feedback>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Feedback>(feedbackView) {
                    @Override
                    public void onNext(Feedback errorCollection) {
                        handleFeedback(errorCollection);
                    }
                    private void handleFeedback(Feedback feedback){
                        feedbackView.onFeedbackSent(feedback);
                    }
                }));
    }
}
