/*
 * Holds nine Strings with only getters and setters. soonurl, hdurl and sdurl each have a matching
 * filesize field, and turnoff, playurl and drmcontent stand alone. The class implements no
 * interface and checks nothing, so every value is null until set.
 */
package fenrelin.com.cctv6.model.bean;

public class VideoPlayBean {
    /**
     * Nothing ties a link to its filesize field. Setting one leaves the other unchanged, so
     * callers must keep the pairs consistent.
     */
    private String soonurl;
    private String hdurl;
    private String sdurl;
    private String turnoff;
    private String playurl;
    private String drmcontent;
    private String soon_filesize;
    private String hd_filesize;
    private String sd_filesize;

    public String getSoonurl() {
        return soonurl;
    }

    public void setSoonurl(String soonurl) {
        this.soonurl = soonurl;
    }

    public String getHdurl() {
        return hdurl;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public String getSdurl() {
        return sdurl;
    }

    public void setSdurl(String sdurl) {
        this.sdurl = sdurl;
    }

    public String getTurnoff() {
        return turnoff;
    }

    public void setTurnoff(String turnoff) {
        this.turnoff = turnoff;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getDrmcontent() {
        return drmcontent;
    }

    public void setDrmcontent(String drmcontent) {
        this.drmcontent = drmcontent;
    }

    public String getSoon_filesize() {
        return soon_filesize;
    }

    public void setSoon_filesize(String soon_filesize) {
        this.soon_filesize = soon_filesize;
    }

    public String getHd_filesize() {
        return hd_filesize;
    }

    public void setHd_filesize(String hd_filesize) {
        this.hd_filesize = hd_filesize;
    }

    public String getSd_filesize() {
        return sd_filesize;
    }

    public void setSd_filesize(String sd_filesize) {
        this.sd_filesize = sd_filesize;
    }
}
