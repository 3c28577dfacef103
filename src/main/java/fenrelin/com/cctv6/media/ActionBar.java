/*
 * A media player's top control bar: it inflates media_action_bar and forwards clicks on its exit,
 * back, download, share, collect, feedback and series views to one ActionListener. Button states
 * are read through an internal wrapper around an optional ActionStateListener. Which views show is
 * decided in applyLayout from the screen orientation and the current MediaStyle, and that runs
 * again on configuration changes, refresh, reset and setStyle. Landscape shows the back area, the
 * battery-and-time block and the style's buttons, and registers a battery receiver; portrait hides
 * most of them and unregisters it. The constructor lays out before any state listener can be set,
 * so call refresh after setting one to have button states re-read.
 */
package fenrelin.com.cctv6.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.media.MediaController.MediaStyle;
import fenrelin.com.cctv6.model.bean.ExitBean;
import fenrelin.com.cctv6.util.DensityUtil;

/**
 * 控制条
 */
public class ActionBar extends FrameLayout {
	// 退出按钮
	private ImageButton mExitIcon;
	// 容器
	private View mBar;
	// 返回区域
	private View mBackView;
	// 标题显示
	private TextView mTitle;
	// 下载按钮
	private ImageButton mDownload;
	// 分割线
	private View mDivider1;
	// 分享按钮
	private ImageButton mShare;
	// 分割线
	private View mDivider2;
	// 收藏按钮
	private ImageButton mCollect;
	// 分割线
	private View mDivider3;
	// 剧集按钮
	private ImageButton mSeries;
	// 手机电池
	private ProgressBar pb_battery;
	// 系统时间
	private TextView tv_systime;
	// 电池与系统时间布局
	private View ll_battery_time;
	// 电池线之前线
	private View mDivider4;

	// 反馈按钮
	private ImageButton mFeedBack;

