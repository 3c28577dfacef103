package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds no members beyond BasePresenter, so it exists only as a type.
 */
public interface LivePresenter extends BasePresenter {
}
