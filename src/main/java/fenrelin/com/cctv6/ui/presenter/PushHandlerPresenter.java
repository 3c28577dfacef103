/*
 * Binds a PushHandlerView and this presenter to each other: the constructor rejects a null view
 * through ObjectUtils.requireNonNull and then registers itself with the view through setPresenter.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.RelatedPresenter;
import fenrelin.com.cctv6.ui.views.PushHandlerView;
import fenrelin.com.cctv6.utils.ObjectUtils;

public class PushHandlerPresenter extends RxPresenter implements RelatedPresenter {
    PushHandlerView pushView;

    public PushHandlerPresenter(PushHandlerView relatedView) {
        pushView = ObjectUtils.requireNonNull(relatedView);
        pushView.setPresenter(this);
    }
}
