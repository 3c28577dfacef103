/*
 * Loads the product list for a MyVipView. The request runs on the io scheduler, ExceptionHandler
 * maps the response, and on the main thread the result goes to showProducts. The constructor links
 * the presenter to the non-null view, and the subscription is passed to addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MinePresenter;
import fenrelin.com.cctv6.ui.views.MyVipView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class MyVipPresenter extends RxPresenter implements MinePresenter {
    MyVipView myVipView;

    public MyVipPresenter(MyVipView vipView) {
        myVipView = ObjectUtils.requireNonNull(vipView);
        myVipView.setPresenter(this);
    }

    @Override
    public void loadProductList() {
        // There is no paging here: each call starts a new request for the whole list.
        Subscription subscription = DataManager.productList()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(myVipView) {
                    @Override
                    public void onNext(Object o) {
                        handleProducts((ProductListBean) o);
                    }

                    public void handleProducts(ProductListBean bean) {
                        // The base subscriber handles the bean before showProducts receives it.
                        // Errors never reach this method and are left to the BaseSubscriber that
                        // was built with the view.
                        super.onNext(bean);
                        myVipView.showProducts(bean);
                    }
                });
        addSubscribe(subscription);
    }
}
