/*
 * Shows a three-column movie grid filtered by a menu that sits in the grid adapter's header. The
 * presenter first loads the filter menu. Each checked option then writes into paramMap (the option
 * key sent with every movie request) and keywordMap (the display text for the floating label), and
 * page 1 is reloaded. Presenter callbacks switch between the loading, error and list views and
 * enable or disable load-more. When start() passes a preset key, the menu is built with that
 * option pre-selected and onMovieHeadsLoaded issues no movie request itself.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.ui.adapters.filter.FilterMenuAdapter;
import fenrelin.com.cctv6.ui.adapters.filter.FilterMovieAdapter;
import fenrelin.com.cctv6.ui.contract.movies.MovieStoreContract;
import fenrelin.com.cctv6.ui.presenter.movies.MoviesFilterPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 影片筛选
 */
public class MovieFilterActivity extends BaseMVPActivity implements
    View.OnClickListener, MovieStoreContract.MovieStoreCallback, FilterMenuAdapter
    .OnCheckChangeListener {
  private SmartRefreshLayout  refreshLayout;
  private RecyclerView        recyclerView;
  private FilterMovieAdapter  adapter;
  private Context             mContext;
  /**
   * Read from the start() extras; a non-empty preKey makes the menu open with the preKey/preValue
   * option already selected.
   */
  private String              preKey, preValue;
  /**
   * Filter type to checked option text; read only by updateKeywordLabel.
   */
  private Map<String, String> keywordMap;
  /**
   * Filter type to checked option key; reused unchanged by load-more, so the next page keeps the
   * same filters.
   */
  private HashMap<String, String> paramMap;
  private TextView tvKeyword;
  /**
   * Page currently shown; set to 1 for a fresh query and overwritten by the server's pi on each
   * non-empty page.
   */
  private int      pageIndex;
  private View        viewError;
  private TextView    tvError;
  private ImageView   ivError;
  private View        viewLoading;
  private TextView    tvErrorMsg;
  private Handler     handler;
  /**
   * Inflated once on the first failure and reused as the adapter's empty view after that.
   */
  private View        errorLayoutInRecycler;
  /**
   * Running sum of scroll dy, used as the list's vertical offset for fading the label.
   */
  private float positionY = 0f;

  @Override
  protected BasePresenter bindPresenter() {
    return createPresenter();
  }

  @Override
  public boolean immersionBarEnabled() {
    return true;
  }

  public static void start(Context context, String key, String value) {
    Intent intent = new Intent(context, MovieFilterActivity.class);
    intent.putExtra("params_key", key);
    intent.putExtra("params_value", value);
    context.startActivity(intent);
  }

  protected MoviesFilterPresenter createPresenter() {
    return new MoviesFilterPresenter();
  }

  @Override
  public int setContentLayout() {
    return R.layout.activity_movie_filter;
  }

  @Override
  public void findView() {
    mContext = this;

    TextView tvTitle = findViewById(R.id.tv_title);

    tvTitle.setText("影片检索");

    refreshLayout = findViewById(R.id.refreshlayout);

    recyclerView = findViewById(R.id.rc_content);

    GridLayoutManager manager = new GridLayoutManager(mContext, 3);

    manager.setOrientation(GridLayoutManager.VERTICAL);

    recyclerView.setLayoutManager(manager);

    // Grid spacing is applied with the header row accounted for, so the full-width filter menu is
    // not spaced like a movie cell.
    RecyclerDecorationUtil.addGridSpacingWithHeader(recyclerView, 3, 3, 1);

    // Fades in the floating label after the header has scrolled away: with a 600px header,
    // positionY 640 gives alpha (640-600)/80 = 0.5; at 680 or more the label is fully opaque; at
    // 600 or less it is hidden. A height of 0 means the header has not been laid out yet.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (adapter != null && adapter.getHeaderLayout() != null) {
          float totalY = adapter.getHeaderLayout().getHeight();

          positionY += dy;

          if (totalY == 0) {
            logDebug("menuY == 0");
          } else if (positionY <= totalY) {
            tvKeyword.setAlpha(0);
            tvKeyword.setVisibility(View.GONE);
          } else if (positionY - totalY < 80) {
            float alpha = (positionY - totalY) / 80f;
            logDebug("alpha:" + alpha);
            tvKeyword.setVisibility(View.VISIBLE);
            tvKeyword.setAlpha(alpha);
          } else {
            tvKeyword.setVisibility(View.VISIBLE);
            tvKeyword.setAlpha(1);
          }
        }
      }
    });

    // Assigned after the listener is added; that is fine because the listener reads tvKeyword only
    // on scroll events.
    tvKeyword = findViewById(R.id.tv_filter);

    RefreshLayoutHelper.setupRefresh(refreshLayout, mContext);

    // Both pull actions stay off until a non-empty page arrives, since onMovieStoreLoaded is what
    // enables load-more.
    refreshLayout.setEnableRefresh(false);

    refreshLayout.setEnableLoadMore(false);

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {

      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((MoviesFilterPresenter) mPresenter).loadMovies(pageIndex + 1, paramMap);
      }

    });

    viewError = findViewById(R.id.view_error);

    tvError = viewError.findViewById(R.id.tv_error_message);

    ivError = viewError.findViewById(R.id.iv_error);

    viewLoading = findViewById(R.id.view_loading);

    // Retry after a menu load error reloads the menu, not the movies.
    viewError.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
        ((MoviesFilterPresenter) mPresenter).loadFilterNav();
      }
    });
  }

  @Override
  public void initDatas() {
    preKey = getIntent().getStringExtra("params_key");

    preValue = getIntent().getStringExtra("params_value");

    paramMap = new HashMap<>();

    keywordMap = new HashMap<>();
  }

  @Override
  public void initView() {
    adapter = new FilterMovieAdapter(mContext);

    adapter.bindToRecyclerView(recyclerView);

    handler = new Handler();
  }

  @Override
  public void initListener() {
    findViewById(R.id.iv_back).setOnClickListener(this);

    findViewById(R.id.iv_search).setOnClickListener(this);

    tvKeyword.setOnClickListener(this);
  }

  @Override
  public void processLogic() {
    ((MoviesFilterPresenter) mPresenter).loadFilterNav();

    // The list stays hidden until the menu arrives in onMovieHeadsLoaded.
    viewLoading.setVisibility(View.VISIBLE);

    refreshLayout.setVisibility(View.GONE);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_filter:
        recyclerView.smoothScrollToPosition(0);
        break;
      // The root of the in-list error view built in onMovieStoreFailed; retrying restarts from
      // page 1 with the current filters.
      case R.id.rl_error_root:
        showLoading();
        pageIndex = 1;
        ((MoviesFilterPresenter) mPresenter).loadMovies(pageIndex, paramMap);
        break;
      case R.id.iv_search:
        Search5Activity.start(mContext);
        break;
    }
  }

  @Override
  public void onMovieHeadsLoaded(List<MovieStoreHead> list) {
    viewError.setVisibility(View.GONE);

    viewLoading.setVisibility(View.GONE);

    refreshLayout.setVisibility(View.VISIBLE);

    View inflate = LayoutInflater.from(mContext)
        .inflate(R.layout.view_filter_header, null);

    RecyclerView menuView = inflate.findViewById(R.id.recycler);

    menuView.setLayoutManager(new LinearLayoutManager(mContext));

    final FilterMenuAdapter menuAdapter;

    // With a preset, the menu adapter gets a one-entry map so the matching option starts out
    // checked.
    if (TextUtils.isEmpty(preKey)) {
      menuAdapter = new FilterMenuAdapter(mContext, list, this);
    } else {
      Map<String, String> preParamsMap = new HashMap<>();

      preParamsMap.put(preKey, preValue);

      menuAdapter = new FilterMenuAdapter(mContext, list, this, preParamsMap);
    }


    menuView.setAdapter(menuAdapter);

    // Clears any earlier header so that reloading the menu after a retry does not stack two menus.
    if (adapter.getHeaderLayout() != null && adapter.getHeaderLayout().getChildCount() != 0) {
      adapter.getHeaderLayout().removeAllViews();
    }

    adapter.addHeaderView(inflate);

    // Keeps the header visible while the empty view (loading, no data or error) is shown.
    adapter.setHeaderAndEmpty(true);

    // Posted so scrolling to the checked option runs after menuView is attached and laid out.
    handler.post(new Runnable() {
      @Override
      public void run() {
        menuAdapter.scrollToChecked();
      }
    });

    pageIndex = 1;

    showLoading();

    // Only the no-preset case starts the first load and sets the label here; with a preset, this
    // method sends no movie request.
    if (TextUtils.isEmpty(preKey)) {
      ((MoviesFilterPresenter) mPresenter).loadMovies(pageIndex, null);
      updateKeywordLabel();
    }
  }

  @Override
  public void onMovieStoreError(String msg) {
    viewError.setVisibility(View.VISIBLE);

    viewLoading.setVisibility(View.GONE);

    refreshLayout.setVisibility(View.GONE);

    tvError.setText(msg);

    ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
  }

  @Override
  public void onMovieStoreLoaded(MoviesStoreList list) {
    // A non-empty page takes its page number from pi; if pi can't be parsed, pageIndex keeps its
    // old value.
    if (list != null && list.getList() != null && list.getList().size() != 0) {
      try {
        pageIndex = Integer.parseInt(list.getPi());
      } catch (Exception e) {
        e.printStackTrace();
      }

      refreshLayout.setEnableLoadMore(true);

      refreshLayout.resetNoMoreData();

      refreshLayout.finishLoadMore();

      // Page 1 replaces the list and later pages append, so a pi of "2" adds to the rows already
      // shown.
      if (pageIndex == 1) {
        adapter.setNewData(list.getList());
      } else {
        adapter.addData(list.getList());
      }
    } else {
      // The empty view only appears while the adapter holds no rows, so an empty later page leaves
      // the shown rows in place and simply stops load-more.
      logDebug("setEmptyView");
      adapter.setEmptyView(R.layout.base_no_data_layout);
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  public void onMovieStoreStart() {
    // Marks "no more data" while a request runs; the loaded and failed callbacks reset that state.
    refreshLayout.finishLoadMoreWithNoMoreData();
  }

  @Override
  public void onMovieStoreFailed(String msg) {
    logDebug("onLoadError:" + msg);

    refreshLayout.resetNoMoreData();

    // Once rows are already shown, a failure only ends the load-more spinner.
    if (adapter.getData().size() == 0) {     //首加载失败时需要显示状态
      if (errorLayoutInRecycler == null) {
        errorLayoutInRecycler = LayoutInflater.from(mContext)
            .inflate(R.layout.error_layout, null);

        tvErrorMsg = errorLayoutInRecycler.findViewById(R.id.tv_error_message);

        errorLayoutInRecycler.findViewById(R.id.rl_error_root).setOnClickListener(this);
      }

      tvErrorMsg.setText(msg);

      adapter.setEmptyView(errorLayoutInRecycler);

    } else {
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  public void onCheckChanged(String type, MovieStoreHead.DictionaryBean dictionary, boolean
      isChecked) {
    // Each call replaces the entry for its type, so the maps hold at most one option per filter
    // type.
    refreshLayout.setEnableLoadMore(true);

    pageIndex = 1;

    paramMap.put(type, dictionary.getKey());

    keywordMap.put(type, dictionary.getValue());

    showLoading();

    if (adapter.getData().size() != 0) {
      logDebug("onCheckChange: clear old data");
      // RecyclerView rejects data changes while it is computing a layout, so clearing is skipped
      // in that case.
      if (!recyclerView.isComputingLayout()) {
        adapter.setNewData(new ArrayList<>());
      }
    }

    // Posted so the label text is built after the current menu event has finished.
    handler.post(new Runnable() {
      @Override
      public void run() {
        updateKeywordLabel();
      }
    });

    // Load-more stays off until the new page 1 arrives and onMovieStoreLoaded turns it back on.
    refreshLayout.setEnableLoadMore(false);

    if (paramMap.size() == 0) {
      ((MoviesFilterPresenter) mPresenter).loadMovies(pageIndex, null);
    } else {
      ((MoviesFilterPresenter) mPresenter).loadMovies(pageIndex, paramMap);
    }
  }

  /**
   * Loading is shown as the empty view, so it is visible only while the adapter has no rows.
   */
  private void showLoading() {
    adapter.setEmptyView(R.layout.loading_layout);
  }

  private static void logDebug(String msg) {
    Logger.logError("MovieFilter: " + msg);
  }

  /**
   * Joins the checked option texts with "·" and drops redundant "全部" entries. Example: 全部, 喜剧
   * under "type", 全部 gives "全部·喜剧" with hasAll true, and the result is "喜剧". Map order is not
   * fixed, which is why the loop also checks hasAll. A non-全部 value under "or" does not set
   * hasAll, so any "全部·" stays in the label.
   */
  private void updateKeywordLabel() {
    StringBuilder builder = new StringBuilder();

    boolean hasAll = false;

    for (Map.Entry<String, String> entry : keywordMap.entrySet()) {
      if (entry.getValue().contentEquals("全部")) {
        if (builder.toString().contains("全部")) {
          continue;
        } else if (hasAll) {
          continue;
        }
      } else {
        if (!entry.getKey().contentEquals("or")) {
          hasAll = true;
        }
      }

      builder.append(entry.getValue()).append("·");
    }


    // Removes the trailing separator left by the loop.
    if (builder.length() != 0) {
      builder.deleteCharAt(builder.length() -1);
    }


    String key = builder.toString();

    if (key.contains("全部·") && hasAll) {
      key = key.replace("全部·", "");
    }

    // An empty map, or one where every entry was skipped, shows "全部".
    if (TextUtils.isEmpty(key)) {
      key = "全部";
    }

    if (tvKeyword != null) {
      tvKeyword.setText(key);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops pending posted runnables so they cannot touch views after the activity is destroyed.
    handler.removeCallbacksAndMessages(null);

    handler = null;
  }
}
