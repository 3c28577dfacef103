/*
 * Marker subtype of BasePresenter with no methods of its own.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BasePresenter;

public interface MinePresenter extends BasePresenter {
}
