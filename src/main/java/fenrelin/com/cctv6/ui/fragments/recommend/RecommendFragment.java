/*
 * Shows the recommendation screen by placing a RecommendView inside a fragment and driving it with
 * a RecommendPresenter built on that view. Data is not loaded when the view is created;
 * lazyFetchData triggers the load afterwards through the presenter. The view is also given this
 * fragment's child fragment manager.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.recommend.RecommendPresenter;
import fenrelin.com.cctv6.ui.views.recommend.RecommendView;

public class RecommendFragment extends BaseFragment<RecommendPresenter> {
    RecommendPresenter recommendPresenter;
    RecommendView recommendView;

    /**
     * An empty Bundle is attached so getArguments returns a non-null value, matching the other
     * fragments in this package.
     */
    public static RecommendFragment newInstance() {
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setArguments(new Bundle());
        return recommendFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        this.recommendView = (RecommendView) view.findViewById(R.id.recommend_view);
        this.recommendPresenter = new RecommendPresenter(this.recommendView);
        this.recommendView.setFragmentManager(getChildFragmentManager());
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Depends on initView having already run, because recommendPresenter is only assigned there
     * and is dereferenced here.
     */
    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        this.recommendPresenter.loadData();
    }
}
