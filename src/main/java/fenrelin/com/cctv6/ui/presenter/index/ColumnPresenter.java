/*
 * Fetches the category list for a column tab view on each loadColumns call and hands it to the
 * view after stopping the view's refresh indicator.
 */
package fenrelin.com.cctv6.ui.presenter.index;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.cctv6.CatBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.main.DetailPresenter;
import fenrelin.com.cctv6.ui.views.cctv6.ColumnTabView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ColumnPresenter extends RxPresenter implements DetailPresenter {

    ColumnTabView columnView;

    public ColumnPresenter(ColumnTabView view) {
        this.columnView = ObjectUtils.requireNonNull(view);
        this.columnView.setPresenter(this);
    }

    @Override
    public void loadColumns() {
        // There is no in-flight guard, so two calls start two requests. The result is delivered on
        // the Android main thread, and the subscription is not passed to addSubscribe.
        DataManager.cctv6IndexCat()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CatBean>>(columnView) {
                    @Override
                    public void onNext(List<CatBean> list) {
                        super.onNext(list);
                        // stopRefresh runs from onNext, when a list arrives; this class itself
                        // does not call it on error.
                        columnView.stopRefresh();
                        columnView.showColumns(list);
                    }
                });
    }
}
