/*
 * Response bean for a film's detail page, split into nested beans: info, videos and stills, master
 * words, play words, cast, related news and related films. It is read through getters. The only
 * setters change hasVideo and the vote fields in place on the same objects. MasterWordsBean is
 * also the item type of MasterWordMoreBean, and RelateFilmBean converts its items to
 * CCTV6FilmRelate.ListBean for display.
 */
package fenrelin.com.cctv6.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a film of the film database (Film/detail): info, videos and stills, master and play
 * words, cast, related news and related films.
 */
public class FilmDetailBean {

    /**
     * Each section is a separate nested bean. Any of them is null when not filled, so callers
     * check before reading.
     */
    private InfoBean info;
    private VideopicBean videopic;
    private MasterWordsBean master_words;
    private PlayWordsBean play_words;
    /**
     * The cast is a bare list, unlike the other lists, which sit inside a section bean with its
     * own title.
     */
    private List<ActorBean> actor;
    private RelateNewsBean relate_news;
    private RelateFilmBean relate_film;
    private String shareurl;
    /**
     * Plain ints, so they read 0 if never filled; the shown code does not interpret them.
     */
    private int is_comments_show;
    private int is_comments_submit;

    public InfoBean getInfo() {
        return info;
    }

    public VideopicBean getVideopic() {
        return videopic;
    }

    public MasterWordsBean getMaster_words() {
        return master_words;
    }

    public PlayWordsBean getPlay_words() {
        return play_words;
    }

    public List<ActorBean> getActor() {
        return actor;
    }

    public RelateNewsBean getRelate_news() {
        return relate_news;
    }

