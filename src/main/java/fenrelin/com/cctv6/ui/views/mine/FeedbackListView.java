/*
 * Shows the stored user's feedback entries in an XRefreshView list with loading, error and empty
 * panels, and links to the screen for sending new feedback. startLoading reads the user detail
 * from preferences and starts a refresh. Each refresh and each error-panel retry calls
 * requestImgCaptcha on the presenter with that user's code. Results come back through
 * showFeedbacks, showEmpty and showError, which switch panels and stop the refresh animation.
 * startLoading must run before any refresh or retry, because those paths read the user code from
 * userDetail.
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

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.mine.FeedbackList;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.FeedbackActivity;
import fenrelin.com.cctv6.ui.adapters.FeedbackListAdapter;
import fenrelin.com.cctv6.ui.contract2.ImgCaptchaContract.ImgCaptchaPresenter;
import fenrelin.com.cctv6.ui.contract2.ImgCaptchaContract.ImgCaptchaView;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.FeedbackList_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * 我的反馈
 */

public class FeedbackListView extends RootView<ImgCaptchaPresenter> implements View.OnClickListener, ImgCaptchaView {


    private View rl_title_root;
    private ImageView iv_back;
    private TextView tv_title_text;
    private TextView tv_right;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private FeedbackListAdapter adapter;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    private View rl_empty_root;
    private TextView tv_no_data_des;
    /**
     * Filled only by startLoading; onRefresh and the retry click read its user code.
     */
    private UserDetail userDetail;

    public FeedbackListView(Context context) {
        super(context);
    }

    public FeedbackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(ImgCaptchaPresenter presenter) {
        this.mPresenter =presenter;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
        // Stops both the load-more and refresh animations and puts the default logo into the error
        // icon.
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
        tv_error_message.setText(errorMsg);

        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        // Changes each panel only if it is not already in the wanted state; the empty panel is not
        // touched here.
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_feedback_list_view, this);
    }

    @Override
    protected void initView() {
        rl_title_root = findViewById(R.id.rl_title_root);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        rl_empty_root = findViewById(R.id.rl_empty_root);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_right = (TextView) findViewById(R.id.tv_right);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        tv_title_text.setText(R.string.my_feedback);
        tv_right.setText(R.string.commit_feedback);

        adapter =new FeedbackListAdapter(mContext);

        tv_no_data_des = (TextView) findViewById(R.id.tv_no_data_des);

        // Both pull directions are enabled, though the load-more callback below issues no request.
        xf_content.setPullRefreshEnable(true);
        xf_content.setPullLoadEnable(true);
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext, this)));
        rc_content.setAdapter(adapter);
        // A custom header and the adapter's custom footer replace the library defaults. The pinned
        // time keeps the header shown for 500 ms after a refresh stops.
        xf_content.setCustomHeaderView((new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this))));
        adapter.setCustomLoadMoreView(new FeedbackList_Footer(mContext));
        xf_content.setPinnedTime(500);

        // The screen starts on the loading panel until a result or error arrives.
        showLoading();
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Each pull-down asks the presenter again, using the user code stored by
                // startLoading.
                mPresenter.requestImgCaptcha(userDetail.getUsercode());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only the base listener runs here, so pulling up never fetches more entries.
                super.onLoadMore(isSilence);
            }
        });
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        adapter.setOnItemClickListener(new FeedbackListAdapter.FeedbackItemClickListener() {
            @Override
            public void onItemClick(int position, FeedbackList data) {
                onFeedbackSelected(position, (FeedbackList) data);
            }

            public void onFeedbackSelected(int position, FeedbackList feedbackList) {
                // clicking a feedback entry does nothing
            }
        });
        rl_title_root.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The resolved context is cast to Activity, so back only works when this view sits
            // inside an Activity.
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;
            case R.id.rl_error_root:
            case R.id.iv_error://点击重新加载
                showLoading();
                mPresenter.requestImgCaptcha(userDetail.getUsercode());
                break;
            // Tapping the title bar scrolls the list back to the first entry.
            case R.id.rl_title_root:
                if (rc_content!=null)
                    rc_content.smoothScrollToPosition(0);
                break;

            case R.id.tv_right://提交反馈

                FeedbackActivity.start(ObjectUtils.resolveContext(mContext, this));
                break;

        }
    }

    /**
     * Stops only the refresh animation, hides the list and shows the empty panel with a fixed
     * prompt text.
     */
    public void showEmpty() {
        xf_content.stopRefresh();
        xf_content.setVisibility(View.GONE);
        rl_empty_root.setVisibility(VISIBLE);
        tv_no_data_des.setText(R.string.see_your_question);
    }

    /**
     * Reloads the user detail on each call, so a different stored user is picked up. startRefresh
     * begins the header refresh that leads to onRefresh. The final showLoading hides the list
     * again, so only the loading panel shows until a result arrives.
     */
    public void startLoading(){
        userDetail = PreferenceUtil.getUserDetail();
        xf_content.setVisibility(View.VISIBLE);
        rl_empty_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        xf_content.startRefresh();
        showLoading();
    }

    /**
     * Replaces the adapter's list, stops the refresh animation and shows the list in place of the
     * empty and error panels.
     */
    public void showFeedbacks(List<FeedbackList> list) {
        adapter.setList(list);
        xf_content.stopRefresh();
        xf_content.setVisibility(View.VISIBLE);
        rl_empty_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
    }
}
