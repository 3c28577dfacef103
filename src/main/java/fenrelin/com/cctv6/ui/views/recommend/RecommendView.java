/*
 * Builds the recommend screen: a ViewPager with one fragment per Newspos entry, a MagicIndicator
 * tab strip bound to it, and loading and error panels, plus search and menu buttons.
 * setFragmentManager has to be called before showPages, because showPages passes that manager to a
 * new RecommendPagerAdapter. initIndicator builds one tab title per entry and binds the strip to
 * the same pager. While attached to a window, the view listens on EventBus and switches tabs
 * either by index or by title. pendingIndex keeps an index that arrives before any adapter is set,
 * and showPages applies it.
 */
package fenrelin.com.cctv6.ui.views.recommend;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.contract.recommend.RecommendContractView;
import fenrelin.com.cctv6.presenter.recommend.RecommendPresenter;
import fenrelin.com.cctv6.util.ToastUtil;
import fenrelin.com.cctv6.util.ImageLoader;
import fenrelin.com.cctv6.util.ResourceUtils;
import fenrelin.com.cctv6.model.bean.recommend.Newspos;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.model.event_bean.ChangeRecommendIndex;
import fenrelin.com.cctv6.model.event_bean.ScrollToHeap;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.MenuListActivity;
import fenrelin.com.cctv6.ui.activitys.SearchActivity;
import fenrelin.com.cctv6.ui.adapters.RecommendPagerAdapter;
import fenrelin.com.cctv6.ui.fragments.live.LiveFragment;
import fenrelin.com.cctv6.ui.fragments.recommend.Tpid_CheckFragment;
import fenrelin.com.cctv6.ui.fragments.recommend.Tpid_CommentFragment;
import fenrelin.com.cctv6.ui.fragments.recommend.Tpid_HotFragment;
import fenrelin.com.cctv6.ui.fragments.recommend.Tpid_StarFragment;
import fenrelin.com.cctv6.widget.ScaleTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendView
        extends RootView<RecommendPresenter>
        implements View.OnClickListener, RecommendContractView {


    /**
     * These panels are switched by showError, showLoading, showContent and the page-loading
     * methods.
     */
    private View rl_error_root, rl_loading_root, rl_top_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    ImageView searchButton;
    MagicIndicator indicator;
    ViewPager viewPager;
    /**
     * Set through setFragmentManager and read only by showPages when it builds the adapter.
     */
    FragmentManager fragmentManager;
    /**
     * A new adapter replaces this one on every showPages call. The ChangeMainTab handler reads its
     * Newspos list to match titles.
     */
    RecommendPagerAdapter pagerAdapter;
    ImageView menuMoreButton;
    private View rl_root_menu_more;
    /**
     * -1 means no index is waiting to be applied.
     */
    private int pendingIndex = -1;

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(RecommendPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showError(ApiException apiE, String errorMsg) {
        rl_error_root.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);
        tv_error_message.setText(errorMsg);
        // The error panel always shows the default logo, whatever the error was.
        ImageLoader.load(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        if (rl_error_root.getVisibility() != View.GONE)
            rl_error_root.setVisibility(View.GONE);
        if (rl_loading_root.getVisibility() != View.GONE)
            rl_loading_root.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String return_msg) {
        ToastUtil.show(return_msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_recommend_view, this);
    }

    @Override
    protected void initView() {
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        indicator = (MagicIndicator) findViewById(R.id.tab_recommend);
        indicator.setBackgroundColor(ResourceUtils.getColor(R.color.black11));
        viewPager = (ViewPager) findViewById(R.id.vp_recommend);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_top_root = findViewById(R.id.rl_top_root);
        menuMoreButton = (ImageView) findViewById(R.id.iv_menu_more);
        rl_root_menu_more = findViewById(R.id.rl_root_menu_more);

    }

    @Override
    protected void initEvent() {
        searchButton.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        // A quick second tap on the top bar posts ScrollToHeap to any EventBus subscriber.
        rl_top_root.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                EventBus.getDefault().post(new ScrollToHeap());
            }
        });
        menuMoreButton.setOnClickListener(this);
        rl_root_menu_more.setOnClickListener(this);
    }


    /**
     * Maps each entry's tpid to a fragment type: 1 gives Hot, 3 gives Live (which takes no posid),
     * 4 gives Comment, 7, 8 and 10 give Star, 9 gives Check, and any other value gives Hot. For
     * example, tpids [1, 3, 7] produce Hot, Live and Star pages. Fragments are added in list
     * order, so page i lines up with newspos_s entry i in the adapter.
     */
    public void showPages(List<Newspos> newspos_s) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < newspos_s.size(); i++) {
            Newspos newspos = newspos_s.get(i);
            int tpid = newspos.getTpid();
            String posid = newspos.getPosid();
            BaseFragment fragment;
            switch (tpid) {
                case 1:
                    fragment = Tpid_HotFragment.newInstance(posid);
                    break;
                case 3:
                    fragment = LiveFragment.newInstance();
                    break;
                case 4:
                    fragment = Tpid_CommentFragment.newInstance(posid);
                    break;
                case 7:
                    fragment = Tpid_StarFragment.newInstance(posid);
                    break;
                case 8:
                    fragment = Tpid_StarFragment.newInstance(posid);
                    break;
                case 9:
                    fragment = Tpid_CheckFragment.newInstance(posid);
                    break;
                case 10:
                    fragment = Tpid_StarFragment.newInstance(posid);
                    break;
                default:
                    fragment = Tpid_HotFragment.newInstance(posid);
                    break;
            }
            fragments.add(fragment);
        }
        pagerAdapter = new RecommendPagerAdapter(fragmentManager, fragments, newspos_s);
        viewPager.setAdapter(pagerAdapter);
        // The index is applied only after setAdapter, because no page can be selected without an
        // adapter. It is then cleared so it is not applied on a later rebuild.
        if (pendingIndex >= 0) {
            viewPager.setCurrentItem(pendingIndex);
            pendingIndex = -1;
        }
        // Keeps every page alive once created: 5 pages give a limit of 4. With one page or none,
        // the value falls below 1, and ViewPager then uses its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * getCount treats a null list as empty, but getTitleView reads the list directly, so it has to
     * match the pages built by showPages. Tapping title i selects page i.
     */
    public void initIndicator(final List<Newspos> newspos_s) {
        final CommonNavigator commonNavigator = new CommonNavigator(this.mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newspos_s == null ? 0 : newspos_s.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                newspos_s.get(i).getTag();

                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newspos_s.get(i).getTpname());
                simplePagerTitleView.setMinScale(0.90f);
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.grey17));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.orange10));
                simplePagerTitleView.setTextSize(19);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Places the badge at the title's top right corner, offset by -9dp horizontally
                // and -6dp vertically.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 9)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 6)));
                // The badge stays visible when its tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ResourceUtils.getColor(R.color.black11));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The first tab gets weight 2.0, the second 1.2, and every other tab 1.0.
                if (index == 0)
                    return 2.0f;
                return index == 1 ? 1.2f : 1.0f;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Only the divider's intrinsic width is set, so the divider acts as a fixed 15dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BaseApp.getInstance(), 15);
            }
        });
        // Binding keeps the tab strip in step with swipes. It needs the navigator set above and
        // the same viewPager that showPages fills.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Hides the tab strip while pages load. showPageContent reverses both changes.
     */
    public void showPageLoading() {
        indicator.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);

    }

    public void showPageContent() {
        indicator.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the error panel or its image shows the pager again, hides the error panel
            // and asks the presenter to reload.
            case R.id.rl_error_root:
                //                点击错误监听
                viewPager.setVisibility(View.VISIBLE);
                rl_error_root.setVisibility(View.GONE);
                mPresenter.loadData();
                break;
            case R.id.iv_error:
                //                点击错误监听
                viewPager.setVisibility(View.VISIBLE);
                rl_error_root.setVisibility(View.GONE);
                mPresenter.loadData();
                break;
            case R.id.iv_search:
                SearchActivity.launch(mContext, "");
                break;
            // Both the menu icon and its container open the same menu screen.
            case R.id.iv_menu_more:
            case R.id.rl_root_menu_more:
                MenuListActivity.launch(mContext);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach delivers any sticky ChangeRecommendIndex straight away.
        // Unregistering on detach stops events reaching a view that is no longer shown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Because the event is sticky, an index posted before this view attached is delivered on
     * register. If the pages are not loaded yet, the index is kept until showPages runs. Any
     * failure falls back to the first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeIndex(ChangeRecommendIndex index) {
        try {
            if (viewPager.getAdapter() == null) {
                pendingIndex = index.index;
                return;
            }
            viewPager.setCurrentItem(index.index);
        } catch (Exception e) {
            e.printStackTrace();
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Selects the first page whose Newspos title equals the event's title. If no title matches,
     * the page is left unchanged. If no adapter is built yet, or the event's title is null, the
     * exception is caught and the first page is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeIndex(ChangeMainTab indexTag) {
        try {
            List<Newspos> titles = pagerAdapter.getNewsposList();
            for(int i = 0; i < titles.size();i++){
                Newspos newspos = titles.get(i);
                if (indexTag.title.equals(newspos.getTitle())){
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Calls onDoubleClick when two clicks come less than 200 ms apart. The timestamp is updated on
     * every click, so taps at 1000, 1150 and 1300 ms fire twice.
     */
    public abstract class DoubleClickListener implements View.OnClickListener {
        private static final long DEFAULT_QUALIFICATION_SPAN = 200L;
        private long doubleClickQualificationSpanInMillis;
        private long timestampLastClick;

        public DoubleClickListener() {
            doubleClickQualificationSpanInMillis = DEFAULT_QUALIFICATION_SPAN;
            // Starting at 0 measures the first click against boot time, which is far more than 200
            // ms, so a single first click never counts as a double click.
            timestampLastClick = 0;
        }

        public abstract void onDoubleClick();

        @Override
        public void onClick(View v) {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot fake or break a
            // double click.
            if ((SystemClock.elapsedRealtime() - timestampLastClick) < doubleClickQualificationSpanInMillis) {
                onDoubleClick();
            }
            timestampLastClick = SystemClock.elapsedRealtime();
        }
    }
}
