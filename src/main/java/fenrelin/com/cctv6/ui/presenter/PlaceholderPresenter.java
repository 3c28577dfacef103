/*
 * Presenter with no view type and a handleEvent that does nothing.
 */
package fenrelin.com.cctv6.ui.presenter;

import fenrelin.com.cctv6.base.RxPresenter;

/**
 * 占位Presenter
 */

public class PlaceholderPresenter extends RxPresenter<Object>{

    public void handleEvent(String nid, int position) {}

}
