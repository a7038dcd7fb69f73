/*
 * Carries a long guid plus the account, nickName and iconUrlMininum strings through a Parcel.
 * writeToParcel and the protected constructor behind CREATOR both use the same order: the long
 * first, then the three strings.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchParcelable implements Parcelable {

    public long guid;
    public String account;
    public String nickName;
    public String iconUrlMininum;


    public MatchParcelable(long guid, String account, String nickName,String iconUrlMininum) {
        this.guid = guid;
        this.account = account;
        this.nickName = nickName;
        this.iconUrlMininum = iconUrlMininum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(guid);
        parcel.writeString(account);
        parcel.writeString(nickName);
        parcel.writeString(iconUrlMininum);
    }

    public static final Creator<MatchParcelable> CREATOR = new Creator<MatchParcelable>() {
        @Override
        public MatchParcelable createFromParcel(Parcel parcel) {
            return new MatchParcelable(parcel);
        }

        @Override
        public MatchParcelable[] newArray(int i) {
            return new MatchParcelable[i];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly; reading a string where the long was written would
     * misalign every value that follows.
     */
    protected MatchParcelable(Parcel in) {
        guid = in.readLong();
        account = in.readString();
        nickName = in.readString();
        iconUrlMininum = in.readString();
    }
}
