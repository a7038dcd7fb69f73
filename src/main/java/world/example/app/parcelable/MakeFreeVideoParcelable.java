/*
 * Moves five strings through a Parcel: nickname, icon, videoUrl, account and guid. The Parcel
 * constructor reads them in the order writeToParcel writes them. All five are strings, so swapping
 * two in only one method would still run but would put each value in the wrong field.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeFreeVideoParcelable implements Parcelable {
    public String nickname;
    public String icon;
    public String videoUrl;
    public String account;
    public String guid;

    public MakeFreeVideoParcelable(String nickname, String icon, String videoUrl, String account, String guid) {
        this.nickname = nickname;
        this.icon = icon;
        this.videoUrl = videoUrl;
        this.account = account;
        this.guid = guid;
    }

    protected MakeFreeVideoParcelable(Parcel in) {
        nickname = in.readString();
        icon = in.readString();
        videoUrl = in.readString();
        account = in.readString();
        guid = in.readString();
    }

    /**
     * Android rebuilds instances through this public static CREATOR; newArray supplies typed
     * arrays when arrays of this class are read from a parcel.
     */
    public static final Creator<MakeFreeVideoParcelable> CREATOR = new Creator<MakeFreeVideoParcelable>() {
        @Override
        public MakeFreeVideoParcelable createFromParcel(Parcel in) {
            return new MakeFreeVideoParcelable(in);
        }

        @Override
        public MakeFreeVideoParcelable[] newArray(int size) {
            return new MakeFreeVideoParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nickname);
        parcel.writeString(icon);
        parcel.writeString(videoUrl);
        parcel.writeString(account);
        parcel.writeString(guid);
    }
}
