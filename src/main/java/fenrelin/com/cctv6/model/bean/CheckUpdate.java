/*
 * Carries the response of an update check: an update-needed flag, version code, name, minimum,
 * label and type, app size, a url with an md5code, splash data, a forbidden flag with its message,
 * and other settings. The nested GoScoreEntity and its list of ClickEntity entries mirror the
 * go_score shape given in the class comment: a type, a title, content and title/url_router pairs.
 * Every member is a plain holder, and no method here checks, converts or compares a value.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

public class CheckUpdate {

    /**
     * verifyvid : 视频id
     * language : 国际版区分
     * islogin : 是否密码登录
     * versiontype : 版本类型
     * go_score : {"type":1,"title":"","content":"","click":[{"title":"","url_router":""}]}
     */

    private String splash_urlrouter;
    /**
     * Kept exactly as set. Nothing in this class computes a hash or compares this value against
     * anything.
     */
    private String md5code;
    /**
     * An int that reads 0 when never set. needupdate and forbidden are the only int fields of the
     * outer class.
     */
    private int needupdate;
    /**
     * versioncode and versionmini are strings, so comparing them with a numeric version needs a
     * parse by the caller. Non-numeric text would throw there rather than here.
     */
    private String versioncode;
    private String verifyvid;
    private String verify;
    private String versionmini;
    private String versionname;
    private String versionlab;
    private String language;
    /**
     * isbi and islogin are strings, not booleans, so callers test them by text value.
     */
    private String isbi;
    private String islogin;
    /**
     * splash, splashdata and splash_urlrouter are three separate strings, and none is derived from
     * another.
     */
    private String splash;
    private String splashdata;
    /**
     * Paired in name with forbidinfo, but the two are set independently, so either can be present
     * without the other.
     */
    private int forbidden;
    private String forbidinfo;
    private String uaid;
    private String versiontype;
    private String appsize;
    private String des;
    /**
     * thumb_flack and thumb are separate strings, as they are in BaseNewsBean.
     */
    private String thumb_flack;
    private String thumb;
    private String info;
    private String sinfo;
    private String url;
    /**
     * Null until setGo_score is called. The getter returns the stored object itself, so a change
     * made to it shows through this instance.
     */
    private GoScoreEntity go_score;

    public String getSplash_urlrouter() {
        return splash_urlrouter;
    }

    public void setSplash_urlrouter(String splash_urlrouter) {
        this.splash_urlrouter = splash_urlrouter;
    }

    public String getMd5code() {
        return md5code;
    }

    public void setMd5code(String md5code) {
        this.md5code = md5code;
    }

    public int getNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getVerifyvid() {
        return verifyvid;
    }

    public void setVerifyvid(String verifyvid) {
        this.verifyvid = verifyvid;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getVersionmini() {
        return versionmini;
    }

    public void setVersionmini(String versionmini) {
        this.versionmini = versionmini;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionlab() {
        return versionlab;
    }

    public void setVersionlab(String versionlab) {
        this.versionlab = versionlab;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIsbi() {
        return isbi;
    }

    public void setIsbi(String isbi) {
        this.isbi = isbi;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getSplashdata() {
        return splashdata;
    }

    public void setSplashdata(String splashdata) {
        this.splashdata = splashdata;
    }

    public int getForbidden() {
        return forbidden;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    public String getForbidinfo() {
        return forbidinfo;
    }

    public void setForbidinfo(String forbidinfo) {
        this.forbidinfo = forbidinfo;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumb_flack() {
        return thumb_flack;
    }

    public void setThumb_flack(String thumb_flack) {
        this.thumb_flack = thumb_flack;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GoScoreEntity getGo_score() {
        return go_score;
    }

    public void setGo_score(GoScoreEntity go_score) {
        this.go_score = go_score;
    }



    /**
     * Holds the go_score object. type is an int that defaults to 0, and the example in the class
     * comment uses 1.
     */
    public static class GoScoreEntity {
        /**
         * type : 1
         * title :
         * content :
         * click : [{"title":"","url_router":""}]
         */

        private int type;
        private String title;
        private String content;
        /**
         * Null until setClick is called. The list is stored and returned as the same reference.
         */
        private List<ClickEntity> click;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public List<ClickEntity> getClick() {
            return click;
        }

        public void setClick(List<ClickEntity> click) {
            this.click = click;
        }

        /**
         * One entry of click, pairing a display title with a url_router string.
         */
        public static class ClickEntity {
            private String title;
            private String url_router;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl_router() {
                return url_router;
            }

            public void setUrl_router(String url_router) {
                this.url_router = url_router;
            }
        }
    }
}
