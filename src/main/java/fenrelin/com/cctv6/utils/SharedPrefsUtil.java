/*
 * Reads and writes single values in a named preferences file chosen per call: each method looks up
 * the file from the given context with the given mode, and puts go through an editor finished with
 * apply. Nothing is cached between calls.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    public static void putString(Context context, int mode, String spFileName, String key, String content) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, content);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        editor.apply();
    }

    public static String getString(Context context, int mode, String spFileName, String key, String defaultContent) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        // Returns defaultContent when the key is absent.
        return sp.getString(key, defaultContent);
    }

    public static void putInt(Context context, int mode, String spFileName, String key, int content) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, content);
        editor.apply();
    }

    public static int getInt(Context context, int mode, String spFileName, String key, int defaultContent) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        return sp.getInt(key, defaultContent);
    }


    public static void putBoolean(Context context, int mode, String spFileName, String key, boolean content) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, content);
        editor.apply();
    }

    public static boolean getBoolean(Context context, int mode, String spFileName, String key, boolean defaultContent) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, mode);
        return sp.getBoolean(key, defaultContent);
    }
}
