/*
 * Wraps a CCTV6View that is passed through ObjectUtils.requireNonNull and then given this
 * presenter through setPresenter; the class declares nothing else.
 */
package fenrelin.com.cctv6.ui.presenter.index;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.main.HomePresenter;
import fenrelin.com.cctv6.ui.views.cctv6.CCTV6View;
import fenrelin.com.cctv6.utils.ObjectUtils;

public class CCTV6Presenter extends RxPresenter implements HomePresenter {

    CCTV6View view;

    public CCTV6Presenter(CCTV6View view) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
    }


}
