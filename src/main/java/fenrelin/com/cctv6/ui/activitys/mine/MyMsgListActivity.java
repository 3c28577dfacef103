/*
 * Shows one paged message list with pull-to-refresh and load-more, its kind given as a string
 * extra such as "system" or "sublive". init reads the extra and finishes the activity when it is
 * empty. findView uses the extra to pick the title and wires the refresh layout, state views and
 * MyMsgListAdapter. processLogic asks MessageListPresenter for page 1, and onMsg or onError then
 * switch between loading, content, empty and error views. pageIndex is shared by refresh,
 * load-more, retry and both callbacks: reset to 1, incremented, overwritten with the server's
 * page, or rolled back after a failed load-more.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import fenrelin.com.cctv6.model.bean.mine.MyMsgBean;
import fenrelin.com.cctv6.ui.contract.MineMsgContract;
import fenrelin.com.cctv6.ui.adapters.mine.MyMsgListAdapter;
import fenrelin.com.cctv6.ui.presenter.mine.MessageListPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 我的-消息-系统消息/预约
 */
public class MyMsgListActivity extends BaseMVPActivity
        implements View.OnClickListener, MineMsgContract.MineMsgCallback {

    /**
     * Intent key for the message type given to start and read in init.
     */
    private static final String EXTRA_TYPE = "extra_type";

    private SmartRefreshLayout refreshLayout;
    private MyMsgListAdapter adapter;

    private int pageIndex = 1;
    /**
     * Passed unchanged with every loadMessages call, together with pageIndex.
     */
    private String msgType;

    private View viewEmpty, viewLoading, viewError;
    private ImageView ivError;
    private TextView tvErrorMsg;

    private Context context;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context, String msgType) {
        context.startActivity(new Intent(context, MyMsgListActivity.class)
                .putExtra(EXTRA_TYPE, msgType));
    }

    @Override
    protected void init() {
        super.init();

        // Read here because findView switches on it; a missing or empty extra finishes the
        // activity.
        msgType = getIntent().getStringExtra(EXTRA_TYPE);
        if (TextUtils.isEmpty(msgType)) {
            finish();
        }
    }

    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void findView() {
        context = this;

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        // Needs msgType non-null, since a switch on a null String throws NullPointerException.
        // Types other than "system" and "sublive" keep the layout's own title.
        switch (msgType) {
            case "system":
                titleView.setText("系统消息");
                break;
            case "sublive":
                titleView.setText("预约");
                break;
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page before requesting, for example 1 to 2; onError steps back
                // if that request fails.
                pageIndex++;
                ((MessageListPresenter) mPresenter).loadMessages(msgType, pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                ((MessageListPresenter) mPresenter).loadMessages(msgType, pageIndex);
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        ((TextView) findViewById(R.id.tv_no_data_des)).setText("暂无数据");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyMsgListAdapter(context);
        recyclerView.setAdapter(adapter);
        // Gives only the item at adapter position 0 a top gap of 19dp converted to pixels; every
        // other item gets no offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DensityUtils.dpToPx(19f);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        context = this;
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
        ((MessageListPresenter) mPresenter).loadMessages(msgType, pageIndex);
    }

    @Override
    public void onMsg(MyMsgBean myMsg) {
        // Stops both indicators first, whatever the result.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A null result shows the empty view only while the list is still empty.
        if (myMsg == null) {
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
        } else {
            showContent();
            // pi must be a decimal integer string, or parseInt throws NumberFormatException. The
            // server's page replaces the local count.
            pageIndex = Integer.parseInt(myMsg.getPi());
            // Reaching getTotalPage, for example page 4 of 4, puts the footer into its
            // no-more-data state.
            if (myMsg.getTotalPage() == pageIndex) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // && binds before ||, so page 1 needs a non-empty list, while any later page is
            // applied even when empty or null. An empty first page shows the empty view.
            if (myMsg.getList() != null && myMsg.getList().size() != 0 || pageIndex != 1) {
                // Page 1 replaces the list, so a refresh discards earlier pages; later pages are
                // appended.
                if (pageIndex == 1) {
                    adapter.setData(myMsg.getList());
                } else {
                    adapter.appendData(myMsg.getList());
                }
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void onError(String message) {
        // With nothing listed, the error view takes over the screen. With items listed, they stay
        // and only the indicators stop.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(message);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            // Undoes onLoadMore's increment so the next load-more asks for the failed page again,
            // for example 3 back to 2.
            if (pageIndex != 1) {
                pageIndex--;
            }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_error:
            // Retry reloads from page 1 behind the loading view.
            case R.id.tv_retry:
                showLoading();
                pageIndex = 1;
                ((MessageListPresenter) mPresenter).loadMessages(msgType, pageIndex);
                break;
        }
    }
}
