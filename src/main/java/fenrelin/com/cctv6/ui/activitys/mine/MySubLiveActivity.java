package fenrelin.com.cctv6.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;
import fenrelin.com.cctv6.ui.contract.MineLiveContract;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.mine.MySubLiveAdapter;
import fenrelin.com.cctv6.ui.presenter.mine.SubLivePresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 直播预约列表
 */
public class MySubLiveActivity extends BaseMVPActivity implements View.OnClickListener, MineLiveContract.MineLiveCallback {
	/**
	 * Page number of the list, starting at 1. It takes the page number of each loaded page; a
	 * failed load leaves it unchanged. Retry resets it to 1.
	 */
	private static final int PAGE_SIZE = 20;

	private SmartRefreshLayout refreshLayout;

	private Context context;
	// page status
	private View viewLoading;
	private View viewError;
	private View viewEmpty;
	private TextView tvErrorMsg;
	private ImageView ivError;
	private MySubLiveAdapter adapter;
	private int pageIndex = 1;

	@Override
	protected BasePresenter bindPresenter() {
		return createPresenter();
	}

	public static void start(Context context) {
		if (!isLoggedIn()) {
			LoginActivity.start(context);
			return;
		}
		Intent starter = new Intent(context, MySubLiveActivity.class);
		context.startActivity(starter);
	}

	protected SubLivePresenter createPresenter() {
		return new SubLivePresenter();
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_recycler;
	}

	@Override
	public void findView() {
		this.context = this;
		((TextView) findViewById(R.id.tv_title)).setText("预约");

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
		RefreshLayoutHelper.setupRefresh(refreshLayout, this.context);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// Asks for the page after the last loaded one. pageIndex changes only when that page
				// arrives, so after a failure the same page is asked for next time.
				((SubLivePresenter) mPresenter).loadSubLive(pageIndex + 1);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				((SubLivePresenter) mPresenter).loadSubLive(1);
			}
		});

		viewLoading = findViewById(R.id.rl_loading_root);
		viewError = findViewById(R.id.rl_error_root);
		tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
		ivError = (ImageView) findViewById(R.id.iv_error);
		ivError.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);

		viewEmpty = findViewById(R.id.rl_empty_root);
		((TextView) findViewById(R.id.tv_no_data_des)).setText("暂无数据");
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);

		RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview);
		rv.setLayoutManager(new LinearLayoutManager(context));
		adapter = new MySubLiveAdapter();
		rv.setAdapter(adapter);
	}

	@Override
	public void initDatas() {
		this.context = this;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void processLogic() {
		showLoading();
		((SubLivePresenter) mPresenter).loadSubLive(pageIndex);
	}

	@Override
	public void onSubLive(MySubLiveBean model) {

		refreshLayout.finishLoadMore();
		refreshLayout.finishRefresh();

		showContent();
		// An empty or null page shows the empty view only when nothing was loaded before.
		// Otherwise the list is kept, and pageIndex keeps the last loaded page.
		if (model == null || model.getList() == null || model.getList().size() == 0) {
			if (adapter.getData().size() == 0) {
				showEmpty();
			}
			return;
		}

		// The page number from the server replaces the local index. For example, pi 3 with
		// totalPage 3 triggers the finishLoadMoreWithNoMoreData() call, and the items are appended.
		pageIndex = model.getPi();
		if (model.getTotalPage() == pageIndex) {
			refreshLayout.finishLoadMoreWithNoMoreData();
		}

		// Page 1 replaces the whole list, so a refresh drops earlier pages. Any later page is
		// added to the end.
		if (pageIndex == 1) {
			adapter.setNewData(model.getList());
		} else {
			adapter.addData(model.getList());
		}
	}

	@Override
	public void onError(String message) {
		if (adapter.getItemCount() == 0) {
			viewError.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			viewLoading.setVisibility(View.GONE);
			tvErrorMsg.setText(message);
			ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
		} else {
			// pageIndex still holds the last loaded page. For example, a failed request for page 3
			// leaves pageIndex at 2.
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
		}
	}


	private void showLoading() {
		viewLoading.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		viewError.setVisibility(View.GONE);
	}

	private void showContent() {
		refreshLayout.setVisibility(View.VISIBLE);
		viewError.setVisibility(View.GONE);
		viewLoading.setVisibility(View.GONE);
	}

	private void showEmpty() {
		viewEmpty.setVisibility(View.VISIBLE);
		viewLoading.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}


	public static boolean isLoggedIn() {
		return PreferenceUtil.getUserDetail() != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.iv_error:
			case R.id.tv_retry:
				showLoading();
				// Retry always starts again from page 1.
				pageIndex = 1;
				((SubLivePresenter) mPresenter).loadSubLive(pageIndex);
				break;
		}
	}
}
