/*
 * Shows the current user's comments as a paged list, with loading, error and empty states, and is
 * driven by MyCommentPresenter. When attached to a window, it reads the stored UserDetail and asks
 * the presenter for user info. setCyUserInfo then supplies the UserInfoResp whose user_id goes
 * into every loadComments request. Requests use a page size of 10 and the shared currentPage
 * counter, which the refresh listener either resets to 1 or advances by one. Results come back
 * through showComments (replace the list), appendComments (add a page), showLoadMoreEnd, showEmpty
 * or showError, and tapping a comment routes to its content through BaseRouterPresenter.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.c.BaseRouterPresenter;
import fenrelin.com.cctv6.c.b.c.CommentView;
import fenrelin.com.cctv6.c.d.MyCommentPresenter;
import fenrelin.com.cctv6.d.ContextUtils;
import fenrelin.com.cctv6.d.ImageLoader;
import fenrelin.com.cctv6.d.ResourceUtils;
import fenrelin.com.cctv6.d.ToastUtil;
import fenrelin.com.cctv6.d.UserDetailUtil;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.MyCommentAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * 我的评论页面
 */
public class MyCommentView extends RootView<MyCommentPresenter> implements View
        .OnClickListener, CommentView{

    private TextView tv_title_text;//标题

    private ImageView iv_back;

    //all status
    private  View rl_title_root;//标题根布局
    private  View rl_loading_root;//进度等待根布局
    private  View rl_error_root;//加载错误根布局
    private  TextView tv_error_message;//错误信息
    private  ImageView iv_error;//错误图标
    private  View rl_empty_root;//空态根布局
    private TextView tv_no_data_des; // 空态描述

    //列表相关
    private MyCommentAdapter adapter;
    private XRefreshView xf_content;//刷新控件
    private RecyclerView rc_content;//list

    private UserDetail userDetail;//当前登录用户信息
    /**
     * Stays null until setCyUserInfo is called, so reading user_id before then throws a
     * NullPointerException, which every request site catches.
     */
    private UserInfoResp cyUserInfo = null;//cy用户信息

    private BaseRouterPresenter baseRouterPresenter;

    //当前页
    private int currentPage = 1;//默认为第一页

    public MyCommentView(Context context) {
        super(context);
    }

    public MyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mPresenter must be set before the view is attached, because onAttachedToWindow calls it; the
     * router created here is used by item clicks.
     */
    @Override
    public void setPresenter(MyCommentPresenter mPresenter) {
        this.mPresenter = mPresenter;
        baseRouterPresenter=new BaseRouterPresenter(this);
    }


    /**
     * Replaces the list and loading layouts with the error layout; tapping that layout or its icon
     * triggers a retry in onClick.
     */
    @Override
    public void showError(ApiException e, String msg) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);

        xf_content.f();
        xf_content.e();

        tv_error_message.setText(msg);
        ImageLoader.loadImage(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {

        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    /**
     * Changes visibility only where it differs from the target state.
     */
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
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 加载页面布局
     */
    @Override
    protected void getLayout(){
        inflate(mContext, R.layout.activity_my_comment_view,this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(){
        rl_title_root = findViewById(R.id.rl_title_root);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        rl_empty_root = findViewById(R.id.rl_empty_root);
        tv_no_data_des= (TextView) findViewById(R.id.tv_no_data_des);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content= (RecyclerView) findViewById(R.id.rc_content);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_title_text= (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.my_comment_view);

        // The adapter is created before it is handed to the RecyclerView, and it also owns the
        // custom load-more footer view.
        adapter=new MyCommentAdapter(mContext);
        xf_content.f(true);
        xf_content.setAutoLoadMore(true);
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.getContext(mContext,this)));
        rc_content.setAdapter(adapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext,this)));
        adapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setPinnedTime(500);

    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent(){
        iv_back.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        rl_title_root.setOnClickListener(this);

        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isPullDown) {
                super.a(isPullDown);
                // Restarts paging so that this request asks for page 1 again.
                currentPage = 1;

                long userid = 0;

                try {
                    userid = cyUserInfo.user_id;
                } catch (Exception e) {
                    xf_content.e();
                    ToastUtil.show(R.string.retry_latter);
                }
                mPresenter.loadComments(String.valueOf(userid),currentPage,10);

                // Clears the load-complete flag that showLoadMoreEnd sets, so paging can continue
                // after a refresh.
                xf_content.setLoadComplete(false);
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                // Advances the page before requesting it, so the first call after the initial load
                // asks for page 2.
                currentPage = currentPage +1;
                long userid = 0;
                try {
                    userid = cyUserInfo.user_id;

                } catch (Exception e) {
                    xf_content.f();
                    ToastUtil.show(R.string.retry_latter);
                }

                mPresenter.loadComments(String.valueOf(userid),currentPage,10);
            }
        });

        adapter.setOnItemClickListener(new MyCommentAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(int position, MyComment.CommentsBean data) {
                // Routes with the comment's router URL, model id and content id (as a string),
                // plus two empty extra arguments.
                baseRouterPresenter.route(data.getUrl_router(),
                        data.getModelid(), String.valueOf(data.getContentid()), "", "");
            }
        });

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) ContextUtils.getContext(mContext, this)).finish();
                break;

            case R.id.rl_error_root://加载错误,点击重新加载
            case R.id.iv_error:
                // Shows the loading layout in place of the error layout while the retry runs; if
                // the user id cannot be read, the catch block puts the error layout back.
                showLoading();

                long userid = 0;
                try {
                    userid = cyUserInfo.user_id;
                } catch (Exception e) {
                    xf_content.e();
                    ToastUtil.show(R.string.retry_latter);
                    showError(null,ResourceUtils.getString(R.string.retry_latter));
                }

                // Retries with currentPage unchanged, which asks again for the page that failed.
                mPresenter.loadComments(String.valueOf(userid),currentPage,10);
                break;
            case R.id.rl_title_root://点击标题栏
                if( rc_content != null){
                    // Tapping the title bar scrolls the list back to its first item.
                    rc_content.smoothScrollToPosition(0);
                }
                break;
        }
    }

    public void showEmpty() {
        xf_content.setVisibility(GONE);
        rl_empty_root.setVisibility(VISIBLE);
    }

    /**
     * xf_content must already be bound from the layout before this is called; the stored user_id
     * becomes the key for all later comment requests.
     */
    public void setCyUserInfo(UserInfoResp cyUserInfo) {
        this.cyUserInfo = cyUserInfo;
        xf_content.d();//刷新一下,自动加载
    }

    /**
     * Marks the list as fully loaded; a refresh or showComments clears the flag again.
     */
    public void showLoadMoreEnd() {
        xf_content.f();
        xf_content.setLoadComplete(true);
    }

    public void appendComments(MyComment myComment) {
        adapter.appendItems(myComment.getComments());
        xf_content.f();
    }

    /**
     * Replaces all items with the new first page and re-enables paging.
     */
    public void showComments(MyComment myComment) {
        adapter.setItems(myComment.getComments());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    /*****************************************************
     ********************绑定用户信息**********************
     *****************************************************
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        userDetail = UserDetailUtil.getUserDetail();
        // Runs on every attach and re-reads the stored user detail, so the comment list follows
        // whichever user is currently saved.
        mPresenter.loadUserInfo(ContextUtils.getContext(mContext, this), userDetail);
    }

}
