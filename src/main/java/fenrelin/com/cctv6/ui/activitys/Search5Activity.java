/*
 * Hosts the search screen: on open it either runs a search for a keyword passed in the intent, or
 * loads the search history and hot list for the pre-search panel. SearchPresenter answers through
 * the SearchCallback methods. onHistoryLoaded and onHotLoaded fill the pre-search panel, while
 * onSearchLoaded turns each result entry into vlayout sub-adapters added to one DelegateAdapter.
 * Those sub-adapters share one view pool. searchPageIndex is shared between the refresh and
 * load-more listeners, search() and the result and error callbacks. The show* methods switch which
 * of the loading, content, empty and pre-search panels is visible.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;
import fenrelin.com.cctv6.ui.contract.SearchContract;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BigImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BottomAdapter;
import fenrelin.com.cctv6.ui.adapters.news.ExpressAdapter;
import fenrelin.com.cctv6.ui.adapters.news.LiveAdapter;
import fenrelin.com.cctv6.ui.adapters.news.MoreImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.TitleAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendBottomAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendImgsAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendVideoAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.adapters.search.SearchHistoryAdapter;
import fenrelin.com.cctv6.ui.adapters.search.SearchMovieAdapter;
import fenrelin.com.cctv6.ui.adapters.search.SearchMovieHeaderAdapter;
import fenrelin.com.cctv6.ui.adapters.search.SearchNewsAdapter;
import fenrelin.com.cctv6.ui.adapters.search.SearchSeriesAdapter;
import fenrelin.com.cctv6.ui.presenter.SearchPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.SearchTagsView;
import fenrelin.com.cctv6.widget.SimpleTextWatcher;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 全新搜索界面
 */

public class Search5Activity extends BaseMVPActivity implements View.OnClickListener, SearchContract.SearchCallback {

	private SmartRefreshLayout refreshLayout;
	/**
	 * Shared by the RecyclerView and every SearchSeriesAdapter; setupRecycledViewPool caps how
	 * many scrapped views of each view type it keeps.
	 */
	private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
	private SearchTagsView tagsViewHot;
	private View viewEmpty, viewError, viewLoading, viewSearchPre, viewSearchHot, viewSearchHistory;
	private TextView tvErrorMsg;
	private EditText etSearch;
	private RecyclerView recyclerView;
	private DelegateAdapter searchAdapter;
	/**
	 * Page of the most recent request: starts at 1, load more increments it, refresh and search()
	 * reset it to 1, onSearchLoaded overwrites it with the page the response reports, and
	 * onSearchError steps it back after a failed later page.
	 */
	private int searchPageIndex = 1;
	private ImageView ivError;
	private ListView recyclerHistory;
	private InputMethodManager imm;     //输入法管理
	/**
	 * Both are filled from intent extras in initDatas and used once, in processLogic.
	 */
	private String preKeyword;
	private String preHint;
	private static final String EXTRA_KEYWORD = "extra_keyword";
	private static final String EXTRA_HINT = "extra_hint";

	public static void start(Context context) {
		final Intent intent = new Intent(context, Search5Activity.class);
		context.startActivity(intent);
	}

	/**
	 * Either argument may be null; processLogic ignores null or empty values.
	 */
	public static void start(Context context, String keyword, String hint) {
		final Intent intent = new Intent(context, Search5Activity.class)
				.putExtra(EXTRA_KEYWORD, keyword)
				.putExtra(EXTRA_HINT, hint);
		context.startActivity(intent);
	}

	protected SearchPresenter createPresenter() {
		return new SearchPresenter();
	}

	@Override
	protected BasePresenter bindPresenter() {
		return createPresenter();
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_search5;
	}

