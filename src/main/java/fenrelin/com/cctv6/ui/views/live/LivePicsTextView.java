/*
 * Shows a live event's picture-and-text entries in a pull-to-refresh list and switches between
 * loading, error, empty and content panels. loadPics stores the content id and txtid, then either
 * shows the empty panel or passes the loop time to LivePicsTextPresenter and starts an automatic
 * refresh. The refresh listener reloads with an empty id and mode "0", and load-more asks for
 * entries after the adapter's last id with mode "1". Results come back through setPics,
 * appendPics, replacePics and stopRefreshing. Tapping an entry opens its non-empty thumbnails in
 * PhotoActivity.
 */
package fenrelin.com.cctv6.ui.views.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.live.LivePicsBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.adapters.LivePicsAdapter;
import fenrelin.com.cctv6.ui.contract.live.PlayView;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsTextPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class LivePicsTextView extends RootView<LivePicsTextPresenter> implements View.OnClickListener, PlayView, LivePicsAdapter.PicsItemClickListener {

    private View rl_loading_root;
    private TextView tv_retry;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    private View rl_empty_root;
    private TextView tv_no_data_des;
    private SmartRefreshLayout xf_content;
    private RecyclerView rc_content;
    private LivePicsAdapter livePicsAdapter;
    private int currentPage= 1;
    /**
     * Set by loadPics. When empty, both loadPics and the retry click show the empty panel instead
     * of requesting data.
     */
    private String contentid;
    /**
     * Kept from loadPics and sent only by the retry click; a pull-down refresh sends an empty
     * string in its place.
     */
    private String txtid;

    public LivePicsTextView(Context context) {
        super(context);
    }

    public LivePicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(LivePicsTextPresenter presenter) {
        this.mPresenter =presenter;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
        // Closes both the refresh and load-more animations so neither spinner keeps running. The
        // message goes into the error text and onto the retry label that initView hid.
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.finishLoadMore();
        xf_content.finishRefresh();
        tv_error_message.setText(errorMsg);
        tv_retry.setVisibility(VISIBLE);
        tv_retry.setText(errorMsg);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        // Each panel is changed only if it is not already in the wanted state. This is the only
        // place the empty panel is hidden again after showEmpty.
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
        if (rl_empty_root.getVisibility() != GONE) {
            rl_empty_root.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_livepicstext_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        tv_retry = findViewById(R.id.tv_retry);
        // The retry label stays hidden until showError makes it visible.
        tv_retry.setVisibility(GONE);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = findViewById(R.id.tv_error_message);
        iv_error = findViewById(R.id.iv_error);
        rl_empty_root = findViewById(R.id.rl_empty_root);
        tv_no_data_des = findViewById(R.id.tv_no_data_des);
        xf_content = findViewById(R.id.refreshlayout);
        rc_content = findViewById(R.id.rc_content);

        livePicsAdapter = new LivePicsAdapter(mContext);

        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext, this)));
        rc_content.setAdapter(livePicsAdapter);
        RefreshLayoutHelper.setupRefresh(xf_content,this.getContext());
    }

    @Override
    protected void initEvent() {
        xf_content.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh resets the page counter and passes an empty string where load-more
                // passes the last id, with mode "0".
                currentPage = 1;
                mPresenter.loadTeletext(contentid,"","0");//下拉刷新
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentPage++;
                // Load-more needs the id of the last entry shown. With no adapter or an empty list
                // there is nothing to page from, so the footer animation is closed at once.
                if (livePicsAdapter != null && !livePicsAdapter.isEmpty()) {
                    mPresenter.loadTeletext(contentid,livePicsAdapter.getLastId(),"1");//上拉加载更多
                } else {
                    xf_content.finishLoadMore();
                }
            }
        });
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        livePicsAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onItemClick(int pos, LivePicsBean.ListBean data) {
        openPhotos(pos,(LivePicsBean.ListBean)data);
    }

    /**
     * With an empty contentid nothing is requested and the empty panel shows the no-live message.
     * Otherwise autoRefresh drives the refresh listener set in initEvent, so the first page
     * arrives the same way as after a pull-down.
     */
    public void loadPics(String contentid,String txtid,String time) {
        this.contentid = contentid;
        this.txtid =txtid;
        if(StringUtils.isEmpty(this.contentid)){
            showEmpty(ResourceUtil.getString(R.string.no_current_live));
        }else {
            mPresenter.setLoopTimeStr(time);
            xf_content.autoRefresh();
        }
    }

    /**
     * Replaces the whole list, then ends both the refresh and the load-more animation, whichever
     * one was running.
     */
    public void setPics(LinkedList<LivePicsBean.ListBean> pics) {
        livePicsAdapter.setList(pics);
        xf_content.finishRefresh();
        xf_content.finishLoadMore();
    }

    /**
     * Adds a page after the existing entries and ends only the load-more animation.
     */
    public void appendPics(LinkedList<LivePicsBean.ListBean> pics){
        livePicsAdapter.appendList(pics);
        xf_content.finishLoadMore();

    }

    /**
     * Marks the footer as having no more data, so SmartRefreshLayout stops offering load-more.
     */
    public void stopRefreshing() {
        xf_content.finishLoadMoreWithNoMoreData();
    }

    /**
     * Inserts entries through the adapter and leaves both refresh animations untouched.
     */
    public void replacePics(LinkedList<LivePicsBean.ListBean> pics) {
        livePicsAdapter.insertItems(pics);
    }

    /**
     * Reads the id of the adapter's top item at the time of the call.
     */
    public String getLooperTxtid() {
        return livePicsAdapter.getTopItemId();
    }

    /**
     * Only stops the presenter's looper, and does nothing before setPresenter has run.
     */
    public void requestData() {
        if (mPresenter!=null)
            mPresenter.stopLooper();
    }

    @Override
    public void onClick(View v) {
        // Both the error panel and its icon act as retry. The loading panel is shown first, then
        // either the no-live message (empty contentid) or a reload with the saved txtid and mode
        // "0".
        switch (v.getId()) {
            case R.id.rl_error_root:
            case R.id.iv_error://点击重新加载
                showLoading();
                if(StringUtils.isEmpty(contentid)) {
                    showEmpty(ResourceUtil.getString(R.string.no_current_live));
                }else{
                    mPresenter.loadTeletext(contentid,txtid,"0");
                }
                break;
        }
    }

    /**
     * Ends both animations and shows the empty panel with the given text; the list and error
     * panels keep their current visibility.
     */
    public void showEmpty(String nodata) {
        xf_content.finishLoadMore();
        xf_content.finishRefresh();
        rl_empty_root.setVisibility(VISIBLE);
        tv_no_data_des.setText(nodata);
    }


    /**
     * Collects thumb1 to thumb4 in order, skipping empty ones, and opens PhotoActivity at index 0
     * only if at least one remains. For example, with only thumb2 and thumb4 set, the viewer gets
     * two images with thumb2 first.
     */
    public void openPhotos(int pos, LivePicsBean.ListBean pics) {
        ArrayList<String> thumb = new ArrayList<>();
        String thumb1= pics.getThumb1();
        String thumb2= pics.getThumb2();
        String thumb3= pics.getThumb3();
        String thumb4= pics.getThumb4();
        if(!StringUtils.isEmpty(thumb1))
            thumb.add(thumb1);
        if(!StringUtils.isEmpty(thumb2))
            thumb.add(thumb2);
        if(!StringUtils.isEmpty(thumb3))
            thumb.add(thumb3);
        if(!StringUtils.isEmpty(thumb4))
            thumb.add(thumb4);
        if (thumb.size()>0)
            PhotoActivity.start(ObjectUtils.resolveContext(mContext, this), thumb, 0, null);
    }
}
