/*
 * Fetches the feedback list for a token and shows it in a FeedbackListView, which the constructor
 * requires to be non-null and binds back to this presenter. The request runs on io and its result
 * arrives on the main thread. A null or empty list switches the view to its empty state.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.FeedbackList;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract2.ImgCaptchaContract;
import fenrelin.com.cctv6.ui.views.mine.FeedbackListView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackListPresenter extends RxPresenter implements ImgCaptchaContract.ImgCaptchaPresenter {
    FeedbackListView feedbackListView;


    public FeedbackListPresenter(FeedbackListView feedbackListView) {
        this.feedbackListView = ObjectUtils.requireNonNull(feedbackListView);
        // The view is assigned before the presenter hands itself to the view, so the field is
        // already set if the view calls back.
        this.feedbackListView.setPresenter(this);
    }

    @Override
    public void requestImgCaptcha(String token) {
        addSubscribe(DataManager.errorList(token)
                .map(new ExceptionHandler<List<FeedbackList>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<FeedbackList>>(feedbackListView) {
                    @Override
                    public void onNext(List<FeedbackList> errorList) {
                        super.onNext(errorList);
                        // Null and zero-size lists both lead to showEmpty. For example, [] gives
                        // showEmpty, and a list of two entries gives showFeedbacks.
                        if(errorList!=null&&errorList.size()!=0){
                            feedbackListView.showFeedbacks(errorList);
                        }else {
                            feedbackListView.showEmpty();
                        }
                    }
                }));
    }
}
