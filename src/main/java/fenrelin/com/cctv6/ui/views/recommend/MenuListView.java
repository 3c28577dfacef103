/*
 * Shows the recommendation menu entries in a four-column grid inside a pull-to-refresh container,
 * and switches between loading, error and content panels. The presenter is handed in through
 * setPresenter, and this view asks it for data with loadNewsPos; results come back through
 * setMenus or showError. Tapping a grid entry closes the hosting activity and posts a
 * ChangeRecommendIndex carrying the tapped position, while the top-right icon closes the activity
 * without posting anything. Every view field stays null until initView has run, so initEvent and
 * the show methods depend on it running first.
 */
package fenrelin.com.cctv6.ui.views.recommend;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.Newspos;
import fenrelin.com.cctv6.model.event_bean.ChangeRecommendIndex;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.MenuListAdapter;
import fenrelin.com.cctv6.ui.presenter.recommend.NewsPosPresenter;
import fenrelin.com.cctv6.ui.views.contract.RecommendView;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the share icon, the error panel and the error icon, and
 * implements the RecommendView contract that the presenter reports to.
 */
public class MenuListView extends RootView<NewsPosPresenter> implements View.OnClickListener, RecommendView {
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private View rl_loading_root;
    private View rl_error_root;
    private View rl_empty_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    /**
     * Created in initView and shared by initEvent, which hangs the item click listener on it, and
     * by setMenus, which feeds it data.
     */
    private MenuListAdapter adapter;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title_text;

    public MenuListView(Context context) {
        super(context);
    }

    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(NewsPosPresenter mPresenter) {
        // Must be set before a pull on the list or an error retry, because both call mPresenter
        // directly with no null check.
        this.mPresenter = mPresenter;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.f();
        xf_content.e();
        tv_error_message.setText(errorMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }
    @Override
    public void showContent() {
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        // Inflates straight into this view, so the findViewById calls in initView search this
        // view's own children.
        inflate(mContext, R.layout.activity_menu_list_view, this);

    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        rl_empty_root = (View) findViewById(R.id.rl_empty_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back arrow is hidden and the share slot gets the act_ic_off image; onClick treats a
        // tap on it as closing the activity.
        iv_back.setVisibility(GONE);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(VISIBLE);
        iv_share.setImageResource(R.mipmap.act_ic_off);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        tv_title_text.setText(R.string.all_menu);
        adapter = new MenuListAdapter(mContext);

        xf_content.f(true);
        xf_content.e(false);
        xf_content.setAutoLoadMore(false);

        rc_content.setHasFixedSize(true);
        // Four spans per row, so ten menu entries lay out as rows of 4, 4 and 2.
        rc_content.setLayoutManager(new GridLayoutManager(ObjectUtils.resolveContext(mContext, this),4));
        rc_content.setAdapter(adapter);

        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext, this)));
        // The load-more footer is attached to the adapter, not to the refresh container, whose
        // header is set on the container just above.
        adapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));

        xf_content.setPinnedTime(500);


    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

        // The a override reloads the menu through the presenter; the b override only passes
        // through to the library's default.
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void a(boolean isPullDown) {
                super.a(isPullDown);
                mPresenter.loadNewsPos();
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
            }
        });

        adapter.setOnItemClickListener(new MenuListAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int i, Object o) {
                handleItemClick(i, (Newspos) o);
            }

            public void handleItemClick(int i, Newspos posItem) {
                // Assumes the resolved context is an Activity, and the cast throws if it is not.
                // The activity is finished first and the event is posted afterwards, carrying only
                // the position i and not the Newspos item.
                Activity activity = (Activity) ObjectUtils.resolveContext(mContext, MenuListView.this);
                activity.finish();
                EventBus.getDefault().d(new ChangeRecommendIndex(i));

            }
        });

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void onClick(View v) {
        // iv_back also has this listener, but no case matches its id, so a tap on it does nothing.
        switch (v.getId()) {
            case R.id.iv_share:
                Activity activity = (Activity) ObjectUtils.resolveContext(mContext, MenuListView.this);
                activity.finish();
                break;
            case R.id.rl_error_root:
            // Both the error panel and its icon retry: the loading panel is shown, then a fresh
            // request goes out, and its result comes back through setMenus or showError.
            case R.id.iv_error:
                showLoading();
                mPresenter.loadNewsPos();
                break;

        }
    }

    /**
     * Brings the list back and hides the empty and error panels; the loading panel is not touched
     * here.
     */
    public void showContentList() {
        xf_content.setVisibility(VISIBLE);
        rl_empty_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        xf_content.d();
    }

    /**
     * Replaces the grid's whole data set instead of appending to it, then shows the list; the
     * loading panel keeps whatever visibility it had.
     */
    public void setMenus(List<Newspos> posList) {
        adapter.setData(posList);
        xf_content.e();
        xf_content.setVisibility(VISIBLE);
        rl_empty_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
    }
}
