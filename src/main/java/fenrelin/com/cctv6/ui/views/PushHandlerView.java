/*
 * A view with no layout of its own that closes its host activity once a pushed action has been
 * handled. setPresenter stores the presenter and builds the ActionRouter that openRouter
 * dispatches through. showContent, showError and dismissWaitingDialog each finish the activity
 * resolved from the context. showError also starts SplashActivity when the top task does not
 * belong to this package, so the user lands somewhere after the activity closes.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import java.util.List;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.ui.contract.RelatedView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.PushHandlerPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;

public class PushHandlerView extends RootView<PushHandlerPresenter> implements RelatedView {

    public PushHandlerView(Context context) {
        super(context);
    }

    public PushHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void setPresenter(PushHandlerPresenter mPresenter) {
        this.mPresenter = mPresenter;
        // The router exists only after this call, so openRouter needs setPresenter to have run
        // first.
        routerPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException e, String message) {
        // The overridden dismissWaitingDialog already finishes the activity, before the foreground
        // check runs.
        dismissWaitingDialog();
        ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
        // When another app's task is on top, SplashActivity is started from the finishing
        // activity's context so the app still opens.
        if (!isAppInForeground()) {
            Intent intent = new Intent(ObjectUtils.resolveContext(mContext, this), SplashActivity.class);
            ObjectUtils.resolveContext(mContext, this).startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
        dismissWaitingDialog();
        ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void dismissWaitingDialog() {
        super.dismissWaitingDialog();
        ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
    }

    // True when the top activity of the current task belongs to this app
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) BaseApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the app is assumed to be in the foreground, so showError
        // skips the splash launch.
        if (activityManager == null) {
            return true;
        }
        // At most two running tasks are requested, and only the first, most recent one is
        // inspected.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(2);
        if (appProcesses != null) {
            // The top activity's package is compared with this app's package literal; a task with
            // no activities counts as background.
            if (appProcesses.get(0).numActivities > 0 && appProcesses.get(0).topActivity.getPackageName().contentEquals("fenrelin.com.cctv6")) {
                return true;
            }
            return false;
        }
        return false;
    }

    ActionRouter routerPresenter;

    public void openRouter(int router_type,String... args){
        // The route is dispatched with an empty first argument, so only the type and the extra
        // arguments select the target.
        routerPresenter.dispatch("",router_type,args);
    }
}
