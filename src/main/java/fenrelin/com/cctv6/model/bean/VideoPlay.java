/*
 * Holds one record of twenty-three fields with plain getters and setters and no other logic. All
 * fields are Strings except num_people, an int, and dm_init_set, a nested DmInitSetEntity. The
 * class and its nested type both implement Serializable, so a whole instance, nested entity
 * included, can be written and restored as one object through Java serialization.
 */
package fenrelin.com.cctv6.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and data serialized before the change then fails to
 * deserialize with InvalidClassException.
 */
public class VideoPlay implements Serializable{

    private String title;
    private String des;
    private String duration;
    private String thumb;
    private String thumb_flack;
    private String shareurl;
    /**
     * The only int field, so it reads 0 when unset while every String field reads null.
     */
    private int num_people;
    private String teleid;
    private String txt_commentid;
    private String status;
    /**
     * The looptime fields, soon_filesize and is_vr are Strings. Any numeric use or comparison
     * needs the caller to parse them and to handle null or non-numeric text.
     */
    private String txt_looptime;
    private String cmt_looptime;
    private String live_type;
    private String share_thumb;
    private String soon_filesize;
    private String is_vr;
    private String vr_soon_url;
    private String topicCategoryId;
    private String live_id;
    /**
     * Its type must stay Serializable, because serializing a VideoPlay whose field holds a
     * non-serializable object throws NotSerializableException.
     */
    private DmInitSetEntity dm_init_set;
    private String dm_source_fr;
    private String play_audio_url;

    public String getSoonUrl() {
        return soonUrl;
    }

    public void setSoonUrl(String soonUrl) {
        this.soonUrl = soonUrl;
    }

    /**
     * Declared after its accessors and in camel case unlike most fields, but it is still an
     * ordinary instance field and is included in serialization.
     */
    private String soonUrl;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getNum_people() {
        return num_people;
    }

    public void setNum_people(int num_people) {
        this.num_people = num_people;
    }

    public String getTeleid() {
        return teleid;
    }

    public void setTeleid(String teleid) {
        this.teleid = teleid;
    }

    public String getTxt_commentid() {
        return txt_commentid;
    }

    public void setTxt_commentid(String txt_commentid) {
        this.txt_commentid = txt_commentid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getSoon_filesize() {
        return soon_filesize;
    }

    public void setSoon_filesize(String soon_filesize) {
        this.soon_filesize = soon_filesize;
    }

    public String getIs_vr() {
        return is_vr;
    }

    public void setIs_vr(String is_vr) {
        this.is_vr = is_vr;
    }

    public String getVr_soon_url() {
        return vr_soon_url;
    }

    public void setVr_soon_url(String vr_soon_url) {
        this.vr_soon_url = vr_soon_url;
    }

    public String getTopicCategoryId() {
        return topicCategoryId;
    }

    public void setTopicCategoryId(String topicCategoryId) {
        this.topicCategoryId = topicCategoryId;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    /**
     * Returns null when no entity was set, so callers reading its values must check it first.
     */
    public DmInitSetEntity getDm_init_set() {
        return dm_init_set;
    }

    public void setDm_init_set(DmInitSetEntity dm_init_set) {
        this.dm_init_set = dm_init_set;
    }

    public String getDm_source_fr() {
        return dm_source_fr;
    }

    public void setDm_source_fr(String dm_source_fr) {
        this.dm_source_fr = dm_source_fr;
    }

    public String getPlay_audio_url() {
        return play_audio_url;
    }

    public void setPlay_audio_url(String play_audio_url) {
        this.play_audio_url = play_audio_url;
    }

    /**
     * Being static, it keeps no reference to an enclosing VideoPlay and serializes on its own. It
     * implements Serializable so that the outer object can be serialized at all.
     */
    public static class DmInitSetEntity implements Serializable {

        /**
         * open and mode are ints defaulting to 0; color, size, opacity, border and border_color
         * are Strings defaulting to null.
         */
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
}
