/* Stand-in for the m1905 video player library (com.m1905.videolib): the address of a video to play. */
package com.m1905.videolib.bean;

public class VideoBean {

    private String url;
    private String fileSize;
    private String title;

    public VideoBean() {
    }

    public VideoBean(String url, String fileSize, String title) {
        this.url = url;
        this.fileSize = fileSize;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
