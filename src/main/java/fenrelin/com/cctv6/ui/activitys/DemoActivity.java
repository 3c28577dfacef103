/*
 * Template for the base MVP flow. bindPresenter returns the PlaceholderPresenter made by
 * createPresenter, the layout id is 0, the setup hooks are empty, and processLogic sends one
 * event.
 */
package fenrelin.com.cctv6.ui.activitys;

import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.ui.presenter.PlaceholderPresenter;

/**
 * <h1>使用mvp模式模板Activity</h1>
 */
public class DemoActivity extends BaseMVPActivity{

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    public int setContentLayout() {
        return 0;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The cast back to PlaceholderPresenter holds because bindPresenter returns createPresenter's
     * result. The event passes an empty string and 1.
     */
    @Override
    public void processLogic() {
        ((PlaceholderPresenter)mPresenter).handleEvent("",1);
    }
}
