/*
 * Runs the launch screen: it shows the app version, starts the monitoring agent, and holds
 * everything else behind privacy consent. Consent counts only when the stored flag is true and the
 * stored privacy version is at least 2. Once consent is in place, either directly in onCreate or
 * later through the dialog's listener, onPrivacyAgreed starts an update check, reports a score
 * event and asks for any phone-state or storage permission not yet granted. When permissions are
 * settled, a two-second timer picks the next screen: a cached splash image from the update result,
 * or the deep-link URI, the push payload or the main screen through openTargetPage. The
 * checkUpdate field is written by the update callback and read when the timer fires, so what it
 * holds depends on which finishes first.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.oneapm.agent.android.OneApmAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.model.bean.PushBean;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.service.CheckUpdateManager;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.DeviceUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.widget.dialog.PrivacyDialog;
import fenrelin.com.cctv6.widget.permission.PermissionDialog;
import fenrelin.com.cctv6.widget.permission.PermissionItem;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity
		implements PrivacyDialog.OnSuccessListener{

	/**
	 * check update
	 */
	private CheckUpdate checkUpdate;
	/**
	 * permission dialog
	 */
	private List<PermissionItem> mCheckPermissions;
	/**
	 * Kept as a field so onActivityResult can dismiss it or move it on to the next permission
	 * after the settings screen returns.
	 */
	private PermissionDialog permissionDialog;
	private PrivacyDialog privacyDialog;
	/**
	 * Request code for the app-details settings screen; onActivityResult reacts only to this code.
	 */
	private static final int REQUEST_SETTING = 110;
	private TextView tv_version;

	/**
	 * Dismisses a dialog that is still visible before the reference is replaced, so only one
	 * privacy dialog is on screen. The agreed flag stays false until the dialog's listener calls
	 * onPrivacyAgreed.
	 */
	private void showPrivacyDialog(){
			if (privacyDialog != null && privacyDialog.isVisible()) {
					privacyDialog.dismiss();
			}
			privacyDialog = new PrivacyDialog();
			//给dialog 设置Listener
			privacyDialog.setOnSuccessListener(this);
			privacyDialog.show(getSupportFragmentManager(), null);
			AppSettings.setPrivacyAgreed(false);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// openTargetPage reads getIntent(), so replacing it here makes the newest URI or push
		// extras win over the ones that first started the activity.
		setIntent(intent);
	}

	/**
	 * The push payload travels as JSON under "extra_json", and openTargetPage parses it back with
	 * Gson. The caller is the push service, so the splash starts in a new task.
	 */
	public static void startWithPush(Context context, PushBean bean){
		context.startActivity(new Intent(context,SplashActivity.class).putExtra("extra_json",new Gson().toJson(bean)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * The URI travels as intent data, and openTargetPage routes it through Routers before it looks
	 * at any push extras.
	 */
	public static void startWithUri(Context context,Uri uri){
		context.startActivity(new Intent(context,SplashActivity.class).setData(uri));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is only brought to the front of an existing task, it finishes at once
		// instead of running the splash flow again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_splash);
		initVersionView();
		initOneApm();

		// Both checks must pass: a stored agreed flag of true with privacy version 1 still shows
		// the dialog.
		boolean agreed = AppSettings.isPrivacyAgreed();
		int Version = AppSettings.getPrivacyVersion();

		//隐私协议尚未同意，或协议版本号小于2 时执行
		if (!agreed || Version<2) {
				//弹出隐私协议框
				showPrivacyDialog();
				// Startup stops here, and the rest runs from onPrivacyAgreed when the dialog
				// reports agreement.
				return;
		}
		onPrivacyAgreed();

	}

	@Override
	public void onPrivacyAgreed(){
		/**
		 * 检查更新，有更新则弹出更新对话框
		 */
		CheckUpdateManager.getInstance().checkUpdate(new CheckUpdateManager.UpdateListener() {
			@Override
			public void onSuccess(CheckUpdate checkUpdate) {
				// Stored for the timer callback and posted sticky, so subscribers that register
				// later still receive it. If this arrives after the timer fires, the splash-image
				// step is skipped.
				SplashActivity.this.checkUpdate = checkUpdate;
				EventBus.getDefault().postSticky(checkUpdate);
			}

			@Override
			public void onError(Throwable e) {
			}
		});

		// The score report runs on the io scheduler; its result is only logged and has no effect
		// on navigation.
		DataManager.collectScore("starcom","","0")
				 .subscribeOn(Schedulers.io())
				 .observeOn(AndroidSchedulers.mainThread())
				 .subscribe(new Subscriber<BaseResponse>() {
					 @Override
					 public void onNext(BaseResponse baseBean) {
						onCollected(baseBean);
					 }

					 @Override
					 public void onCompleted() {
					 }

					 @Override
					 public void onError(Throwable e) {
							Logger.logDebug("collectScore onError");
					 }

					 public void onCollected(BaseResponse baseBean){
						Logger.logDebug("collectScore next");
					 }
				 });

		// Rebuilt on each call. filterGrantedPermissions then drops entries that are already
		// granted, so an empty list means there is nothing to ask.
		mCheckPermissions = new ArrayList<>();

		// permission for get device info
		mCheckPermissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.get_device_info), R.drawable.permission_ic_phone));

		mCheckPermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.write_extra_stroage), R.drawable.permission_ic_storage));

		filterGrantedPermissions();

		if (mCheckPermissions.size() == 0) {
			navigateAfterDelay();
		} else {
			permissionDialog = new PermissionDialog(this, mCheckPermissions, new PermissionDialog.PermissionDialogListener() {
				@Override
				public void onGranted() {
					navigateAfterDelay();
				}

				// Closing or denying the dialog ends the splash without opening any other screen.
				@Override
				public void onClose() {
					finish();
				}

				@Override
				public void onDeny() {
					finish();
				}

				@Override
				public void onGoSetting() {
					// Opens this app's page in system settings, where the user may grant
					// permissions; the return is handled in onActivityResult under
					// REQUEST_SETTING.
					Uri packageURI = Uri.parse("package:" + getPackageName());
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
					startActivityForResult(intent, REQUEST_SETTING);
				}
			});

			permissionDialog.show();
		}
	}

	/**
	 * 初始化onAPM
	 */
	private void initOneApm() {
		// 初始化
		OneApmAgent.init(getApplicationContext())
				// 设置应用标识，不可混淆
				.setToken("YOUR_ONEAPM_TOKEN").start();
	}

	/**
	 * Waits two seconds, then picks the next screen on the main thread. If AppConstants.enabled is
	 * set, it only finishes. Otherwise, with an update result, it looks for the splash image
	 * cached under the MD5 of its URL plus the URL's extension: if the file is found it opens
	 * ShowActivity with the path and splash router, and if it is missing it starts the download
	 * and goes on through openTargetPage. Without an update result it goes straight to
	 * openTargetPage.
	 */
	private void navigateAfterDelay() {
		Observable.timer(2, TimeUnit.SECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Subscriber<Long>() {
									@Override
									public void onNext(Long aLong) {
										onTick(aLong);
									}

									@Override
									public void onCompleted() {

									}

									@Override
									public void onError(Throwable e) {

									}

									public void onTick(Long aLong) {
										if(AppConstants.enabled){
											finish();
										}else {
											if (checkUpdate != null) {
												// check splash rule
												String url = checkUpdate.getThumb();
												// The file name is built the same way as in
												// downloadSplashImage, MD5 hex of the URL followed
												// by its extension, so that an earlier download is
												// found here.
												String imgAdr = StorageUtils.getAppDir() + Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url);

												if(new File(imgAdr).exists()){
													Logger.logDebug("文件已经存在");
													ShowActivity.start(SplashActivity.this, imgAdr, checkUpdate.getSplash_urlrouter());
													finish();
												} else {

													Logger.logDebug("文件不存在");
													// The download runs in the background and does not
													// hold up navigation; the image is checked for again
													// only on a later pass through this timer.
													downloadSplashImage(url);
													openTargetPage();
												}

											} else{
												Logger.logDebug("接口还没有返回，直接进入MainActivity");
												openTargetPage();
											}
										}
									}
								});
	}

	/**
	 * Returns the application's router callback when the Application implements
	 * RouterCallbackProvider; otherwise it returns null, which is passed to Routers.open as it is.
	 */
	private RouterCallback getRouterCallback(){
		if (getApplication() instanceof RouterCallbackProvider) {
			RouterCallbackProvider provider = (RouterCallbackProvider) getApplication();
			return provider.provideRouterCallback();
		}
		return null;
	}

	/**
	 * Chooses the destination in this order: intent URI, then push JSON, then MainActivity. With
	 * push JSON, a non-empty url_router opens PushHandlerActivity with that URI. Failing that, a
	 * non-zero push type with a news id opens it with type, id, status and video id, and any other
	 * parsed payload only logs and finishes without opening a screen. An empty extra, a null parse
	 * result or a parse exception falls through to MainActivity.
	 */
	private void openTargetPage() {
		Uri uri = getIntent().getData();
		String pushJson = getIntent().getStringExtra("extra_json");
		if(uri!=null) {
			Routers.open(this, uri,getRouterCallback());
			finish();
		}else{
			if (!TextUtils.isEmpty(pushJson))
				try {
					PushBean pushBean=new Gson().fromJson(pushJson,PushBean.class);
					if(pushBean!=null){
						String urlRouter=pushBean.getUrl_router();
						if(!StringUtils.isEmpty(urlRouter)){
							PushHandlerActivity.start(BaseApp.getInstance(),Uri.parse(urlRouter));
							finish();
							return;
						}

						int pushType=pushBean.getPushtype();
						String newsId=pushBean.getNewsid();
						//推送类型不为0，且news id不为空
						if(pushType != 0 && !StringUtils.isEmpty(newsId)){
							PushHandlerActivity.start(BaseApp.getInstance(),pushType,newsId,pushBean.getStatus(),pushBean.getVideoend_id());
						}else {
							Logger.logDebug("pushType  "+pushType);
							Logger.logDebug("newsId "+(StringUtils.isEmpty(newsId)?"news id is empty":newsId));
						}
						finish();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	/**
	 * 显示当前版本信息
	 */
	private void initVersionView() {
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("v" + DeviceUtil.getAppVersionName());
	}

	/**
	 * 下载启动图片
	 */
	public void downloadSplashImage(final String imageUrl) {
		Logger.logDebug("开始下载了");
			// Glide's blocking get() runs inside Observable.create on the io scheduler, so the
			// main thread does not wait for it. The bitmap is loaded at original size and saved
			// under the MD5-of-URL file name, and the saved result is only logged.
			Observable.create(new Observable.OnSubscribe<String>() {
				@Override
				public void call(Subscriber<? super String> subscriber) {
					emitBitmap(subscriber);
				}

				private void emitBitmap(Subscriber<? super String> subscriber) {
					try{
						Bitmap bitmap = Glide.with(BaseApp.getInstance())
								.load(imageUrl)
								.asBitmap()
								.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
								.get();
						String saveStr = StorageUtils.saveBitmap(bitmap, Md5Utils.md5Hex(imageUrl) + StorageUtils.getFileExtension(imageUrl));
						subscriber.onNext(saveStr);
					} catch (Exception e) {
						subscriber.onError(e);
					}
					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Subscriber<String>() {
							@Override
							public void onNext(String s) {
								onImageSaved(s);
							}

							public void onImageSaved(String newBmPath) {
								Logger.logDebug("下载完毕了");
							}

							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								Logger.logDebug("下载出错了");
								e.printStackTrace();
							}
						}) ;

	}
	/**
	 * 遍历筛选没有授权的权限
	 */
	private void filterGrantedPermissions(){
		// A ListIterator allows granted entries to be removed during the loop without
		// ConcurrentModificationException. Afterwards the list holds only permissions that are
		// still denied, in their original order.
		ListIterator<PermissionItem> iterator = mCheckPermissions.listIterator();
		while (iterator.hasNext()) {
			PermissionItem object = iterator.next();
			//检查这个权限的授权状态
			int result = ContextCompat.checkSelfPermission(getApplicationContext(), object.Permission) ;
			//如果授权了
			if(result== PackageManager.PERMISSION_GRANTED){
				//就取消对这个权限的验证，验证下一个。
				iterator.remove();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult( requestCode, resultCode, intent);
		//从APP系统应用程序信息界面（设置）返回
		if (requestCode == REQUEST_SETTING) {
			// On return from settings, the open dialog is hidden before the permissions are
			// checked again.
			if (permissionDialog != null && permissionDialog.isShowing()) {
				permissionDialog.dismiss();
			}
			//回到这里后再重新检查系统权限
			filterGrantedPermissions();
			// The first remaining item goes to the dialog. For example, if storage was granted in
			// settings but phone state was not, the phone-state item is shown next.
			if(mCheckPermissions.size()>0){
				//如果还有没有授权的权限，下一个
				permissionDialog.showNextPermission(mCheckPermissions.get(0));
			}else{
				navigateAfterDelay();
			}
		}
	}



}
