/*
 * Carries a remoteUid string and an int fromType through a Parcel. writeToParcel writes the
 * string, then the int, and the protected constructor behind CREATOR reads them in that order.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailParcelable implements Parcelable {

    public String remoteUid;
    public int fromType;


    /**
     * Leaves fromType at its default of 0, which is then parceled like any explicit value.
     */
    public UserDetailParcelable(String uId) {
        this.remoteUid = uId;
    }

    public UserDetailParcelable(String uId, int fromType) {
        this.remoteUid = uId;
        this.fromType = fromType;
    }


    protected UserDetailParcelable(Parcel in) {
        remoteUid = in.readString();
        fromType = in.readInt();
    }

    public static final Creator<UserDetailParcelable> CREATOR = new Creator<UserDetailParcelable>() {
        @Override
        public UserDetailParcelable createFromParcel(Parcel in) {
            return new UserDetailParcelable(in);
        }

        @Override
        public UserDetailParcelable[] newArray(int size) {
            return new UserDetailParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
        dest.writeInt(fromType);
    }
}
