/*
 * The logout counterpart of ExceptionHandler. Result 0 and LOGOUT_ERROR 11001 both pass, and the
 * whole BaseResponse is returned instead of the payload, so the subscriber can tell which code
 * came back. The user_info handling matches ExceptionHandler. After saving the updated UserDetail
 * to preferences, it also hands the same object to AppSettings.saveCyanUser.
 */
package fenrelin.com.cctv6.model.net.error_stream;

import rx.functions.Func1;

import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseUserInfo;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

/**
 * 退出
 */
public class LogoutHandler<T> implements Func1<BaseResponse<T>, BaseResponse> {

    @Override
    public BaseResponse call(BaseResponse<T> response) {

        // The server time is stored before the result is checked, so even rejected responses
        // update it.
        PreferenceUtil.putString(AppConstants.serverTimeKey, response.getRes().getSer_time());
        // The empty branch lets both accepted codes fall through; any other result throws with the
        // server's code and message.
        if (response.getRes().getResult() == 0 || response.getRes().getResult() == ExceptionEngine.LOGOUT_ERROR) {

        } else {
            throw new ServerException(response.getRes().getResult(), response.getRes().getMessage());
        }

        //处理用户信息
        BaseUserInfo userInfo = response.getRes().getUser_info();
        if (userInfo != null) {
            int status = userInfo.getStatus();
            userInfo.getMessage();
            BaseUserInfo.Data data = userInfo.getData();

            // Even an accepted logout result fails here if user_info has data with a non-200
            // status.
            if (status != ExceptionEngine.USER_STATE_SUCCESS && data != null) {
                throw new ServerException(userInfo.getStatus(), userInfo.getMessage());
            }

            if (status == ExceptionEngine.USER_STATE_SUCCESS && data != null) {

                // With no stored UserDetail, both saves below are skipped.
                UserDetail userDetail = PreferenceUtil.getUserDetail();
                if (userDetail != null) {

                    String m1905Vip = data.getM1905_vip();
                    String vipEndTime = data.getVip_end_time();
                    String vipStartTime = data.getVip_start_time();
                    String username = data.getUsername();
                    String usercode = data.getUsercode();

                    //这些字段如果不存在的情况下 保存的时候需要把原来的数据还原掉
                    if (!StringUtils.isEmpty(m1905Vip)) {
                        // As in ExceptionHandler, a missing or empty field is cleared to ""
                        // instead of keeping the stored value.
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

                    // Preferences are written first, then the same updated object is passed to
                    // AppSettings.
                    PreferenceUtil.saveUserDetail(userDetail);  //更新用户信息
                    AppSettings.saveCyanUser(userDetail);
                }
            }
        }
        // Returned unchanged, so callers can tell 0 from 11001 via getRes().getResult().
        return response;
    }
}
