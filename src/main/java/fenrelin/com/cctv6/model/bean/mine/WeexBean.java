/*
 * Bundles a wex_url string, three nested beans (lt_btn, mid_menu, rt_btn), a bg_colr string and an
 * access_token string, and makes all of them Parcelable so they can cross Android component
 * boundaries. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * wex_url, lt_btn, mid_menu, rt_btn, bg_colr, access_token. Each nested bean follows the same
 * pattern with its own fields. Each class exposes a static CREATOR that Parcel uses to rebuild
 * instances. Adding or reordering a field means changing both writeToParcel and the matching
 * constructor; otherwise every later field is read from the wrong position.
 */
package fenrelin.com.cctv6.model.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class WeexBean implements Parcelable {

    private String wex_url;
    private LtBtnBean lt_btn;
    private MidMenuBean mid_menu;
    private RtBtnBean rt_btn;
    private String bg_colr;
    private String access_token;

    public String getWex_url() {
        return wex_url;
    }

    public void setWex_url(String wex_url) {
        this.wex_url = wex_url;
    }

    public LtBtnBean getLt_btn() {
        return lt_btn;
    }

    public void setLt_btn(LtBtnBean lt_btn) {
        this.lt_btn = lt_btn;
    }

    public MidMenuBean getMid_menu() {
        return mid_menu;
    }

    public void setMid_menu(MidMenuBean mid_menu) {
        this.mid_menu = mid_menu;
    }

    public RtBtnBean getRt_btn() {
        return rt_btn;
    }

    public void setRt_btn(RtBtnBean rt_btn) {
        this.rt_btn = rt_btn;
    }

    public String getBg_colr() {
        return bg_colr;
    }

    public void setBg_colr(String bg_colr) {
        this.bg_colr = bg_colr;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Four String fields written and read in the order word, wd_colr, btn_icon, btn_clkevt;
     * RtBtnBean repeats this layout exactly.
     */
    public static class LtBtnBean implements Parcelable {

        private String word;
        private String wd_colr;
        private String btn_icon;
        private String btn_clkevt;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getWd_colr() {
            return wd_colr;
        }

        public void setWd_colr(String wd_colr) {
            this.wd_colr = wd_colr;
        }

        public String getBtn_icon() {
            return btn_icon;
        }

        public void setBtn_icon(String btn_icon) {
            this.btn_icon = btn_icon;
        }

        public String getBtn_clkevt() {
            return btn_clkevt;
        }

        public void setBtn_clkevt(String btn_clkevt) {
            this.btn_clkevt = btn_clkevt;
        }

        /**
         * Returns 0 because none of the fields is a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.word);
            dest.writeString(this.wd_colr);
            dest.writeString(this.btn_icon);
            dest.writeString(this.btn_clkevt);
        }

        public LtBtnBean() {
        }

        /**
         * Reads the strings in the same order writeToParcel wrote them; readString returns null
         * for a string written as null, so unset fields come back as null.
         */
        protected LtBtnBean(Parcel in) {
            this.word = in.readString();
            this.wd_colr = in.readString();
            this.btn_icon = in.readString();
            this.btn_clkevt = in.readString();
        }

        /**
         * Parcel looks up this public static CREATOR field by reflection to rebuild the object;
         * without it, readParcelable for this type fails at runtime with BadParcelableException.
         */
        public static final Creator<LtBtnBean> CREATOR = new Creator<LtBtnBean>() {
            @Override
            public LtBtnBean createFromParcel(Parcel source) {
                return new LtBtnBean(source);
            }

            @Override
            public LtBtnBean[] newArray(int size) {
                return new LtBtnBean[size];
            }
        };
    }

    /**
     * Three strings instead of four: menu_icon takes the place of btn_icon and there is no
     * btn_clkevt, so its parcel layout differs from the two button beans.
     */
    public static class MidMenuBean implements Parcelable {

        private String word;
        private String wd_colr;
        private String menu_icon;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getWd_colr() {
            return wd_colr;
        }

        public void setWd_colr(String wd_colr) {
            this.wd_colr = wd_colr;
        }

        public String getMenu_icon() {
            return menu_icon;
        }

        public void setMenu_icon(String menu_icon) {
            this.menu_icon = menu_icon;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.word);
            dest.writeString(this.wd_colr);
            dest.writeString(this.menu_icon);
        }

        public MidMenuBean() {
        }

        /**
         * Order must match writeToParcel above: word, wd_colr, menu_icon.
         */
        protected MidMenuBean(Parcel in) {
            this.word = in.readString();
            this.wd_colr = in.readString();
            this.menu_icon = in.readString();
        }

        public static final Creator<MidMenuBean> CREATOR = new Creator<MidMenuBean>() {
            @Override
            public MidMenuBean createFromParcel(Parcel source) {
                return new MidMenuBean(source);
            }

            @Override
            public MidMenuBean[] newArray(int size) {
                return new MidMenuBean[size];
            }
        };
    }

    /**
     * Same four-string layout as LtBtnBean, but a separate type; a parcel records the concrete
     * class name, so each bean is rebuilt through its own CREATOR.
     */
    public static class RtBtnBean implements Parcelable {

        private String word;
        private String wd_colr;
        private String btn_icon;
        private String btn_clkevt;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getWd_colr() {
            return wd_colr;
        }

        public void setWd_colr(String wd_colr) {
            this.wd_colr = wd_colr;
        }

        public String getBtn_icon() {
            return btn_icon;
        }

        public void setBtn_icon(String btn_icon) {
            this.btn_icon = btn_icon;
        }

        public String getBtn_clkevt() {
            return btn_clkevt;
        }

        public void setBtn_clkevt(String btn_clkevt) {
            this.btn_clkevt = btn_clkevt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.word);
            dest.writeString(this.wd_colr);
            dest.writeString(this.btn_icon);
            dest.writeString(this.btn_clkevt);
        }

        public RtBtnBean() {
        }

        /**
         * Reads word, wd_colr, btn_icon, btn_clkevt, the exact order writeToParcel used.
         */
        protected RtBtnBean(Parcel in) {
            this.word = in.readString();
            this.wd_colr = in.readString();
            this.btn_icon = in.readString();
            this.btn_clkevt = in.readString();
        }

        public static final Creator<RtBtnBean> CREATOR = new Creator<RtBtnBean>() {
            @Override
            public RtBtnBean createFromParcel(Parcel source) {
                return new RtBtnBean(source);
            }

            @Override
            public RtBtnBean[] newArray(int size) {
                return new RtBtnBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested beans go through writeParcelable, which records the concrete class name before the
     * contents and writes a null marker for a null bean, so an unset button comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wex_url);
        dest.writeParcelable(this.lt_btn, flags);
        dest.writeParcelable(this.mid_menu, flags);
        dest.writeParcelable(this.rt_btn, flags);
        dest.writeString(this.bg_colr);
        dest.writeString(this.access_token);
    }

    public WeexBean() {
    }

    /**
     * Each readParcelable gets the nested class's class loader so the recorded class name can be
     * resolved; the reads follow the write order exactly, strings and nested beans interleaved.
     */
    protected WeexBean(Parcel in) {
        this.wex_url = in.readString();
        this.lt_btn = in.readParcelable(LtBtnBean.class.getClassLoader());
        this.mid_menu = in.readParcelable(MidMenuBean.class.getClassLoader());
        this.rt_btn = in.readParcelable(RtBtnBean.class.getClassLoader());
        this.bg_colr = in.readString();
        this.access_token = in.readString();
    }

    /**
     * Entry point Parcel uses to rebuild a WeexBean; newArray only allocates an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<WeexBean> CREATOR = new Parcelable.Creator<WeexBean>() {
        @Override
        public WeexBean createFromParcel(Parcel source) {
            return new WeexBean(source);
        }

        @Override
        public WeexBean[] newArray(int size) {
            return new WeexBean[size];
        }
    };
}
