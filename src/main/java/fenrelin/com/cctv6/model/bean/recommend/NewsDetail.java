/*
 * Carries one news article's detail data (ids, title, images, keywords, source, time, URLs,
 * description, comment switches, category and body) and lets it travel between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor form a pair: the constructor reads
 * values back in exactly the order and types they were written. CREATOR is the entry point Android
 * uses to call that constructor when it rebuilds single objects or arrays. The no-argument
 * constructor plus the setters serve callers that build the object field by field.
 */
package fenrelin.com.cctv6.model.bean.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻详情页
 */

public class NewsDetail implements Parcelable {

    private String contentid;
    private String title;
    private String thumb;
    private String keywords;
    private String copyfrom;
    private String relatevideo;
    private String inputtime;
    private String commentid;
    private String url;
    private String shareurl;
    private String des;
    /**
     * These two switches are ints, not booleans, and are written with writeInt, so the reader must
     * call readInt at the same position in the sequence.
     */
    private int is_comments_show;
    private int is_comments_submit;
    private String catid;
    private String topicurl;
    private String share_thumb;
    private String content;
    private String show_title;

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

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getRelatevideo() {
        return relatevideo;
    }

    public void setRelatevideo(String relatevideo) {
        this.relatevideo = relatevideo;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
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

    public String getTopicurl() {
        return topicurl;
    }

    public void setTopicurl(String topicurl) {
        this.topicurl = topicurl;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with NewsDetail(Parcel). Inserting, removing or
        // reordering a line on one side without the same change on the other shifts every later
        // value, so strings land in the wrong fields and the two readInt calls can consume string
        // data.
        dest.writeString(this.contentid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.keywords);
        dest.writeString(this.copyfrom);
        dest.writeString(this.relatevideo);
        dest.writeString(this.inputtime);
        dest.writeString(this.commentid);
        dest.writeString(this.url);
        dest.writeString(this.shareurl);
        dest.writeString(this.des);
        dest.writeInt(this.is_comments_show);
        dest.writeInt(this.is_comments_submit);
        dest.writeString(this.topicurl);
        dest.writeString(this.share_thumb);
        dest.writeString(this.content);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one, and
     * callers that fill the object through setters start here.
     */
    public NewsDetail() {
    }

    /**
     * Restores values in the same sequence that writeToParcel used. Any field not read here keeps
     * its Java default of null or 0 in the rebuilt copy.
     */
    protected NewsDetail(Parcel in) {
        this.contentid = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.keywords = in.readString();
        this.copyfrom = in.readString();
        this.relatevideo = in.readString();
        this.inputtime = in.readString();
        this.commentid = in.readString();
        this.url = in.readString();
        this.shareurl = in.readString();
        this.des = in.readString();
        this.is_comments_show = in.readInt();
        this.is_comments_submit = in.readInt();
        this.topicurl = in.readString();
        this.share_thumb = in.readString();
        this.content = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling, so its
     * name and modifiers must stay as they are. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<NewsDetail> CREATOR = new Creator<NewsDetail>() {
        @Override
        public NewsDetail createFromParcel(Parcel source) {
            return new NewsDetail(source);
        }

        @Override
        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }
}
