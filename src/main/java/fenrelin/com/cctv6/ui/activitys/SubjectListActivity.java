/*
 * Shows a paged list of topics with pull-to-refresh and load-more, driven by SpecialListPresenter
 * through the SpecialCallback methods. A refresh is started by processLogic, which runs when a
 * sticky UserDetail event is delivered after registration in initDatas, and also when the error
 * layout is tapped. The presenter delivers a first page through onSpecialLoaded, later pages
 * through onSpecialAppended, the end of data through onSpecialStart and failures through onResult.
 * Follow and unfollow results set an item's collected flag. The loading, error and content layouts
 * are switched as a set, so each switch leaves exactly one of them visible.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.ui.adapters.SubListAdapter;
import fenrelin.com.cctv6.ui.contract.movies.SpecialContract;
import fenrelin.com.cctv6.ui.presenter.movies.SpecialListPresenter;
import fenrelin.com.cctv6.utils.NetworkUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;
import fenrelin.com.cctv6.widget.smartrefreshlayout.Footer;
import fenrelin.com.cctv6.widget.smartrefreshlayout.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectListActivity extends BaseMVPActivity
				implements View.OnClickListener, SpecialContract.SpecialCallback, SubListAdapter.SubItemClickListener {

	private ImageView iv_left;

	private TextView tv_title;

	/**
	 * 刷新和加载更多
	 */
	private SmartRefreshLayout  refreshLayout;
	/**
	 * 再次加载和错误整体布局
	 */
	private View rl_error_root;
	/**
	 * 加载中...的整体布局
	 */
	private View rl_loading_root;
	/**
	 * 错误图标提示
	 */
	private ImageView iv_error;

	private TextView tv_retry;
	/**
	 * 专题列表适配器
	 */
	private SubListAdapter subjectListAdapter;

	private RecyclerView rc_content;
	/**
	 * 默认page值为1
	 */
	private int currentPage = 1;
	/**
	 * 取消关注确认框
	 */
	private AlertDialog alertDialog ;

	public static void start(Context context){
		context.startActivity(new Intent(context,SubjectListActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initDatas, so no events reach this activity after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected BasePresenter bindPresenter() {
		return createPresenter();
	}

	protected SpecialListPresenter createPresenter() {
		return new SpecialListPresenter();
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_subjectlist_view;
	}

	@Override
	public void findView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(ResourceUtil.getString(R.string.subject));

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_content);
		rc_content = (RecyclerView) findViewById(R.id.rc_content);

		rl_loading_root = findViewById(R.id.rl_loading_root);
		rl_error_root = findViewById(R.id.rl_error_root);
		tv_retry = (TextView) findViewById(R.id.tv_retry);
		iv_error = (ImageView) findViewById(R.id.iv_error);
	}

	@Override
	public void initDatas() {
		//注册监听
		EventBus.getDefault().register(SubjectListActivity.this);
	}

	@Override
	public void initView() {
		subjectListAdapter = new SubListAdapter(this);
		rc_content.setLayoutManager(new WrapContentLinearLayoutManager(this));
		refreshLayout.setRefreshHeader(new Header(this));
		refreshLayout.setRefreshFooter(new Footer(this,10));
		rc_content.setAdapter(subjectListAdapter);
		rc_content.setHasFixedSize(true);
	}

	@Override
	public void initListener() {
		/**
		 * 设置刷新和加载更多回调
		 */
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The page counter advances before the request is sent: from page 1, a load-more
				// requests page 2 and currentPage becomes 2.
				int loadPage = currentPage + 1;
				currentPage = loadPage;
				if (mPresenter != null) {
					((SpecialListPresenter)mPresenter).loadSpecialList(loadPage);
				}

			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Refresh always restarts at page 1, so the next load-more asks for page 2.
				currentPage = 1;
				if (mPresenter != null) {
					((SpecialListPresenter)mPresenter).loadSpecialList(currentPage);
				}

			}
		});
		iv_left.setOnClickListener(this);
		rl_error_root.setOnClickListener(this);
	}


	/**
	 * 收到UserDetail粘性事件后重新加载数据
	 * @param userDetail
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onStickyEvent(UserDetail userDetail) {
		// Because the subscription is sticky, a UserDetail posted before registration is delivered
		// right after register in initDatas, and each later post starts another refresh.
		processLogic();

	}


	/**
	 * 初始化逻辑处理
	 */
	@Override
	public void processLogic() {
		autoRefresh();
	}

	@Override
	public void onResult(String message, int code) {
		// Code 1 is a load failure: it switches to the error layout, ends both the refresh and
		// load-more spinners, and shows the server message when a network is connected or the
		// no-network text otherwise. Codes 2 and 3 only show the message as a toast, and other
		// codes are ignored.
		switch (code) {
			case 1:
				rl_error_root.setVisibility(View.VISIBLE);
				rl_loading_root.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();

				if (NetworkUtils.isNetworkConnected()) {
					showErrorMessage(message);
				} else {
					showNetworkErrorLayout();
				}
				break;
			case 2:
				ToastUtils.showShortToast(message);
				break;
			case 3:
				ToastUtils.showShortToast(message);
				break;
			default:
				break;
		}

	}

	@Override
	public void onComplete() {
		showContentLayout();
	}

	@Override
	public void onSpecialLoaded(SpecialListBean specialListBean) {
		// A first page replaces all data. The header-count check adds the header only once, so
		// repeated refreshes do not stack headers.
		subjectListAdapter.setNewData(specialListBean.getList());
		refreshLayout.finishRefresh();
		if (subjectListAdapter.getHeaderLayoutCount() == 0) {
			subjectListAdapter.addHeaderView(createHeaderView());
		}
	}

	@Override
	public void onSpecialAppended(SpecialListBean specialListBean) {
		// Later pages are appended after the items already loaded.
		subjectListAdapter.addData(specialListBean.getList());
		refreshLayout.finishLoadMore();
	}

	@Override
	public void onSpecialStart() {
		// Ends load-more and marks that no further pages exist, so the footer stops offering more.
		refreshLayout.finishLoadMoreWithNoMoreData();
	}

	/**
	 * 显示正在请求数据
	 */
	public void autoRefresh() {
		refreshLayout.autoRefresh();
	}

	/**
	 * 直接刷新不切换布局
	 */
	@Override
	public void onSpecialPage(int position) {
		// Sets the item's collected flag to 1 and redraws only that row with the "attention"
		// payload. The index goes through toAdapterPosition first, because notifyItemChanged takes
		// adapter positions.
		if(subjectListAdapter!=null) {
			if (subjectListAdapter.getItem(position)!=null){
				subjectListAdapter.getItem(position).setCollected(1);
				subjectListAdapter.notifyItemChanged(subjectListAdapter.toAdapterPosition(position),"attention");
			}

		}
	}

	@Override
	public void onSpecialMore(int position) {
		// Same as onSpecialPage, but resets the collected flag to 0.
		if(subjectListAdapter!=null) {
			if (subjectListAdapter.getItem(position)!=null){
				subjectListAdapter.getItem(position).setCollected(0);
				subjectListAdapter.notifyItemChanged(subjectListAdapter.toAdapterPosition(position),"attention");
			}

		}
	}

	/**
	 * 控件事件回调处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.rl_error_root:
				// Retrying from the error layout shows the loading layout and starts a new
				// refresh, which begins again at page 1.
				showLoadingLayout();
				processLogic();
				break;
		}
	}
	/**
	 * 显示loading
	 */
	public void showLoadingLayout() {
		refreshLayout.setVisibility(View.GONE);
		rl_error_root.setVisibility(View.GONE);
		rl_loading_root.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示内容
	 */
	public void showContentLayout() {
		rl_loading_root.setVisibility(View.GONE);
		rl_error_root.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * 没有网络的情况下显示的
	 */
	private void showNetworkErrorLayout() {
		tv_retry.setText("无法连接网络,请检查后刷新");
		ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
	}

	/**
	 * 显示错误信息
	 */
	private void showErrorMessage(String content) {
		tv_retry.setText(content);
		ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
	}

	/**
	 * 专题关注按钮被点击后的回调
	 * @param postion
	 * @param id
	 * @param isAttention
	 */
	@Override
	public void onSubAttentionClick(int postion, String id, boolean isAttention) {
		//如果当前用户没有登陆
		if (PreferenceUtil.getUserDetail()==null) {
			gotoLogin();
		} else {
			if (mPresenter != null) {
				// Following needs no confirmation, while unfollowing goes through the confirmation
				// dialog first.
				if (isAttention) {
					showCancelAttentionDialog(id, postion);
				} else {
					((SpecialListPresenter) mPresenter).followSpecial(id, postion);
				}
			}
		}
	}

	/**
	 * 专题Item被点击，跳转SubjectWebActivity
	 * @param postion
	 * @param bean
	 */
	@Override
	public void onSubItemClick(int postion, SpecialListBean.ListBean bean) {
		SubjectWebActivity.start(this,bean);
	}

	/**
	 * “为你推荐”Header的View
	 *
	 * @return
	 */
	private View createHeaderView() {
		TextView moviesHeaderView=new TextView(this);

		moviesHeaderView.setText("为你推荐");
		moviesHeaderView.setTextSize(17);
		moviesHeaderView.setTextColor(getResources().getColor(R.color.font_333333));
		moviesHeaderView.getPaint().setFakeBoldText(true);
		moviesHeaderView.setGravity(Gravity.CENTER);
		moviesHeaderView.setBackground(getResources().getDrawable(R.drawable.title_bg2));
		return moviesHeaderView;
	}
	/**
	 * 去登陆
	 */
	private void gotoLogin() {
		LoginActivity.start(this);
		ToastUtils.showShortToast("请先登录");
	}
	/**
	 * 取消关注alert框
	 * @param specialId
	 * @param index
	 */
	private void showCancelAttentionDialog(final String specialId, final int index) {
		// Dismisses any dialog still showing so that only one confirmation is open. The positive
		// button passes the captured topic id and index to unfollowSpecial.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new AlertDialog.Builder(this).setMessage("不再关注此专题？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((SpecialListPresenter) mPresenter).unfollowSpecial(specialId, index);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(true).create();
		alertDialog.show();
	}
}
