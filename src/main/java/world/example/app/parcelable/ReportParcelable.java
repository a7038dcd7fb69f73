/*
 * Wraps one remoteUid string for passing through a Parcel. The public constructor takes it as uId,
 * writeToParcel writes it, and the protected constructor reached through CREATOR reads it back.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportParcelable implements Parcelable {

    public String remoteUid ;



    public ReportParcelable(String uId) {
        this.remoteUid = uId  ;
    }

    protected ReportParcelable(Parcel in) {
        remoteUid = in.readString();
    }

    public static final Creator<ReportParcelable> CREATOR = new Creator<ReportParcelable>() {
        @Override
        public ReportParcelable createFromParcel(Parcel in) {
            return new ReportParcelable(in);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
    }
}
