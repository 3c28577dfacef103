/*
 * Holds two strings, a skin address and its signature, and carries them between Android components
 * through a Parcel. writeToParcel writes skin_pat and then pat_sign, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package fenrelin.com.cctv6.model.skin;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerSkinData implements Parcelable {



    public String getSkin_pat() {
        return skin_pat;
    }

    public void setSkin_pat(String skin_pat) {
        this.skin_pat = skin_pat;
    }

    public String getPat_sign() {
        return pat_sign;
    }


    public void setPat_sign(String pat_sign) {
        this.pat_sign = pat_sign;
    }


    private String skin_pat;//换肤地址
    private String pat_sign;//签名



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skin_pat);
        dest.writeString(this.pat_sign);
    }

    public ServerSkinData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping either side would
     * put the signature into skin_pat.
     */
    protected ServerSkinData(Parcel in) {
        this.skin_pat = in.readString();
        this.pat_sign = in.readString();
    }

    public static final Creator<ServerSkinData> CREATOR = new Creator<ServerSkinData>() {
        @Override
        public ServerSkinData createFromParcel(Parcel source) {
            return new ServerSkinData(source);
        }

        @Override
        public ServerSkinData[] newArray(int size) {
            return new ServerSkinData[size];
        }
    };
}
