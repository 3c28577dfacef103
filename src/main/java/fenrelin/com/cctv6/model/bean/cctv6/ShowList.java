/*
 * Holds the weekly programme reply: the live address, a notice and a list of days, each day a
 * WeeklistBean whose programmes are EpglistBeans. Both nested types are Parcelable. Parceling a
 * day also parcels every programme in it, written with writeTypedList and rebuilt through
 * EpglistBean.CREATOR. At both levels, the reading constructor must keep the exact field order of
 * writeToParcel.
 */
package fenrelin.com.cctv6.model.bean.cctv6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The CCTV6 programme of the week (Cctv6/index): one entry per day, the live stream address and a
 * notice. A day travels to its page fragment as a Parcelable.
 */
public class ShowList {

    private String liveurl;
    private String notice_str;
    private List<WeeklistBean> weeklist;

    public String getLiveurl() {
        return liveurl;
    }

    public String getNotice_str() {
        return notice_str;
    }

    public List<WeeklistBean> getWeeklist() {
        return weeklist;
    }

    /**
     * One day. current is the current_id of the programme on air now, empty on other days.
     */
    public static class WeeklistBean implements Parcelable {

        private String date;
        private String date_md;
        private String week;
        /**
         * To find the programme on air, match this against each EpglistBean's current_id; where it
         * is empty, no programme matches.
         */
        private String current;
        private List<EpglistBean> epglist;

        public String getDate() {
            return date;
        }

        public String getDate_md() {
            return date_md;
        }

        public String getWeek() {
            return week;
        }

        public String getCurrent() {
            return current;
        }

        public List<EpglistBean> getEpglist() {
            return epglist;
        }

        public WeeklistBean() {
        }

        /**
         * Reads the four strings and then the programme list, in the order writeToParcel uses; the
         * list needs EpglistBean.CREATOR to rebuild each element.
         */
        protected WeeklistBean(Parcel in) {
            date = in.readString();
            date_md = in.readString();
            week = in.readString();
            current = in.readString();
            // A null list written by writeTypedList comes back as null here, not as an empty list.
            epglist = in.createTypedArrayList(EpglistBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(date_md);
            dest.writeString(week);
            dest.writeString(current);
            // Writes the element count and then each programme through its own writeToParcel.
            dest.writeTypedList(epglist);
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks this field up by name when a day is read back from a Parcel, so it must
         * stay public static and named CREATOR.
         */
        public static final Creator<WeeklistBean> CREATOR = new Creator<WeeklistBean>() {
            @Override
            public WeeklistBean createFromParcel(Parcel in) {
                return new WeeklistBean(in);
            }

            @Override
            public WeeklistBean[] newArray(int size) {
                return new WeeklistBean[size];
            }
        };

        /**
         * One programme. supt_lookbk tells whether it can be watched back (lookbk_url).
         */
        public static class EpglistBean implements Parcelable {

            private String current_id;
            private String contentid;
            private String modelid;
            private String title;
            private String time;
            private String url_router;
            /**
             * Written with writeInt and read with readInt at the same position, between url_router
             * and lookbk_url; keep both sides in step.
             */
            private int supt_lookbk;
            private String lookbk_url;

            public String getCurrent_id() {
                return current_id;
            }

            public String getContentid() {
                return contentid;
            }

            public String getModelid() {
                return modelid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getUrl_router() {
                return url_router;
            }

            public int getSupt_lookbk() {
                return supt_lookbk;
            }

            public String getLookbk_url() {
                return lookbk_url;
            }

            public EpglistBean() {
            }

            /**
             * Six strings, one int, then a string: this order must match writeToParcel field for
             * field, or later values land in the wrong fields.
             */
            protected EpglistBean(Parcel in) {
                current_id = in.readString();
                contentid = in.readString();
                modelid = in.readString();
                title = in.readString();
                time = in.readString();
                url_router = in.readString();
                supt_lookbk = in.readInt();
                lookbk_url = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(current_id);
                dest.writeString(contentid);
                dest.writeString(modelid);
                dest.writeString(title);
                dest.writeString(time);
                dest.writeString(url_router);
                dest.writeInt(supt_lookbk);
                dest.writeString(lookbk_url);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used both by Android and by WeeklistBean's createTypedArrayList, so renaming or
             * removing it also breaks reading a whole day.
             */
            public static final Creator<EpglistBean> CREATOR = new Creator<EpglistBean>() {
                @Override
                public EpglistBean createFromParcel(Parcel in) {
                    return new EpglistBean(in);
                }

                @Override
                public EpglistBean[] newArray(int size) {
                    return new EpglistBean[size];
                }
            };
        }
    }
}
