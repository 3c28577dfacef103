/*
 * Bundles a content id, title, thumbnail, comment id and two comment flags so they can travel as
 * an Android Parcelable. writeToParcel writes the four strings and then the two ints. The Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor.
 */
package fenrelin.com.cctv6.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯评论内部跳转详情的bean
 */
public class NewsCommentBean implements Parcelable {
    private String contentid;//评论用的contentid
    private String title;   //评论标题
    private String thumb;   //缩略图
    private String commentid;//评论id
    private int is_comments_show; //是否显示评论
    private int is_comments_submit; //close状态关闭评论

    /**
     * Sets all six fields at once. The no-argument constructor below leaves the strings null and
     * both ints 0.
     */
    public NewsCommentBean(String contentid, String title, String thumb, String commentid, int is_comments_show, int is_comments_submit){
        this.contentid = contentid;
        this.title = title;
        this.thumb = thumb;
        this.commentid = commentid;
        this.is_comments_show = is_comments_show;
        this.is_comments_submit = is_comments_submit;
    }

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

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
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
     * Returning 0 declares that the written data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. Adding a field
     * in only one place, or at a different position, shifts every value read after it into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.commentid);
        dest.writeInt(this.is_comments_show);
        dest.writeInt(this.is_comments_submit);
    }

    public NewsCommentBean() {
    }

    /**
     * Reads the four strings and then the two ints in writeToParcel's order. A null string written
     * there comes back as null.
     */
    protected NewsCommentBean(Parcel in) {
        this.contentid = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.commentid = in.readString();
        this.is_comments_show = in.readInt();
        this.is_comments_submit = in.readInt();
    }

    /**
     * Parcelable requires this public static field named CREATOR. newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<NewsCommentBean> CREATOR = new Parcelable.Creator<NewsCommentBean>() {
        @Override
        public NewsCommentBean createFromParcel(Parcel source) {
            return new NewsCommentBean(source);
        }

        @Override
        public NewsCommentBean[] newArray(int size) {
            return new NewsCommentBean[size];
        }
    };
}
