/*
 * Shows a paged list of live comments in a SmartRefreshLayout, with loading, empty and error
 * panels, and sends new comments from a dialog to the presenter. loadComments stores the comment
 * id, sets the presenter's looper time and calls autoRefresh, whose onRefresh asks for page 1.
 * Load-more asks for the next page, and showError steps the page back when a load fails with
 * comments already shown. appendComments hands the adapter a whole list through setList and
 * showRefreshedComments adds through addList. showNewComments inserts only comments whose
 * comment_id is not listed yet and shows a notice that scrolls to the top when tapped. Every
 * request passes commentID, so loadComments should run before any pull, retry or submit.
 */
package fenrelin.com.cctv6.ui.views.live;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.live.LiveView;
import fenrelin.com.cctv6.ui.adapters.LiveCommentListAdapter;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsCommentPresenter;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.Header;
import fenrelin.com.cctv6.widget.smartrefreshlayout.LiveFooter;
import fenrelin.com.cctv6.widget.smartrefreshlayout.LiveNoDataFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePicsCommentView extends RootView<LivePicsCommentPresenter> implements View.OnClickListener, LiveView, DialogUtil.CommentSubmitListener {

    private SmartRefreshLayout xf_content;
    private RecyclerView rc_content;
    private LiveCommentListAdapter liveCommentListAdapter;

    private View rl_loading_root;
    private View rl_empty_root;
    private View rl_error_root;

    private TextView tv_message;
    private TextView tv_error_message;
    private TextView tv_retry;
    private ImageView iv_error;
    private TextView tv_no_data_des;

    /**
     * Page number starting at 1. A refresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until loadComments sets it, and retry taps do nothing while it is 0.
     */
    private long commentID;

    public LivePicsCommentView(Context context) {
        super(context);
    }

    public LivePicsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(LivePicsCommentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showError(ApiException api, String errMsg) {
        // When comments are already shown, an error is only a toast and the list stays. When there
        // are none, the error panel replaces the list.
        if (liveCommentListAdapter.getList() != null && liveCommentListAdapter.getList().size() > 0) {
            ToastUtils.showShortToast(errMsg);
            // A failed load-more goes back a page, so the next pull asks for the failed page again.
            if (currentPage > 1) {
                currentPage--;
            }
            xf_content.finishLoadMore();
            xf_content.finishRefresh();
        } else {
            xf_content.setVisibility(View.GONE);
            rl_error_root.setVisibility(View.VISIBLE);
            rl_loading_root.setVisibility(View.GONE);
            xf_content.finishLoadMore();
            xf_content.finishRefresh();
            // An empty message falls back to a fixed text, so tv_retry is never blank.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "加载失败，请点击重试";
            }
            tv_retry.setText(errMsg);
            tv_retry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        if (xf_content.getVisibility() != View.VISIBLE) {
            xf_content.setVisibility(View.VISIBLE);
        }
        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }
        if (rl_loading_root.getVisibility() != View.GONE) {
            rl_loading_root.setVisibility(View.GONE);
        }
        // The empty panel is hidden every time, while the other two panels are changed only when
        // they differ.
        rl_empty_root.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_livepicscomment_view, this);
    }

    @Override
    protected void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_empty_root = findViewById(R.id.rl_empty_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_no_data_des = (TextView) findViewById(R.id.tv_no_data_des);

        xf_content = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        liveCommentListAdapter = new LiveCommentListAdapter(mContext);

        xf_content.setRefreshHeader(new Header(getContext()));
        xf_content.setRefreshFooter(new LiveFooter(getContext()));

        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext,this)));

        rc_content.setAdapter(liveCommentListAdapter);


    }

    @Override
    protected void initEvent() {

        xf_content.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. From page 2 this asks for page 3, and a
                // failure reported through showError brings it back to 2.
                currentPage = currentPage + 1;
                mPresenter.loadComments(ObjectUtils.resolveContext(mContext,LivePicsCommentView.this), commentID, "", currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts paging again from page 1.
                currentPage = 1;
                mPresenter.loadComments(ObjectUtils.resolveContext(mContext,LivePicsCommentView.this), commentID, "", currentPage);

            }
        });

        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        tv_message.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.rl_error_root:
                // A retry reloads currentPage rather than page 1.
                if (commentID != 0) {
                    showLoading();
                    mPresenter.loadComments(ObjectUtils.resolveContext(mContext,this), commentID, "", currentPage);
                }
                break;
            case R.id.tv_message:
                if (rc_content != null) {
                    // Scrolls the list back to the first position and hides the new-comments
                    // notice.
                    rc_content.smoothScrollToPosition(0);
                    tv_message.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    public void showRefreshedComments(List<Comment> list) {
        // Adds the page through addList and closes only the load-more footer. The refresh header
        // is left as it is.
        liveCommentListAdapter.addList(list);
        xf_content.finishLoadMore();
    }

    public void appendComments(List<Comment> list) {
        // Replaces the list through setList and closes both the header and the footer. It then
        // hides the no-more-data view if showNoMoreData attached one.
        liveCommentListAdapter.setList(list);
        xf_content.finishRefresh();
        xf_content.finishLoadMore();
        if (liveCommentListAdapter.getCustomLoadMoreView() != null) {
            liveCommentListAdapter.getCustomLoadMoreView().setVisibility(View.GONE);
        }
    }

    public void showNoMoreData() {
        // Marks the layout as having no more data. The LiveNoDataFooter is created on first use
        // and shown again on later calls.
        xf_content.finishLoadMoreWithNoMoreData();
        if (liveCommentListAdapter.getCustomLoadMoreView() == null) {
            liveCommentListAdapter.setCustomLoadMoreView(new LiveNoDataFooter(getContext()));
        } else {
            liveCommentListAdapter.getCustomLoadMoreView().setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {

        // Shows the empty panel over the current layout. showContent is the method that hides it
        // again.
        xf_content.finishLoadMore();
        xf_content.finishRefresh();
        rl_empty_root.setVisibility(View.VISIBLE);
        tv_no_data_des.setText(R.string.dont_comment);
    }

    public void loadComments(long commentID, int time) {
        this.commentID=commentID;
        mPresenter.setLooperTime(time);
        // autoRefresh triggers onRefresh, which sets currentPage to 1 and loads with the id stored
        // above.
        xf_content.autoRefresh();
        // An id of 0 has nothing to load, so a no-data message is passed to showError.
        if(commentID==0){
            tv_retry.setVisibility(View.GONE);
            showError(null, ResourceUtil.getString(R.string.no_data));
        }

    }

    public void reloadComments() {
        // Only stops the presenter's polling and starts no new load.
        mPresenter.stopPolling();

    }

    /**
     * A new comment is kept only if its comment_id matches no entry in the current list. It is
     * added when the inner loop reaches the last entry without a match. With an empty current list
     * every new comment is kept.
     */
    public void showNewComments(List<Comment> comments) {
        List<Comment> list = new ArrayList<>();
        List<Comment> comments2 = liveCommentListAdapter.getList();
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if (comments2.isEmpty()) {
                list.add(comment);
            }
            // Example: with listed ids [5, 4] and new ids [6, 5], id 6 matches nothing, reaches j
            // == 1 and is kept, while id 5 breaks at j == 0. The result is [6].
            for (int j = 0; j < comments2.size(); j++) {
                Comment comment2 = comments2.get(j);
                if (comment.comment_id == comment2.comment_id) {
                    break;
                }
                if (j == comments2.size() - 1) {
                    list.add(comment);
                }
            }
        }
        // If any comment was kept, the notice is shown and the kept comments go to insertList. If
        // none were kept, the notice is hidden.
        if (list.size() > 0) {
            tv_message.setVisibility(View.VISIBLE);
            liveCommentListAdapter.insertList(list);

        } else {
            tv_message.setVisibility(GONE);
        }
    }

    public void onSubmitSucceeded(SubmitResp arg0) {
        ToastUtils.showShortToast(R.string.submit_success_checking);
    }

    public void onSubmitFailed(Exception arg0) {
        ToastUtils.showShortToast(R.string.submit_faile);
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void checkUpdate(Long time){}
    private Dialog dialog;

    @Override
    public void onCommentSubmit(String comment) {
        // Sends the comment to the presenter with the current commentID. Before loadComments has
        // run, that id is 0.
        mPresenter.submitComment(ObjectUtils.resolveContext(mContext,this),commentID,comment);
    }
}
