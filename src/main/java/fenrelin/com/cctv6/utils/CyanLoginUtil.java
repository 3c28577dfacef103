/*
 * Links the app's signed-in user to the comment SDK by copying the user's code, nickname and
 * avatar into an AccountInfo. ensureLogin is the gate before comment actions. It needs a user
 * saved in AppSettings and tries the SDK sign-in when no access token is held. It returns false,
 * after opening the login screen or showing a message, whenever the user or the token is missing.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;

/**
 * Signs the app's user in to the Changyan comment service, whose account is the app account
 * (usercode, nickname, avatar).
 */
public class CyanLoginUtil {

    /**
     * Signs userDetail in to the comment service.
     */
    public static void loginCyan(Context context, UserDetail userDetail) {
        if (userDetail == null) {
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.isv_refer_id = userDetail.getUsercode();
        accountInfo.nickname = userDetail.getNickname();
        accountInfo.img_url = userDetail.getAvatar();
        // Success or failure is only logged; nothing is returned to the caller.
        CyanSdk.getInstance(context).setAccountInfo(accountInfo, new CallBack() {
            @Override
            public void success() {
                Logger.logDebug("cyan login success");
            }

            @Override
            public void error(CyanException e) {
                Logger.logDebug("cyan login failed: " + e.getMessage());
            }
        });
    }

    /**
     * True when a comment action may go ahead: a user is saved for the comment service
     * (AppSettings.saveCyanUser at login) and signed in to it (here, when needed). Without a user
     * the login screen opens; when the comment service cannot be signed in, R.string.retry_latter
     * is shown.
     */
    public static boolean ensureLogin(Context context) {
        return ensureLogin(context, ResourceUtil.getString(R.string.retry_latter));
    }

    /**
     * As ensureLogin(Context), showing failMessage when the comment service cannot be signed in.
     */
    public static boolean ensureLogin(Context context, String failMessage) {
        UserDetail user = AppSettings.getCyanUser();
        // No saved user means the app is signed out, so the login screen opens and the action is
        // refused.
        if (user == null) {
            LoginActivity.start(context);
            return false;
        }
        CyanSdk cyanSdk = CyanSdk.getInstance(context);
        // A held token skips sign-in; otherwise the saved user is signed in and the token is read
        // again.
        if (cyanSdk.getAccessToken() == null) {
            loginCyan(context, user);
        }
        if (cyanSdk.getAccessToken() == null) {
            // Still no token: the caller's message is shown and false is returned, so the action
            // does not proceed.
            ToastUtils.showShortToast(failMessage);
            return false;
        }
        return true;
    }
}
