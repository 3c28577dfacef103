/* Stand-in for the MixPush library (com.mixpush.client): a push message, a notification click or a new token. */
package com.mixpush.client.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PushMessage implements Serializable {

    private String title;
    private String content;
    private String description;
    private String token;
    private String platform;
    private String newsid;
    private int pushtype;
    private String url_router;
    private String push_interface;
    private String aps;
    private HashMap<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public String getUrl_router() {
        return url_router;
    }

    public void setUrl_router(String url_router) {
        this.url_router = url_router;
    }

    public void setPush_interface(String push_interface) {
        this.push_interface = push_interface;
    }

    public void setAps(String aps) {
        this.aps = aps;
    }

    /** Key-value pairs the sender attached to the message. */
    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
    }

    @Override
    public String toString() {
        return "PushMessage{platform=" + platform + ", title=" + title + ", description=" + description
                + ", content=" + content + ", newsid=" + newsid + ", pushtype=" + pushtype
                + ", url_router=" + url_router + ", push_interface=" + push_interface + ", aps=" + aps
                + ", token=" + token + ", extra=" + extra + "}";
    }
}
