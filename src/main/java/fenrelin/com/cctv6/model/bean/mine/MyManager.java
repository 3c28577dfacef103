/*
 * Holds the mine tab's entries: special_num and a list of ActivityListBean rows. A row can arrive
 * filled, or be built in code through its no-argument constructor and setters. Only type, title,
 * content, icon and msg_number have setters, so a built row leaves pre_icon, url_router and
 * u_action null, and needlogin and modelid at 0.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.util.List;

/**
 * Entries of the "mine" tab (user/my_manage).
 */
public class MyManager {

    private String special_num;
    private List<ActivityListBean> activity_list;

    public String getSpecial_num() {
        return special_num;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    /**
     * One entry. icon is a local drawable id set for the built-in entries; server entries
     * carry pre_icon instead.
     */
    public static class ActivityListBean {

        private int type;
        private String title;
        private String content;
        /**
         * Reads 0 when no drawable id was set, so code choosing between icon and pre_icon can test
         * for 0.
         */
        private int icon;
        private String pre_icon;
        private int msg_number;
        /**
         * An int that reads 0 when absent; it has no setter, so rows built in code always read 0.
         */
        private int needlogin;
        private String url_router;
        private int modelid;
        private String u_action;

        public ActivityListBean() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getPre_icon() {
            return pre_icon;
        }

        public int getMsg_number() {
            return msg_number;
        }

        public void setMsg_number(int msg_number) {
            this.msg_number = msg_number;
        }

        public int getNeedlogin() {
            return needlogin;
        }

        public String getUrl_router() {
            return url_router;
        }

        public int getModelid() {
            return modelid;
        }

        public String getU_action() {
            return u_action;
        }
    }
}
