/*
 * An RxJava Func1 for mapping a BaseResponse stream to its payload. It stores the server time,
 * turns any non-zero result into a ServerException, and copies five user fields from user_info
 * into the stored UserDetail before returning getData(). Thrown ServerExceptions travel down the
 * Rx error path, where ExceptionEngine.handleException keeps their code and message. The private
 * checkUpdate runs CheckUpdateManager and shows the update dialog through BaseApp.
 */
package fenrelin.com.cctv6.model.net.error_stream;

import android.app.Activity;

import rx.functions.Func1;

import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseUserInfo;
import fenrelin.com.cctv6.service.CheckUpdateManager;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

/**
 *  异常 处理 类
 */
public class ExceptionHandler<T> implements Func1<BaseResponse<T>, T> {

    @Override
    public T call(BaseResponse<T> response) {

        // The server time is saved before the result check, so failing responses still update it.
        // getRes() must be non-null here.
        PreferenceUtil.putString(AppConstants.serverTimeKey, response.getRes().getSer_time());

        // Any non-zero result throws, including LOGOUT_ERROR 11001; LogoutHandler is the variant
        // that accepts 11001.
        if (response.getRes().getResult() != 0) {
            throw new ServerException(response.getRes().getResult(), response.getRes().getMessage());
        }

        //处理用户信息
        BaseUserInfo userInfo = response.getRes().getUser_info();

        if (userInfo != null) {
            int status = userInfo.getStatus();
            userInfo.getMessage();
            BaseUserInfo.Data data = userInfo.getData();

            // A status other than 200 fails the call only when data is present. With data null,
            // user_info is ignored and the payload is still returned.
            if (status != ExceptionEngine.USER_STATE_SUCCESS && data != null) {
                throw new ServerException(userInfo.getStatus(), userInfo.getMessage());
            }

            if (status == ExceptionEngine.USER_STATE_SUCCESS && data != null) {

                // Updates only a UserDetail that is already stored; with none stored, nothing is
                // created.
                UserDetail userDetail = PreferenceUtil.getUserDetail();
                if (userDetail != null) {

                    String m1905Vip = data.getM1905_vip();
                    String vipEndTime = data.getVip_end_time();
                    String vipStartTime = data.getVip_start_time();
                    String username = data.getUsername();
                    String usercode = data.getUsercode();

                    //这些字段如果不存在的情况下 保存的时候需要把原来的数据还原掉
                    if (!StringUtils.isEmpty(m1905Vip)) {
                        // Each of the five fields is always overwritten. For example, a stored
                        // vip_end_time with an empty or missing value in the response is saved as
                        // "" rather than keeping its old value.
                        userDetail.setM1905_vip(m1905Vip);
                    } else {
                        userDetail.setM1905_vip("");
                    }

                    if (!StringUtils.isEmpty(vipEndTime)) {
                        userDetail.setVip_end_time(vipEndTime);
                    } else {
                        userDetail.setVip_end_time("");
                    }

                    if (!StringUtils.isEmpty(vipStartTime)) {
                        userDetail.setVip_start_time(vipStartTime);
                    } else {
                        userDetail.setVip_start_time("");
                    }

                    if (!StringUtils.isEmpty(username)) {
                        userDetail.setUsername(username);
                    } else {
                        userDetail.setUsername("");
                    }

                    if (!StringUtils.isEmpty(usercode)) {
                        userDetail.setUsercode(usercode);
                    } else {
                        userDetail.setUsercode("");
                    }

                    // The detail is persisted once, after all five fields are set.
                    PreferenceUtil.saveUserDetail(userDetail);  //更新用户信息
                }
            }
        }

        // Returns only the payload, so subscribers never see the result code or user_info.
        return response.getData();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {

        CheckUpdateManager.getInstance().checkUpdate(new CheckUpdateManager.UpdateListener() {
            @Override
            public void onSuccess(CheckUpdate checkUpdate) {
                //当界面不是启动界面的时候  再去检测
                Activity activity = BaseApp.getInstance().getTopActivity();

                // The dialog is suppressed only while SplashActivity is on top; a null top
                // activity still shows it.
                if (activity == null || !(activity instanceof SplashActivity)) {
                    BaseApp.getInstance().showUpdateDialog(checkUpdate);
                }
            }

            // Update-check failures are ignored without notifying anyone.
            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
