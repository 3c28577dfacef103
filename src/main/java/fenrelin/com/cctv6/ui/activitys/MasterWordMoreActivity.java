/*
 * Shows a film's master words in a pull-to-refresh list, page by page, and swaps loading, error
 * and empty views over it. Requests go to MasterWordPresenter with pi and filmId. Answers come
 * back through the MasterWordCallback methods: onMoreWordsAppend for a first page, onMoreWords for
 * later ones, onWordsEmpty when a page has nothing, and onResult on failure. pi is moved before
 * each request and moved back by the empty and failure callbacks. processLogic needs the views set
 * up by findView and the filmId read by initDatas.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.bean.MasterWordMoreBean;
import fenrelin.com.cctv6.ui.adapters.MasterWordAdapter;
import fenrelin.com.cctv6.ui.contract.MasterWordContract;
import fenrelin.com.cctv6.ui.presenter.MasterWordPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 电影详情 - 更多达人快语，按页加载 /film/master_list
 */
public class MasterWordMoreActivity extends BaseMVPActivity implements View.OnClickListener, MasterWordContract.MasterWordCallback {

    private static final String EXTRA_FILM_ID = "extra_film_id";

    private SmartRefreshLayout refreshLayout;
    private View viewLoading;
    private View viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private View viewEmpty;
    private DelegateAdapter adapter;
    /** Changes to the list are told to this section; the DelegateAdapter counts its items from it. */
    private MasterWordAdapter wordAdapter;
    /**
     * The one list the master word adapter shows; pages are put into it in place.
     */
    private final List<FilmDetailBean.MasterWordsBean> words = new ArrayList<>();
    private String filmId;
    /**
     * Page number of the last request, starting at 1.
     */
    private int pi = 1;

    /**
     * No new-task flag is added, so callers pass an activity context.
     */
    public static void start(Context context, String filmId) {
        context.startActivity(new Intent(context, MasterWordMoreActivity.class)
                .putExtra(EXTRA_FILM_ID, filmId));
    }

    @Override
    protected BasePresenter bindPresenter() {
        return new MasterWordPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_recycler;
    }

    @Override
    public void findView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("达人快语");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pi moves forward before the request; if that page comes back empty or fails,
                // onWordsEmpty or onResult step it back, for example from 2 to 3 and back to 2.
                ++pi;
                ((MasterWordPresenter) mPresenter).loadMasterWords(pi, filmId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always asks for the first page again, and its answer replaces the
                // list.
                pi = 1;
                ((MasterWordPresenter) mPresenter).loadMasterWords(pi, filmId);
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        // The error image and the retry text share one click path in onClick.
        findViewById(R.id.tv_retry).setOnClickListener(this);

        viewEmpty = findViewById(R.id.rl_empty_root);
        TextView tvNoDataDes = (TextView) findViewById(R.id.tv_no_data_des);
        tvNoDataDes.setText("暂无数据");

        findViewById(R.id.iv_back).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        // The word adapter is handed the words list itself, so changes made to that list in place
        // appear after a notify on wordAdapter.
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A tap on a word opens its detail page with votes and comments.
        adapter.addAdapter(wordAdapter = new MasterWordAdapter(this, words, new MasterWordAdapter.MasterWordClickListener() {
            @Override
            public void onItemClick(FilmDetailBean.MasterWordsBean bean) {
                FilmDetailWordActivity.start(MasterWordMoreActivity.this, bean);
            }
        }));
    }

    @Override
    public void initDatas() {
        filmId = getIntent().getStringExtra(EXTRA_FILM_ID);
        if (TextUtils.isEmpty(filmId)) {
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {
        // Starts at page 1 behind the loading view; the callback then swaps in the list or the
        // empty view.
        showLoading();
        ((MasterWordPresenter) mPresenter).loadMasterWords(pi, filmId);
    }

    /**
     * The first page replaces the list.
     */
    @Override
    public void onMoreWordsAppend(MasterWordMoreBean bean) {
        // setNoMoreData(false) allows loading more again after an earlier page ran out.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
        // Cleared before adding, so a refresh keeps no old rows; a null list leaves the list
        // empty.
        words.clear();
        if (bean.getList() != null) {
            words.addAll(bean.getList());
        }
        wordAdapter.notifyDataSetChanged();
        // An empty first page hides the list behind the empty view.
        if (words.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * A later page is added to the end of the list.
     */
    @Override
    public void onMoreWords(MasterWordMoreBean bean) {
        refreshLayout.finishLoadMore();
        // A later page's rows are appended, and the visible view is left as it is.
        words.addAll(bean.getList());
        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWordsEmpty() {
        // The page asked for does not exist, so the next pull asks for it again.
        if (pi != 1) {
            --pi;
        }
        // For example, asking for page 4 with pi at 4 and getting nothing sets pi back to 3 and
        // stops the footer; a later first page clears that through setNoMoreData(false).
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onResult(String message, int code) {
        // With nothing listed yet, the full-screen error replaces the list.
        if (words.size() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(message);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            // With rows already shown, a failed later page steps pi back so the next pull retries
            // it: page 3 failing leaves pi at 2. A failed refresh keeps pi at 1.
            if (pi != 1) {
                --pi;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onComplete() {

    }

    private void showLoading() {
        // Hides the list, error and empty views while a request runs.
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry: //加载失败后重新加载第一页数据
                showLoading();
                // Retry starts over at page 1 behind the loading view, as processLogic does.
                pi = 1;
                ((MasterWordPresenter) mPresenter).loadMasterWords(pi, filmId);
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
