/*
 * Holds the fields of one news item: ids, category, title, links, several thumbnail URLs, dates,
 * source, keywords, style, and vote and comment counts. It extends BaseSyncVoteBean, so every
 * instance also carries a contentid beside its own id, and CCTV6SearchBean.DataBean builds on it
 * in turn. Most accessors store and return values unchanged. modelid and style are kept as strings
 * but read back as ints, with 0 whenever the text does not parse.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

public class BaseNewsBean extends BaseSyncVoteBean {
    private String id;
    private int catid;
    private String title;
    private String duration;
    private String isflash;
    private String url;
    private String url_router;
    private String gif_thumb;
    private String thumb;
    private String thumb1;
    private String share_url;//分享页url
    private String share_thumb;//分享页图标url
    private String date;
    private String pub_date;
    private int inputtime;
    /**
     * Stored as text through setModelid but returned as an int by getModelid, so the two accessors
     * have different types.
     */
    private String modelid;
    private String posid;
    private String copyfrom;
    private String copyfrom_logo;
    private String thumb2;//长图
    private String thumb3;//图片集合下的第一张
    private String thumb_flack;
    /**
     * Held as a string even though both accessors use int: setStyle converts on write and getStyle
     * parses on read.
     */
    private String style;//0-无图 1-单图 3-三图
    /**
     * The setter keeps the caller's list itself rather than a copy, and the getter hands back that
     * same list, so a change made through either reference shows in both.
     */
    private List<String> mult_thumbs;//多图的集合(thumb和thumb3的集合)
    private String des;
    private String keywords;
    private String catetag;
    private int vote_count;
    private int comment_count;
    private String commentid;
    /**
     * Only 0 or 1 is ever written here, through setVote, and getIs_vote returns it as an int
     * rather than a boolean.
     */
    private int is_vote;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsflash() {
        return isflash;
    }

    public void setIsflash(String isflash) {
        this.isflash = isflash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGif_thumb() {
        return gif_thumb;
    }

    public void setGif_thumb(String gif_thumb) {
        this.gif_thumb = gif_thumb;
    }

    public String getThumb2() {
        return thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public String getThumb_flack() {
        return thumb_flack;
    }

    public void setThumb_flack(String thumb_flack) {
        this.thumb_flack = thumb_flack;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Parses modelid on each call. Null, an empty string or text such as "12a" makes parseInt
     * throw, the stack trace is printed and 0 is returned, so "12" gives 12 while a missing value
     * gives 0.
     */
    public int getModelid() {
        int parseInt = 0;
        try {
            parseInt = Integer.parseInt(modelid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseInt;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    /**
     * Same parse-or-zero rule as getModelid: "3" gives 3, while null or "x" prints a stack trace
     * and gives 0, the value the style comment lists as no image.
     */
    public int getStyle() {
        int parseInt = 0;
            try {
               parseInt = Integer.parseInt(style);
            } catch (Exception e) {
                e.printStackTrace();
            }

        return parseInt;
    }

    /**
     * Appends the number to an empty string to store it as text, e.g. 1 becomes "1", which
     * getStyle reads back as 1.
     */
    public void setStyle(int style) {
        this.style = style + "";
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCopyfrom_logo() {
        return copyfrom_logo;
    }

    public void setCopyfrom_logo(String copyfrom_logo) {
        this.copyfrom_logo = copyfrom_logo;
    }

    public String getUrl_router() {
        return url_router;
    }

    public void setUrl_router(String url_router) {
        this.url_router = url_router;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCatetag() {
        return catetag;
    }

    public void setCatetag(String catetag) {
        this.catetag = catetag;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public int getIs_vote() {
        return is_vote;
    }

    /**
     * Takes a boolean but stores 1 for true and 0 for false, so setVote(true) followed by
     * getIs_vote() returns 1.
     */
    public void setVote(boolean vote) {
        is_vote = vote ? 1 : 0;
    }

    public List<String> getMult_thumbs() {
        return mult_thumbs;
    }

    public void setMult_thumbs(List<String> mult_thumbs) {
        this.mult_thumbs = mult_thumbs;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getInputtime() {
        return inputtime;
    }

    public void setInputtime(int inputtime) {
        this.inputtime = inputtime;
    }
}