    public RelateFilmBean getRelate_film() {
        return relate_film;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getIs_comments_show() {
        return is_comments_show;
    }

    public int getIs_comments_submit() {
        return is_comments_submit;
    }

    /**
     * Basic film info. All fields are strings except hasVideo, so score and the other values reach
     * the caller as text and are not parsed here.
     */
    public static class InfoBean {

        private String title;
        private String foreignname;
        private String des;
        private String thumb;
        private String back_thumb;
        private String score;
        private String mtype;
        private String filmversion;
        private String clime;
        private String mlong;
        private String fruntime;
        private String commentid;
        /**
         * The only field of InfoBean with a setter; other code can set it after the bean is built.
         */
        private boolean hasVideo;

        public String getTitle() {
            return title;
        }

        public String getForeignname() {
            return foreignname;
        }

        public String getDes() {
            return des;
        }

        public String getThumb() {
            return thumb;
        }

        public String getBack_thumb() {
            return back_thumb;
        }

        public String getScore() {
            return score;
        }

        public String getMtype() {
            return mtype;
        }

        public String getFilmversion() {
            return filmversion;
        }

        public String getClime() {
            return clime;
        }

        public String getMlong() {
            return mlong;
        }

        public String getFruntime() {
            return fruntime;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getCommentid() {
            return commentid;
        }
    }

    /**
     * Groups advanceVideo, newsVideo and pic. Any of the three is null when not filled.
     */
    public static class VideopicBean {

        private AdvanceVideoBean advanceVideo;
        private NewsVideoBean newsVideo;
        private PicBean pic;

        public AdvanceVideoBean getAdvanceVideo() {
            return advanceVideo;
        }

        public NewsVideoBean getNewsVideo() {
            return newsVideo;
        }

        public PicBean getPic() {
            return pic;
        }

        /**
         * Same shape as NewsVideoBean, an int videoid and a thumb, but kept as a separate class.
         */
        public static class AdvanceVideoBean {

            private int videoid;
            private String thumb;

            public int getVideoid() {
                return videoid;
            }

            public String getThumb() {
                return thumb;
            }
        }

        public static class NewsVideoBean {

            private int videoid;
            private String thumb;

            public int getVideoid() {
                return videoid;
            }

            public String getThumb() {
                return thumb;
            }
        }

        /**
         * Holds a single thumb, with no id.
         */
        public static class PicBean {

            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }

    /**
     * Serializable, so a master word can be passed on as one Serializable extra; serialVersionUID
     * is fixed at 1.
     */
    public static class MasterWordsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String contentid;
        private String commentid;
        private String title;
        private String content;
        private String date;
        private String master_name;
        private String master_role;
        private String master_thumb;
        private String is_vote;
        /**
         * is_vote is a String here, while in ListBeanXX it is an int, so code shared between the
         * two lists must convert.
         */
        private int vote_count;
        private int comment_count;

        public String getContentid() {
            return contentid;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getMaster_name() {
            return master_name;
        }

        public String getMaster_role() {
            return master_role;
        }

        public String getMaster_thumb() {
            return master_thumb;
        }

        public String getIs_vote() {
            return is_vote;
        }

        /**
         * With setVote_count, lets callers update the vote state on this same object.
         */
        public void setIs_vote(String is_vote) {
            this.is_vote = is_vote;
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
    }

    public static class PlayWordsBean {

        private String title;
        private List<ListBeanXX> list;

        public String getTitle() {
            return title;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * Serializable like MasterWordsBean, but its is_vote is an int.
         */
        public static class ListBeanXX implements Serializable {

            private static final long serialVersionUID = 1L;

            private String contentid;
            private String commentid;
            private String content;
            private String date;
            private String play_name;
            private String play_role;
            private String play_thumb;
            private int is_vote;
            private int vote_count;
            private int comment_count;

            public String getContentid() {
                return contentid;
            }

            public String getCommentid() {
                return commentid;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public String getPlay_name() {
                return play_name;
            }

            public String getPlay_role() {
                return play_role;
            }

            public String getPlay_thumb() {
                return play_thumb;
            }

            public int getIs_vote() {
                return is_vote;
            }

            /**
             * As in MasterWordsBean, these setters let the vote state change in place.
             */
            public void setIs_vote(int is_vote) {
                this.is_vote = is_vote;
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
        }
    }

    /**
     * One cast member: starid, name, rolename and thumb, all as strings.
     */
    public static class ActorBean {

        private String starid;
        private String name;
        private String rolename;
        private String thumb;

        public String getStarid() {
            return starid;
        }

        public String getName() {
            return name;
        }

        public String getRolename() {
            return rolename;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class RelateNewsBean {

        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Adds no fields; every field comes from BaseNewsBean, which PosNewsBean.ListBean also
         * extends.
         */
        public static class ListBean extends BaseNewsBean {
        }
    }

    public static class RelateFilmBean {

        private String title;
        /**
         * Items of this section. getFilmRelateBean turns them into the bean type the related-films
         * adapter uses.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Carries the related films over to the bean the related-films adapter shows.
         */
        public static List<CCTV6FilmRelate.ListBean> getFilmRelateBean(List<ListBean> list) {
            // A fresh list is built on every call, and a null input gives an empty list, never
            // null. Example: three input items give three new CCTV6FilmRelate.ListBean objects in
            // the same order.
            List<CCTV6FilmRelate.ListBean> result = new ArrayList<>();
            if (list == null) {
                return result;
            }
            for (ListBean item : list) {
                // Each item is copied setter by setter: contentid, modelid, title, content, thumb,
                // score, filmversion and url_router. A field added to one class and not the other
                // is not carried over.
                CCTV6FilmRelate.ListBean bean = new CCTV6FilmRelate.ListBean();
                bean.setContentid(item.getContentid());
                bean.setModelid(item.getModelid());
                bean.setTitle(item.getTitle());
                bean.setContent(item.getContent());
                bean.setThumb(item.getThumb());
                bean.setScore(item.getScore());
                bean.setFilmversion(item.getFilmversion());
                bean.setUrl_router(item.getUrl_router());
                result.add(bean);
            }
            return result;
        }

        public static class ListBean {

            private String contentid;
            /**
             * modelid is an int here, while NewsRelateBean.ListBean keeps its modelid as a String.
             */
            private int modelid;
            private String title;
            private String content;
            private String thumb;
            private String score;
            private String filmversion;
            private String url_router;

            public String getContentid() {
                return contentid;
            }

            public int getModelid() {
                return modelid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getThumb() {
                return thumb;
            }

            public String getScore() {
                return score;
            }

            public String getFilmversion() {
                return filmversion;
            }

            public String getUrl_router() {
                return url_router;
            }
        }
    }
}
