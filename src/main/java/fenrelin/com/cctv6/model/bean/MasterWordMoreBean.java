/*
 * Response bean for one page of master words, reusing FilmDetailBean.MasterWordsBean for its
 * items.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * One page of a film's master words (/film/master_list); the items have the shape of the
 * master words in the film detail.
 */
public class MasterWordMoreBean {

    /**
     * Spelled totalpage in lower case, unlike totalPage in the other page beans.
     */
    private int totalpage;
    private List<FilmDetailBean.MasterWordsBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public List<FilmDetailBean.MasterWordsBean> getList() {
        return list;
    }
}
