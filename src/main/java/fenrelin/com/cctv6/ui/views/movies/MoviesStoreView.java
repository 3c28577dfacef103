/*
 * Shows a three-column grid of movie-store entries under a header view that holds a list of filter
 * rows, and loads pages of entries through MoviesStorePresenter. loadWithParams starts a session:
 * it clears the grid, remembers a preset key and value, and requests the header rows. Those rows
 * arrive in showHeads and go to the head adapter together with the preset. Picking a value in a
 * header row stores it in params, which goes with every content request, and stores its label in
 * filterTxt. It then restarts at page 1 and rebuilds the summary text in tv_filter. Later pages
 * come from the refresh listener, which advances curentPage. tv_filter is shown only while the
 * grid is scrolled past its first position and at least one filter is chosen.
 */
package fenrelin.com.cctv6.ui.views.movies;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.c.BaseRouterPresenter;
import fenrelin.com.cctv6.c.b.d.MoviesStoreContract;
import fenrelin.com.cctv6.c.e.MoviesStorePresenter;
import fenrelin.com.cctv6.d.ContextUtils;
import fenrelin.com.cctv6.d.DensityUtil2;
import fenrelin.com.cctv6.d.ImageLoader;
import fenrelin.com.cctv6.d.ResourceUtils;
import fenrelin.com.cctv6.d.StringUtils;
import fenrelin.com.cctv6.d.ToastUtil;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.model.event_bean.ChangeMovieStoreRB;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.SearchActivity;
import fenrelin.com.cctv6.ui.adapters.MoviesStoreContentAdapter;
import fenrelin.com.cctv6.ui.adapters.MoviesStoreHeadAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.EventBus;

/**
 * 影视库View
 */
