/*
 * Sends a phone string between Android components. writeToParcel writes it with writeString, and
 * the protected constructor behind CREATOR reads it with readString, so a null phone comes back as
 * null.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one string, phone, as the only parcel entry.
 */
public class ThirdPageParcelable implements Parcelable {

    public String phone ;



    public ThirdPageParcelable(String phone) {
        this.phone = phone  ;
    }

    protected ThirdPageParcelable(Parcel in) {
        phone = in.readString();
    }

    public static final Creator<ThirdPageParcelable> CREATOR = new Creator<ThirdPageParcelable>() {
        @Override
        public ThirdPageParcelable createFromParcel(Parcel in) {
            return new ThirdPageParcelable(in);
        }

        @Override
        public ThirdPageParcelable[] newArray(int size) {
            return new ThirdPageParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added later must be written here and read in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
    }
}
