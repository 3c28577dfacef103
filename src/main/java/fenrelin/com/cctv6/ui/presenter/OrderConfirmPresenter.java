/*
 * Fetches the available payment methods for an OrderConfirmView and passes them to setPayments on
 * the main thread. Although the class implements the topic presenter contract, loadTopic is the
 * call that starts this payment request. The constructor links the presenter to the non-null view,
 * and the subscription goes to addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.PayMent;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.TopicContract;
import fenrelin.com.cctv6.ui.views.OrderConfirmView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class OrderConfirmPresenter extends RxPresenter implements TopicContract.TopicPresenter {

    OrderConfirmView orderConfirmView;

    public OrderConfirmPresenter(OrderConfirmView view) {
        this.orderConfirmView = ObjectUtils.requireNonNull(view);
        orderConfirmView.setPresenter(this);
    }

    @Override
    public void loadTopic() {
        // Each call sends a new request; earlier subscriptions are only tracked through
        // addSubscribe, not cancelled here.
        Subscription subscription = DataManager.productPayment()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(orderConfirmView) {
                    @Override
                    public void onNext(Object o) {
                        // The mapped value is cast to a list of PayMent. Failures skip this method
                        // and are handled by the BaseSubscriber that was given the view.
                        handlePayments((List<PayMent>) o);
                    }

                    public void handlePayments(List<PayMent> payMents) {
                        super.onNext(payMents);
                        orderConfirmView.setPayments(payMents);
                    }
                });
        addSubscribe(subscription);
    }
}