	// 动作监听器
	private ActionListener onActionBarListener;
	// 状态监听器
	private ActionStateListener onActionBarStateListener;
	// 内部状态监听器
	private final ActionStateListener mOnActionBarStateListener = new ActionStateListener() {
		
		@Override
		public boolean isSeriesVisible() {
			// Each query in this wrapper answers false while no ActionStateListener is set, so
			// applyLayout and the update methods can call it unconditionally.
			boolean result = false;
			if (null != onActionBarStateListener)
				result = onActionBarStateListener.isSeriesVisible();
			return result;
		}
		
		@Override
		public boolean isDownloadSelected() {
			boolean result = false;
			if (null != onActionBarStateListener)
				result = onActionBarStateListener.isDownloadSelected();
			return result;
		}

		@Override
		public boolean isDownloadEnabled() {
			boolean result = false;
			if (null != onActionBarStateListener)
				result = onActionBarStateListener.isDownloadSelected() || onActionBarStateListener.isDownloadEnabled();
			return result;
		
		}
		
		@Override
		public boolean isCollectSelected() {
			boolean result = false;
			if (null != onActionBarStateListener)
				result = onActionBarStateListener.isCollectSelected();
			return result;
		}
		
	};
	// 退出监听器
	private final View.OnClickListener mExitListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onExit();
		}
		
	};
	// 返回监听器
	private final View.OnClickListener mBackListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onBack();
		}
		
	};
	// 下载监听器
	private final View.OnClickListener mDownloadListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks are dropped while the download button reports selected, so onDownload fires
			// only for an unselected button.
			if (null != onActionBarListener && !mOnActionBarStateListener.isDownloadSelected()){
				onActionBarListener.onDownload();
			}
		}
		
	};
	// 反馈监听器
	private final View.OnClickListener mFeedBackListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onFeedBack();
		}
		
	};
	// 分享监听器
	private final View.OnClickListener mShareListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onShare();
		}
	
	};
	// 收藏监听器
	private final View.OnClickListener mCollectListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onCollect();
		}
		
	};
	// 剧集监听器
	private final View.OnClickListener mSeriesListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onActionBarListener)
				onActionBarListener.onSeries();
		}
		
	};

	/**
	 * Style used by every layout pass; constructors without a style pass BASE, and setMediaStyle
	 * keeps it non-null, which the switch statements in applyLayout rely on.
	 */
	private MediaController.MediaStyle mStyle;


	public ActionBar(Context context) {
		super(context);
		initViews(MediaStyle.BASE);
	}
	
	public ActionBar(Context context, MediaController.MediaStyle style) {
		super(context);
		initViews(style);
	}
	
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(MediaStyle.BASE);
	}
	
	public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(MediaStyle.BASE);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// 设备方向发生改变
		handleOrientation(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The battery receiver is registered on attach only in landscape; applyLayout also
		// registers it whenever it lays out in landscape.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
			getContext().registerReceiver(battryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// unregisterReceiver throws when the receiver is not currently registered, as after a
			// portrait layout, so the failure is caught and printed instead of breaking
			// detachment.
			getContext().unregisterReceiver(battryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * The style is stored before inflating because refreshOrientation at the end runs applyLayout,
	 * which switches on mStyle; every view is looked up before that call because applyLayout
	 * touches nearly all of them.
	 */
	private void initViews(MediaStyle style) {
		// 设置样式
		setMediaStyle(style);
		
		// 初始化布局
		LayoutInflater.from(getContext()).inflate(R.layout.media_action_bar, this);
		
		// 获取控件
		// 退出按钮
		mExitIcon = ((ImageButton) findViewById(R.id.mExitIcon));
		mExitIcon.setOnClickListener(mExitListener);
		// 容器
		mBar = findViewById(R.id.mBar);
		// 返回区域
		mBackView = findViewById(R.id.mBackView);
		mBackView.setOnClickListener(mBackListener);
		// 标题
		mTitle = (TextView) findViewById(R.id.mTitle);
		// 下载
		mDownload = (ImageButton) findViewById(R.id.mDownload);
		mDownload.setOnClickListener(mDownloadListener);
		mDivider1 = findViewById(R.id.mDivider1);
		// 分享
		mShare = (ImageButton) findViewById(R.id.mShare);
		mShare.setOnClickListener(mShareListener);
		mBackView.setOnClickListener(mBackListener);
		mDivider2 = findViewById(R.id.mDivider2);
		// 收藏
		mDivider3 = findViewById(R.id.mDivider3);
		mCollect = (ImageButton) findViewById(R.id.mCollect);
		mCollect.setOnClickListener(mCollectListener);
		
		mFeedBack = (ImageButton) findViewById(R.id.mFeedBack);
		mFeedBack.setOnClickListener(mFeedBackListener);
		// 剧集
		mSeries = (ImageButton) findViewById(R.id.mSeries);
		mSeries.setOnClickListener(mSeriesListener);

		//手机电池
		pb_battery = (ProgressBar) findViewById(R.id.pb_battery);
		//系统时间
		tv_systime =(TextView) findViewById(R.id.tv_systime);
		//电池与系统时间布局
		ll_battery_time =findViewById(R.id.ll_battery_time);
		//电池线之前线
		mDivider4 =findViewById(R.id.mDivider4);



		// 刷新方向
		refreshOrientation();
	}
	//电池与时间广播接收者
	private BroadcastReceiver battryReceiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The level extra falls back to 0 when absent and is shown directly as the bar's
			// progress, without scaling by the scale extra.
			int Rawlevel = intent.getIntExtra("level", 0); // 获得当前电量
			pb_battery.setProgress(Rawlevel);
			// ACTION_BATTERY_CHANGED is sticky, so a newly registered receiver gets the last value
			// at once and battery and time fill in as soon as landscape registers it; after that
			// the time text changes only when a new battery broadcast arrives.
			tv_systime.setText(DensityUtil.getSystemTime());

		}
	};
	private void refreshOrientation() {
		handleOrientation(getResources().getConfiguration().orientation);
	}

	private void handleOrientation(int orientation) {
		// 刷新方向
		applyOrientation(orientation);
	}
	
	/**
	 * A null style falls back to BASE so that the switches in applyLayout never receive null,
	 * which would throw a NullPointerException.
	 */
	private void setMediaStyle(MediaStyle style) {
		if (null == style)
			style = MediaStyle.BASE;
		mStyle = style;
	}
	
	/**
	 * Lays out again for the current orientation and re-reads the state listener; use it after
	 * changing listeners or state.
	 */
	public void refresh() {
		refreshOrientation();
	}

	private void applyOrientation(int orientation) {
		// 调整布局
		applyLayout(orientation, mStyle);
	}
	
	/**
	 * Takes the orientation from the current resources configuration, whereas applyOrientation
	 * gets it from a configuration change.
	 */
	private void applyStyle(MediaStyle style) {
		// 调整布局
		applyLayout(getResources().getConfiguration().orientation, style);
	}

	/**
	 * The landscape branch sets the shared views first and then only the buttons of the given
	 * style; the portrait branch hides all but the bar and decides only the exit icon and share
	 * button by style. Views a case does not set keep their previous visibility.
	 */
	private void applyLayout(int orientation, @NonNull MediaStyle style) {
		// 根据不同的屏幕方向调整界面
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

			mExitIcon.setVisibility(GONE);
			mBar.setVisibility(View.VISIBLE);
			ll_battery_time.setVisibility(View.VISIBLE);
			mDivider4.setVisibility(View.VISIBLE);
			IntentFilter tvFilter =new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            getContext().registerReceiver(battryReceiver,tvFilter);
			switch (style) {
			case FILM:
				mBackView.setVisibility(View.VISIBLE);
				mDownload.setVisibility(View.VISIBLE);
				// A layout pass re-reads the selected and enabled states here; updateDownloadState
				// and updateDownloadEnabled do the same without laying out again.
				mDownload.setSelected(mOnActionBarStateListener.isDownloadSelected());
				mDownload.setEnabled(mOnActionBarStateListener.isDownloadEnabled());
				mDivider1.setVisibility(View.VISIBLE);
				mShare.setVisibility(View.VISIBLE);
				mDivider2.setVisibility(View.VISIBLE);
				mCollect.setVisibility(View.VISIBLE);
				mCollect.setSelected(mOnActionBarStateListener.isCollectSelected());
				break;
			case VIDEO:
				mBackView.setVisibility(View.VISIBLE);
				mDownload.setVisibility(GONE);
				mDivider1.setVisibility(GONE);
				mShare.setVisibility(View.VISIBLE);
				mDivider2.setVisibility(GONE);
				mCollect.setVisibility(GONE);

				// 根据状态监听器决定剧集按钮是否显示
				if (mOnActionBarStateListener.isSeriesVisible()){
					mSeries.setVisibility(View.VISIBLE);
				}else {
					mSeries.setVisibility(GONE);
				}
				// The divider before the series button follows its visibility, so it shows only
				// when the series button does.
				if(mSeries.getVisibility() == View.VISIBLE)
					mDivider3.setVisibility(View.VISIBLE);
				else
					mDivider3.setVisibility(GONE);
				break;
			case NEWS:
				mBackView.setVisibility(View.VISIBLE);
				mDownload.setVisibility(GONE);
				mDivider1.setVisibility(GONE);
				mShare.setVisibility(View.VISIBLE);
				mDivider2.setVisibility(GONE);
				mCollect.setVisibility(GONE);
				mSeries.setVisibility(GONE);
				mDivider3.setVisibility(GONE);
				// In NEWS landscape the back area no longer calls onBack; its new listener calls c
				// on the default EventBus with a new ExitBean. It stays on mBackView through later
				// style or orientation changes, because mBackListener is attached only in
				// initViews.
				mBackView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().c(new ExitBean());
					}
				});
				break;
			// Live style keeps only the back area among the style buttons; the default case covers
			// BASE and any other style and shows back and share.
			case CCTV6LIVE:
				mDownload.setVisibility(GONE);
				mDivider1.setVisibility(GONE);
				mShare.setVisibility(GONE);
				mDivider2.setVisibility(GONE);
				mCollect.setVisibility(GONE);
				mSeries.setVisibility(GONE);
				mDivider3.setVisibility(GONE);
				mBackView.setVisibility(View.VISIBLE);
				break;
			default:
				mDownload.setVisibility(GONE);
				mDivider1.setVisibility(GONE);
				mShare.setVisibility(View.VISIBLE);
				mDivider2.setVisibility(GONE);
				mCollect.setVisibility(GONE);
				mSeries.setVisibility(GONE);
				mDivider3.setVisibility(GONE);
				mBackView.setVisibility(View.VISIBLE);
				break;
			}
		} else {
            // Portrait drops battery updates; the catch covers a receiver that was never
            // registered, such as when the first layout is in portrait.
            try{
                if (battryReceiver != null) {
                    getContext().unregisterReceiver(battryReceiver);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
			mBar.setVisibility(View.VISIBLE);
			mBackView.setVisibility(GONE);
			mDownload.setVisibility(GONE);
			mDivider1.setVisibility(GONE);
			mDivider2.setVisibility(GONE);
			mCollect.setVisibility(GONE);
			mDivider3.setVisibility(GONE);
			mSeries.setVisibility(GONE);

			ll_battery_time.setVisibility(GONE);
			mDivider4.setVisibility(GONE);
			// NEWS and CCTV6LIVE hide both the exit icon and the share button in portrait; every
			// other style shows both beside the always-visible bar.
			switch (style) {
			case NEWS:
				mExitIcon.setVisibility(GONE);
				mShare.setVisibility(GONE);
				break;
			case CCTV6LIVE:
				mExitIcon.setVisibility(GONE);
				mShare.setVisibility(GONE);
				break;
			default:
				mExitIcon.setVisibility(View.VISIBLE);
				mShare.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	public void setOnActionBarListener(ActionListener listener) {
		onActionBarListener = listener;
	}
	
	public void setOnActionBarStateListener(ActionStateListener listener) {
		onActionBarStateListener = listener;
	}
	
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}
	
	public void updateDownloadState() {
		mDownload.setSelected(mOnActionBarStateListener.isDownloadSelected());
	}

	public void updateDownloadEnabled() {
		mDownload.setEnabled(mOnActionBarStateListener.isDownloadEnabled());
	}
	
	public void updateCollectState() {
		mCollect.setSelected(mOnActionBarStateListener.isCollectSelected());
	}
	
	/**
	 * Stores the style (null becomes BASE) and lays out at once for the current orientation.
	 */
	public void setStyle(MediaStyle style) {
		setMediaStyle(style);
		applyStyle(mStyle);
	}
	
	/**
	 * Clears the title and lays out again with the current style and orientation; both listeners
	 * stay in place.
	 */
	public void reset() {
		setTitle("");
		refreshOrientation();
	}
	
	/**
	 * Each callback runs on a click of its view; none fires while no listener is set, and
	 * onDownload is also skipped while the download button is selected.
	 */
	public interface ActionListener {
		
		void onExit();

		void onBack();

		void onDownload();

		void onFeedBack();

		void onShare();

		void onCollect();

		void onSeries();
	}
	
	/**
	 * Queried on every layout pass and update call rather than cached, so answers should reflect
	 * the current item; the wrapper ORs isDownloadEnabled with isDownloadSelected.
	 */
	public interface ActionStateListener {

		boolean isSeriesVisible();

		boolean isDownloadSelected();

		boolean isDownloadEnabled();

		boolean isCollectSelected();
	}
	
}
