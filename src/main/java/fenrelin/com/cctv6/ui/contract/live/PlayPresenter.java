package fenrelin.com.cctv6.ui.contract.live;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the picture-text load to BasePresenter.
 */
public interface PlayPresenter extends BasePresenter {
    void loadTeletext(String txtid, String pid, String flag);
}
