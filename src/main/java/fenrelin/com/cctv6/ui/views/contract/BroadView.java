package fenrelin.com.cctv6.ui.views.contract;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.recommend.RecommendStubPresenter;

/**
 * The broadcast tab's view: it takes the stub presenter and adds nothing beyond BaseView.
 */
public interface BroadView extends BaseView<RecommendStubPresenter> {

}
