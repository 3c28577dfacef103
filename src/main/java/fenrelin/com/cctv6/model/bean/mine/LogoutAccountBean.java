/*
 * Models a response made of two title strings and two nested sections. InfoBean has a title,
 * button text and a list of BaseLogoutBean items. WenxInfoBean has an int is_tip plus title,
 * content and button text. The outer class and both nested classes implement Serializable, so the
 * whole object graph can be written with Java serialization; the accessors only read and write
 * fields.
 */
package fenrelin.com.cctv6.model.bean.mine;

import java.io.Serializable;
import java.util.List;

public class LogoutAccountBean implements Serializable {

    private String menu_title;
    private String tip_title;
    /**
     * info and wenx_info are null until set; Java serialization writes a null reference as null,
     * so an absent section survives a round trip as null.
     */
    private InfoBean info;
    private WenxInfoBean wenx_info;

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getTip_title() {
        return tip_title;
    }

    public void setTip_title(String tip_title) {
        this.tip_title = tip_title;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public WenxInfoBean getWenx_info() {
        return wenx_info;
    }

    public void setWenx_info(WenxInfoBean wenx_info) {
        this.wenx_info = wenx_info;
    }

    public static class InfoBean implements Serializable {

        private String title;
        private String btn_word;
        /**
         * Serializing the outer object succeeds only if the List implementation and every
         * BaseLogoutBean element in it are Serializable; otherwise writing throws
         * NotSerializableException.
         */
        private List<BaseLogoutBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBtn_word() {
            return btn_word;
        }

        public void setBtn_word(String btn_word) {
            this.btn_word = btn_word;
        }

        public List<BaseLogoutBean> getList() {
            return list;
        }

        public void setList(List<BaseLogoutBean> list) {
            this.list = list;
        }


    }

    public static class WenxInfoBean implements Serializable {

        /**
         * is_tip is a primitive int, so an absent value reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int is_tip;
        private String title;
        private String content;
        private String btn_word;

        public int getIs_tip() {
            return is_tip;
        }

        public void setIs_tip(int is_tip) {
            this.is_tip = is_tip;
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

        public String getBtn_word() {
            return btn_word;
        }

        public void setBtn_word(String btn_word) {
            this.btn_word = btn_word;
        }
    }
}
