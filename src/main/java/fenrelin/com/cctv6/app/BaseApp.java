/*
 * Application subclass that keeps a static self-reference, starts third-party SDKs in a fixed
 * order in onCreate, pins the font scale to 1, and gates router URIs by login state. Activity
 * lifecycle callbacks keep topActivity and the background flag current. A pending install request
 * is stored in needShowInstallDialog and acted on when the app returns to the foreground. Update
 * and install dialogs are shown on whatever topActivity holds at that moment, so all UI work here
 * depends on the callbacks having run.
 */
package fenrelin.com.cctv6.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.andview.refreshview.utils.LogUtils;
import com.baidu.mobstat.StatService;
import com.blueware.agent.android.PerformanceConfiguration;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;
import com.github.mzule.activityrouter.router.Routers;
import com.github.mzule.activityrouter.router.SimpleRouterCallback;
import com.litesuits.orm.LiteOrm;
import com.m1905.videolib.utils.Debuger;
import com.mixpush.client.core.MixPushClient;
import com.mixpush.client.core.PushClient;
import com.mixpush.client.mipush.MiPushProvider;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cctv6.com.fenrelin.client_huawei.HuaweiPushProvider;
import cctv6.com.fenrelin.client_umeng.UmengPushProvider;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.service.PushIntentService;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.PushHandlerActivity;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.WeexImageLoader;
import fenrelin.com.cctv6.widget.appUpdate.ApkInstaller;
import fenrelin.com.cctv6.widget.appUpdate.DownloadInfo;
import fenrelin.com.cctv6.widget.appUpdate.UpdateDialog;
import fenrelin.com.cctv6.widget.appUpdate.UpdateNotificationHelper;

public class BaseApp extends MultiDexApplication implements RouterCallbackProvider {
    /**
     * Assigned first thing in onCreate; the lazy getters and AppConstants read it.
     */
    private static BaseApp instance;
    /**
     * Created lazily by addActivity; stays null until the first activity is added.
     */
    private Set<Activity> allActivities;
    private static LiteOrm liteOrm;
    private static IWXAPI wxApi;

