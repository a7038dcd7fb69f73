/*
 * Carries the wallet balance into WithdrawActivity as a Parcelable with one int field.
 * writeToParcel writes balance and the Parcel constructor reads it back in the same order, and the
 * platform uses CREATOR to rebuild the object.
 */
package world.okxv.wqd.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawBalance implements Parcelable {

    public static final Creator<WithdrawBalance> CREATOR = new Creator<WithdrawBalance>() {

        @Override
        public WithdrawBalance createFromParcel(Parcel source) {
            return new WithdrawBalance(source);
        }

        @Override
        public WithdrawBalance[] newArray(int size) {
            return new WithdrawBalance[size];
        }
    };
    public int balance;

    public WithdrawBalance(int balance) {
        this.balance = balance;
    }

    public WithdrawBalance(Parcel source) {
        balance = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(balance);
    }
}
