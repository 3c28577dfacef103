/*
 * Event object that carries the id of the newly playing movie in a public field.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 详情页切换正在播放的影片时发送的事件
 */
public class ChangeVideoPlay {

    public String currentMovieId;

    public ChangeVideoPlay(String currentMovieId) {
        this.currentMovieId = currentMovieId;
    }
}
