/*
 * Checks whether a push token has been stored and re-registers push while it is missing. The
 * service drives itself through a CountdownPresenter to which it attaches as the view:
 * startCountdown schedules a delay, and of the callbacks it implements, onLike spends one attempt
 * for the current check type while onShare runs checkPushStatus. That check re-registers and
 * restarts the countdown until the counter for the type runs out, then finishCheck reports through
 * CheckTokenResult and stops the service. Clients bind to get the instance, set the listener and
 * can start an extra round with setCheckInfo.
 */
package fenrelin.com.cctv6.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mixpush.client.core.MixPushClient;

import fenrelin.com.cctv6.ui.contract.ActionContract;
import fenrelin.com.cctv6.ui.presenter.CountdownPresenter;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ServiceUtil;

/*****************************
 * 用来检测用户的token是否被上传成功
 */

public class PushCheckService extends Service implements ActionContract.ActionCallback {
    /**
     * Returned from onBind so bound clients can reach this instance directly.
     */
    private PushCheckBinder pushCheckBinder=new PushCheckBinder();

    /**
     * Static and mutable: remaining attempts per check type, shared by all instances in the
     * process and never reset in this class.
     */
    private static int BEGIN_CHECK_TIMES=3;
    private static int OTHER_CHECK_TIMES=1;

    /**
     * Delays passed to startCountdown, in the presenter's units: BEGIN for a start action, OTHER
     * for setCheckInfo, CHECK and CHECK_OTHER before each re-check.
     */
    private static int BEGIN_DELAY_TIME=5;
    private static int OTHER_DELAY_TIME=0;
    private static int CHECK_DELAY_TIME=5;
    private static int CHECK_OTHER_DELAY_TIME=1;

    private CheckTokenResult checkTokenResult;

    private CountdownPresenter pushCheckPresenter=null;

    /**
     * Current check type, set from the start action or setCheckInfo; onLike and checkPushStatus
     * switch on it to choose a counter.
     */
    private String checkType="";
    private String videoId="";
    private int position=-1;


    public interface CheckTokenResult{
        public void onResult(boolean result,String videoId,int position);
    }

    /**
     * The type string travels as the intent action, which onStartCommand switches on.
     */
    public static void startWithAction(Context context,String type){
        Logger.logDebug("PushCheckService startService");
        ServiceUtil.startService(context,new Intent(context,PushCheckService.class).setAction(type));
    }

    public static void start(Context context){
        startWithAction(context,"type_begin");
    }

    /**
     * Any exception from bindService is swallowed and reported as false.
     */
    public static boolean bind(Context context, ServiceConnection serviceConnection){
        boolean result=false;
        Logger.logDebug("PushCheckService bindService");
        try{
            result=context.bindService(new Intent(context, PushCheckService.class),serviceConnection, BIND_AUTO_CREATE);
        }catch (Exception e){
        }

        return result;
    }

    public void setCheckTokenResult(CheckTokenResult checkTokenResult) {
        this.checkTokenResult = checkTokenResult;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Attached here and detached in onDestroy, so presenter callbacks only reach a live
        // service.
        pushCheckPresenter=new CountdownPresenter();
        pushCheckPresenter.attachView(this);
        Logger.logDebug("PushCheckService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.logDebug("PushCheckService onStartCommand");

        if(intent!=null){
            try{
                checkType = intent.getAction();
                Logger.logDebug("PushCheckService onStartCommand1 "+checkType);
                // Only type_begin starts a countdown on start; a type_other round is started
                // through setCheckInfo instead.
                switch (checkType){
                    case "type_begin":
                        if (pushCheckPresenter!=null){
                            Logger.logDebug("PushCheckService onStartCommand2 "+checkType);
                            pushCheckPresenter.startCountdown(BEGIN_DELAY_TIME);
                        }
                        break;
                    case "type_other":

                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // A null intent stops the service at once.
            stopSelf();
        }

        // Not sticky: if the process is killed, the system does not recreate the service to resume
        // the checks.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("PushCheckService onDestroy");
        super.onDestroy();
        if (pushCheckPresenter!=null) {
            pushCheckPresenter.detachView();
            pushCheckPresenter=null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("PushCheckService onBind");
        return pushCheckBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug("PushCheckService onUnbind");
        return super.onUnbind(intent);
    }


    @Override
    public void onLike() {
        // Spends one attempt of the current type; any other type spends nothing.
        switch (checkType){
            case "type_begin":
                BEGIN_CHECK_TIMES--;

                break;
            case "type_other":
                OTHER_CHECK_TIMES--;


                break;
        }
    }

    @Override
    public void onShare() {
        checkPushStatus();
    }


    /**
     * Counter trace: BEGIN_CHECK_TIMES starts at 3 and type_begin finishes only below 0, so after
     * four decrements (3, 2, 1, 0, -1); OTHER_CHECK_TIMES starts at 1 and type_other finishes at
     * 0, after one.
     */
    private void checkPushStatus(){
        // hasToken is true when the stored token is empty, so this branch keeps retrying while no
        // token exists, and a stored token ends the check with true.
        if (hasToken()) {
            Logger.logDebug("PushCheckService reRegisterPush");
            MixPushClient.reRegisterPush(getApplicationContext());

            Logger.logDebug("PushCheckService BEGIN_CHECK_TIMES " + BEGIN_CHECK_TIMES +" BEGIN_CHECK_TIMES "+OTHER_CHECK_TIMES );
            switch (checkType) {
                case "type_begin":
                    if (BEGIN_CHECK_TIMES < 0) {
                        Logger.logDebug("PushCheckService stopSelf");
                        finishCheck(false);
                    } else {
                        if (pushCheckPresenter != null) {
                            pushCheckPresenter.startCountdown(CHECK_DELAY_TIME);
                        }
                    }
                    break;
                case "type_other":
                    if (OTHER_CHECK_TIMES <= 0) {
                        Logger.logDebug("PushCheckService stopSelf");
                        finishCheck(false);
                    } else {
                        if (pushCheckPresenter != null) {
                            pushCheckPresenter.startCountdown(CHECK_OTHER_DELAY_TIME);
                        }
                    }
                    break;
            }
        }else{
            Logger.logDebug("PushCheckService stopSelf");
            finishCheck(true);
        }
    }


    /**
     * Stores the video and position that finishCheck hands back; since OTHER_CHECK_TIMES is
     * static, once one round has spent it, later calls finish at once with false.
     */
    public void setCheckInfo(String videoId,int position,String type){
        this.videoId=videoId;
        this.position=position;
        this.checkType=type;

        if(OTHER_CHECK_TIMES<=0){
            finishCheck(false);
        }else{
            if (pushCheckPresenter!=null){
                pushCheckPresenter.startCountdown(OTHER_DELAY_TIME);
            }
        }

    }

    /**
     * The listener hears the result before stopSelf; with no listener set the result is dropped,
     * and while clients stay bound the service is not destroyed.
     */
    private void finishCheck(boolean result){
        if (checkTokenResult!=null){
            checkTokenResult.onResult(result,videoId,position);
        }
        stopSelf();
    }

    //token不存在时返回true
    private boolean hasToken(){
        // An absent key reads as the empty default, so it counts the same as an empty token.
        Logger.logDebug("PushCheckService checkTokenNone "+PreferenceUtil.getString("token",""));
        return TextUtils.isEmpty(PreferenceUtil.getString("token",""));
    }

    /**
     * Lets a bound client obtain this same service instance.
     */
    public class PushCheckBinder extends Binder{
        public PushCheckService getService(){
            return PushCheckService.this;
        }
    }
}
