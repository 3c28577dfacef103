/*
 * Shows a "more" grid of films in three columns inside a SmartRefreshLayout, paging by `posId`
 * through `HotFilmPresenter.loadHotFilms(page, posId)`. `startRefresh` shows the loading panel and
 * auto-refreshes, so the refresh listener loads page 1; load-more increments `currentPage` and
 * loads the next page. `showFilms` replaces the list, `appendFilms` adds a page and
 * `finishLoading` ends paging. `showError` stops both indicators and shows the error panel only
 * when the list is empty. Tapping a film opens `FilmDetailActivity`, and tapping the error panel
 * reloads page 1.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.HotFilm;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.adapters.HotFilmAdapter;
import fenrelin.com.cctv6.ui.contract.SpecialView;
import fenrelin.com.cctv6.ui.presenter.HotFilmPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class HotFilmView extends RootView<HotFilmPresenter> implements SpecialView {
    /**
     * Position id sent with every request; set it before `startRefresh`, or the first load goes
     * out with null.
     */
    private String posId;
    /**
     * Page sent with the last request: reset to 1 on refresh or retry, incremented before each
     * load-more.
     */
    private int currentPage = 1;

    TextView titleView;
    ImageView backButton;
    SmartRefreshLayout refreshLayout;
    RecyclerView contentView;
    HotFilmAdapter adapter;
    private View rl_loading_root;
    private View rl_error_root;
    private ImageView iv_error;
    private TextView tv_retry;

    public HotFilmView(Context context) {
        super(context);
    }

    public HotFilmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosId(String posId){
        this.posId=posId;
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
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.more);
        backButton=(ImageView)findViewById(R.id.iv_left);
        backButton.setVisibility(View.VISIBLE);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.srl_content);
        contentView=(RecyclerView)findViewById(R.id.rc_content);
        rl_loading_root=findViewById(R.id.rl_loading_root);
        rl_error_root=findViewById(R.id.rl_error_root);
        tv_retry=(TextView)findViewById(R.id.tv_retry);
        iv_error=(ImageView)findViewById(R.id.iv_error);
        adapter=new HotFilmAdapter(mContext);
        // After loading finishes with no more data, the footer follows the content instead of
        // staying pinned.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        contentView.setHasFixedSize(true);
        // Three-column grid; the two numbers given to `addGridSpacing` set the spacing between
        // cells.
        contentView.setLayoutManager(new GridLayoutManager(ObjectUtils.resolveContext(mContext,this),3));
        RecyclerDecorationUtil.addGridSpacing(contentView,3,3);
        contentView.setAdapter(adapter);
        RefreshLayoutHelper.setupRefresh(refreshLayout,getContext());
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request.
                currentPage++;
                mPresenter.loadHotFilms(currentPage,posId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1 for the same `posId`.
                currentPage=1;
                mPresenter.loadHotFilms(currentPage,posId);
            }
        });
        adapter.setOnItemClickListener(new HotFilmAdapter.OnHotFilmItemClickListener() {
            @Override
            public void onItemClick(int pos, HotFilm.ListBean o) {
                onFilmClicked(pos,(HotFilm.ListBean)o);
            }

            public void onFilmClicked(int pos, HotFilm.ListBean film){
                // Opens film details using the tapped film's content id.
                FilmDetailActivity.start(ObjectUtils.resolveContext(mContext,HotFilmView.this),film.getContentid());
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)ObjectUtils.resolveContext(mContext,HotFilmView.this)).finish();
            }
        });
        rl_error_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading panel and reloads page 1 without a pull gesture.
                showLoading();
                currentPage=1;
                mPresenter.loadHotFilms(currentPage,posId);
            }
        });

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void showError(ApiException ex, String errMsg) {
        // Both indicators are finished because the error may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The error panel replaces the grid only when no films are listed; otherwise the existing
        // items stay visible.
        if (adapter!=null&&adapter.getList().size()<=0){
            setNoDataError(errMsg);
        }
    }

    @Override
    public void showLoading() {
        // The loading, error and content panels are exclusive: each of these methods shows one and
        // hides the others.
        refreshLayout.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        rl_loading_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
    }

    private void setNoDataError(String errMsg){
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);
        // The error message is shown in the retry text, and the panel's click listener reloads
        // page 1.
        tv_retry.setText(errMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void setPresenter(HotFilmPresenter presenter) {
        mPresenter=presenter;
    }



    public void startRefresh() {
        // Shows the loading panel, then `autoRefresh` triggers the `onRefresh` listener, which
        // requests page 1.
        showLoading();
        refreshLayout.autoRefresh();
    }

    public void showFilms(HotFilm hotFilm) {
        // Replaces the whole list and ends both indicators, since page 1 can arrive from a refresh
        // or a retry.
        adapter.setList(hotFilm.getList());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    public void appendFilms(HotFilm hotFilm) {
        // Adds the new page after the existing films and ends only the load-more indicator.
        adapter.addList(hotFilm.getList());
        refreshLayout.finishLoadMore();
    }

    public void finishLoading() {
        refreshLayout.finishLoadMore();
        // Ends the footer and marks the data as complete, so the layout stops asking for further
        // pages.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
