/*
 * Shows two pages, a CCTV6 tab and a column tab, in a ViewPager and keeps two text labels coloured
 * to match the selected page. The pager has no pages until setFragmentManager builds the adapter
 * from the fragment list, and that call uses viewPager, so it must come after initView has found
 * the views. Tapping a label switches page without animation, and a page change recolours the
 * labels. A sticky ChangeMainTab event from EventBus also selects a page. pauseFragments and
 * resumeFragments pass a resumed flag to the adapter and do nothing until it exists.
 */
package fenrelin.com.cctv6.ui.views.cctv6;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.main.HomeView;
import fenrelin.com.cctv6.ui.adapters.CCTVPagerAdapter;
import fenrelin.com.cctv6.ui.fragments.cctv6.CCTV6TabFragment;
import fenrelin.com.cctv6.ui.fragments.cctv6.ColumnTabFragment;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6Presenter;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCTV6View extends RootView<CCTV6Presenter> implements View.OnClickListener, HomeView {
    TextView tvCctv6Tab;
    TextView tvColumnTab;
    ViewPager viewPager;

    CCTVPagerAdapter pagerAdapter;
    /**
     * Order matters: index 0 is the CCTV6 fragment and index 1 the column fragment, which matches
     * the titles list and the page numbers used by onClick and changeTab.
     */
    private List<Fragment> fragments;
    public CCTV6View(Context context) {
        super(context);
    }

    public CCTV6View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(CCTV6Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showError(ApiException api, String errMsg) {
        ToastUtils.showShortToast(errMsg);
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
        inflate(mContext, R.layout.fragment_cctv6_view, this);
    }

    @Override
    protected void initView() {

        tvCctv6Tab = (TextView) findViewById(R.id.tv_cctv6);
        tvColumnTab = (TextView) findViewById(R.id.tv_column);
        viewPager = (ViewPager) findViewById(R.id.vp_cctv);
    }
    FragmentManager fragmentManager;
    /**
     * A second call builds a new adapter but reuses the same two fragments, because getFragments
     * only rebuilds the list when it is null or empty.
     */
    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.fragmentManager=supportFragmentManager;

        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtil.getString(R.string.cctv6));
        titles.add(ResourceUtil.getString(R.string.column));
        pagerAdapter = new CCTVPagerAdapter(supportFragmentManager, getFragments(), titles);
        viewPager.setAdapter(pagerAdapter);
        // Replays a request that changeTab stored while the pager had no pages.
        if (jumpData!=null){
            changeTab(jumpData);
        }
    }
    /**
     * Creates the two fragments on first use and returns the cached list after that.
     */
    private List<android.support.v4.app.Fragment> getFragments() {

        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            fragments.add(CCTV6TabFragment.newInstance());
            fragments.add(ColumnTabFragment.newInstance());
        }
        return fragments;
    }
    @Override
    protected void initEvent() {
        tvCctv6Tab.setOnClickListener(this);
        tvColumnTab.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 makes the CCTV6 label orange10 and the column label grey2. Any other
                // position does the reverse, and with two pages that can only be 1.
                if (position == 0) {
                    tvCctv6Tab.setTextColor(ResourceUtil.getColor(R.color.orange10));
                    tvColumnTab.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    tvCctv6Tab.setTextColor(ResourceUtil.getColor(R.color.grey2));
                    tvColumnTab.setTextColor(ResourceUtil.getColor(R.color.orange10));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cctv6:
                // Passing false skips the scroll animation. The page change listener still fires,
                // so the labels are recoloured either way.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_column:
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    public void pauseFragments() {
        // The adapter is null until setFragmentManager runs, so calls made before then are
        // ignored.
        if (pagerAdapter!=null){
            pagerAdapter.setFragmentsResumed(false);

        }
    }

    public void resumeFragments() {
        if (pagerAdapter!=null){
            pagerAdapter.setFragmentsResumed(true);
        }
    }
    // Tab change received before the pager had pages; applied once the adapter is set
    private ChangeMainTab jumpData=null;
    /**
     * Because the subscription is sticky, the last ChangeMainTab posted before this view
     * registered is still delivered. MAIN runs the handler on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeTab(ChangeMainTab jumpData) {
        // A missing pager, a missing adapter or zero pages each count as not ready.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
            this.jumpData=jumpData;
            return;
        }
        // 301 selects the CCTV6 tab, 302 the column tab
        switch (jumpData.getIndex()) {

            case 301:
                // Unlike onClick, this path uses the animated page change.
                viewPager.setCurrentItem(0);
                break;
            case 302:
                viewPager.setCurrentItem(1);
                break;
            // Any other index leaves the page unchanged but still clears the stored request.
            default:
                break;
        }
        // Cleared so that a later setFragmentManager call does not replay a request that was
        // already applied.
        this.jumpData=null;
    }
}
