/*
 * Holds one live-broadcast record as a mutable bean. Nearly every field is a String, including
 * numeric flags such as status, is_vr and live_status, and each field has a plain getter and
 * setter. The class implements Parcelable: writeToParcel writes a fixed subset of fields, the
 * protected Parcel constructor reads them back in the same order, and CREATOR joins the two. Two
 * nested holders carry related data that never enters the parcel: DmInitSetBean groups display
 * settings, and LiveDataAllBean lists per-part stream addresses. No method here validates or
 * converts a value, so callers get back exactly what was set, or null or 0 if nothing was.
 */
package fenrelin.com.cctv6.model.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Being Parcelable lets an instance travel in a Bundle or Intent, but only the 42 values written
 * in writeToParcel (41 strings and one int) survive that trip.
 */
public class Live implements Parcelable {

    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has this null even when the
     * sender set it.
     */
    private String share_thumb;   /// 分享图标

    /**
     * 是否是vr直播 0否 1是
     */
    private String is_vr;
    /**
     * vr地址 域名地址
     */
    private String live_vr_http;
    /**
     * 预告图
     */
    private String vr_soon_url;
    /**
     * ID
     */
    private String id;
    /**
     * 直播时长  用于直播回看
     */
    private String duration;
    /**
     * 创建时间
     */
    private String create_time;
    /**
     * 更新时间
     */
    private String update_time;
    /**
     * 发布人ID
     */
    private String user_id;
    /**
     * 发布人名称
     */
    private String user_name;
    /**
     * 状态 1 正常 0 禁用 2 已删除
     */
    private String status;
    /**
     * 排序方式(数字越大排的越靠后) 默认99 新闻中属性值为1的置顶，在置顶中再按时间倒排
     */
    private String listorder;
    /**
     * 本数据库视频id（小节目id）
     */
    private String subtable_id;
    /**
     * 名称
     */
    private String title;
    /**
     * 封面图
     */
    private String thumb;
    /**
     * 封面高清扁图
     */
    private String thumb_flack;
    /**
     * 微信分享图
     */
    private String wechat_thumb;
    /**
     * 关键词
     */
    private String keywords;
    /**
     * 内容
     */
    private String description;
    /**
     * rtmp地址 默认为空不能启用
     */
    private String live_rtmp;
    /**
     * 流地址
     */
    private String live_mms;
    /**
     * 备 同 上
     */
    private String live_http;
    /**
     * 直播开始时间 datetime
     */
    private String start_time;
    /**
     * 直播结束时间 datetime
     */
    private String end_time;
    /**
     * mdb影片id
     */
    private String mdb_filmid;
    /**
     * mdb明星id
     */
    private String mdb_starid;
    /**
     * 开始回放素材id
     */
    private String videostart_id;
    /**
     * 结束回放素材id
     */
    private String videoend_id;
    /**
     * 竖屏 0 横屏 1
     */
    private String screen_type;
    /**
     * 预告信息
     */
    private String live_start;
    /**
     * 直播回放地址
     */
    private String review_url;
    /**
     * 影片编号
     */
    private String filmno;
    /**
     * 影片分享跳转页面链接
     */
    private String share_url;
    /**
     * 导语内容
     */
    private String content;
    /**
     * 直播状态 0 预告 1 直播 2 回看 如果外部没有传值则是0
     */
    private String live_status;
    /**
     * 预告图片地址
     */
    private String soonUrl;
    /**
     * 带cctv.cn前缀的staffID链接
     */
    private String shareurl;
    /***
     *直播ID
     */
    private String live_id;
    /**
     * 直播人数
     */
    private int num_people;
    /**
     * commentid and teleid have no description here. Both are parcelled, in that order, right
     * after num_people.
     */
    private String commentid;
    private String teleid;
    /**
     * 直播类型 1= 1080P直播 2 流畅型直播
     */
    private String live_type;
    /**
     * 直播日期 0 长期 详见单日直播
     */
    private String live_date;
    /**
     * 流畅型 mdn   1=1080P 直播        2=流畅型 mdn
     */
    private String stream_type;
    /**
     * 直播文字聊commentid
     */
    private String txt_commentid;
    /**
     * 直播文字聊 tv 轮询时间
     */
    private String txt_looptime;
    /**
     * Flv播放器时间 如果为0 不显示播放器
     */
    private String cmt_looptime;
    /**
     * modelid, topicCategoryId, play_audio_url and des live only in memory. None of them is
     * written to the parcel, so they come back null after a round trip.
     */
    private String modelid;
    private String topicCategoryId;
    private String play_audio_url;
    private String des;
    /***
     * 文字直播互动的数量
     */
    private int vote_count;

