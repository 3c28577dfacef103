/*
 * Inflates fragment_tpid_broad_view and otherwise stays inert: no child views are looked up or
 * wired, and every state callback from RecommendStubPresenter is a no-op. Only showToast has a
 * visible effect.
 */
package fenrelin.com.cctv6.ui.views.recommend;

import android.content.Context;
import android.util.AttributeSet;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.presenter.recommend.RecommendStubPresenter;
import fenrelin.com.cctv6.ui.views.contract.BroadView;
import fenrelin.com.cctv6.utils.ToastUtils;

public class Tpid_BroadView extends RootView<RecommendStubPresenter> implements BroadView {
    public Tpid_BroadView(Context context) {
        super(context);
    }

    public Tpid_BroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(RecommendStubPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {

    }

    @Override
    public void showLoading() {

    }
    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_tpid_broad_view, this);

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected int getTopBarViewId() {
        // Returns 0 rather than a real view id, unlike MenuListView, which passes
        // R.id.rl_title_root.
        return 0;
    }
}
