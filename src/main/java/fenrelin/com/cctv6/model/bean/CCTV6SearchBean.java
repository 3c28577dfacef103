/*
 * Holds one search response: the result total, page count, current page, page size and a list of
 * result groups. Each ListBean group has a title, an icon, a subtitle, a search_style code for the
 * kind of result it holds, and a list of DataBean rows. DataBean extends BaseNewsBean, so each row
 * carries every news field. It also carries film and series details such as director, cast,
 * region, first-air year, score and a click flag.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * 搜索结果bean
 */

public class CCTV6SearchBean {
    private int num;//搜索结果总数
    private int totalpage;//总页数
    /**
     * Unlike num, totalpage and ps, the current page is kept as a string, so arithmetic with the
     * other counters needs a parse first.
     */
    private String pi;//当前页
    private int ps;//每页个数
    private List<ListBean> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String title;//分类名称 例如：相关节目
        private String pre_icon;
        private String search_lt_title;
        /**
         * Stored as text and read back as an int by getSearch_style.
         */
        private String search_style;//区分搜索类型  37人物 38栏目 416电视剧 413电影 1视频模型 2图集模型 1其他模型

        /**
         * Parses search_style on every call. "416" gives 416, while null or non-numeric text makes
         * parseInt throw, prints the stack trace and returns 0, which is none of the listed codes.
         */
        public int getSearch_style() {
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(search_style);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parseInt;
        }

        public void setSearch_style(String search_style) {
            this.search_style = search_style;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSearch_lt_title() {
            return search_lt_title;
        }

        public void setSearch_lt_title(String search_lt_title) {
            this.search_lt_title = search_lt_title;
        }

        public String getPre_icon() {
            return pre_icon;
        }

        public void setPre_icon(String pre_icon) {
            this.pre_icon = pre_icon;
        }

        /**
         * Declared after the accessors above but an ordinary field: null until setData is called,
         * and getData returns the stored list itself.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Adds film and series display fields to everything inherited from BaseNewsBean and,
         * through it, from BaseSyncVoteBean.
         */
        public static class DataBean extends BaseNewsBean{
            /**
             * Starts false and changes only through setClick. Its getter is named isClick rather
             * than getClick.
             */
            private boolean isClick = false;// 是否已点击
            private String back_icon;// 剧照图
            private String director;// 导演
            private String starring;// 主演
            private String clime;// 地区
            private String online_year;// 首播时间
            private String flag_title;// 更新到…
            private String flag_icon;// 更新到… ICON
            private String play_icon;// 网上最新集
            private String play_title;// 网上最新
            /**
             * score is text here, as it is in CCTV6FilmRelate.ListBean, not a number.
             */
            private String score;// 评分
            private String filmversion;

            public boolean isClick() {
                return isClick;
            }

            public void setClick(boolean click) {
                isClick = click;
            }

            public String getFilmversion() {
                return filmversion;
            }

            public void setFilmversion(String filmversion) {
                this.filmversion = filmversion;
            }

            public String getBack_icon() {
                return back_icon;
            }

            public void setBack_icon(String back_icon) {
                this.back_icon = back_icon;
            }

            public String getDirector() {
                return director;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public String getStarring() {
                return starring;
            }

            public void setStarring(String starring) {
                this.starring = starring;
            }

            public String getClime() {
                return clime;
            }

            public void setClime(String clime) {
                this.clime = clime;
            }

            public String getOnline_year() {
                return online_year;
            }

            public void setOnline_year(String online_year) {
                this.online_year = online_year;
            }

            public String getFlag_title() {
                return flag_title;
            }

            public void setFlag_title(String flag_title) {
                this.flag_title = flag_title;
            }

            public String getFlag_icon() {
                return flag_icon;
            }

            public void setFlag_icon(String flag_icon) {
                this.flag_icon = flag_icon;
            }

            public String getPlay_icon() {
                return play_icon;
            }

            public void setPlay_icon(String play_icon) {
                this.play_icon = play_icon;
            }

            public String getPlay_title() {
                return play_title;
            }

            public void setPlay_title(String play_title) {
                this.play_title = play_title;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
