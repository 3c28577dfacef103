/*
 * Reads and writes values in the private "cctv" preferences file through one static
 * SharedPreferences handle, which each method opens lazily from the BaseApp instance on first use.
 * Writes use commit, so they reach disk before returning. The user detail is stored as Gson JSON
 * under "user_detail". Clearing a key stores an empty string rather than removing it.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;

public class PreferenceUtil {

    public static String TAG = PreferenceUtil.class.getSimpleName();

    private static final String SP_NAME = "cctv";

    /**
     * Shared by every method; it stays null until the first call, which needs
     * BaseApp.getInstance() to be available.
     */
    private static SharedPreferences sharedPreferences;

    public static void putBoolean(String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * Same as putBoolean.
     */
    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Same as putString.
     */
    public static void putString2(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void saveUserDetail(UserDetail detail) {
        // Clearing first writes an empty string that putString then overwrites, so each save makes
        // two commits.
        clearValue("user_detail");
        Gson gson = new Gson();
        String jsonDetail = gson.toJson(detail);
        putString("user_detail", jsonDetail);
    }

    public static UserDetail getUserDetail() {
        // An empty string, whether the key was never set or was cleared, maps to null; any other
        // content is parsed with Gson.
        String jsonDetail = PreferenceUtil.getString("user_detail", "");
        if (jsonDetail != null && !jsonDetail.isEmpty()) {
            Gson gson = new Gson();
            return gson.fromJson(jsonDetail, UserDetail.class);
        } else {
            return null;
        }
    }

    public static void clearValue(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(
                    SP_NAME, Context.MODE_PRIVATE);
        }
        // Because the key keeps an empty string, a later getString(key, "d") returns "" rather
        // than "d".
        putString(key, "");
    }
}
