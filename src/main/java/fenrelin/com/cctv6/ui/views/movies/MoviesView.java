/*
 * Shows the movie index as a pull-to-refresh list with separate loading, error and content panels.
 * The presenter loads the index on refresh or retry and hands the result back through showMovies,
 * which fills the adapter and ends the refresh. showLoading, showError and showContent switch
 * which panel is visible. Taps on items, the header, categories and subjects open other screens or
 * go through the ActionRouter, and the search field opens search with its current hint.
 * onChangeTabColor restyles the filter button from the skin settings.
 */
package fenrelin.com.cctv6.ui.views.movies;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.ui.activitys.MovieFilterActivity;
import fenrelin.com.cctv6.ui.activitys.Search5Activity;
import fenrelin.com.cctv6.ui.activitys.SubjectListActivity;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;
import fenrelin.com.cctv6.ui.contract.movies.MoviesView2;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.movies.MovieIndexPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.Movies_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class MoviesView extends RootView<MovieIndexPresenter> implements View.OnClickListener, MoviesView2 {

    public EditText searchInput;
    public View filterView;
    private MoviesAdapter adapter;
    private XRefreshView xf_content;
    private RecyclerView rc_content;

    private View rl_loading_root;
    private View rl_error_root;
    private ImageView iv_error;
    private TextView tv_error_message;

    /**
     * Built in setPresenter, so item routing works only after a presenter has been set.
     */
    private ActionRouter baseRouterPresenter;


    @Override
    public void setPresenter(MovieIndexPresenter presenter) {
        this.mPresenter = presenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    public MoviesView(Context context) {
        super(context);
    }

    public MoviesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showError(ApiException e,String errorMessage) {
        // Both refresh and load-more are stopped so the list's header and footer do not keep
        // running behind the error panel.
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
        tv_error_message.setText(errorMessage);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);

    }

    @Override
    public void showContent() {
        // Each panel is changed only when its visibility differs, so repeated calls change
        // nothing.
        if (xf_content.getVisibility() != View.VISIBLE){
            xf_content.setVisibility(View.VISIBLE);
        }
        if (rl_error_root.getVisibility() != View.GONE){
            rl_error_root.setVisibility(View.GONE);
        }

        if (rl_loading_root.getVisibility() != View.GONE){
            rl_loading_root.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_movies_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        searchInput = (EditText) findViewById(R.id.et_search);
        filterView = findViewById(R.id.ll_all);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        adapter = new MoviesAdapter(mContext);
        xf_content.setPullRefreshEnable(true);
        xf_content.setPullLoadEnable(true);
        rc_content.setHasFixedSize(true);
        xf_content.setMoveForHorizontal(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext,this)));
        rc_content.setAdapter(adapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));
        adapter.setCustomLoadMoreView(new Movies_Footer(ObjectUtils.resolveContext(mContext,this)));


        xf_content.setPinnedTime(500);

    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down reloads the whole index through the presenter, and
                // setLoadComplete(false) lets the load-more footer work again after a fresh load.
                super.onRefresh(isPullDown);
                ((MovieIndexPresenter)mPresenter).loadIndex();
                xf_content.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
            }
        });
        adapter.setOnItemClickListener(new MoviesAdapter.MoviesItemClickListener() {
            @Override
            public void onItemClick(int position, BaseMovieBean.ListBean item) {
                routeItemClick(position, (BaseMovieBean.ListBean) item);
            }

            // The header and the more button both open the subject list.
            @Override
            public void onHeaderClick() {
                SubjectListActivity.start(mContext);
            }

            @Override
            public void onCategoryClick() {
                // A category tap opens the filter with empty model and id, the same as the filter
                // button.
                MovieFilterActivity.start(mContext,"","");
            }

            @Override
            public void onSubjectClick(String modelID, String id) {
                MovieFilterActivity.start(mContext,modelID,id);
            }

            @Override
            public void onMoreClick() {
                SubjectListActivity.start(mContext);
            }

            public void routeItemClick(int position, BaseMovieBean.ListBean item) {
                // The router gets the item's router URL, model id, content id, the model id again
                // as text, and the title.
                baseRouterPresenter.dispatch(item.getUrl_router(),item.getModelid(),
                        item.getContentid(),String.valueOf(item.getModelid()),item.getTitle());
            }

        });
        filterView.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        // Tapping either the error image or anywhere on the error panel retries.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }
    @Override
    protected int getTopBarViewId() {
        return R.id.ll_top;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_search:
                // Search opens with the hint text, which setSearchHint fills from a bean title,
                // trimmed.
                Search5Activity.start(mContext,"",searchInput.getHint().toString().trim());
                break;
            case R.id.ll_all:
                MovieFilterActivity.start(mContext,"","");
                break;
            case R.id.iv_error:
            case R.id.rl_error_root:
                // The loading panel is shown first, so the error panel is hidden while the
                // presenter reloads the index.
                showLoading();
                mPresenter.loadIndex();
                break;

            default:
                break;
        }
    }

    public void refreshData() {
        // Shows the loading panel and starts the list's refresh, which runs the onRefresh listener
        // from initEvent and so loadIndex; the null check covers calls made before initView.
        showLoading();
        if (xf_content != null){
            xf_content.startRefresh();
        }
    }

    public void showMovies(List<BaseMovieBean> list){
        // The list replaces the adapter's data and ends the refresh; the panels are switched
        // separately through showContent.
        adapter.setData(list);
        xf_content.stopRefresh();

    }

    public void setSearchHint(BaseMovieBean.ListBean bean) {
        searchInput.setHint(bean.getTitle());
    }

    @Override
    public void onChangeTabColor(SkinConfig.HomeNaviBean bean) {
        super.onChangeTabColor(bean);
        try {
            // A skin bitmap, when present, becomes the filter button's background; otherwise the
            // existing background is cast to GradientDrawable and only its fill changes, for
            // example to a background_color of #ffcc00.
            if (bean.getMovie_navi().getBitmap_background() != null){
                BitmapDrawable bd = new BitmapDrawable(getResources(), bean.getMovie_navi().getBitmap_background());
                findViewById(R.id.ll_all).setBackground(bd);
            } else {
                GradientDrawable  drawYellow   =  (GradientDrawable) filterView.getBackground();
                drawYellow.setColor(Color.parseColor(bean.getMovie_navi().getBackground_color()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
