/*
 * Reads and writes a handful of app-wide values in one private SharedPreferences file, reached
 * afresh on each call through the BaseApp singleton, which must therefore exist first. Flags and
 * versions are stored directly. The update download and the comment-service user are stored as
 * Gson JSON and rebuilt on read, with null meaning nothing is kept.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.widget.appUpdate.DownloadInfo;

/**
 * App-wide settings kept in the private preferences file "app_settings": the privacy consent and
 * the version of the policy agreed to, the update version the user asked not to be reminded of,
 * the downloaded update APK, and the user signed in to the comment service.
 */
public class AppSettings {

    private static final String SP_NAME = "app_settings";

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_PRIVACY_VERSION = "privacy_version";
    private static final String KEY_NO_REMIND_APP_VERSION = "no_remind_app_version";
    private static final String KEY_DOWNLOAD_UPDATE_APK_INFO = "download_update_apk_info";
    private static final String KEY_CYAN_USER = "cyan_user";

    private static SharedPreferences preferences() {
        // MODE_PRIVATE keeps the file readable only by this app. The platform returns the same
        // preferences object for the same name, so every accessor works on one store.
        return BaseApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed() {
        return preferences().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        // commit writes synchronously on the calling thread and its success result is ignored; a
        // following read sees the new value.
        preferences().edit().putBoolean(KEY_PRIVACY_AGREED, agreed).commit();
    }

    /**
     * Version of the privacy policy last agreed to, 0 when none.
     */
    public static int getPrivacyVersion() {
        return preferences().getInt(KEY_PRIVACY_VERSION, 0);
    }

    public static void setPrivacyVersion(int version) {
        preferences().edit().putInt(KEY_PRIVACY_VERSION, version).commit();
    }

    /**
     * Version code of the update the user chose not to be reminded of, or null.
     */
    public static String getNoRemindAppVersion() {
        return preferences().getString(KEY_NO_REMIND_APP_VERSION, null);
    }

    public static void setNoRemindAppVersion(String versionCode) {
        // Passing null for versionCode removes the key, because SharedPreferences treats a null
        // string that way, so getNoRemindAppVersion then returns null.
        preferences().edit().putString(KEY_NO_REMIND_APP_VERSION, versionCode).commit();
    }

    /**
     * The update APK downloaded last, or null when none is kept.
     */
    public static DownloadInfo getDownloadUpdateApkInfo() {
        String json = preferences().getString(KEY_DOWNLOAD_UPDATE_APK_INFO, null);
        // StringUtils.isEmpty covers a missing key (null). Any other text goes to Gson, which
        // throws on JSON that does not parse.
        return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, DownloadInfo.class);
    }

    /**
     * Keeps info, or forgets the kept APK when info is null.
     */
    public static void setDownloadUpdateApkInfo(DownloadInfo info) {
        if (info == null) {
            preferences().edit().remove(KEY_DOWNLOAD_UPDATE_APK_INFO).commit();
        } else {
            preferences().edit().putString(KEY_DOWNLOAD_UPDATE_APK_INFO, new Gson().toJson(info)).commit();
        }
    }

    /**
     * The app user to sign in to the comment service, or null after clearCyanUser.
     */
    public static UserDetail getCyanUser() {
        String json = preferences().getString(KEY_CYAN_USER, null);
        // Decodes the same way as getDownloadUpdateApkInfo, rebuilding the UserDetail written by
        // saveCyanUser.
        return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserDetail.class);
    }

    public static void saveCyanUser(UserDetail userDetail) {
        if (userDetail == null) {
            // A null user clears the stored entry rather than storing Gson's JSON for null, which
            // keeps getCyanUser's null meaning "no user".
            clearCyanUser();
        } else {
            preferences().edit().putString(KEY_CYAN_USER, new Gson().toJson(userDetail)).commit();
        }
    }

    public static void clearCyanUser() {
        preferences().edit().remove(KEY_CYAN_USER).commit();
    }
}
