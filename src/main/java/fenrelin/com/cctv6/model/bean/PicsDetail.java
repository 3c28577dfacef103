/*
 * Holds a titled record with text fields, three int values and a list of ListBean entries, and
 * flattens it into an Android Parcel and back. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two must always change together. Each list entry is written by its own
 * writeToParcel and rebuilt by its own CREATOR, which the outer class uses for the list.
 */
package fenrelin.com.cctv6.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicsDetail implements Parcelable {

    private int count;
    private String title;
    private String copyfrom;
    private String shareurl;
    private String commentid;
    private String inputtime;
    private String des;
    private String topicurl;
    private String thumb;
    private int is_comments_show;
    private int is_comments_submit;
    private String share_thumb;
    /**
     * May be null. writeTypedList records a length of -1 for null, so a null list comes back null
     * and an empty list comes back empty.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTopicurl() {
        return topicurl;
    }

    public void setTopicurl(String topicurl) {
        this.topicurl = topicurl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    /**
     * One list entry of three strings. It is Parcelable so the outer writeTypedList and
     * createTypedArrayList can store it element by element.
     */
    public static class ListBean implements Parcelable {

        private String title;
        private String contentid;
        private String filepath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so unset fields come back as null rather than failing.
            dest.writeString(this.title);
            dest.writeString(this.contentid);
            dest.writeString(this.filepath);
        }

        public ListBean() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them. All three are strings, so
         * swapping two reads would silently exchange their values rather than throw.
         */
        protected ListBean(Parcel in) {
            this.title = in.readString();
            this.contentid = in.readString();
            this.filepath = in.readString();
        }

        /**
         * Parcel looks up a public static field named CREATOR to rebuild instances. The outer
         * constructor passes this one to createTypedArrayList.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.title);
        dest.writeString(this.copyfrom);
        dest.writeString(this.shareurl);
        dest.writeString(this.commentid);
        dest.writeString(this.inputtime);
        dest.writeString(this.des);
        dest.writeString(this.topicurl);
        dest.writeString(this.thumb);
        dest.writeInt(this.is_comments_show);
        dest.writeInt(this.is_comments_submit);
        dest.writeTypedList(this.list);
        // share_thumb is written after the list even though it is declared before it. Only the
        // matching read order in the Parcel constructor matters, not the declaration order.
        dest.writeString(this.share_thumb);
    }

    public PicsDetail() {
    }

    /**
     * Must read exactly what writeToParcel wrote: an int, eight strings, two ints, the typed list,
     * then share_thumb. Any mismatch shifts every later read and gives wrong values or an
     * exception instead of a clear error.
     */
    protected PicsDetail(Parcel in) {
        this.count = in.readInt();
        this.title = in.readString();
        this.copyfrom = in.readString();
        this.shareurl = in.readString();
        this.commentid = in.readString();
        this.inputtime = in.readString();
        this.des = in.readString();
        this.topicurl = in.readString();
        this.thumb = in.readString();
        this.is_comments_show = in.readInt();
        this.is_comments_submit = in.readInt();
        // Rebuilds each entry through ListBean.CREATOR into an ArrayList. Returns null when -1 was
        // written.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
        this.share_thumb = in.readString();
    }

    /**
     * newArray only allocates, so every slot of the returned array is null.
     */
    public static final Parcelable.Creator<PicsDetail> CREATOR = new Parcelable.Creator<PicsDetail>() {
        @Override
        public PicsDetail createFromParcel(Parcel source) {
            return new PicsDetail(source);
        }

        @Override
        public PicsDetail[] newArray(int size) {
            return new PicsDetail[size];
        }
    };
}
