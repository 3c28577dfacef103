/*
 * Paged list of exclusive content for one position id taken from the intent. The base MVP flow
 * creates an ExclusivePresenter. findView wires the refresh layout, the loading, error and empty
 * views, and a RecyclerView with ExclusiveRootAdapter. initDatas reads posId, and processLogic
 * shows the loading view and requests the current page. Pull-to-refresh resets the page counter pi
 * to 1 and load-more increments it; both then call loadExclusive. Results come back through
 * onExclusive or onError, which switch the visible state and either replace or append the
 * adapter's list.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.ExclusiveBean;
import fenrelin.com.cctv6.ui.contract.ExclusiveContract;
import fenrelin.com.cctv6.ui.adapters.ExclusiveRootAdapter;
import fenrelin.com.cctv6.ui.presenter.ExclusivePresenter;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class ExclusiveActivity extends BaseMVPActivity implements View.OnClickListener, ExclusiveContract.ExclusiveCallback {

    /**
     * The same key is written by start and read by initDatas.
     */
    private static final String EXTRA_POSID = "extra_posId";
    private static final int PAGE_SIZE = 20;
    private Context context;

    private SmartRefreshLayout refreshLayout;
    private View viewLoading, viewError, viewEmpty;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private ExclusiveRootAdapter adapter;
    /**
     * Page counter starting at 1. onExclusive overwrites it with the page the server reports, and
     * onError steps it back after a failed later page.
     */
    private int pi = 1;
    private String posId;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context, String posId) {
        context.startActivity(new Intent(context, ExclusiveActivity.class).putExtra(EXTRA_POSID, posId));
    }

    protected ExclusivePresenter createPresenter() {
        return new ExclusivePresenter();
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_recycler;
    }

    @Override
    public void findView() {
        // initDatas assigns context too; both assignments store this activity.
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText("独家");
        refreshLayout = findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh_layout) {
                // The counter is increased before the request so loadExclusive asks for the next
                // page. onError undoes the increase if that load fails while items are shown.
                pi++;
                ((ExclusivePresenter) mPresenter).loadExclusive(posId, pi);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh_layout) {
                pi = 1;
                ((ExclusivePresenter) mPresenter).loadExclusive(posId, pi);
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = findViewById(R.id.tv_error_message);
        ivError = findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        ((TextView) findViewById(R.id.tv_no_data_des)).setText("暂无数据");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExclusiveRootAdapter(context);
        recyclerView.setAdapter(adapter);
        RecyclerDecorationUtil.addDivider(recyclerView);
    }

    @Override
    public void initDatas() {
        context = this;
        posId = getIntent().getStringExtra(EXTRA_POSID);
        // An empty or missing posId closes the activity, since every request needs it.
        if (TextUtils.isEmpty(posId)) finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {
        showLoading();
        ((ExclusivePresenter) mPresenter).loadExclusive(posId, pi);
    }

    @Override
    public void onExclusive(ExclusiveBean bean) {
        // Both indicators are stopped on every response, so whichever of refresh or load-more is
        // pending ends.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (bean == null) {
            // A null bean shows the empty view only when the list holds no items; otherwise the
            // current items stay.
            if (adapter.getItemCount() == 0) showEmpty();
            return;
        }
        showContent();
        // The server's page number replaces the local counter, so the next load-more continues
        // from the reported page.
        pi = bean.getPi();
        // finishLoadMoreWithNoMoreData() runs once the reported page equals the total page count.
        if (bean.getTotalPage() == pi) refreshLayout.finishLoadMoreWithNoMoreData();
        // On page 1, an empty or null list shows the empty view and a non-empty list replaces the
        // adapter's items. Any later page appends. For example, after load-more moves pi from 1 to
        // 2, page 2's items are added below page 1's.
        if ((bean.getList() == null || bean.getList().size() == 0) && pi == 1) showEmpty();
        else if (pi == 1) adapter.setList(bean.getList());
        else adapter.addList(bean.getList());
    }

    @Override
    public void onError(String msg) {
        // With nothing shown, the error view replaces the list and shows msg with the default logo
        // image. With items already shown, the list stays and only the indicators stop.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(msg);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            // Undoes the load-more increase: if page 3 fails, pi goes back to 2, so the next
            // load-more asks for page 3 again.
            if (pi != 1) pi--;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The retry text and the error image both restart from page 1 behind the loading view.
            case R.id.tv_retry:
            case R.id.iv_error:
                showLoading();
                pi = 1;
                ((ExclusivePresenter) mPresenter).loadExclusive(posId, pi);
                break;
        }
    }
}
