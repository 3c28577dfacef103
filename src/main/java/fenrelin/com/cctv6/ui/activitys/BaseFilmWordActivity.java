/*
 * Abstract base for a detail screen that lists content and comments in one RecyclerView through a
 * vlayout DelegateAdapter, with a bottom bar for praise and comments. dataList holds the
 * sub-adapters in display order. On each first-page comment result the first entry is kept and
 * everything after it is replaced by a comment list or an empty placeholder. The presenter reports
 * back through the TopicDetailCallback methods: onId stores the topic id, the comment callbacks
 * rebuild dataList, and the vote callbacks update the praise state. Subclasses supply the content
 * type, topic id and page name, and react to successful votes in updateVote.
 */
package fenrelin.com.cctv6.ui.activitys;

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
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.LinkedList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.VoteEventBean;
import fenrelin.com.cctv6.ui.adapters.detail.CommentAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentEmptyAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.contract.TopicDetailContract;
import fenrelin.com.cctv6.ui.presenter.BaseFilmWordPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.BottomPraiseCommentView;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFilmWordActivity extends BaseMVPActivity implements View.OnClickListener, TopicDetailContract.TopicDetailCallback, DialogUtil.CommentSubmitListener {

    /**
     * Comment page last requested, counted from 1. Refresh and retry reset it, and load more
     * raises it.
     */
    private int currentPage = 1;
    /**
     * -1 means onId has not given a topic id yet. Until then, comments are posted by content type
     * instead.
     */
    private long topicId = -1;
    /**
     * Praise state from the server; only "1" shows the praise button as active.
     */
    private String contentVote = "0";
    private BottomPraiseCommentView bpcContent;
    public TextView tvTitle;
    private ImageView iv_left;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rc_content;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_retry;
    private ImageView iv_error;
    protected RecyclerView.RecycledViewPool recycledViewPool;
    protected DelegateAdapter adapter;

    /**
     * Sub-adapters in display order, passed to adapter.setAdapters after each change.
     */
    protected List<DelegateAdapter.Adapter> dataList = new LinkedList<>();

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    protected BaseFilmWordPresenter createPresenter() {
        return new BaseFilmWordPresenter(this);
    }

    /**
     * Hook for subclasses. Returning false shows the empty placeholder even when comments were
     * loaded.
     */
    protected boolean isShowComments() {
        return true;
    }

    /**
     * Hook for subclasses. Returning false makes onCommentSubmit drop the comment without sending
     * it.
     */
    protected boolean isAllowSend() {
        return true;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_film_detail_word;
    }

    @Override
    public void findView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        bpcContent = (BottomPraiseCommentView) findViewById(R.id.bpc_content);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        iv_error = (ImageView) findViewById(R.id.iv_error);
    }

    @Override
    public void initView() {
        // The pool must exist before configureRecycledPools writes its limits into it.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        RefreshLayoutHelper.setupRefresh(refreshLayout, this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rc_content.setLayoutManager(layoutManager);
        rc_content.setRecycledViewPool(recycledViewPool);
        configureRecycledPools();
        // Sets the vlayout recycle offset to 300.
        layoutManager.setRecycleOffset(300);

        adapter = new DelegateAdapter(layoutManager, true);
        rc_content.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        bpcContent.setOnCommentSendListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before the request. Nothing here lowers it again if that request
                // fails.
                currentPage++;
                if (mPresenter != null)
                    ((BaseFilmWordPresenter) mPresenter).loadComments(currentPage, getContentType(),
                            topicId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                if (mPresenter != null)
                    ((BaseFilmWordPresenter) mPresenter).loadComments(currentPage, getContentType(),
                            topicId);
            }
        });

        iv_left.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

        bpcContent.setOnPraiseCommentClick(new BottomPraiseCommentView.PraiseCommentListener() {
            @Override
            public void onPraiseClick(View view) {
                if (mPresenter != null) {
                    String vote_tag = "";
                    // Picks the vote tag from the subclass page name; any other name sends an
                    // empty tag.
                    switch (getPageName()) {
                        case "FilmDetailPlayWordActivity":
                            vote_tag = "starreview";
                            break;
                        case "FilmDetailWordActivity":
                            vote_tag = "filmreview";
                            break;
                    }
                    ((BaseFilmWordPresenter) mPresenter).vote(getTopicId(), contentVote, vote_tag);
                }
            }

            @Override
            public void onCommentClick(View view) {
                if (adapter != null && rc_content != null) {
                    int count = adapter.getAdaptersCount();
                    // Scrolls to item position 1 only when there is more than one sub-adapter,
                    // which is when something follows the first one.
                    if (count > 1) {
                        rc_content.smoothScrollToPosition(1);
                    }
                }
            }
        });
    }

    @Override
    public void processLogic() {
        if (refreshLayout != null) {
            showLoading();
            // autoRefresh fires the onRefresh listener above, which loads page 1 while the loading
            // view stays up.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResult(String result, int type) {
        switch (type) {
            // Case 1 ends both indicators and, if only the first sub-adapter exists, adds one
            // empty placeholder. The size check keeps a second call from adding another. Cases 2
            // and 3 only show the message.
            case 1:
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showContent();
                if (dataList.size() == 1) {
                    adapter.clear();
                    dataList.add(new CommentEmptyAdapter(BaseFilmWordActivity.this,
                            new ItemStyle.Builder().setMarginTop(DensityUtils.dp2px(100.0F)).setMarginBottom(DensityUtils.dp2px(100.0F)).build()));
                    adapter.setAdapters(dataList);
                }
                if (!TextUtils.isEmpty(result))
                    ToastUtils.showShortToast(result);
                break;
            case 2:
                if (!TextUtils.isEmpty(result))
                    ToastUtils.showShortToast(result);
                break;
            case 3:
                if (!TextUtils.isEmpty(result))
                    ToastUtils.showShortToast(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onComments(TopicCommentsResp topicCommentsResp) {
        refreshLayout.finishLoadMore();
        // Each call appends a new CommentAdapter, so every extra page becomes its own section
        // after the ones before.
        dataList.add(new CommentAdapter(this, topicCommentsResp.comments, topicCommentsResp.topic_id));
        adapter.setAdapters(dataList);
    }

    @Override
    public void onMoreComments(TopicCommentsResp commentsResp) {
        showContent();
        // The bottom bar count is set only from page 1, and only when the total is above zero.
        if (currentPage == 1) {
            if (commentsResp.cmt_sum > 0) {
                bpcContent.setCommentNum(commentsResp.cmt_sum);
            }
        }
        refreshLayout.finishRefresh();
        // Keeps only the first sub-adapter and drops earlier comment sections; an empty list stays
        // empty.
        if (dataList.size() > 0)
            dataList = dataList.subList(0, 1);
        adapter.clear();
        // Adds a comment list when comments exist and isShowComments allows it. In every other
        // case it adds an empty placeholder with a 100dp margin above and below.
        if (commentsResp != null && commentsResp.comments != null && commentsResp.comments.size() != 0) {
            if (isShowComments()) {
                dataList.add(new CommentAdapter(this, commentsResp.comments, commentsResp.topic_id));
            } else {
                dataList.add(new CommentEmptyAdapter(BaseFilmWordActivity.this,
                        new ItemStyle.Builder().setMarginTop(DensityUtils.dp2px(100.0F)).setMarginBottom(DensityUtils.dp2px(100.0F)).build()));
            }
        } else {
            dataList.add(new CommentEmptyAdapter(BaseFilmWordActivity.this,
                    new ItemStyle.Builder().setMarginTop(DensityUtils.dp2px(100.0F)).setMarginBottom(DensityUtils.dp2px(100.0F)).build()));
        }
        adapter.setAdapters(dataList);
    }

    @Override
    public void onRefresh() {
        refreshLayout.finishRefresh();
        // Ends the refresh and turns off load more for the rest of the list.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onId(long topic_id) {
        this.topicId = topic_id;
    }

    @Override
    public void onFlag(boolean isState) {
        if (isState) {
            ToastUtils.showShortToast("评论成功,正在审核");
        } else {
            ToastUtils.showShortToast("服务器繁忙，请稍候再试");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_error_root:
                currentPage = 1;
                if (mPresenter != null) {
                    showLoading();
                    ((BaseFilmWordPresenter) mPresenter).loadComments(currentPage, getContentType(), topicId);
                }
                break;
        }
    }

    @Override
    public void onCommentSubmit(String comment) {
        if (mPresenter != null && isAllowSend()) {
            // Without a topic id the comment is posted by content type; once onId has run it is
            // sent to that topic.
            if (topicId == -1) {
                ((BaseFilmWordPresenter) mPresenter).postComment(getContentType(), comment);
            } else {
                ((BaseFilmWordPresenter) mPresenter).submitComment(topicId, comment);
            }
        }
    }

    public void setPraiseNum(String praiseNum) {
        bpcContent.setPraiseNum(praiseNum);
    }

    public void setContentVote(String contentVote) {
        this.contentVote = contentVote;
        // "1" shows the praise button as active; any other value shows it as not praised.
        bpcContent.setIsPraise(contentVote.equals("1"));
    }

    public void refreshPraise() {
        if (mPresenter != null) {
            ((BaseFilmWordPresenter) mPresenter).loadVote(getTopicId());
            ((BaseFilmWordPresenter) mPresenter).userVote(getTopicId());
        }
    }

    @Override
    public void onError(String errorMsg) {
        bpcContent.setPraiseNum(errorMsg);
    }

    @Override
    public void onFinish(String contentVote) {
        this.contentVote = contentVote;
        bpcContent.setIsPraise(contentVote.equals("1"));
    }

    @Override
    public void onText(String contentVote, boolean isVoteSuccess) {
        this.contentVote = contentVote;
        bpcContent.setPraiseSuccess(contentVote);
        // Sends the new vote state to the other screens that listen on EventBus. It carries the
        // topic id, the vote, the current praise count and this class's simple name.
        EventBus.getDefault().post(new VoteEventBean(getTopicId(), contentVote, bpcContent.getPraiseNum() + "", getClass().getSimpleName()));
        if (isVoteSuccess) {
            // Only a successful vote reaches the subclass hook. The button and the event above are
            // updated either way.
            updateVote(contentVote);
        }
    }

    protected abstract String getContentType();

    protected abstract void updateVote(String contentVote);

    protected abstract String getTopicId();

    protected abstract String getPageName();

    protected void configureRecycledPools() {
        // Sets how many spare views the shared pool keeps for each of these view types. Subclasses
        // can override this to change the limits.
        recycledViewPool.setMaxRecycledViews(10015, 5);
        recycledViewPool.setMaxRecycledViews(10016, 1);
        recycledViewPool.setMaxRecycledViews(10017, 1);
        recycledViewPool.setMaxRecycledViews(10018, 8);
        recycledViewPool.setMaxRecycledViews(10019, 1);
        recycledViewPool.setMaxRecycledViews(10020, 1);

    }

    /**
     * Shows only the loading view; showContent switches back to the list.
     */
    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

}
