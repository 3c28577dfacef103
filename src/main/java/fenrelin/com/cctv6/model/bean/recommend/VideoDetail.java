/*
 * Carries one video's detail data and makes it Parcelable for passing between Android components.
 * The data covers ids, title, images, source and logo, duration, time, related film and star
 * strings, a nested holder of per-format strings, comment settings, share and topic URLs, and tag
 * words. writeToParcel and the protected Parcel constructor are a matched pair that read back each
 * value in the order and type it was written. CREATOR calls that constructor when Android rebuilds
 * objects or arrays. VideofilesizesBean is a plain holder reached only through getVideofilesizes
 * and setVideofilesizes.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频详情页
 */

public class VideoDetail implements Parcelable {

    private String contentid;
    private String title;
    private String thumb;
    private String keywords;
    private String url;
    private String copyfrom;
    private String duration;
    private String inputtime;
    private String relatefilm;
    private String relatestar;
    /**
     * Held by reference and null until setVideofilesizes runs; VideofilesizesBean does not
     * implement Parcelable, so this object does not go through the Parcel methods below.
     */
    private VideofilesizesBean videofilesizes;
    private String copyfrom_logo;
    /**
     * Stored as a long, so parceling uses writeLong and readLong; swapping either side for an int
     * or string call would misalign every value that follows.
     */
    private long commentid;
    private String share_thumb;
    private String sourceurl;
    private String type_name;
    private String topicurl;
    private String shareurl;
    private String tag_word;
    private String ch_word;
    private String des;
    private int is_comments_show;
    private int is_comments_submit;
    private String catid;
    private String nmapptype;

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor, the only special content this bitmask can
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here differs from the field declaration order: commentid goes between
        // inputtime and shareurl, and copyfrom_logo comes after the two int switches rather than
        // next to copyfrom. The reading constructor must follow this written sequence, not the
        // declarations, or later values shift into the wrong fields.
        dest.writeString(this.contentid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.keywords);
        dest.writeString(this.url);
        dest.writeString(this.copyfrom);
        dest.writeString(this.duration);
        dest.writeString(this.inputtime);
        dest.writeLong(this.commentid);
        dest.writeString(this.shareurl);
        dest.writeString(this.des);
        dest.writeInt(this.is_comments_show);
        dest.writeInt(this.is_comments_submit);
        dest.writeString(this.copyfrom_logo);
        dest.writeString(this.topicurl);
        dest.writeString(this.share_thumb);
        dest.writeString(this.tag_word);
    }

    /**
     * Required because declaring the Parcel constructor removes Java's implicit no-argument one;
     * callers that fill the object through setters start from here.
     */
    public VideoDetail() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, one call per written value.
     * Fields outside that sequence, for example videofilesizes and catid, keep their default null
     * in the rebuilt copy.
     */
    protected VideoDetail(Parcel in) {
        this.contentid = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.keywords = in.readString();
        this.url = in.readString();
        this.copyfrom = in.readString();
        this.duration = in.readString();
        this.inputtime = in.readString();
        this.commentid = in.readLong();
        this.shareurl = in.readString();
        this.des = in.readString();
        this.is_comments_show = in.readInt();
        this.is_comments_submit = in.readInt();
        this.copyfrom_logo = in.readString();
        this.topicurl = in.readString();
        this.share_thumb = in.readString();
        this.tag_word = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparceling, so
     * its name and modifiers must not change. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<VideoDetail> CREATOR = new Parcelable.Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel source) {
            return new VideoDetail(source);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getNmapptype() {
        return nmapptype;
    }

    public void setNmapptype(String nmapptype) {
        this.nmapptype = nmapptype;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getRelatefilm() {
        return relatefilm;
    }

    public void setRelatefilm(String relatefilm) {
        this.relatefilm = relatefilm;
    }

    public String getRelatestar() {
        return relatestar;
    }

    public void setRelatestar(String relatestar) {
        this.relatestar = relatestar;
    }

    /**
     * Returns the nested holder itself, so callers reading a stream string should first check it
     * for null; changes made through its setters are seen by every holder of this VideoDetail.
     */
    public VideofilesizesBean getVideofilesizes() {
        return videofilesizes;
    }

    public void setVideofilesizes(VideofilesizesBean videofilesizes) {
        this.videofilesizes = videofilesizes;
    }

    /**
     * Returns a primitive long, so an unset id reads as 0 rather than null.
     */
    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getTopicurl() {
        return topicurl;
    }

    public void setTopicurl(String topicurl) {
        this.topicurl = topicurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCopyfrom_logo() {
        return copyfrom_logo;
    }

    public void setCopyfrom_logo(String copyfrom_logo) {
        this.copyfrom_logo = copyfrom_logo;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTag_word() {
        return tag_word;
    }

    public void setTag_word(String tag_word) {
        this.tag_word = tag_word;
    }

    public String getCh_word() {
        return ch_word;
    }

    public void setCh_word(String ch_word) {
        this.ch_word = ch_word;
    }

    public int getIs_comments_show() {
        return is_comments_show;
    }

    public void setIs_comments_show(int is_comments_show) {
        this.is_comments_show = is_comments_show;
    }

    public int getIs_comments_submit() {
        return is_comments_submit;
    }

    public void setIs_comments_submit(int is_comments_submit) {
        this.is_comments_submit = is_comments_submit;
    }

    /**
     * A plain holder of thirteen String fields named after video formats and resolutions, each
     * with a getter and setter and no other logic. Any of them may be null, and nothing here picks
     * one over another or falls back between them. A caller choosing what to play must check each
     * string it wants and decide the order itself.
     */
    public static class VideofilesizesBean {

        private String flvfile;
        private String hdmp4ifile;
        private String hdm3u8;
        private String v360pflv;
        private String mcfile;
        private String wsplayerurl;
        private String vsource;
        private String m3u8iphone;
        private String m3u8ipad;

        /**
         * The three cut fields declared below have their accessors placed first in the class; like
         * every field here, they are independent strings with no link to the others.
         */
        private String mp4ifile;
        private String v360pcut;
        private String v480pcut;
        private String v720pcut;

        public String getV360pcut() {
            return v360pcut;
        }

        public void setV360pcut(String v360pcut) {
            this.v360pcut = v360pcut;
        }

        public String getV480pcut() {
            return v480pcut;
        }

        public void setV480pcut(String v480pcut) {
            this.v480pcut = v480pcut;
        }

        public String getV720pcut() {
            return v720pcut;
        }

        public void setV720pcut(String v720pcut) {
            this.v720pcut = v720pcut;
        }

        public String getVsource() {
            return vsource;
        }

        public void setVsource(String vsource) {
            this.vsource = vsource;
        }

        public String getWsplayerurl() {
            return wsplayerurl;
        }

        public void setWsplayerurl(String wsplayerurl) {
            this.wsplayerurl = wsplayerurl;
        }

        public String getMcfile() {
            return mcfile;
        }

        public void setMcfile(String mcfile) {
            this.mcfile = mcfile;
        }

        public String getM3u8iphone() {
            return m3u8iphone;
        }

        public void setM3u8iphone(String m3u8iphone) {
            this.m3u8iphone = m3u8iphone;
        }

        public String getM3u8ipad() {
            return m3u8ipad;
        }

        public void setM3u8ipad(String m3u8ipad) {
            this.m3u8ipad = m3u8ipad;
        }

        public String getFlvfile() {
            return flvfile;
        }

        public void setFlvfile(String flvfile) {
            this.flvfile = flvfile;
        }

        public String getMp4ifile() {
            return mp4ifile;
        }

        public void setMp4ifile(String mp4ifile) {
            this.mp4ifile = mp4ifile;
        }

        public String getHdmp4ifile() {
            return hdmp4ifile;
        }

        public void setHdmp4ifile(String hdmp4ifile) {
            this.hdmp4ifile = hdmp4ifile;
        }

        public String getHdm3u8() {
            return hdm3u8;
        }

        public void setHdm3u8(String hdm3u8) {
            this.hdm3u8 = hdm3u8;
        }

        public String getV360pflv() {
            return v360pflv;
        }

        public void setV360pflv(String v360pflv) {
            this.v360pflv = v360pflv;
        }

    }
}
