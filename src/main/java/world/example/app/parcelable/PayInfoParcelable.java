/*
 * Carries a service id and name, a price held as a string, int type and paySource, and three
 * optional description strings through a Parcel. Each of the two constructors fills only some
 * descriptions: one sets serviceDescTwo, the other sets serviceDescSix and serviceDescSeven, and
 * the rest stay null. writeToParcel writes all eight fields either way, and the protected Parcel
 * constructor reads them in the same order, so unset descriptions travel as nulls and come back
 * null.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoParcelable implements Parcelable {

    public String serviceId;
    public String serviceName;
    public String price;
    public int type;
    public int paySource;
    public String serviceDescTwo;
    public String serviceDescSix;
    public String serviceDescSeven;

    /**
     * Parameter order puts type before price, while the parcel puts price before type; only the
     * parcel order has to match between writer and reader.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price,int paySource,String serviceDescTwo) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescTwo = serviceDescTwo;

    }


    /**
     * Chosen over the first constructor by argument count: six arguments fill serviceDescTwo,
     * seven fill the serviceDescSix and serviceDescSeven pair.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price,int paySource,String serviceDescSix,String serviceDescSeven) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescSix = serviceDescSix;
        this.serviceDescSeven = serviceDescSeven;

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(serviceId);
        parcel.writeString(serviceName);
        parcel.writeString(price);
        parcel.writeInt(type);
        parcel.writeInt(paySource);
        parcel.writeString(serviceDescTwo);
        parcel.writeString(serviceDescSix);
        parcel.writeString(serviceDescSeven);
    }

    public static final Creator<PayInfoParcelable> CREATOR = new Creator<PayInfoParcelable>() {
        @Override
        public PayInfoParcelable createFromParcel(Parcel parcel) {
            return new PayInfoParcelable(parcel);
        }

        @Override
        public PayInfoParcelable[] newArray(int i) {
            return new PayInfoParcelable[i];
        }
    };

    protected PayInfoParcelable(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        price = in.readString();
        type = in.readInt();
        paySource = in.readInt();
        serviceDescTwo = in.readString();
        serviceDescSix = in.readString();
        serviceDescSeven = in.readString();
    }
}
