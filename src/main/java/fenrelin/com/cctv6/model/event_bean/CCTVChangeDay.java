/*
 * Event object that carries the date and week strings to its subscribers in public fields set once
 * by the constructor.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * CCTV6节目单播放完一天的最后一个节目时发送的事件
 */
public class CCTVChangeDay {

    public String date;
    public String week;

    public CCTVChangeDay(String date, String week) {
        this.date = date;
        this.week = week;
    }
}
