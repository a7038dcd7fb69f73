/*
 * Wraps a single int type so it can travel in a Parcel. writeToParcel writes it, and the protected
 * constructor reached through CREATOR reads it back.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ListParcelable implements Parcelable {

    public int type;


    public ListParcelable(int type) {
        this.type = type;
    }

    protected ListParcelable(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<ListParcelable> CREATOR = new Creator<ListParcelable>() {
        @Override
        public ListParcelable createFromParcel(Parcel in) {
            return new ListParcelable(in);
        }

        @Override
        public ListParcelable[] newArray(int size) {
            return new ListParcelable[size];
        }
    };

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
