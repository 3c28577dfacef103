/*
 * Parsed reply of DataManager.posIndex. It groups the carousel items (list), the live entries
 * wrapped in Hot_Live, and a film strip that reuses FilmReview.FilmBean.
 */
package fenrelin.com.cctv6.model.bean.recommend.Hot;

import fenrelin.com.cctv6.model.bean.recommend.FilmReview;

import java.util.List;

/**
 * The hot carousel (Pos/index): items, live items and a film strip.
 */
public class Hot {

    private List<Hot_List> list;
    private Hot_Live live;
    private FilmReview.FilmBean film;

    public Hot() {
    }

    public List<Hot_List> getList() {
        return list;
    }

    /**
     * The only setter here, so callers can replace the carousel items after parsing while live and
     * film stay as parsed.
     */
    public void setList(List<Hot_List> list) {
        this.list = list;
    }

    public Hot_Live getLive() {
        return live;
    }

    public FilmReview.FilmBean getFilm() {
        return film;
    }
}