    private static boolean needShowInstallDialog = false;
    /**
     * Static and set only by the lifecycle callbacks; starts false, so the first resume after
     * launch does not count as a return to the foreground.
     */
    private static boolean isRunInBackground = false;
    private AlertDialog installDialog;
    private UpdateNotificationHelper notificationManager;
    private UpdateDialog updateDialog;
    /**
     * Updated on every start and resume, so it is the most recently shown activity, not
     * necessarily one that is still alive.
     */
    private Activity topActivity;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede the init calls below: getWxApi and getLiteOrm pass this static instance to
        // their factories.
        instance = this;
        Logger.init();
        initWeex();
        getWxApi().registerApp("YOUR_WECHAT_APP_ID");
        Debuger.disable();
        initPerformance();
        initUmeng();
        initPush();
        initStatistics();
        registerActivityCallbacks();
        // Created last; onAppForeground dereferences it, which is safe because lifecycle callbacks
        // fire only once activities run after onCreate returns.
        notificationManager = UpdateNotificationHelper.create(this);
    }

    private void initWeex() {
        WXSDKEngine.initialize(this,
                new InitConfig.Builder()
                        .setImgAdapter(new WeexImageLoader())
                        .build()
        );
    }

    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
    }

    /**
     * Reads the UMENG_CHANNEL meta-data value from the manifest. Any exception, including a null
     * metaData bundle, is logged and "" is returned; a missing key yields null from getString
     * instead.
     */
    public static String getChannelName(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        LogUtils.d("channel name :" + channel);
        return channel;
    }

    /**
     * Adds three push providers, sets the intent service that receives push events and a selector
     * that defers to the default choice, then registers; registration comes last so every provider
     * and the service are in place first.
     */
    private void initPush() {
        //注册小米推送
        MixPushClient.addPushProvider(new MiPushProvider("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"));

        //注册华为推送
        MixPushClient.addPushProvider(new HuaweiPushProvider());
        MixPushClient.addPushProvider(new UmengPushProvider());
        MixPushClient.setPushIntentService(PushIntentService.class);
        MixPushClient.setSelector(new MixPushClient.Selector() {
            @Override
            public String select(Map<String, PushClient> providers, String typeName) {
                return super.select(providers, typeName);
            }

        });
        MixPushClient.setPushIntentService(PushIntentService.class);
        MixPushClient.registerPush(this);
    }

    private void initStatistics() {
        StatService.autoTrace(this, true, false);
    }

    private void initPerformance() {
        PerformanceConfiguration config = PerformanceConfiguration.getInstance();
        config.setEnableFps(true);
    }

    /**
     * 禁止系统改变字体大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A scale such as 1.3 triggers getResources, which resets it to 1 before the change is
        // passed to super.
        if (newConfig.fontScale != 1f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 禁止系统改变字体大小
     */
    @Override
    public Resources getResources() {
        // Whenever the current configuration has a font scale other than 1, it is overwritten with
        // 1 and pushed back into the Resources, so text sizes ignore the system font setting.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            final Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return resources;
    }

    /**
     * Backed by a HashSet, so adding the same activity twice keeps one entry.
     */
    public void addActivity(Activity activity) {
        if (allActivities == null)
            allActivities = new HashSet<>();
        allActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }

    /**
     * 主界面是否打开
     */
    public boolean isMainActivityOpen() {
        if (allActivities != null) {
            for (Activity activity : allActivities) {
                if (activity instanceof MainActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finishes every tracked activity that is not already finishing, then ends the process with
     * status 0; the set is not cleared.
     */
    public void exitApp() {
        //关闭窗口
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    if (act != null && !act.isFinishing()) {
                        act.finish();
                    }
                }
            }
        }
        //关闭虚拟机
        System.exit(0);
    }


    /**
     * 获取 litesql 操作类
     */
    public static LiteOrm getLiteOrm() {
        //创建数据库
        if (liteOrm == null) {
            // Single database instance on "cctv6.db", created on first call using the application
            // instance.
            liteOrm = LiteOrm.newSingleInstance(instance, "cctv6.db");
        }
        // Runs on every call, so debug output is switched off even if a caller enabled it.
        liteOrm.setDebugged(false);
        return liteOrm;
    }

    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            // Created once on first use; onCreate calls this before anything else touches it.
            wxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
        }
        return wxApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files while attaching the context, before onCreate runs any code
        // from them.
        MultiDex.install(this);
    }

    @Override
    public RouterCallback provideRouterCallback() {
        return new SimpleRouterCallback() {
            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                if (PreferenceUtil.getUserDetail() == null) {
                    if (uri.toString().contains("client/comments")) {
                        Routers.open(context, "cctv6://client/login");
                        return true;
                    }
                } else {
                    // 已登录账户
                    if (uri.toString().contains("client/login")) {
                        Routers.open(context, "cctv6://client/main/");
                        return true;
                    }
                }
                // 主界面未打开时交由PushHandlerActivity处理
                if (!isMainActivityOpen()) {
                    PushHandlerActivity.start(context, uri);
                    return true;
                }
                return false;
            }

            @Override
            public void afterOpen(Context context, Uri uri) {
            }

            @Override
            public void notFound(Context context, Uri uri) {
                // Unknown routes fall back to the main screen at index 0.
                MainActivity.start(context, 0);
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
                // Failed opens use the same fallback as unknown routes.
                MainActivity.start(context, 0);
            }
        };
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of started minus stopped activities. Example: A starts (1), B starts (2), A
            // stops (1, still foreground), B stops (0, background).
            int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Set on start as well as resume, so an activity that is started but not yet
                // resumed still counts as top.
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                // Only a resume that follows a drop of startedCount to 0 counts as a return to the
                // foreground.
                if (isRunInBackground) {
                    onAppForeground(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Zero means no activity is visible, so the whole app has moved to the background.
                if (startedCount == 0) {
                    onAppBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void onAppForeground(Activity activity) {
        // Clears the flag first, so the next resume does not call this again.
        isRunInBackground = false;
        if (needShowInstallDialog) {
            // The request is consumed before showing, so it produces one dialog per
            // setNeedShowInstallDialog(true).
            needShowInstallDialog = false;
            showInstallDialog();
            notificationManager.dismissSuccessNotification();
        }
    }

    /**
     * 应用切后台
     */
    private void onAppBackground(Activity activity) {
        isRunInBackground = true;
    }

    public static boolean isRunInBackground() {
        return isRunInBackground;
    }

    /**
     * Only records the request; the dialog appears on the next return from the background through
     * onAppForeground.
     */
    public static void setNeedShowInstallDialog(boolean needShowInstallDialog) {
        BaseApp.needShowInstallDialog = needShowInstallDialog;
    }

    public void dismissInstallDialog() {
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
    }

    public void showInstallDialog() {
        // Skips a duplicate when one is already visible, and skips when there is no live activity
        // to attach the dialog to.
        if (installDialog != null && installDialog.isShowing()) return;
        if (!isActivityAlive(topActivity)) return;
        // Not cancelable, so the back key cannot dismiss it; only the two buttons close it.
        installDialog = new AlertDialog.Builder(topActivity).
                setTitle("更新包已下载成功").
                setMessage("是否安装新版本？")
                .setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The APK path comes from the stored download info at click time; if none
                        // is stored, a toast is shown instead of installing.
                        DownloadInfo downloadInfo = AppSettings.getDownloadUpdateApkInfo();
                        if (downloadInfo != null) {
                            String filePath = downloadInfo.getDownloadFilePath();
                            ApkInstaller.install(topActivity, filePath);
                        } else {
                            ToastUtils.showShortToast("缓存为空");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        installDialog.show();
    }

    private boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older versions check only isFinishing.
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    public void showUpdateDialog(CheckUpdate checkUpdate) {
        // The dialog is a support fragment, so it needs a FragmentActivity's support
        // FragmentManager.
        if (topActivity == null || !(topActivity instanceof FragmentActivity)) {
            Logger.logDebug("BaseApp:topActivity is invalid");
            return;
        }
        // Any visible previous update dialog is dismissed before it is replaced, so at most one is
        // shown.
        if (updateDialog != null && updateDialog.getDialog() != null && updateDialog.getDialog().isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = UpdateDialog.newInstance(checkUpdate);
        FragmentManager fm = ((FragmentActivity) topActivity).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(updateDialog, "updateDialog");
        // Allowing state loss avoids an exception when the activity has already saved its state;
        // the dialog may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
