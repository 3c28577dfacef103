/*
 * Holds the signed-in user's profile, token and vip state, all as text. Every field except token
 * has a setter, so the profile and vip fields can be updated in place. The token changes only when
 * the object is filled from outside or rebuilt from a Parcel.
 */
package fenrelin.com.cctv6.model.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user (user/login, User/register). Kept as JSON under "user_detail" in the preferences
 * and posted on the event bus after a login; the vip fields follow every reply's user_info.
 */
public class UserDetail implements Parcelable {

    private String usercode;
    private String username;
    private String nickname;
    private String avatar;
    private String sex;
    private String birthday;
    /**
     * Has a setter but no getter, yet it is still parceled, so its value survives a trip through a
     * Parcel.
     */
    private String site;
    /**
     * With no setter, the token stays as it was read until the whole object is replaced.
     */
    private String token;
    /**
     * Held as text, so a vip check must compare strings; the start and end times are text too.
     */
    private String m1905_vip;
    private String vip_start_time;
    private String vip_end_time;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getToken() {
        return token;
    }

    public String getM1905_vip() {
        return m1905_vip;
    }

    public void setM1905_vip(String m1905_vip) {
        this.m1905_vip = m1905_vip;
    }

    public String getVip_start_time() {
        return vip_start_time;
    }

    public void setVip_start_time(String vip_start_time) {
        this.vip_start_time = vip_start_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public UserDetail() {
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them; a new field must be
     * added at the same position in both.
     */
    protected UserDetail(Parcel in) {
        usercode = in.readString();
        username = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        sex = in.readString();
        birthday = in.readString();
        site = in.readString();
        token = in.readString();
        m1905_vip = in.readString();
        vip_start_time = in.readString();
        vip_end_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(usercode);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(site);
        dest.writeString(token);
        dest.writeString(m1905_vip);
        dest.writeString(vip_start_time);
        dest.writeString(vip_end_time);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a UserDetail from a Parcel, so it must stay
     * public static and named CREATOR.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
