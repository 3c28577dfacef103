/*
 * Shows the comment thread for one topic in a pull-to-refresh list, where the user can page
 * through comments, write a comment and share the topic. The host passes topic data to showTopic,
 * which stores topicId and starts a refresh. The refresh listener then asks CommentPresenter for
 * page 1, and load-more asks for the next page. The presenter replies through showComments,
 * appendComments, showNoMoreComments, finishRefreshing, showError and the submit callbacks. The
 * share callbacks read the title, description, thumbnail and URL saved by showTopic, so sharing is
 * refused until that call has supplied them.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.contract.DetailView;
import fenrelin.com.cctv6.ui.adapters.CommentListAdapter;
import fenrelin.com.cctv6.ui.presenter.CommentPresenter;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * Acts as its own click listener, comment-submit listener and share listener, so every dialog it
 * opens reports back to the methods below.
 */
public class CommentListView extends RootView<CommentPresenter> implements View.OnClickListener, DetailView
        , DialogUtil.CommentSubmitListener, DialogUtil.ShareListener {
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private CommentListAdapter adapter;
    private View rl_error_root;
    private View rl_loading_root;
    private View headerView;
    private TextView tv_topic_title;
    private TextView tv_topic_domain;
    private TextView tv_error_message;
    private TextView tv_title_text;
    private TextView tv_comment_count;
    private ImageView iv_error;
    private ImageView iv_back;
    private ImageView iv_share;
    private ImageView iv_message;
    private TextView tv_count;
    private TextView tv_content;
    private ImageView iv_comment_share;
    private View ll_message;
    private EditText et_write_comment;
    private View ll_root_comment;
    private View ll_root_comment_topic;
    /**
     * Topic whose comments are loaded and to which new comments are submitted; it stays 0 until
     * showTopic runs.
     */
    private long topicId;
    /**
     * 1-based page of the latest request: reset to 1 on refresh and raised by one on load-more.
     * The error-screen retry reuses it unchanged, so after a failed load-more the retry asks for
     * that same failed page.
     */
    private int currentPage = 1;
    /**
     * Holds the most recently opened comment or share dialog; each new dialog replaces the
     * reference.
     */
    private Dialog dialog;
    /**
     * showTopic hides both share buttons when this is empty, and every share callback refuses to
     * run while it is empty.
     */
    private String shareUrl = "";

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean setImmersionBarTheme() {
        return true;
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_comment_list_view, this);
    }


    @Override
    protected void initView() {
        ll_root_comment = findViewById(R.id.ll_root_comment);
        et_write_comment = (EditText) findViewById(R.id.et_write_comment);
        ll_message = findViewById(R.id.ll_message);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_comment_share = (ImageView) findViewById(R.id.iv_comment_share);
        iv_message.setImageResource(R.mipmap.ic_text);
        tv_content.setText(R.string.content);
        tv_content.setVisibility(View.VISIBLE);
        ll_root_comment_topic = findViewById(R.id.ll_root_comment_topic);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_title_text = (TextView) findViewById(R.id.tv_title);
        tv_title_text.setText(R.string.comment);
        iv_back = (ImageView) findViewById(R.id.iv_left);
        iv_back.setVisibility(View.VISIBLE);
        iv_share = (ImageView) findViewById(R.id.iv_right);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        tv_topic_domain = (TextView) findViewById(R.id.tv_topic_domain);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        adapter = new CommentListAdapter(mContext);
        // The list header is inflated by the adapter, so the hot-comment counter inside it is
        // looked up through headerView rather than through this view.
        headerView = adapter.setHeaderView(R.layout.head_comment_list, rc_content);
        tv_comment_count = (TextView) headerView.findViewById(R.id.tv_hotcomment_count);
        xf_content.setPullRefreshEnable(true);
        // Load-more starts on its own when the list reaches its end, without the user pulling up.
        xf_content.setAutoLoadMore(true);
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.resolveContext(mContext, this)));
        rc_content.setAdapter(adapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.resolveContext(mContext, this)));
        // The load-more footer goes on the adapter, while the refresh header goes on the
        // XRefreshView.
        adapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        // Keeps the refresh header pinned for 500 ms after a refresh ends.
        xf_content.setPinnedTime(500);

    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // pull down: reload from the first page
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                currentPage = 1;
                mPresenter.loadComments(ContextUtils.resolveContext(mContext, CommentListView.this), topicId, currentPage);
            }

            // load more: request the next page
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                currentPage++;
                mPresenter.loadComments(ContextUtils.resolveContext(mContext, CommentListView.this), topicId, currentPage);
            }
        });
        adapter.setOnItemClickListener(new CommentListAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(int position, Comment comment) {

            }
        });
        // Both the error image and the error area retry the load, and the write box opens the
        // comment dialog. ll_message and the back arrow both close the activity, and both share
        // icons open the same share dialog.
        iv_back.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        et_write_comment.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_comment_share.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void showError(ApiException ex, String errorMsg) {
        // Replaces the list with the error screen whatever page failed, so a failed load-more also
        // hides comments already shown. Both indicators are stopped so a later pull or retry can
        // start.
        xf_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        rl_loading_root.setVisibility(View.GONE);
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
        tv_error_message.setText(errorMsg);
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
        // Only views whose visibility differs are changed.
        if (xf_content.getVisibility() != View.VISIBLE) {
            xf_content.setVisibility(View.VISIBLE);
        }
        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }
        if (rl_loading_root.getVisibility() != View.GONE) {
            rl_loading_root.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(CommentPresenter presenter) {
        this.mPresenter = presenter;
    }


    public void showTopic(long topicId, String title, String note, String domain, String time, int commentCount, String shareurl, String img, String uuid) {
        this.topicId = topicId;
        // startRefresh runs the refresh listener from initEvent, which resets currentPage to 1 and
        // loads with topicId, so the id is stored before this call.
        xf_content.startRefresh();
        // The topic card is shown, and its title set, only when a domain is present; the domain
        // line below is filled in either case.
        if (StringUtils.isEmpty(domain)) {
            ll_root_comment_topic.setVisibility(View.GONE);
        } else {
            ll_root_comment_topic.setVisibility(View.VISIBLE);
            tv_topic_title.setText(title);
        }
        // Domain and time are joined by an ideographic space; string concatenation turns a null
        // domain or time into the text null.
        tv_topic_domain.setText(domain + "\u3000" + time);
        // Example: commentCount 12 gives the hot-comments label followed by " (12)". A count of 0
        // or less shows the label alone.
        if (commentCount > 0) {
            tv_comment_count.setText(ResourceUtil.getString(R.string.hot_comments) + " (" + commentCount + ")");
        } else {
            tv_comment_count.setText(ResourceUtil.getString(R.string.hot_comments));
        }
        // Saved for the share callbacks, which refuse to share while the title, description or
        // share URL is empty; the thumbnail may be empty.
        this.title = title;
        this.shareUrl = shareurl;
        this.thumb = img;
        this.des = note;
        if (!StringUtils.isEmpty(shareUrl)) {
            iv_share.setVisibility(View.VISIBLE);
            iv_comment_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.INVISIBLE);
            iv_comment_share.setVisibility(View.INVISIBLE);
        }
    }

    public void showComments(List<Comment> list) {
        adapter.setList(list);
        xf_content.stopRefresh();
        // A fresh first page clears any earlier complete state, so load-more can run again after
        // showNoMoreComments.
        xf_content.setLoadComplete(false);
    }

    public void appendComments(List<Comment> list) {
        adapter.addComments(list);
        xf_content.stopLoadMore();
    }

    /**
     * Marks the list as complete, which stops further load-more until the next showComments clears
     * the flag.
     */
    public void showNoMoreComments() {
        xf_content.stopLoadMore();
        xf_content.setLoadComplete(true);
    }

    /**
     * Stops both indicators without touching the list or its complete flag.
     */
    public void finishRefreshing() {
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
    }

    public void onSubmitSuccess(SubmitResp submitResp) {
        // Only a toast is shown; the list is not reloaded, so a new comment appears only after a
        // later refresh.
        ToastUtils.showShortToast(ResourceUtil.getString(R.string.submit_success_checking));
    }

    public void onSubmitError(Exception ex) {
        // The exception message is appended directly after the failure text.
        ToastUtils.showShortToast(ResourceUtil.getString(R.string.submit_faile) + ex.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                ((Activity) ContextUtils.resolveContext(mContext, CommentListView.this)).finish();
                break;
            case R.id.et_write_comment:
                // The comment dialog opens only when ensureLogin returns true; otherwise nothing
                // is opened here.
                if (CyanLoginUtil.ensureLogin(getContext())) {
                    dialog = DialogUtil.createCommentDialog(ContextUtils.resolveContext(mContext, CommentListView.this), this);
                    dialog.show();
                }
                break;
            case R.id.ll_message:
                ((Activity) ContextUtils.resolveContext(mContext, CommentListView.this)).finish();
                break;
            case R.id.iv_comment_share:
                dialog = DialogUtil.createShareDialog(ContextUtils.resolveContext(mContext, CommentListView.this), this);
                dialog.show();
                break;
            case R.id.rl_error_root:
                // Shows the loading screen and repeats the request for currentPage, which is above
                // 1 if a load-more failed.
                showLoading();
                mPresenter.loadComments(ContextUtils.resolveContext(mContext, CommentListView.this), topicId, currentPage);
                break;
            case R.id.iv_error:
                showLoading();
                mPresenter.loadComments(ContextUtils.resolveContext(mContext, CommentListView.this), topicId, currentPage);
                break;
            case R.id.iv_right:
                dialog = DialogUtil.createShareDialog(ContextUtils.resolveContext(mContext, CommentListView.this), this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onCommentSubmit(String text) {
        // Submits the text against the current topicId; the outcome comes back through
        // onSubmitSuccess or onSubmitError.
        mPresenter.submitComment2(ContextUtils.resolveContext(mContext, CommentListView.this), topicId, text);
    }

    /**
     * Empty until showTopic fills them in; together with shareUrl they form the share payload.
     */
    private String title = "";
    private String thumb = "";
    private String des = "";

    @Override
    public void onWeixinParentClick() {
        // An empty required field means showTopic has not supplied the topic yet, so the user is
        // told to retry later.
        if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        ShareHelper.shareWebpageToSession(shareUrl, thumb, title, des);
    }

    @Override
    public void onWeixinTimeLineClick() {
        if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        ShareHelper.shareWebpageToTimeline(shareUrl, thumb, title, des);
    }

    @Override
    public void onCopyClick() {
        if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Only the URL is copied; the title and description are checked but not copied.
        ClipboardManager cbm = (ClipboardManager) ContextUtils.resolveContext(mContext, CommentListView.this)
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(shareUrl);
        ToastUtils.showLongToast(R.string.copy_success);
    }

    @Override
    public void onWeiBoClick() {
        if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) {
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Unlike the other callbacks, this one casts mContext to Activity directly rather than
        // going through resolveContext.
        ShareHelper.shareToWeibo((Activity) mContext, shareUrl, thumb, title, des);
    }

}
