package fenrelin.com.cctv6.ui.contract.main;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds the index load and its refresh looper to BasePresenter.
 */
public interface SearchPresenter extends BasePresenter{
    void loadIndex();
    void startLooper(long time);
    void onLooperTick();
    void stopLooper();
}
