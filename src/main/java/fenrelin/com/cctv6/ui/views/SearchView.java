/*
 * Search entry screen. It shows a two-column grid of hot searches, and the adapter header holds a
 * search-history grid with a delete button. SearchPresenter pushes data in through showHotList,
 * showHistory, hideHistory and showHint; this view never requests data itself. Submitting the box,
 * tapping a history entry or tapping a hot item each opens SearchResultActivity with the query
 * text, so the search itself runs on that screen.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.contract.SearchContract;
import fenrelin.com.cctv6.presenter.SearchPresenter;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.utils.DrawableUtils;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.DeviceActivity;
import fenrelin.com.cctv6.ui.activitys.SearchResultActivity;
import fenrelin.com.cctv6.ui.adapters.SearchAdapter;
import fenrelin.com.cctv6.ui.adapters.HistoryAdapter;
import fenrelin.com.cctv6.widget.UnScrollGridView;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class SearchView extends RootView<SearchPresenter> implements View.OnClickListener, SearchContract {

    RecyclerView rc_content;
    XRefreshView xf_content;
    EditText et_search;
    ImageView iv_clear;
    TextView tv_cancel;
    SearchAdapter searchAdapter;
    private View headerView;
    private ImageView iv_delete;
    private UnScrollGridView gv_histroy;
    private View ll_histroy_title;
    HistoryAdapter historyAdapter;
    private View viewLine;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_search_view, this);
    }

    @Override
    protected void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        searchAdapter = new SearchAdapter(mContext);
        // Starts with an empty list that showHistory replaces.
        historyAdapter = new HistoryAdapter(mContext, new ArrayList<SearchHisRecordBean>());
        // The history section is the list adapter's header, so its children are found through
        // headerView rather than this layout.
        headerView = searchAdapter.setHeaderView(R.layout.head_search_activity, rc_content);
        iv_delete = (ImageView) headerView.findViewById(R.id.iv_delete);
        gv_histroy = (UnScrollGridView) headerView.findViewById(R.id.gv_histroy);
        gv_histroy.setAdapter(historyAdapter);
        ll_histroy_title = headerView.findViewById(R.id.ll_histroy_title);
        viewLine = headerView.findViewById(R.id.view_line);
        // Pull refresh and load-more are both switched off here, so the refresh view only wraps
        // the list.
        xf_content.f(false);
        xf_content.setPullLoadEnable(false);
        xf_content.setPullRefreshEnable(false);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        rc_content.setHasFixedSize(true);
        // Hot search items are laid out two per row.
        rc_content.setLayoutManager(new GridLayoutManager(mContext, 2));
        rc_content.setAdapter(searchAdapter);
    }

    @Override
    protected void initEvent() {
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is left to the presenter. This view changes no visibility here.
                mPresenter.clearHistory();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DrawableUtils.hideSoftInput(et_search);
                    String content = et_search.getText().toString().trim();
                    // The hint, set through showHint, is the fallback query when the box is empty.
                    String hint = et_search.getHint().toString().trim();
                    // A toast is shown only when both the typed text and the hint are empty.
                    if (StringUtils.isEmpty(content) && StringUtils.isEmpty(hint)) {
                        showToast(ResourceUtils.getString(R.string.search_not_null));
                    } else if (content.contains("***device.example***")) {//打开设备页
                        DeviceActivity.start(mContext);
                    } else {
                        DrawableUtils.hideSoftInput(et_search);
                        // Typed text wins over the hint. For example, an empty box with hint "X"
                        // opens the results for "X".
                        if (StringUtils.isEmpty(content)) {
                            content = hint;
                        }
                        // Only this path applies the custom activity transition. History and
                        // hot-item taps open the results without it.
                        SearchResultActivity.start(mContext, content);
                        ((Activity) mContext).overridePendingTransition(R.anim.set_activity_in, R.anim.set_activity_out);
                    }
                    return true;
                }
                return false;
            }


        });
        historyAdapter.setOnHistoryClickListener(new HistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(SearchHisRecordBean data) {
                SearchResultActivity.start(mContext, data.getTitle());
            }
        });
        searchAdapter.setOnItemClickListener(new SearchAdapter.SearchItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The cast assumes the hot-list adapter hands back HotlistBean items, and the item
                // title is used as the query.
                NewsSearch.DataBean.HotlistBean hotlistBean = (NewsSearch.DataBean.HotlistBean) item;
                SearchResultActivity.start(mContext, hotlistBean.getTitle());
            }
        });
        tv_cancel.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Errors only produce a toast. There are no loading or error panes, so showLoading and
     * showContent do nothing.
     */
    @Override
    public void showError(ApiException e, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    /**
     * Shows the title row, divider and grid together, then replaces the history data.
     */
    public void showHistory(List<SearchHisRecordBean> data) {
        viewLine.setVisibility(VISIBLE);
        ll_histroy_title.setVisibility(View.VISIBLE);
        gv_histroy.setVisibility(View.VISIBLE);
        historyAdapter.setData(data);
    }

    /**
     * Hides the same three parts that showHistory shows.
     */
    public void hideHistory() {
        ll_histroy_title.setVisibility(View.GONE);
        gv_histroy.setVisibility(View.GONE);
        viewLine.setVisibility(GONE);
    }

    public void showHotList(List<NewsSearch.DataBean.HotlistBean> hotlist) {
        searchAdapter.setHotlist(hotlist);
    }

    /**
     * An empty default leaves the previous hint in place.
     */
    public void showHint(String defaultSearch) {
        if (!StringUtils.isEmpty(defaultSearch)) {
            et_search.setHint(defaultSearch);
        }
    }

    /**
     * Cancel finishes the hosting activity and assumes the context is an Activity. Clear only
     * empties the text box and keeps the hint.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                ((Activity) mContext).finish();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
        }
    }
}
