/*
 * Adds no members; all behavior comes from RxPresenter and the ListPresenter contract.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.views.contract.ListPresenter;

public class RecommendStubPresenter extends RxPresenter implements ListPresenter {
}
