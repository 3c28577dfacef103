/*
 * Response bean for an article's related news: a section title and its items.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * Related news of an article (news/relateNews).
 */
public class NewsRelateBean {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String newsid;
        /**
         * modelid is a String here, while it is an int in FilmDetailBean.RelateFilmBean.ListBean.
         */
        private String modelid;
        private String title;
        private String keywords;
        private String thumb;
        /**
         * vote_count and comment_count are ints, so they read 0 if never filled.
         */
        private int vote_count;
        private int comment_count;

        public String getNewsid() {
            return newsid;
        }

        public String getModelid() {
            return modelid;
        }

        public String getTitle() {
            return title;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getThumb() {
            return thumb;
        }

        public int getVote_count() {
            return vote_count;
        }

        public int getComment_count() {
            return comment_count;
        }
    }
}
