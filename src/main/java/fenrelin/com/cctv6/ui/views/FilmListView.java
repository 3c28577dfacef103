/*
 * Shows one film catalog as a paged list under a header that holds the catalog's description and
 * icon, with refresh and load-more on a SmartRefreshLayout. setCatalogInfo stores the catalog id
 * and starts an automatic refresh. The listener from initEvent then asks FilmListPresenter for
 * page 1 or for the next page, and the presenter replies through showFilmList, appendFilmList,
 * finishLoading or showError. Refresh, load-more, the error rollback and retry all share
 * currentPage. Tapping an item opens FullVideoActivity for its content id, and the share callbacks
 * read the videoPlay field.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.FilmList;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.FilmView;
import fenrelin.com.cctv6.ui.activitys.FullVideoActivity;
import fenrelin.com.cctv6.ui.adapters.FilmListAdapter;
import fenrelin.com.cctv6.ui.presenter.FilmListPresenter;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * Handles its own retry and title-bar clicks and the share dialog callbacks; the back button has a
 * separate listener.
 */
public class FilmListView extends RootView<FilmListPresenter> implements View.OnClickListener, FilmView, DialogUtil.ShareListener {

    TextView titleView;
    ImageView backView;
    SmartRefreshLayout refreshLayout;
    RecyclerView contentList;
    private View rl_title_root;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    FilmListAdapter adapter;
    private View headerView;
    private TextView tv_header;
    private ImageView iv_header;
    private Dialog dialog;


    public FilmListView(Context context) {
        super(context);
    }

    public FilmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_hot_film_view, this);
    }


    @Override
    protected boolean setImmersionBarTheme() {
        return true;
    }

    @Override
    protected void initView() {
        rl_title_root = findViewById(R.id.rl_title_root);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_left);
        backView.setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_content);
        contentList = (RecyclerView) findViewById(R.id.rc_content);
        adapter = new FilmListAdapter(mContext);
        // The header is inflated by the adapter, so its description text and icon are looked up
        // through headerView.
        headerView = adapter.setHeaderView(R.layout.head_filmreview, contentList);
        tv_header = (TextView) headerView.findViewById(R.id.tv_header);
        iv_header = (ImageView) headerView.findViewById(R.id.iv_header);
        // Lets the footer follow the content once loading has finished, so the no-more-data footer
        // sits under the last item.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(ContextUtils.resolveContext(mContext, this)));
        contentList.setAdapter(adapter);
        RefreshLayoutHelper.setupRefresh(refreshLayout, getContext());
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more: request the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request. It is rolled back on failure only while items
                // are shown, so an error-screen retry asks for this same page.
                currentPage++;
                mPresenter.loadPage(catid, currentPage);
            }

            // refresh: reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.loadPage(catid, currentPage);
            }
        });
        adapter.setOnItemClickListener(new FilmListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, FilmList.Cctv6ArrayBean item) {
                // Opens full-screen playback for the content id of the tapped item.
                FullVideoActivity.start(mContext, item.getContentid());
            }
        });
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) ContextUtils.resolveContext(mContext, FilmListView.this)).finish();
            }
        });
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        // Tapping the title bar scrolls the list back to the top.
        rl_title_root.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void showError(ApiException ex, String errorMsg) {
        // hasData is true when the adapter holds at least one item. Example: with 20 items shown,
        // a failed load-more for page 3 drops currentPage back to 2 and shows a toast, and the
        // list stays. With no items, the error screen replaces the list instead.
        boolean hasData = adapter != null & adapter.getAdapterItemCount() <= 0 ? false : true;
        if (hasData) {
            // Page 1 is never decremented, so currentPage stays at 1 or above.
            if (currentPage > 1) {
                currentPage--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShortToast(errorMsg);
        } else {
            // With nothing to show, the error screen takes over; tapping it retries currentPage,
            // which is not rolled back on this path.
            refreshLayout.setVisibility(View.GONE);
            rl_error_root.setVisibility(View.VISIBLE);
            rl_loading_root.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            tv_error_message.setText(errorMsg);
            ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
        }
    }

    @Override
    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Only views whose visibility differs are changed.
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }
        if (rl_loading_root.getVisibility() != View.GONE) {
            rl_loading_root.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(FilmListPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Catalog id sent with every page request; it stays empty until setCatalogInfo runs.
     */
    private String catid = "";

    public void setCatalogInfo(String title, String catid) {
        this.catid = catid;
        // autoRefresh leads to onRefresh, which loads page 1 with catid, so the id is stored
        // before this call.
        refreshLayout.autoRefresh();
        // A null or empty title falls back to the generic film-list string.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.film_list);
        }
    }

    /**
     * 1-based page of the latest request, shared by refresh, load-more, the error rollback and the
     * retry clicks.
     */
    private int currentPage = 1;

    public void showFilmList(FilmList list) {
        // Replaces all items with the first page and refreshes the header from the same response.
        adapter.setData(list.getCctv6Array());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Two ideographic spaces indent the first line of the description.
        tv_header.setText("\u3000\u3000" + list.getDes());
        // The icon is loaded as a circle, with grey17 passed for both color arguments.
        ImageLoader.loadCircleImage(ContextUtils.resolveContext(mContext, this), list.getIcon(), iv_header, R.color.grey17, R.color.grey17);

    }

    public void appendFilmList(FilmList list) {
        adapter.addData(list.getCctv6Array());
        refreshLayout.finishLoadMore();
    }

    public void finishLoading() {
        refreshLayout.finishLoadMore();
        // Ends load-more and marks the footer as having no more data, so pulling up no longer
        // requests pages.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the loading screen and requests currentPage again with the stored catid.
            case R.id.rl_error_root:
                showLoading();
                mPresenter.loadPage(catid, currentPage);
                break;
            case R.id.iv_error:
                showLoading();
                mPresenter.loadPage(catid, currentPage);
                break;
            case R.id.rl_title_root:
                if (contentList != null) {
                    contentList.smoothScrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Share data read by every share callback; each of them refuses to share while it is null.
     */
    private VideoPlay videoPlay = null;

    @Override
    public void onWeixinParentClick() {
        if (videoPlay == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // A loaded item with no share URL gets a not-supported message instead of the retry hint.
        if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtils.showShortToast(R.string.dont_support_share);
            return;
        }
        ShareHelper.shareWebpageToSession(videoPlay.getShareurl(), videoPlay.getShare_thumb(), videoPlay.getTitle(), videoPlay.getDes());
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (videoPlay == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtils.showShortToast(R.string.dont_support_share);
            return;
        }
        ShareHelper.shareWebpageToTimeline(videoPlay.getShareurl(), videoPlay.getShare_thumb(), videoPlay.getTitle(), videoPlay.getDes());
    }

    @Override
    public void onCopyClick() {
        if (videoPlay == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Only a null videoPlay is refused here; the share URL is copied without the empty check
        // that the other callbacks make.
        ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(videoPlay.getShareurl());
        ToastUtils.showLongToast(R.string.copy_success);
    }

    @Override
    public void onWeiBoClick() {
        if (videoPlay == null) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        if (StringUtils.isEmpty(videoPlay.getShareurl())) {
            ToastUtils.showShortToast(R.string.dont_support_share);
            return;
        }
        // Logs the description, then hands off to the Weibo share, which casts mContext to
        // Activity.
        Logger.logDebug(videoPlay.getDes() + "  dddd ");
        ShareHelper.shareToWeibo((Activity) mContext, videoPlay.getShareurl(), videoPlay.getShare_thumb(), videoPlay.getTitle(), videoPlay.getDes());
    }
}
