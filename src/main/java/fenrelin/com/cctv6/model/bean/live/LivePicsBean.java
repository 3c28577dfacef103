/*
 * Holds one response record: a status int, message strings, a long commentid, several list values,
 * and two LinkedLists of ListBean entries named toplist and list. Every accessor reads or writes
 * one field directly, with no checks or conversion. The list getters return the stored LinkedList
 * itself, so callers that add or remove entries change this bean. ListBean carries an isTop flag,
 * false by default, that callers can set with setTop to mark an entry. ToplistBean is a smaller
 * record with a similar layout.
 */
package fenrelin.com.cctv6.model.bean.live;

import java.util.LinkedList;

public class LivePicsBean {

    private String default_msg;
    private int status;
    private String msg;
    private String contentid;
    /**
     * commentid is the one long field, so a value above Integer.MAX_VALUE, such as 3000000000,
     * still fits here without overflow.
     */
    private long commentid;
    /**
     * looptime stays a String and nothing here parses it, so a caller that needs a number must
     * convert it and handle bad or null text itself.
     */
    private String looptime;
    private String pi;
    private int num;
    private int ps;
    /**
     * toplist and list hold the same ListBean type, so an entry from one can be moved into the
     * other without conversion; LinkedList gives constant-time add and remove at either end.
     */
    private LinkedList<ListBean> toplist;
    private LinkedList<ListBean> list;

    public String getDefault_msg() {
        return default_msg;
    }

    public void setDefault_msg(String default_msg) {
        this.default_msg = default_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public String getLooptime() {
        return looptime;
    }

    public void setLooptime(String looptime) {
        this.looptime = looptime;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    /**
     * Returns the stored list, not a copy, and null until setToplist runs or a value is mapped in.
     */
    public LinkedList<ListBean> getToplist() {
        return toplist;
    }

    public void setToplist(LinkedList<ListBean> toplist) {
        this.toplist = toplist;
    }

    public LinkedList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * getList.
     */
    public void setList(LinkedList<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds the same kinds of values as ListBean, but keeps its identifier in a field named id and
     * has no thumb, thumb2, thumb3, thumb4 or isTop.
     */
    public static class ToplistBean {

        private String id;
        private String content;
        private String hostness;
        private int style;
        private String thumb1;
        private String avatar;
        private String isstick;
        private String addtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHostness() {
            return hostness;
        }

        public void setHostness(String hostness) {
            this.hostness = hostness;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getThumb1() {
            return thumb1;
        }

        public void setThumb1(String thumb1) {
            this.thumb1 = thumb1;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsstick() {
            return isstick;
        }

        public void setIsstick(String isstick) {
            this.isstick = isstick;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }

    public static class ListBean {

        /**
         * thumb and thumb1 to thumb4 are independent strings; nothing ties how many are set to
         * style or checks that any of them is non-null.
         */
        private String thumb;
        private String thumb4;
        private String txtid;
        private String content;
        private String hostness;
        private int style;
        private String thumb1;
        private String thumb2;
        private String thumb3;
        private String avatar;
        private String isstick;
        private String addtime;
        /**
         * Starts false, so an entry counts as top only after setTop(true); the isTop/setTop pair
         * names the bean property top, not isTop.
         */
        private boolean isTop=false;

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb4() {
            return thumb4;
        }

        public void setThumb4(String thumb4) {
            this.thumb4 = thumb4;
        }

        /**
         * getId and setId read and write txtid, and the class has no id field, so binding by field
         * name uses the key txtid while binding by accessor name uses id.
         */
        public String getId() {
            return txtid;
        }

        public void setId(String id) {
            this.txtid = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHostness() {
            return hostness;
        }

        public void setHostness(String hostness) {
            this.hostness = hostness;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getThumb1() {
            return thumb1;
        }

        public void setThumb1(String thumb1) {
            this.thumb1 = thumb1;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsstick() {
            return isstick;
        }

        public void setIsstick(String isstick) {
            this.isstick = isstick;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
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
    }
}