	@Override
	public void findView() {

		viewError = findViewById(R.id.view_error);
		viewEmpty = findViewById(R.id.view_empty);
		viewSearchPre = findViewById(R.id.view_search_pre);
		viewLoading = findViewById(R.id.view_loading);
		tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
		ivError = (ImageView) findViewById(R.id.iv_error);
		ivError.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_retry)).setOnClickListener(this);

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
		RefreshLayoutHelper.setupRefresh(refreshLayout, this);
		// Both handlers re-read the edit box instead of remembering the last submitted keyword, so
		// text typed after a search changes what the next page or refresh queries.
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			// Loads the next page
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				searchPageIndex++;
				((SearchPresenter) mPresenter).search(etSearch.getText().toString(), searchPageIndex);
			}

			// Reloads from the first page
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				searchPageIndex = 1;
				((SearchPresenter) mPresenter).search(etSearch.getText().toString(), searchPageIndex);
			}
		});
		etSearch = (EditText) findViewById(R.id.et_search);
		TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		VirtualLayoutManager manager = new VirtualLayoutManager(this);
		// The DelegateAdapter is created before the manager is attached to the RecyclerView, and
		// the shared pool is attached right after it.
		searchAdapter = new DelegateAdapter(manager, true);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(searchAdapter);
		recyclerView.setRecycledViewPool(viewPool);
		setupRecycledViewPool();

		viewSearchHistory = findViewById(R.id.layout_search_history);
		viewSearchHot = findViewById(R.id.layout_search_hot);
		tagsViewHot = (SearchTagsView) findViewById(R.id.tags_hot);
		recyclerHistory = (ListView) findViewById(R.id.recyclerview_history);


		// Clearing the box (typing it empty, or onBackPressed setting "") shows loading and sends
		// an empty search, then reloads history and the hot list, whose callbacks switch to the
		// pre-search panel. Non-empty text never starts a search here; that only happens on an
		// editor action. Text containing a fixed marker string opens DeviceActivity.
		etSearch.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				String input = editable.toString();
				if (TextUtils.isEmpty(input)) {
					showLoading();
					((SearchPresenter) mPresenter).search("", 1);
					((SearchPresenter) mPresenter).loadSearchHistory();
					((SearchPresenter) mPresenter).loadHotNews(1, 10);
				} else {
					if (input.contains("***1905.com***")) {
						DeviceActivity.start(Search5Activity.this);
					}
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Runs on the Done or Send action or on an Enter key event. Returning false leaves
				// the event unconsumed, so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
						|| (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search(etSearch.getText().toString());
				}
				return false;
			}
		});

		showKeyboard();
	}

	private void setupRecycledViewPool() {
		// Each call sets how many scrapped views of one item view type the pool keeps. Every type
		// gets 5 except type 3 with 8 and type 10010 with 1.
		viewPool.setMaxRecycledViews(409, 5);   //搜索专题列表
		viewPool.setMaxRecycledViews(10009, 5); //直播
		viewPool.setMaxRecycledViews(410, 5);   //电影
		viewPool.setMaxRecycledViews(411, 5);   //搜索普通列表
		viewPool.setMaxRecycledViews(10005, 5); //分隔符

		//普通列表样式
		viewPool.setMaxRecycledViews(1, 5);
		viewPool.setMaxRecycledViews(2, 5);
		viewPool.setMaxRecycledViews(3, 8);
		viewPool.setMaxRecycledViews(4, 5);
		viewPool.setMaxRecycledViews(5, 5);
		viewPool.setMaxRecycledViews(6, 5);
		viewPool.setMaxRecycledViews(7, 5);
		viewPool.setMaxRecycledViews(8, 5);
		viewPool.setMaxRecycledViews(10007, 5);
		viewPool.setMaxRecycledViews(10008, 5);
		viewPool.setMaxRecycledViews(10010, 1);
	}

	@Override
	public void initDatas() {
		// A missing extra gives null here, which processLogic treats like an empty value.
		preKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		preHint = getIntent().getStringExtra(EXTRA_HINT);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void processLogic() {
		// The loading panel stays up until a presenter callback switches panels. Setting the
		// keyword text fires the watcher with non-empty text, which starts no search, so search()
		// is called explicitly.
		showLoading();
		if (!TextUtils.isEmpty(preHint)) {
			etSearch.setHint(preHint);
		}
		if (!TextUtils.isEmpty(preKeyword)) {
			etSearch.setText(preKeyword);
			search(preKeyword);
		} else {
			((SearchPresenter) mPresenter).loadSearchHistory();
			((SearchPresenter) mPresenter).loadHotNews(1, 10);
		}
	}

	@Override
	public void onHistoryLoaded(List<SearchHisRecordBean> list) {
		showSearchPre();
		// The list must be non-null, since size() is called on it directly; an empty list hides
		// only the history block.
		viewSearchHistory.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
		// A fresh adapter replaces the old one on every load, so the click listener is attached to
		// it each time.
		final SearchHistoryAdapter adapter = new SearchHistoryAdapter(Search5Activity.this, list);
		recyclerHistory.setAdapter(adapter);
		recyclerHistory.requestLayout();
		adapter.setOnItemClickListener(new SearchHistoryAdapter.OnHistoryItemClickListener() {
			@Override
			public void onHistoryItemClick(SearchHistoryAdapter adapter, View view, int position) {
				SearchHisRecordBean bean = (SearchHisRecordBean) adapter.getItem(position);
				// The delete icon removes the record through the presenter and from the adapter,
				// and hides the block once the last row is gone; a click on any other view in the
				// row searches for that record's title.
				switch (view.getId()) {
					case R.id.iv_delete:
						((SearchPresenter) mPresenter).deleteSearchHistory(bean);
						adapter.removeItem(position);
						if (adapter.getCount() == 0) {
							viewSearchHistory.setVisibility(View.GONE);
						}
						break;

					default:
						String keyword = bean.getTitle();
						searchKeyword(keyword);
						break;
				}
			}
		});
	}

	@Override
	public void onHotLoaded(List<NewsSearch.DataBean.HotlistBean> list) {
		// A null list leaves the hot block as it was, while an empty list hides it.
		if (list == null) {
			return;
		}
		logHot("onShowHotSearch:" + list.size());
		showSearchPre();
		viewSearchHot.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
		// Old tags are removed first so that a reload does not add duplicates.
		tagsViewHot.removeAllViews();
		for (NewsSearch.DataBean.HotlistBean hotlist : list) {
			TextView tvTag = createHotTag(hotlist);
			tagsViewHot.addView(tvTag);
		}
	}

	private TextView createHotTag(final NewsSearch.DataBean.HotlistBean hotlist) {
		// Inflated without a parent, so explicit margin params are set: 30dp tall, with a 10dp
		// start margin and an 11dp top margin.
		TextView textView = (TextView) LayoutInflater.from(Search5Activity.this).inflate(R.layout.item_search_hot, null);
		textView.setText(hotlist.getTitle());
		ViewGroup.MarginLayoutParams lp
				= new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(30.0F));
		lp.setMargins(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(11.0F), 0, 0);
		textView.setLayoutParams(lp);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchKeyword(hotlist.getTitle());
			}
		});
		return textView;
	}

	@Override
	public void onSearchLoaded(CCTV6SearchBean bean) {
		// A null response shows the empty panel only when no results are displayed yet, so a
		// failed later page keeps the earlier results. The refresh and load-more indicators are
		// not finished on this path.
		if (bean == null) {
			if (searchAdapter.getItemCount() == 0) {
				showEmpty();
			}
			return;
		}
		showContent();
		try {
			// The server's page index replaces the local counter; if it cannot be parsed, the
			// locally tracked value stays.
			searchPageIndex = Integer.parseInt(bean.getPi());
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshLayout.finishRefresh();
		// The indicators are finished before the list is checked, so they stop even for an empty
		// page. For example, pi "3" with totalpage 3 disables further loading, while pi "2" with
		// totalpage 3 leaves load more enabled.
		if (searchPageIndex == bean.getTotalpage()) {
			refreshLayout.finishLoadMoreWithNoMoreData();
		} else refreshLayout.finishLoadMore();
		List<CCTV6SearchBean.ListBean> list = bean.getList();
		if (list == null || list.size() == 0) {
			if (searchAdapter.getItemCount() == 0) {
				showEmpty();
			}
			return;
		}
		// Page 1 replaces all existing sub-adapters, while later pages append after the current
		// ones.
		if (searchPageIndex == 1) {
			searchAdapter.clear();
			searchAdapter.notifyDataSetChanged();
		}
		for (CCTV6SearchBean.ListBean listBean : list) {
			// Each entry becomes one or more sub-adapters followed by a divider. Search styles
			// other than 409, 410, 411 and 412 add nothing.
			switch (listBean.getSearch_style()) {
				case 409://搜索专题列表
				case 412:
					searchAdapter.addAdapter(new SearchSeriesAdapter(this, listBean, viewPool));
					searchAdapter.addAdapter(new VLayoutLineAdapter(this));
					break;
				case 410://电影信息

					if (listBean.getData() != null && listBean.getData().size() != 0) {
						// The movie header is added only while the adapter is still empty, so it
						// appears only when a movie block is the first content on the list.
						if (searchAdapter.getItemCount() == 0) {
							searchAdapter.addAdapter(new SearchMovieHeaderAdapter(this, listBean));
						}
						searchAdapter.addAdapter(new SearchMovieAdapter(this, listBean));
						searchAdapter.addAdapter(new VLayoutLineAdapter(this));
					}
					break;
				case 411://普通列表
					List<CCTV6SearchBean.ListBean.DataBean> normalData = listBean.getData();
					List<DelegateAdapter.Adapter> itemAdapters = new ArrayList<>();
					CCTV6SearchBean.ListBean.DataBean item;
					// Each data item is mapped by its style to a sequence of title, media, bottom
					// and divider adapters. An item with an unlisted style is skipped. The
					// sequences are collected and added in one call after the loop.
					for (int index = 0; normalData != null && index < normalData.size(); index++) {
						item = normalData.get(index);
						switch (item.getStyle()) {
							case 1://1.多图模式3
								itemAdapters.add(new RecommendTitleIIAdapter(this, item, new ItemStyle.Builder().setMaxLines(1)
										.setMarginTop(DensityUtils.dp2px(19.0F))
										.setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
								GridLayoutHelper helper1 = new GridLayoutHelper(3);
								helper1.setHGap(DensityUtils.dp2px(3.0F));
								itemAdapters.add(new RecommendImgsAdapter(this, helper1, item));
								itemAdapters.add(new RecommendBottomAdapter(this, item));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 2: //单图模式,上图下文
								itemAdapters.add(new TitleAdapter(this, item, 23));
								itemAdapters.add(new BigImageAdapter(this, item));
								itemAdapters.add(new BottomAdapter(this, item, 17, 22));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 3: //无图模式
								itemAdapters.add(new SearchNewsAdapter(this, item, listBean.getSearch_lt_title()));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 4: //视频模式,上图下文
								itemAdapters.add(new RecommendTitleIIAdapter(this, item, new ItemStyle.Builder()
										.setMaxLines(1)
										.setMarginTop(DensityUtils.dp2px(19.0F))
										.setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
								itemAdapters.add(new RecommendVideoAdapter(this, item));
								itemAdapters.add(new RecommendBottomAdapter(this, item));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;

							case 5: //右图左文
								itemAdapters.add(new TitleAdapter(this, item, 23));
								itemAdapters.add(new BottomAdapter(this, item, 14, 23));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 6: //直播快讯
								itemAdapters.add(new ExpressAdapter(this, item));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 7: //多图模式9
								itemAdapters.add(new TitleAdapter(this, item, 23));
								itemAdapters.add(new MoreImageAdapter(this, item));
								itemAdapters.add(new BottomAdapter(this, item, 17, 22));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
							case 8://直播
								itemAdapters.add(new LiveAdapter(this, item));
								itemAdapters.add(new VLayoutLineAdapter(this));
								break;
						}
					}
					searchAdapter.addAdapters(itemAdapters);
					break;
			}
		}
		// Covers a page whose entries all had unhandled styles or empty movie data, which adds no
		// rows.
		if (searchAdapter.getItemCount() == 0) {
			showEmpty();
		}
	}

	@Override
	public void onSearchError(String error) {
		// With nothing displayed, the error panel replaces the list. Otherwise the results stay
		// and the page counter steps back, so the next load more asks for the same page again. For
		// example, a failed page 3 sets the index to 2, and the next load more increments it to 3.
		if (searchAdapter.getItemCount() == 0) {
			viewError.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			viewLoading.setVisibility(View.GONE);
			tvErrorMsg.setText(error);
			ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
		} else {
			if (searchPageIndex != 1) {
				searchPageIndex--;
			}
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void onHotError(String error) {
		viewSearchHot.setVisibility(View.GONE);
	}

	private static void logHot(String s) {
	}

	/**
	 * An empty input shows the pre-search panel instead of loading. Every call starts over: page
	 * 1, the no-more-data flag cleared, the results emptied and the list scrolled to the top, all
	 * before the request is sent.
	 */
	private void search(String input) {
		if (TextUtils.isEmpty(input)) {
			showSearchPre();
		} else {
			showLoading();
		}
		searchPageIndex = 1;
		refreshLayout.setNoMoreData(false);
		searchAdapter.clear();
		searchAdapter.notifyDataSetChanged();
		recyclerView.scrollToPosition(0);
		((SearchPresenter) mPresenter).search(input, searchPageIndex);
	}

	/**
	 * setText fires the watcher with non-empty text, which starts no search. The cursor is moved
	 * to the end, the search runs, and the keyboard is hidden.
	 */
	private void searchKeyword(String keyword) {
		etSearch.setText(keyword);
		etSearch.setSelection(keyword.length());
		search(keyword);
		hideKeyboard();
	}

	/**
	 * Each show* method makes one panel visible and hides the other panels it lists; showLoading
	 * hides all four others.
	 */
	private void showLoading() {
		viewLoading.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		viewError.setVisibility(View.GONE);
		viewEmpty.setVisibility(View.GONE);
		viewSearchPre.setVisibility(View.GONE);
	}

	private void showContent() {
		refreshLayout.setVisibility(View.VISIBLE);
		viewError.setVisibility(View.GONE);
		viewLoading.setVisibility(View.GONE);
		viewEmpty.setVisibility(View.GONE);
		viewSearchPre.setVisibility(View.GONE);
	}

	private void showEmpty() {
		viewEmpty.setVisibility(View.VISIBLE);
		viewLoading.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		viewSearchPre.setVisibility(View.GONE);
	}

	private void showSearchPre() {
		viewSearchPre.setVisibility(View.VISIBLE);
		viewEmpty.setVisibility(View.GONE);
		viewLoading.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * Both the error image and the retry text rerun a search for the current box text. Cancel goes
	 * through onBackPressed, so a non-empty box is cleared before the screen can close.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_error:
			case R.id.tv_retry:
				search(etSearch.getText().toString());
				break;
			case R.id.tv_cancel:
				onBackPressed();
				break;
		}
	}

	/**
	 * 重写回退键
	 */
	@Override
	public void onBackPressed() {
		// The first back press with text in the box only clears it, which through the watcher
		// reloads the pre-search panel. A back press with an empty box hides the keyboard if it is
		// shown and then finishes normally.
		if (!etSearch.getText().toString().contentEquals("")) {//搜索关键词不为空
			etSearch.setText("");
		} else {
			if (imm != null) { //隐藏输入法
				if (DensityUtils.isKeyboardShown(this)) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			super.onBackPressed();
		}
	}

	private void hideKeyboard() {
		// The window token is null until the edit box is attached to a window, and both keyboard
		// calls do nothing in that case.
		if (etSearch != null && etSearch.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		}
	}

	private void showKeyboard() {
		if (etSearch != null && etSearch.getWindowToken() != null) {
			imm.showSoftInput(etSearch, 0);
		}
	}
}
