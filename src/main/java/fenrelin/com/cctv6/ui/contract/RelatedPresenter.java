package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Declares nothing of its own; all members come from BasePresenter.
 */
public interface RelatedPresenter extends BasePresenter {
}
