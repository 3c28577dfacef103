/*
 * Shows the signed-in user's followed topics in one pull-to-refresh list and lets the user
 * unfollow them. processLogic, pull-down and the retry controls each call
 * SpecialPresenter.loadSpecials, and the presenter answers through onSpecial or onError.
 * Unfollowing goes from the adapter's remove action to a confirm dialog, then to the presenter,
 * and the onSpecialItem callback drops the row. The show* helpers switch between the loading,
 * error, empty and list views.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import fenrelin.com.cctv6.model.bean.mine.MySpecialBean;
import fenrelin.com.cctv6.ui.contract.MineSpecialContract;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.mine.MySpecialAdapter;
import fenrelin.com.cctv6.ui.presenter.mine.SpecialPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 我的关注
 */
public class MySpecialActivity extends BaseMVPActivity implements View.OnClickListener, MineSpecialContract.MineSpecialCallback {
	private SmartRefreshLayout refreshLayout;

	private Context context;
	// page status
	private View viewLoading;
	private View viewError;
	private View viewEmpty;
	private TextView tvErrorMsg;
	private ImageView ivError;
	private MySpecialAdapter adapter;
	/**
	 * Holds the one unfollow dialog, so a new request can dismiss the previous one first.
	 */
	private AlertDialog alertDialog;

	@Override
	protected BasePresenter bindPresenter() {
		return createPresenter();
	}

	/**
	 * If no user detail is stored, the login screen opens instead of this one.
	 */
	public static void start(Context context) {
		if (!isLoggedIn()) {
			LoginActivity.start(context);
			return;
		}
		Intent starter = new Intent(context, MySpecialActivity.class);
		context.startActivity(starter);
	}

	protected SpecialPresenter createPresenter() {
		return new SpecialPresenter();
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_recycler;
	}

	@Override
	public void findView() {
		// findView already needs context for the refresh helper, the layout manager and the dialog
		// builder, so it is set here as well as in initDatas.
		this.context = this;
		((TextView) findViewById(R.id.tv_title)).setText("我的关注");

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
		RefreshLayoutHelper.setupRefresh(refreshLayout, this.context);
		// With load more off, onLoadMore stays empty and each refresh reloads the whole list.
		refreshLayout.setEnableLoadMore(false); // 禁止上滑加载更多
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// 下拉刷新时重新加载列表
				((SpecialPresenter) mPresenter).loadSpecials();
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
		adapter = new MySpecialAdapter();
		rv.setAdapter(adapter);
		// The adapter's remove action does not unfollow at once; it only opens the confirm dialog.
		adapter.setOnRemoveListener(new MySpecialAdapter.OnRemoveListener() {
			@Override
			public void onRemove(MySpecialBean.ListBean item) {
				confirmUnfollow(item);
			}
		});
	}

	private void confirmUnfollow(final MySpecialBean.ListBean bean) {

		// Dismissing first means a second request never leaves an older dialog behind the new one.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new AlertDialog.Builder(context).setMessage("不再关注此专题？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					// The row is not removed here; it goes only when onSpecialItem is called back,
					// so a failed unfollow keeps it and onSpecialError shows a toast.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((SpecialPresenter) mPresenter).onSpecialItem(bean);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(true)
				.create();
		alertDialog.show();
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
		// The loading view covers the first request until onSpecial or onError replaces it.
		showLoading();
		((SpecialPresenter) mPresenter).loadSpecials();
	}

	@Override
	public void onSpecial(MySpecialBean model) {

		// Stops the pull-down spinner whether the load came from a refresh, the first load or a
		// retry.
		refreshLayout.finishRefresh();
		showContent();
		// A null model, a null list and an empty list all show the empty view, and the adapter
		// keeps whatever it held before.
		if (model == null || model.getList() == null || model.getList().size() == 0) {
			showEmpty();
		} else {
			adapter.setNewData(model.getList());
		}
	}

	@Override
	public void onError(String message) {
		// With no rows, the whole page switches to the error view with the message; with rows, the
		// list stays and only the spinners stop.
		if (adapter.getItemCount() == 0) {
			viewError.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			viewLoading.setVisibility(View.GONE);
			tvErrorMsg.setText(message);
			ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
		} else {
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void onSpecialItem(MySpecialBean.ListBean ld) {
		// When the removed row was the last one, the empty view replaces the list.
		adapter.removeItem(ld);
		if (adapter.getData().size() == 0) {
			showEmpty();
		}
	}

	@Override
	public void onSpecialError(String error) {
		ToastUtils.showShortToast(error);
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
		// The error image and the retry text both show the loading view and reload the full list.
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.iv_error:
			case R.id.tv_retry:
				showLoading();
				((SpecialPresenter) mPresenter).loadSpecials();
				break;
		}
	}
}
