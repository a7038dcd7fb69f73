/*
 * Carries a fromTag string and two ints, type and paySource, through a Parcel. The protected
 * constructor used by CREATOR reads string, int, int in the order writeToParcel writes them.
 * Because type and paySource are both ints, swapping them on one side would not fail at runtime
 * but would exchange their values.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class PayParcelable implements Parcelable {

    public String fromTag;
    public int type;
    public int paySource;

    public PayParcelable(String fromTag, int type, int paySource) {
        this.fromTag = fromTag;
        this.type = type;
        this.paySource = paySource;
    }

    protected PayParcelable(Parcel in) {
        fromTag = in.readString();
        type = in.readInt();
        paySource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fromTag);
        parcel.writeInt(type);
        parcel.writeInt(paySource);
    }

    public static final Creator<PayParcelable> CREATOR = new Creator<PayParcelable>() {
        @Override
        public PayParcelable createFromParcel(Parcel parcel) {
            return new PayParcelable(parcel);
        }

        @Override
        public PayParcelable[] newArray(int i) {
            return new PayParcelable[i];
        }
    };
}