public class MoviesStoreView extends RootView<MoviesStorePresenter> implements
        View.OnClickListener,MoviesStoreContract {
    //all status
    private View rl_error_root;

    private TextView tv_error_message;
    private ImageView iv_error;
    private View rl_empty_root;

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_search;

    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private MoviesStoreContentAdapter adapter;
    private BaseRouterPresenter baseRouterPresenter;
    private MoviesStoreHeadAdapter headAdapter;
    /**
     * Starts at 1 and is reset only when a filter value is picked; loadWithParams and the error
     * retry use it as it stands.
     */
    private int curentPage = 1;
    private GridLayoutManager gridLayoutManager;

    //查询参数
    private HashMap<String,String> params;
    //显示在筛选布局中的字段翻译
    private HashMap<String,String> filterTxt;
    /**
     * An inner vertical list inside the grid's header view; showHeads sizes its height to fit the
     * number of rows.
     */
    private RecyclerView headerView;
    private View headViewParent;
    private PopupWindow popupWindow;

    public MoviesStoreView(Context context) {
        super(context);
    }

    public MoviesStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setPresenter(MoviesStorePresenter presenter) {
        this.mPresenter = presenter;
        baseRouterPresenter = new BaseRouterPresenter(this);
    }

    /**
     * Bound in initView; showLoading, resetList and the retry click show it, and showContent,
     * showError and showEmpty hide it.
     */
    private View loading_layout;


    /**
     * 访问服务器失败的状态
     */
    @Override
    public void showError(ApiException e,String eInfo) {
        // Hides every other state, including the empty layout, before showing the error layout and
        // its default logo image.
        loading_layout.setVisibility(GONE);
        rl_empty_root.setVisibility(GONE);

        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);

        xf_content.f();
        xf_content.e();
        tv_error_message.setText(eInfo);
        ImageLoader.loadImage(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        // Calls showContent first so the grid is visible and the error and empty layouts are
        // hidden; the loading layout is then shown on top.
        showContent();
        loading_layout.setVisibility(VISIBLE);
    }

    /**
     * 请求成功状态
     */
    @Override
    public void showContent() {
        if (xf_content.getVisibility() != View.VISIBLE) {
            xf_content.setVisibility(View.VISIBLE);
        }

        if (rl_error_root.getVisibility() != View.GONE) {
            rl_error_root.setVisibility(View.GONE);
        }

        if (loading_layout.getVisibility() != View.GONE) {
            loading_layout.setVisibility(View.GONE);
        }

        if (rl_empty_root.getVisibility() != View.GONE) {
            rl_empty_root.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_moviesstore_view, this);
    }

    /**
     * 初始化重要字段
     */
    @Override
    protected void initView() {

        // Creates the maps only when they are null, so running initView again keeps any filters
        // already chosen.
        if(params == null) params = new HashMap<>();
        if( filterTxt == null) filterTxt = new HashMap<>();

        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        rl_empty_root = findViewById(R.id.rl_empty_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        tv_title.setText(ResourceUtils.getString(R.string.movies_store));

        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);

        loading_layout = findViewById(R.id.loading_layout);

        // tv_filter is declared as a field at the end of the class.
        tv_filter= (TextView) findViewById(R.id.tv_filter);

        adapter = new MoviesStoreContentAdapter(mContext);

        xf_content.f(true);
        // Pull-down refresh is turned off, so the only way to get more data is loading further
        // pages at the bottom.
        xf_content.setPullRefreshEnable(false);
        xf_content.setAutoLoadMore(true);
        rc_content.setHasFixedSize(true);
        xf_content.setMoveForHorizontal(true);
        // Three columns; each entry fills one cell.
        gridLayoutManager=new GridLayoutManager(mContext,3);
        rc_content.setLayoutManager(gridLayoutManager);
        rc_content.setAdapter(adapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        adapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setPinnedTime(500);

        headAdapter = new MoviesStoreHeadAdapter(mContext);


        // The adapter inflates the header from item_with_recyclerview; rc_head inside it lists the
        // filter rows.
        headViewParent = adapter.setHeaderView(R.layout.item_with_recyclerview, rc_content);
        headerView = (RecyclerView) headViewParent.findViewById(R.id.rc_head);
        headerView.setLayoutManager( new LinearLayoutManager(mContext));
        headerView.setAdapter(headAdapter);

    }


    /**
     * 初始化事件处理
     */
    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isPullDown) {
                super.a(isPullDown);
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                // Requests the next page with the current filters; after page 1, this asks for
                // page 2 with the same params.
                curentPage++;
                mPresenter.loadContents(params, curentPage);
            }
        });


        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        headAdapter.setOnItemClickListener(new MoviesStoreHeadAdapter.StoreHeadItemClickListener() {
            @Override
            public void onItemClick(int position, MovieStoreHead data) {

            }

            @Override
            public void onParamSelected(String key, String value, String keyName) {
                // Scrolls to the top, empties the grid and shows the loading layout before the new
                // filter's first page is requested.
                resetList();

                // Paging may have been marked complete under the previous filter, so the flag is
                // cleared here.
                xf_content.setLoadComplete(false);
                // A repeated key overwrites its previous value, so each filter key holds one value
                // and one label.
                params.put(key,value);
                filterTxt.put(key,keyName);
                curentPage = 1;
                mPresenter.loadContents(params, curentPage);

                //更新筛选栏
                if(filterTxt.size() != 0){
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = filterTxt.keySet();
                    for (String str : keys) {
                        sb.append(filterTxt.get(str) + "·");
                    }
                    sb.replace(sb.length() - 1,sb.length(),"");
                    tv_filter.setText(sb.toString());
                }
            }
        });

        adapter.setOnItemClickListener(new MoviesStoreContentAdapter.MoviesStoreItemClickListener() {
            @Override
            public void onItemClick(int position, MoviesStoreList.ListBean data) {
                baseRouterPresenter.route(data.getUrl_router(),
                        data.getModelid(),data.getContentid(),"","");
            }
        });

        rc_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no filter chosen, the summary bar's visibility is left untouched.
                if( filterTxt == null || filterTxt.size() == 0) return;
                // Shows the summary once the first visible position is past 0, and hides it again
                // at the very top.
                if(gridLayoutManager.findFirstVisibleItemPosition() > 0){
                    tv_filter.setVisibility(VISIBLE);
                }else{
                    tv_filter.setVisibility(GONE);
                }
            }
        });

        tv_filter.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    private String param_key;
    private String param_value;

    /**
     * Keeps the preset key and value for showHeads, which passes them to the head adapter.
     */
    public void loadWithParams(String key, String value){

        resetList();

        this.param_key = key;
        this.param_value = value;
        mPresenter.loadHeads();

        // With an empty key, contents are requested immediately with null params; otherwise only
        // the header request is made here.
        if(StringUtils.isEmpty(key))
            mPresenter.loadContents(null, curentPage);
    }

    public void showHeads(List<MovieStoreHead> list ) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Allows 50 dp per row, so 4 rows give dp2px(200). The cast requires the header's parent
        // layout to be a LinearLayout.
        layoutParams.height = DensityUtil2.dp2px(list.size() * 50);
        headerView.setLayoutParams(layoutParams);
        headAdapter.updateData(list, param_key, param_value);
        //头部加载完成后延时发送事件
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posts a ChangeMovieStoreRB with two empty strings 300 ms after the header data
                // is set.
                EventBus.getDefault().post(new ChangeMovieStoreRB("",""));
            }
        },300);
    }

    public void showContents(MoviesStoreList data) {
        // Replaces the whole grid with this page's list.
        adapter.setItems(data.getList());
    }

    /**
     * Shows the empty layout and hides loading and error, but leaves xf_content's visibility as it
     * is.
     */
    public void showEmpty() {
        loading_layout.setVisibility(GONE);
        rl_empty_root.setVisibility(VISIBLE);
        rl_error_root.setVisibility(GONE);

        xf_content.f();
        xf_content.e();
    }

    public void resetList() {

        // Scrolls to the top before clearing, so the grid starts at the header.
        rc_content.smoothScrollToPosition(0);
        adapter.clearItems();
        loading_layout.setVisibility(VISIBLE);
    }

    public void appendContents(MoviesStoreList data) {
        adapter.appendItems(data.getList());
        xf_content.f();
    }

    /**
     * Marks paging as finished until the next filter selection clears the flag.
     */
    public void showLoadMoreEnd() {
        xf_content.f();
        xf_content.setLoadComplete(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) mContext).finish();
                break;
            case R.id.rl_error_root://加载错误,点击重新加载
            case R.id.iv_error:
                // Retries both requests, using the current params and curentPage unchanged.
                this.showLoading();
                mPresenter.loadContents(params, curentPage);
                mPresenter.loadHeads();
                break;
            case R.id.tv_filter:
                if( rc_content != null){
                    // Tapping the summary bar scrolls back to the header, where the filter rows
                    // are.
                    rc_content.smoothScrollToPosition(0);
                }
                break;
            case R.id.iv_search:
                // Opens search with an empty query.
                SearchActivity.launch(mContext,"");
                break;

            default:
                break;
        }

    }

    private TextView tv_filter;

}
