/* Stand-in for Umeng push (com.umeng.message): a push message as Umeng sends it (JSON with a body). */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String display_type;
    public String title;
    public String text;
    public String custom;
    public String after_open;

    /**
     * Reads fewer fields than Umeng's UMessage, which also keeps msg_id and extra.
     */
    public UMessage(JSONObject json) throws JSONException {
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        after_open = body.optString("after_open");
    }
}
