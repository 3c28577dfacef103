/*
 * Fetches user box data for a Weex page and reloads the view with it. The constructor binds a
 * non-null WeexView and this presenter to each other. loadUserBox shows a waiting dialog, builds
 * request parameters, runs getUserBox on io, and passes the result to reloadWeex on the main
 * thread. The view is also handed to the BaseSubscriber constructor.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.net.Uri;

import java.util.HashMap;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.PlayPresenter;
import fenrelin.com.cctv6.ui.views.mine.WeexView;
import fenrelin.com.cctv6.utils.FileSizeFormatter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeexPresenter extends RxPresenter implements PlayPresenter {
    WeexView weexView;

    public WeexPresenter(WeexView weexView) {
        this.weexView = ObjectUtils.requireNonNull(weexView);
        this.weexView.setPresenter(this);
    }

    public void loadUserBox(String jsUrl, String action) {
        weexView.showWaitingDialog();
        HashMap<String, String> params = new HashMap<>();
        // take the request parameters from the page url when one is given
        if (!FileSizeFormatter.isNullOrEmpty(jsUrl)) {
            Uri uri = Uri.parse(jsUrl);
            // Every query parameter of the URL is copied and the action argument is ignored. For
            // example, ?action=box&page=2 gives action=box and page=2. A repeated key keeps its
            // first value, because getQueryParameter returns the first.
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        } else {
            // Without a URL, the request asks for page 1 of the given action.
            params.put("action", action);
            params.put("page", "1");
        }
        DataManager.getUserBox(params)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WeexBean>(weexView) {

                    @Override
                    public void onNext(WeexBean weexBean) {
                        handleUserBox(weexBean);
                    }

                    private void handleUserBox(WeexBean weexBean) {
                        // BaseSubscriber's onNext receives the bean before the view reloads with
                        // it.
                        super.onNext(weexBean);
                        weexView.reloadWeex(weexBean);
                    }
                });
    }
}
