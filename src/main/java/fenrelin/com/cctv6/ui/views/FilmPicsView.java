/*
 * Shows a film's pictures in a three-column grid inside an XRefreshView, paging by film `id`
 * through `FilmPicsPresenter.loadPics(id, page)`. Pull-to-refresh, tapping the error panel and
 * auto load-more all go through that one call, with `currentPage` and `isLoadingMore` recording
 * which page was asked for. `showPics` replaces the grid, `appendPics` adds a page,
 * `setNoMoreData` ends paging and `showError` rolls back a failed load-more. A thumbnail tap asks
 * the presenter for picture detail, and `openPhoto` then starts `PhotoActivity`. `setId` must run
 * before `startLoading`, or requests go out with the default empty id.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.FilmPics;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.adapters.FilmPicsAdapter;
import fenrelin.com.cctv6.ui.contract.MasterView;
import fenrelin.com.cctv6.ui.presenter.FilmPicsPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * 影片图片列表
 */

public class FilmPicsView extends RootView<FilmPicsPresenter> implements View.OnClickListener,MasterView {
    private RecyclerView rc_content;
    private ImageView iv_back;
    private TextView tv_title_text;
    private FilmPicsAdapter picsAdapter;
    private XRefreshView xf_content;
    private View rl_title_root;
    private String id ="";
    /**
     * Page number sent with the last request: set to 1 on refresh or retry, incremented before
     * each load-more, and decremented again by `showError` when that load-more fails.
     */
    private int currentPage = 1;
    /**
     * True only between a load-more request and its result or error, so `showError` knows whether
     * the page counter has to be undone.
     */
    private boolean isLoadingMore = false;
    //失败界面
    private View rl_error_root;
    private ImageView iv_error;
    private TextView tv_retry;
    private View rl_loading_root;
    private FilmPics filmPics = null;
    public FilmPicsView(Context context) {
        super(context);
    }

    public FilmPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean setImmersionBarTheme() {
        return true;
    }

