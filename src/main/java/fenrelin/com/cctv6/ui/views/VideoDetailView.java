/*
 * Header view for a video detail page. It inflates its layout and binds a title, a description, a
 * domain label and a placeholder image. Its presenter, state and event callbacks are all empty, so
 * this class only sets up the fields and something else fills them.
 */
package fenrelin.com.cctv6.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.contract.VideoDetailContract;
import fenrelin.com.cctv6.presenter.VideoDetailPresenter;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;

public class VideoDetailView extends RootView<VideoDetailPresenter> implements VideoDetailContract {
    /**
     * Package-private, so other classes in this package can read and set these views after
     * initView.
     */
    TextView tvTitle;
    ImageView ivPlaceholder;
    TextView tvDesc;
    TextView tvDomain;

    public VideoDetailView(Context context) {
        super(context);
    }

    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The presenter passed in is not stored.
     */
    @Override
    public void setPresenter(VideoDetailPresenter presenter) {

    }

    @Override
    public void showError(ApiException e, String errorMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_videodetail_view_header, this);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDomain = (TextView) findViewById(R.id.tv_domain);
        ivPlaceholder = (ImageView) findViewById(R.id.iv_placeholder);
    }

    @Override
    protected void initEvent() {

    }
}