    /**
     * Kept apart from status and, unlike status, not parcelled.
     */
    private String cstatus;
    /**
     * Holds a nested object that writeToParcel never writes, so a parcelled copy has this null.
     */
    private DmInitSetBean dm_init_set;


    /**
     * Memory-only like the other dm_ values; absent from the parcel.
     */
    private String dm_source_fr;

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getSubtable_id() {
        return subtable_id;
    }

    public void setSubtable_id(String subtable_id) {
        this.subtable_id = subtable_id;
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

    public String getThumb_flack() {
        return thumb_flack;
    }

    public void setThumb_flack(String thumb_flack) {
        this.thumb_flack = thumb_flack;
    }

    public String getWechat_thumb() {
        return wechat_thumb;
    }

    public void setWechat_thumb(String wechat_thumb) {
        this.wechat_thumb = wechat_thumb;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLive_rtmp() {
        return live_rtmp;
    }

    public void setLive_rtmp(String live_rtmp) {
        this.live_rtmp = live_rtmp;
    }

    public String getLive_mms() {
        return live_mms;
    }

    public void setLive_mms(String live_mms) {
        this.live_mms = live_mms;
    }

    public String getLive_http() {
        return live_http;
    }

    public void setLive_http(String live_http) {
        this.live_http = live_http;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMdb_filmid() {
        return mdb_filmid;
    }

    public void setMdb_filmid(String mdb_filmid) {
        this.mdb_filmid = mdb_filmid;
    }

    public String getMdb_starid() {
        return mdb_starid;
    }

    public void setMdb_starid(String mdb_starid) {
        this.mdb_starid = mdb_starid;
    }

    public String getVideostart_id() {
        return videostart_id;
    }

    public void setVideostart_id(String videostart_id) {
        this.videostart_id = videostart_id;
    }

    public String getVideoend_id() {
        return videoend_id;
    }

    public void setVideoend_id(String videoend_id) {
        this.videoend_id = videoend_id;
    }

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public String getLive_start() {
        return live_start;
    }

    public void setLive_start(String live_start) {
        this.live_start = live_start;
    }

    public String getReview_url() {
        return review_url;
    }

    public void setReview_url(String review_url) {
        this.review_url = review_url;
    }

    public String getFilmno() {
        return filmno;
    }

    public void setFilmno(String filmno) {
        this.filmno = filmno;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSoonUrl() {
        return soonUrl;
    }

    public void setSoonUrl(String soonUrl) {
        this.soonUrl = soonUrl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    /**
     * An unset count reads 0, so 0 cannot tell a stream with no viewers from a record that never
     * carried the value.
     */
    public int getNum_people() {
        return num_people;
    }

    public void setNum_people(int num_people) {
        this.num_people = num_people;

    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getTeleid() {
        return teleid;
    }

    public void setTeleid(String teleid) {
        this.teleid = teleid;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getTxt_commentid() {
        return txt_commentid;
    }

    public void setTxt_commentid(String txt_commentid) {
        this.txt_commentid = txt_commentid;
    }

    public String getTxt_looptime() {
        return txt_looptime;
    }

    public void setTxt_looptime(String txt_looptime) {
        this.txt_looptime = txt_looptime;
    }

    public String getCmt_looptime() {
        return cmt_looptime;
    }

    public void setCmt_looptime(String cmt_looptime) {
        this.cmt_looptime = cmt_looptime;
    }

    /**
     * Returns 0 because the parcel holds only strings and one int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 33 strings, then num_people as an int, then 8 more strings. The Parcel constructor
     * must read in exactly this order. Parcel.writeString accepts null, and readString returns it
     * as null. Fields outside this list are not carried over: share_thumb, is_vr, live_vr_http,
     * vr_soon_url, duration, review_stream, modelid, topicCategoryId, play_audio_url, des,
     * vote_count, cstatus, dm_init_set, dm_source_fr and live_data_all. They come back at their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.status);
        dest.writeString(this.listorder);
        dest.writeString(this.subtable_id);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.thumb_flack);
        dest.writeString(this.wechat_thumb);
        dest.writeString(this.keywords);
        dest.writeString(this.description);
        dest.writeString(this.live_rtmp);
        dest.writeString(this.live_mms);
        dest.writeString(this.live_http);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.mdb_filmid);
        dest.writeString(this.mdb_starid);
        dest.writeString(this.videostart_id);
        dest.writeString(this.videoend_id);
        dest.writeString(this.screen_type);
        dest.writeString(this.live_start);
        dest.writeString(this.review_url);
        dest.writeString(this.filmno);
        dest.writeString(this.share_url);
        dest.writeString(this.content);
        dest.writeString(this.live_status);
        dest.writeString(this.soonUrl);
        dest.writeString(this.shareurl);
        dest.writeString(this.live_id);
        // The only int in the stream. It must meet a readInt at the same position; reading it as a
        // string would shift every later field by one slot.
        dest.writeInt(this.num_people);
        dest.writeString(this.commentid);
        dest.writeString(this.teleid);
        dest.writeString(this.live_type);
        dest.writeString(this.live_date);
        dest.writeString(this.stream_type);
        dest.writeString(this.txt_commentid);
        dest.writeString(this.txt_looptime);
        dest.writeString(this.cmt_looptime);
    }

    /**
     * Leaves every field null or 0 until setters fill it.
     */
    public Live() {
    }

    /**
     * Reads values positionally, so any field added to writeToParcel needs a matching read at the
     * same index. For example, a value written after cmt_looptime must also be read after
     * cmt_looptime, or it picks up whatever comes next. Being protected, it can also be called by
     * subclass constructors.
     */
    protected Live(Parcel in) {
        this.id = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.status = in.readString();
        this.listorder = in.readString();
        this.subtable_id = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.thumb_flack = in.readString();
        this.wechat_thumb = in.readString();
        this.keywords = in.readString();
        this.description = in.readString();
        this.live_rtmp = in.readString();
        this.live_mms = in.readString();
        this.live_http = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.mdb_filmid = in.readString();
        this.mdb_starid = in.readString();
        this.videostart_id = in.readString();
        this.videoend_id = in.readString();
        this.screen_type = in.readString();
        this.live_start = in.readString();
        this.review_url = in.readString();
        this.filmno = in.readString();
        this.share_url = in.readString();
        this.content = in.readString();
        this.live_status = in.readString();
        this.soonUrl = in.readString();
        this.shareurl = in.readString();
        this.live_id = in.readString();
        // Pairs with the writeInt of num_people; both ends must stay int.
        this.num_people = in.readInt();
        this.commentid = in.readString();
        this.teleid = in.readString();
        this.live_type = in.readString();
        this.live_date = in.readString();
        this.stream_type = in.readString();
        this.txt_commentid = in.readString();
        this.txt_looptime = in.readString();
        this.cmt_looptime = in.readString();
    }

    /**
     * Parcelable needs a public static field named CREATOR to rebuild instances. Without it,
     * reading a Live from a Parcel fails at runtime.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        @Override
        public Live[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // it afterwards.
            return new Live[size];
        }
    };

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The backing field is declared below these accessors. It is not parcelled.
     */
    public String getReview_stream() {
        return review_stream;
    }

    public void setReview_stream(String review_stream) {
        this.review_stream = review_stream;
    }

    private String review_stream;


    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getTopicCategoryId() {
        return topicCategoryId;
    }

    public void setTopicCategoryId(String topicCategoryId) {
        this.topicCategoryId = topicCategoryId;
    }

    public String getPlay_audio_url() {
        return play_audio_url;
    }

    public void setPlay_audio_url(String play_audio_url) {
        this.play_audio_url = play_audio_url;
    }

    /**
     * Returns the held reference itself, so changes made through it alter this Live.
     */
    public DmInitSetBean getDm_init_set() {
        return dm_init_set;
    }

    public void setDm_init_set(DmInitSetBean dm_init_set) {
        this.dm_init_set = dm_init_set;
    }

    public String getDm_source_fr() {
        return dm_source_fr;
    }

    public void setDm_source_fr(String dm_source_fr) {
        this.dm_source_fr = dm_source_fr;
    }

    /**
     * Defaults to 0 when unset and is not written to the parcel.
     */
    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }


    /**
     * A static nested holder with no link to the enclosing Live. open and mode are ints that
     * default to 0. color, size, opacity, border and border_color stay as raw strings that nothing
     * here parses. It does not implement Parcelable.
     */
    public static class DmInitSetBean {

        private int open;
        private String color;
        private String size;
        private int mode;
        private String opacity;
        private String border;
        private String border_color;


        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getOpacity() {
            return opacity;
        }

        public void setOpacity(String opacity) {
            this.opacity = opacity;
        }

        public String getBorder() {
            return border;
        }

        public void setBorder(String border) {
            this.border = border;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }
    }


    /// <summary>
/// 设置直播类型 是否是vr直播
/// </summary>
/// <param name="is_vr">0:否    1:是</param>
    public String getIs_vr() {
        return is_vr;
    }
    /**
     * Stores whatever text it gets. The summary above lists 0 and 1, but any string or null is
     * accepted, so readers should compare with "1".equals(...) instead of parsing.
     */
    public void setIs_vr(String is_vr) {
        this.is_vr = is_vr;
    }
/// <summary>
/// 直播vr地址
/// </summary>
    public String getLive_vr_http() {
        return live_vr_http;
    }
    public void setLive_vr_http(String live_vr_http) {
        this.live_vr_http = live_vr_http;
    }
/// <summary>
/// 直播vr配图
/// </summary>
    public String getVr_soon_url() {
        return vr_soon_url;
    }
    public void setVr_soon_url(String vr_soon_url) {
        this.vr_soon_url = vr_soon_url;
    }

    /**
     * Returns the list reference itself, which is null until set. The list is not written to the
     * parcel.
     */
    public List<LiveDataAllBean> getLive_data_all() {
        return live_data_all;
    }

    public void setLive_data_all(List<LiveDataAllBean> live_data_all) {
        this.live_data_all = live_data_all;
    }


    /**
     * Each entry names one part and holds three addresses for it, mirroring the top-level
     * live_rtmp, live_mms and live_http fields. Nothing picks between them here.
     */
    public static class LiveDataAllBean {
        private String live_part_name;
        private String live_rtmp_part_url;
        private String live_mms_part_url;
        private String live_http_part_url;

        public String getLive_part_name() {
            return live_part_name;
        }

        public void setLive_part_name(String live_part_name) {
            this.live_part_name = live_part_name;
        }

        public String getLive_rtmp_part_url() {
            return live_rtmp_part_url;
        }

        public void setLive_rtmp_part_url(String live_rtmp_part_url) {
            this.live_rtmp_part_url = live_rtmp_part_url;
        }

        public String getLive_mms_part_url() {
            return live_mms_part_url;
        }

        public void setLive_mms_part_url(String live_mms_part_url) {
            this.live_mms_part_url = live_mms_part_url;
        }

        public String getLive_http_part_url() {
            return live_http_part_url;
        }

        public void setLive_http_part_url(String live_http_part_url) {
            this.live_http_part_url = live_http_part_url;
        }
    }

    /**
     * Declared after its accessors, which Java allows. It stays null unless setLive_data_all is
     * called.
     */
    private List<LiveDataAllBean> live_data_all;

}