    @Override
    public void setPresenter(FilmPicsPresenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void showError(ApiException ex, String errMsg) {
        // Both spinners are stopped because the error may answer either a refresh or a load-more.
        xf_content.stopRefresh();
        xf_content.stopLoadMore();
        // If load-more of page 3 fails, `currentPage` drops back to 2, so the next load-more asks
        // for page 3 again instead of skipping it.
        if (isLoadingMore){
            currentPage--;
            isLoadingMore = false;
        }
        // The full-screen error panel appears only when the grid is empty; otherwise the pictures
        // already shown stay visible.
        if (picsAdapter!=null&&picsAdapter.getAdapterItemCount()<=0){
            setNoDataError(errMsg);
        }
    }

    @Override
    public void showLoading() {
        // The loading, content and error panels are exclusive: each of these methods shows exactly
        // one of them and hides the other two.
        rc_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        rl_loading_root.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rc_content.setVisibility(VISIBLE);
    }

    private void setNoDataError(String errMsg){
        rl_loading_root.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rc_content.setVisibility(GONE);
        // The error message is shown in the retry text, and tapping `rl_error_root` reloads page 1
        // through `onClick`.
        tv_retry.setText(errMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_film_pics_view, this);
    }

    @Override
    protected void initView() {
        rl_title_root=findViewById(R.id.rl_title_root);
        xf_content=(XRefreshView)findViewById(R.id.xf_content);
        rc_content=(RecyclerView)findViewById(R.id.rc_content);
        iv_back=(ImageView)findViewById(R.id.iv_left);
        iv_back.setVisibility(View.VISIBLE);
        tv_title_text=(TextView)findViewById(R.id.tv_title);
        //failed
        rl_loading_root=findViewById(R.id.rl_loading_root);
        rl_error_root=findViewById(R.id.rl_error_root);
        tv_retry=(TextView)findViewById(R.id.tv_retry);
        iv_error=(ImageView)findViewById(R.id.iv_error);
        //adapter
        GridLayoutManager gridLayoutManager=new GridLayoutManager(ObjectUtils.resolveContext(mContext,this),3);
        // The adapter gets the same three-column layout manager that the RecyclerView uses.
        picsAdapter=new FilmPicsAdapter(ObjectUtils.resolveContext(mContext,this),gridLayoutManager);
        xf_content.setPullRefreshEnable(true);
        xf_content.setAutoLoadMore(true);
        rc_content.setLayoutManager(gridLayoutManager);
        RecyclerDecorationUtil.addGridSpacing(rc_content,3,3);
        rc_content.setAdapter(picsAdapter);
        rc_content.setHasFixedSize(true);

        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));
        picsAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        tv_title_text.setText(R.string.picture_list);
        xf_content.setPinnedTime(500);

    }

    @Override
    protected void initEvent() {
        //刷新/加载数据
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh always starts over from page 1 and clears any pending load-more state.
                currentPage = 1;
                isLoadingMore = false;
                mPresenter.loadPics(id,currentPage);
                // Re-enables load-more, which `setNoMoreData` may have turned off on an earlier
                // pass.
                xf_content.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is advanced before the request; `showError` undoes this if the request
                // fails.
                currentPage++;
                isLoadingMore = true;
                mPresenter.loadPics(id,currentPage);

            }
        });
        picsAdapter.setOnItemClickListener(new FilmPicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, FilmPics.ListBean o) {
                onPicClicked(pos,(FilmPics.ListBean)o);
            }

            public void onPicClicked(int pos, FilmPics.ListBean pic){
                // Sends the picture's content id as a string, a fixed source tag and the tapped
                // position; `openPhoto` later receives an index for opening the gallery.
                mPresenter.loadPicDetail(String.valueOf(pic.getContentid()),"Film/picList",pos);
            }
        });

        iv_back.setOnClickListener(this);
        tv_title_text.setOnClickListener(this);
        rl_title_root.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                ((Activity)ObjectUtils.resolveContext(mContext,FilmPicsView.this)).finish();
                break;
            case R.id.rl_title_root:
                // Tapping the title bar scrolls the grid back to the top.
                if (rc_content!=null)
                    rc_content.smoothScrollToPosition(0);
                break;
            case R.id.rl_error_root://点击重新加载
                // Retry does the same steps as a pull refresh, but shows the loading panel first.
                showLoading();
                currentPage = 1;
                isLoadingMore = false;
                mPresenter.loadPics(id,currentPage);
                xf_content.setLoadComplete(false);
                break;
        }
    }

    public void startLoading(){
        // Shows the loading panel and then starts the refresh, so the `onRefresh` listener set in
        // `initEvent` requests page 1.
        showLoading();
        xf_content.startRefresh();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void appendPics(FilmPics pics){
        // Clearing the flag on success stops a later error from rolling back a page that did
        // arrive.
        isLoadingMore = false;
        picsAdapter.addData(pics.getList());
        xf_content.stopLoadMore();

    }

    public void showPics(FilmPics pics){
        // Switches from the loading or error panel to the grid, replaces all items, and re-enables
        // load-more.
        showContent();
        this.filmPics=pics;
        picsAdapter.setData(pics.getList());
        xf_content.stopRefresh();
        xf_content.setLoadComplete(false);
    }

    public void setNoMoreData(){
        isLoadingMore = false;
        // Marks the list complete so auto load-more stops until the next refresh or retry calls
        // `setLoadComplete(false)`.
        xf_content.setLoadComplete(true);
    }

    public void openPhoto(ArrayList<String> picsList, int index, PicsDetail newsBean) {
        // The gallery is built from the adapter's thumbnail URLs and opens at `index`, with
        // `newsBean` passed along as the detail.
        PhotoActivity.start(ObjectUtils.resolveContext(mContext,FilmPicsView.this), picsAdapter.getThumbUrls(), index, newsBean);
    }
}
