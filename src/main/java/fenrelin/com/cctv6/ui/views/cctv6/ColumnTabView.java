/*
 * Shows column categories in a two-column grid with pull-to-refresh, and switches between a
 * loading panel, an error panel and the grid. A pull-down refresh and a tap on the error area both
 * call the presenter's loadColumns. The public methods showColumns, showContent, showLoading,
 * showError, startRefresh and stopRefresh put results and state into the view. Tapping a category
 * opens FilmListActivity with that item's catid and word. mPresenter must be set through
 * setPresenter before any refresh or retry, because both call it directly.
 */
package fenrelin.com.cctv6.ui.views.cctv6;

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
import fenrelin.com.cctv6.model.bean.cctv6.CatBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.main.DetailView;
import fenrelin.com.cctv6.ui.activitys.FilmListActivity;
import fenrelin.com.cctv6.ui.adapters.ColumnTabAdapter;
import fenrelin.com.cctv6.ui.presenter.index.ColumnPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class ColumnTabView extends RootView<ColumnPresenter> implements View.OnClickListener,DetailView {
    XRefreshView xRefreshView;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    ColumnTabAdapter adapter;


    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    public ColumnTabView(Context context) {
        super(context);
    }

    public ColumnTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {

        inflate(ObjectUtils.resolveContext(mContext,this), R.layout.fragment_column_tab_view, this);
    }

    @Override
    protected void initView() {

        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        xRefreshView = (XRefreshView) findViewById(R.id.xf_content);
        recyclerView = (RecyclerView) findViewById(R.id.rc_content);
        adapter = new ColumnTabAdapter(mContext);

        xRefreshView.setPullRefreshEnable(true);
        // Loading is triggered only by pull-down refresh: automatic load-more is off, and
        // initEvent sets no load-more handler.
        xRefreshView.setAutoLoadMore(false);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(500);

        // A span count of 2 lays the categories out two per row.
        gridLayoutManager = new GridLayoutManager(ObjectUtils.resolveContext(mContext,this), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xRefreshView.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));
    }

    @Override
    protected void initEvent() {

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Every refresh reloads the whole column list. isPullDown is not checked.
                super.onRefresh(isPullDown);
                mPresenter.loadColumns();
            }
        });

        adapter.setOnItemClickListener(new ColumnTabAdapter.ColumnItemClickListener() {
            @Override
            public void onItemClick(int position, CatBean data) {
                CatBean catBean= (CatBean) data;
                // Opens the film list for the tapped category, using its catid and word.
                FilmListActivity.start(ObjectUtils.resolveContext(mContext,ColumnTabView.this),catBean.getCatid(),catBean.getWord());
            }
        });


        // Both the error image and the whole error panel act as retry targets in onClick.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void showError(ApiException e, String errMsg) {
        // Hides the grid and the loading panel, shows the error panel with errMsg and the default
        // logo, and ends any refresh or load-more still in progress.
        xRefreshView.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        tv_error_message.setText(errMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xRefreshView.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {

        // Leaves the grid visible and the error and loading panels gone, and changes each one only
        // when its state differs.
        if (xRefreshView.getVisibility() != View.VISIBLE) {
            xRefreshView.setVisibility(View.VISIBLE);
        }
        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }
        if (rl_loading_root.getVisibility() != View.GONE) {
            rl_loading_root.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ColumnPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void startRefresh() {
        xRefreshView.startRefresh();
    }

    public void showColumns(List<CatBean> list) {
        // Passes the loaded categories to the adapter through setList. Which panel is visible is
        // left to showContent.
        adapter.setList(list);
    }

    public void stopRefresh() {
        xRefreshView.stopRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_error:
            case R.id.rl_error_root:
                // Shows the loading panel first, which hides the error panel until the next result
                // arrives.
                showLoading();
                mPresenter.loadColumns();
                break;
            default:
                break;
        }
    }
}
