/*
 * Shows paged search results for one query, six items per request, through SearchResultPresenter.
 * It switches between four panes: the refreshable list, a loading pane, an error pane and a
 * no-data pane. The query is kept in title and the page in currentPage. Pull refresh resets the
 * page to 1, load-more increments it, and an error-pane tap retries with the same pair. The list
 * adapter owns a header with a title, a grid and a nested movie list, which are filled through
 * showHeadTitle, showHeadGrid and showHeadMovies. Taps in the list, the header list and the grid
 * all route through BaseRouterPresenter using the bean's router url, model id and content id.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.BaseRouterPresenter;
import fenrelin.com.cctv6.presenter.contract.SearchResultContract;
import fenrelin.com.cctv6.presenter.SearchResultPresenter;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.utils.DrawableUtils;
import fenrelin.com.cctv6.utils.ImageLoader;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.SearchResultAdapter;
import fenrelin.com.cctv6.ui.adapters.SearchResultHeadMoviesAdapter;
import fenrelin.com.cctv6.ui.adapters.SearchHeadGridAdapter;
import fenrelin.com.cctv6.widget.ChildGridView;
import fenrelin.com.cctv6.widget.ChildRecyclerView;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class SearchResultView extends RootView<SearchResultPresenter> implements View.OnClickListener, SearchResultContract {
    private EditText et_search;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private View ll_no_data;

    private ImageView iv_clear;
    private TextView tv_cancel;
    private SearchResultAdapter resultAdapter;
    /**
     * Page size sent with every search call, whether it is a new query, a refresh, a load-more or
     * a retry.
     */
    private final int PAGE_COUNT = 6;
    private int currentPage = 1;
    /**
     * The query last submitted. It is empty until startSearch or the keyboard search action sets
     * it, and refresh, load-more and error retry all reuse it.
     */
    private String title = "";
    private ImageView iv_error;
    private TextView tv_error_message;
    private View rl_error_root;
    private View rl_loading_root;
    /**
     * Created in setPresenter and shared by all three item-click handlers, so setPresenter must
     * run before any item is tapped.
     */
    private BaseRouterPresenter baseRouterPresenter;
    private TextView tv_head_title;
    private ChildGridView gv_head;
    private ChildRecyclerView rc_head;
    private View headView;
    /**
     * Replaced each time showHeadGrid receives a non-empty list. It stays null until then, which
     * is why the grid click handler checks it.
     */
    private SearchHeadGridAdapter searchResultAdapter;
    private SearchResultHeadMoviesAdapter headMoviesAdapter;
    private View headLine;

    public SearchResultView(Context context) {
        super(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(SearchResultPresenter presenter) {
        this.mPresenter = presenter;
        baseRouterPresenter = new BaseRouterPresenter(this);
    }

    @Override
    public void showError(ApiException e, final String errorMessage) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.f();
        xf_content.e();
        tv_error_message.setText(errorMessage);
        ImageLoader.load(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {

        // Each pane changes only when it is not already in its target state. The no-data pane is
        // cleared too, so content can replace the state left by showNoData.
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
        if (ll_no_data.getVisibility() != GONE) {
            ll_no_data.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_search_result_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        et_search = (EditText) findViewById(R.id.et_search);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        ll_no_data = findViewById(R.id.ll_no_data);
        resultAdapter = new SearchResultAdapter(mContext);
        // The header is inflated into the list adapter, not into this layout, so its children must
        // be looked up through headView.
        headView = resultAdapter.setHeaderView(R.layout.head_search_result, rc_content);
        tv_head_title = (TextView) headView.findViewById(R.id.tv_head_title);
        gv_head = (ChildGridView) headView.findViewById(R.id.gv_head);
        rc_head = (ChildRecyclerView) headView.findViewById(R.id.rc_head);
        headLine = headView.findViewById(R.id.line);

        xf_content.f(true);
        xf_content.setAutoLoadMore(true);
        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(resultAdapter);
        rc_content.setHasFixedSize(true);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        resultAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        et_search.clearFocus();
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        xf_content.setPinnedTime(500);
        // Created here but attached to rc_head only in showHeadMovies, so its click listener can
        // be set in initEvent before any data arrives.
        headMoviesAdapter = new SearchResultHeadMoviesAdapter(mContext);

    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isSlience) {
                super.a(isSlience);
                // Pull refresh restarts from page 1 with the stored query.
                currentPage = 1;
                mPresenter.search(title, currentPage, PAGE_COUNT);
            }

            @Override
            public void b(boolean isSlience) {
                super.b(isSlience);
                // The page is incremented before the request and is not rolled back on failure.
                // For example, page 1 followed by two load-mores requests page 3, and an error
                // retry then asks for page 3 again.
                currentPage++;
                mPresenter.search(title, currentPage, PAGE_COUNT);
            }
        });
        resultAdapter.setOnItemClickListener(new SearchResultAdapter.SearchResultItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The cast assumes the adapter hands back DataBean items. The last two route
                // arguments are always empty strings.
                CCTV6SearchBean.ListBean.DataBean dataBean = (CCTV6SearchBean.ListBean.DataBean) item;
                baseRouterPresenter.route(dataBean.getUrl_router(), dataBean.getModelid(),
                        dataBean.getContentid(), "", "");
            }
        });
        tv_cancel.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. Returning false for other actions
                // leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DrawableUtils.hideSoftInput(et_search);
                    String content = et_search.getText().toString().trim();
                    if (content.isEmpty()) {
                        showToast(ResourceUtils.getString(R.string.search_not_null));
                    } else {
                        // showContent runs first so the no-data pane is hidden, because
                        // showLoading does not touch it. The presenter is then reset, and page and
                        // title are set before the request, so later refreshes use the new text.
                        // For example, typing "  abc " searches for "abc" on page 1 with a page
                        // size of 6.
                        showContent();
                        mPresenter.reset();
                        currentPage = 1;
                        title = content;
                        showLoading();
                        mPresenter.search(content, currentPage, PAGE_COUNT);
                    }
                    return true;
                }
                return false;
            }
        });
        headMoviesAdapter.setOnItemClickListener(new SearchResultHeadMoviesAdapter.SearchResultItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                CCTV6SearchBean.ListBean.DataBean dataBean = (CCTV6SearchBean.ListBean.DataBean) item;
                baseRouterPresenter.route(dataBean.getUrl_router(), dataBean.getModelid(),
                        dataBean.getContentid(), "", "");
            }
        });
        gv_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid can be tapped before showHeadGrid has built an adapter. The position
                // indexes into the list passed to the most recent showHeadGrid.
                if (searchResultAdapter != null) {
                    CCTV6SearchBean.ListBean.DataBean dataBean = searchResultAdapter.getDataBean(position);
                    baseRouterPresenter.route(dataBean.getUrl_router(), dataBean.getModelid(),
                            dataBean.getContentid(), "", "");
                }
            }
        });
    }

    /**
     * Fills the box and moves the cursor to the end. It neither updates title nor starts a search.
     */
    public void setTitle(String contentTitle) {
        et_search.setText(contentTitle);
        DrawableUtils.hideSoftInput(et_search);
        et_search.setSelection(et_search.getText().length());
    }

    /**
     * Stores the query and shows loading, then hands off to d() on the refresh view. currentPage
     * is not reset here.
     */
    public void startSearch(String title) {
        this.title = title;
        showLoading();
        xf_content.d();
    }

    /**
     * Replaces the whole list. setLoadComplete(false) re-enables load-more after an earlier
     * setNoMoreData.
     */
    public void showResults(List<CCTV6SearchBean.ListBean.DataBean> results) {
        showContent();
        resultAdapter.setResults(results);
        xf_content.setLoadComplete(false);
        xf_content.e();
    }

    public void showHeadGrid(List<CCTV6SearchBean.ListBean.DataBean> gridImg) {
        // A null or empty list hides both the grid and its divider line. The previous grid adapter
        // is kept.
        if (gridImg != null && gridImg.size() != 0) {
            gv_head.setVisibility(View.VISIBLE);
            headLine.setVisibility(View.VISIBLE);
            searchResultAdapter = new SearchHeadGridAdapter(mContext, gridImg);
            gv_head.setAdapter(searchResultAdapter);
        } else {
            gv_head.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each call reattaches the adapter with a fresh LinearLayoutManager and scrolls the outer list
     * back to the header.
     */
    public void showHeadMovies(List<CCTV6SearchBean.ListBean.DataBean> result) {
        rc_head.setVisibility(VISIBLE);
        headMoviesAdapter.setDataList(result);
        rc_head.setAdapter(headMoviesAdapter);
        rc_head.setLayoutManager(new LinearLayoutManager(mContext));
        rc_head.setVisibility(View.VISIBLE);
        rc_content.scrollToPosition(0);
    }

    /**
     * Adds a page to the list without changing pane visibility or the load-complete flag.
     */
    public void appendResults(List<CCTV6SearchBean.ListBean.DataBean> newResults) {
        resultAdapter.appendResults(newResults);
    }

    public void stopRefresh() {
        xf_content.f();
    }

    public void setNoMoreData() {
        xf_content.setLoadComplete(true);
    }

    /**
     * Hides the list and shows the no-data pane. Like showContent, it only changes the other panes
     * when they are not already gone.
     */
    public void showNoData() {
        xf_content.setVisibility(GONE);
        ll_no_data.setVisibility(VISIBLE);
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    /**
     * Shows the pre-styled title when the flag is true; otherwise it hides the title and leaves
     * the old text in place.
     */
    public void showHeadTitle(boolean visibility, Spanned titleWithSearchHighColorSpan) {
        if (visibility) {
            tv_head_title.setVisibility(VISIBLE);
            tv_head_title.setText(titleWithSearchHighColorSpan);
        } else {
            tv_head_title.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen. This assumes the view's context is an Activity.
            case R.id.tv_cancel:
                ((Activity) mContext).finish();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
            // Both the error image and the whole error pane retry the last query and page.
            case R.id.iv_error:
            case R.id.rl_error_root:
                showLoading();
                mPresenter.search(title, currentPage, PAGE_COUNT);
                break;
        }
    }

    /**
     * Hides the grid and the nested movie list but leaves the divider line and the header title as
     * they are.
     */
    public void hideHeadGrid() {
        gv_head.setVisibility(View.GONE);
        rc_head.setVisibility(GONE);
    }
}
