/*
 * Holds one advertisement decoded from a JSON object that uses short keys. The constructor calls
 * parse, which copies each key into a field with the org.json opt methods, so missing keys become
 * empty strings, 0 or false instead of throwing. A non-empty sub-creative object is parsed
 * recursively into another AdInfo, and the two monitor URL arrays are copied into String arrays.
 * Only the session id, creative id and sub-creative have getters, while toString prints every
 * field, including the nested ad.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo {
    /**
     * 广告的类型
     */
    private static final String KEY_TYPE = "t";
    /**
     * 文本内容
     */
    private static final String KEY_TXT = "txt";
    /**
     * 是否是互动
     */
    private static final String KEY_IS_INTERACTIVE = "itc";
    /**
     * 源url
     */
    private static final String KEY_SOURCE_URL = "surl";
    /**
     * 三方pv监控
     */
    private static final String KEY_3RD_PV_URL = "tpurl";
    /**
     * 三方ck监控
     */
    private static final String KEY_3RD_CLICK_URL = "tcurl";
    /**
     * 标题
     */
    private static final String KEY_TITLE = "title";
    /**
     * 文本显示位置
     */
    private static final String KEY_SHOW_TEXT_POS = "tpos";
    /**
     * 广告sessionId
     */
    private static final String KEY_AD_SESSION_ID = "ads";
    /**
     * 广告投放区域
     */
    private static final String KEY_AREA = "area";
    /**
     * 创意id
     */
    private static final String KEY_CREATIVE_ID = "cid";
    /**
     * 创意type
     */
    private static final String KEY_CREATIVE_TYPE = "ct";
    /**
     * 点击链接
     */
    private static final String KEY_CLICK_URL = "curl";
    /**
     * 广告时长
     */
    private static final String KEY_DURATION = "d";
    /**
     * Read as an int, and isEffective becomes true only when it equals 1.
     */
    private static final String KEY_IS_EFFECTIVE = "ef";
    /**
     * 广告展示终点
     */
    private static final String KEY_END_TIME = "et";
    /**
     * Read into fileTime as an int, giving 0 when absent.
     */
    private static final String KEY_FILE_TIME = "filetime";
    /**
     * 文件大小
     */
    private static final String KEY_FILE_SIZE = "fs";
    /**
     * Read into loadSecond as an int, giving 0 when absent.
     */
    private static final String KEY_LOAD_SECOND = "lse";
    /**
     * 文件md5
     */
    private static final String KEY_FILE_MD5 = "md5";
    /**
     * 是否是精准广告
     */
    private static final String KEY_PRECISE = "precise";
    /**
     * 投放终端
     */
    private static final String KEY_PLATFORM_TYPE = "platformtype";
    /**
     * Read into playType as an int, giving 0 when absent.
     */
    private static final String KEY_PLAY_TYPE = "playtype";
    /**
     * 曝光链接
     */
    private static final String KEY_IMP_URL = "purl";
    /**
     * 广告开始展示时间
     */
    private static final String KEY_START_SHOW_TIME = "showt";
    /**
     * 开始时间
     */
    private static final String KEY_START_TIME = "st";
    /**
     * 次级创意
     */
    private static final String KEY_SUB_CREATIVE = "subCreative";
    /**
     * 广告版本号
     */
    private static final String KEY_VERSION = "version";
    /**
     * 链接的位置
     */
    private static final String KEY_LINK_POS = "lpos";
    /**
     * 链接显示类型
     */
    private static final String KEY_LINK_SHOW_TYPE = "lst";
    /**
     * 链接类型
     */
    private static final String KEY_LINK_TYPE = "lt";
    /**
     * Empty string rather than null when the JSON lacks the key, because optString supplies that
     * default.
     */
    private String adSessionId;
    private String area;
    /**
     * 0 when the key is absent or its value is not a number.
     */
    private int creativeId;
    private int creativeType;
    private String clickUrl;
    private int duration;
    /**
     * True only for the value 1, so 0, 2 or a missing key all give false.
     */
    private boolean isEffective;
    /**
     * 广告展示终点
     */
    private int entTime;
    /**
     * Filled from the filetime key, defaulting to 0.
     */
    private int fileTime;
    /**
     * 文件大小
     */
    private int fileSize;
    /**
     * 是否互动
     */
    private boolean isInteractive;
    /**
     * Filled from the lse key, defaulting to 0.
     */
    private int loadSecond;
    /**
     * 文件md5
     */
    private String md5;
    /**
     * 投放终端类型
     */
    private int platformType;
    /**
     * 是否是精准广告
     */
    private boolean isPrecise;
    /**
     * 广告展示播放方式
     */
    private int playType;
    /**
     * Filled from the purl key, and an empty string when absent.
     */
    private String impUrl;
    private int startShowTime;
    private int startTime;
    /**
     * 次级创意
     */
    private AdInfo subCreative;
    /**
     * 源url
     */
    private String sourceUrl;
    /**
     * 广告类型
     */
    private int type;
    /**
     * 三方ck监控 点击链接
     */
    private String[] thirdpartyCkMonitorUrls;
    private String title;
    /**
     * 文本显示位置
     */
    private int showTextPosition;
    /**
     * Stays null when the tpurl array is missing or empty, and otherwise holds one string per
     * array element.
     */
    private String[] thirdpartyPvMonitorUrls;
    /**
     * 显示的文本
     */
    private String txt;
    /**
     * 广告版本号
     */
    private String version;
    /**
     * These three link fields come from lpos, lst and lt and default to 0.
     */
    private int linkPosition;
    private int linkShowType;
    private int linkType;


    /**
     * parse reads from the argument at once, so passing null throws NullPointerException.
     */
    public AdInfo(JSONObject jsonObject) {
        parse(jsonObject);
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public int getCreativeId() {
        return creativeId;
    }

    /**
     * Null when the JSON had no sub-creative object or only an empty one.
     */
    public AdInfo getSubCreative() {
        return subCreative;
    }


    /**
     * parse json contents
     *
     * @param jsonObject
     */
    public void parse(JSONObject jsonObject) {
        // Each call overwrites the scalar fields, but subCreative and the two URL arrays are
        // assigned only when present. Parsing again with JSON that lacks them therefore keeps the
        // earlier values.
        adSessionId = jsonObject.optString(KEY_AD_SESSION_ID);
        area = jsonObject.optString(KEY_AREA);
        creativeId = jsonObject.optInt(KEY_CREATIVE_ID);
        creativeType = jsonObject.optInt(KEY_CREATIVE_TYPE);
        clickUrl = jsonObject.optString(KEY_CLICK_URL);
        duration = jsonObject.optInt(KEY_DURATION);
        // Flags arrive as ints, and only 1 counts as true.
        isEffective = jsonObject.optInt(KEY_IS_EFFECTIVE) == 1;
        entTime = jsonObject.optInt(KEY_END_TIME);
        fileTime = jsonObject.optInt(KEY_FILE_TIME);
        fileSize = jsonObject.optInt(KEY_FILE_SIZE);
        isInteractive = jsonObject.optInt(KEY_IS_INTERACTIVE) == 1;
        loadSecond = jsonObject.optInt(KEY_LOAD_SECOND);
        md5 = jsonObject.optString(KEY_FILE_MD5);
        platformType = jsonObject.optInt(KEY_PLATFORM_TYPE);
        isPrecise = jsonObject.optInt(KEY_PRECISE) == 1;
        playType = jsonObject.optInt(KEY_PLAY_TYPE);
        impUrl = jsonObject.optString(KEY_IMP_URL);
        startShowTime = jsonObject.optInt(KEY_START_SHOW_TIME);
        startTime = jsonObject.optInt(KEY_START_TIME);
        JSONObject subCreativeObj = jsonObject.optJSONObject(KEY_SUB_CREATIVE);
        // An empty object {} is treated like a missing one, so no blank nested AdInfo is created;
        // recursion goes as deep as the JSON nests.
        if (subCreativeObj != null && subCreativeObj.length() > 0) {
            subCreative = new AdInfo(subCreativeObj);
        }
        sourceUrl = jsonObject.optString(KEY_SOURCE_URL);
        type = jsonObject.optInt(KEY_TYPE);
        JSONArray thirdpartyCkMonitorUrlArray = jsonObject.optJSONArray(KEY_3RD_CLICK_URL);
        // Example: ["a","b"] gives a two-element array, and a number element such as 5 is turned
        // into the string "5" by optString.
        if (thirdpartyCkMonitorUrlArray != null && thirdpartyCkMonitorUrlArray.length() > 0) {
            int length = thirdpartyCkMonitorUrlArray.length();
            thirdpartyCkMonitorUrls = new String[length];
            for (int i = 0; i < length; i++) {
                thirdpartyCkMonitorUrls[i] = thirdpartyCkMonitorUrlArray.optString(i);
            }
        }
        title = jsonObject.optString(KEY_TITLE);
        showTextPosition = jsonObject.optInt(KEY_SHOW_TEXT_POS);
        JSONArray thirdpartyPvMonitorUrlArray = jsonObject.optJSONArray(KEY_3RD_PV_URL);
        if (thirdpartyPvMonitorUrlArray != null && thirdpartyPvMonitorUrlArray.length() > 0) {
            int length = thirdpartyPvMonitorUrlArray.length();
            thirdpartyPvMonitorUrls = new String[length];
            for (int i = 0; i < length; i++) {
                thirdpartyPvMonitorUrls[i] = thirdpartyPvMonitorUrlArray.optString(i);
            }
        }
        txt = jsonObject.optString(KEY_TXT);
        version = jsonObject.optString(KEY_VERSION);
        linkPosition = jsonObject.optInt(KEY_LINK_POS);
        linkShowType = jsonObject.optInt(KEY_LINK_SHOW_TYPE);
        linkType = jsonObject.optInt(KEY_LINK_TYPE);
    }


    @Override
    public String toString() {
        // Arrays.toString prints "null" for an absent URL array, and the nested sub-creative is
        // rendered by its own toString.
        return "AdInfo{" +
                "adSessionId='" + adSessionId + '\'' +
                ", area='" + area + '\'' +
                ", creativeId=" + creativeId +
                ", creativeType=" + creativeType +
                ", clickUrl='" + clickUrl + '\'' +
                ", duration=" + duration +
                ", isEffective=" + isEffective +
                ", entTime=" + entTime +
                ", fileTime=" + fileTime +
                ", fileSize=" + fileSize +
                ", isInteractive=" + isInteractive +
                ", loadSecond=" + loadSecond +
                ", md5='" + md5 + '\'' +
                ", platformType=" + platformType +
                ", isPrecise=" + isPrecise +
                ", playType=" + playType +
                ", impUrl='" + impUrl + '\'' +
                ", startShowTime=" + startShowTime +
                ", startTime=" + startTime +
                ", subCreative=" + subCreative +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", type=" + type +
                ", thirdpartyCkMonitorUrls=" + Arrays.toString(thirdpartyCkMonitorUrls) +
                ", title='" + title + '\'' +
                ", showTextPosition=" + showTextPosition +
                ", thirdpartyPvMonitorUrls=" + Arrays.toString(thirdpartyPvMonitorUrls) +
                ", txt='" + txt + '\'' +
                ", version='" + version + '\'' +
                ", linkPosition=" + linkPosition +
                ", linkShowType=" + linkShowType +
                ", linkType=" + linkType +
                '}';
    }
}
