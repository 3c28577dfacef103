/*
 * Holds the product list reply as a list of DataBean entries; each entry is Parcelable, so a
 * chosen product can be passed between Android components.
 */
package fenrelin.com.cctv6.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The VIP products (/Cctv6pay/productList).
 */
public class ProductListBean {

    /**
     * Nothing in this class assigns this field, so it stays null until filled from outside; check
     * it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One product; type "1" is a first purchase, any other a renewal.
     */
    public static class DataBean implements Parcelable {

        private String title;
        private String des;
        private String price;
        /**
         * Held as text, so a check for a first purchase must compare with the string "1", not a
         * number.
         */
        private String type;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public DataBean() {
        }

        /**
         * Reads the four strings in exactly the order writeToParcel writes them; changing one
         * order without the other silently swaps fields.
         */
        protected DataBean(Parcel in) {
            title = in.readString();
            des = in.readString();
            price = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(des);
            dest.writeString(price);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android finds this field by name to rebuild parceled DataBeans, so it must stay public
         * static and named CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
