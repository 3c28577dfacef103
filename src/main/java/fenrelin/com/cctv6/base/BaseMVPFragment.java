/*
 * Fragment base that keeps the root view passed to initView for its own findViewById. It binds the
 * presenter from bindPresenter once the host activity is created and detaches it when the view is
 * destroyed.
 */
package fenrelin.com.cctv6.base;

import android.os.Bundle;
import android.view.View;

/**
 * @class:BaseMVPFragment
 */
public abstract class BaseMVPFragment<T extends BasePresenter> extends BaseFragment<T> {

    private View root = null;

    @Override
    protected void initView(View parent) {
        root = parent;
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        processLogic();
    }

    @Override
    public void onDestroyView() {
        //取消订阅
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected void processLogic() {
        //绑定P层
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract T bindPresenter();


    /**
     * Returns null until initView has stored the root. The cast to VT is unchecked, so the
     * caller's declared type must match the actual view.
     */
    protected <VT> VT findViewById(int id) {
        return root == null ? null : (VT) root.findViewById(id);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
