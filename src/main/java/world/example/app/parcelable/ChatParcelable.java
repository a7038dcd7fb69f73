/*
 * Carries a numeric guid, account, nickname, image URL and an int flag through a Parcel.
 * writeToParcel emits a long, three strings, then an int, and the protected constructor used by
 * CREATOR reads the same sequence. Parcel values have no names, so the two methods must change
 * together; any order mismatch shifts every later read.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatParcelable implements Parcelable {

    public long guid;
    public String account;
    public String nickname;
    public String imageUrl;
    public int flag;

    public ChatParcelable(long guid, String account, String nickname, String imageUrl, int flag) {

        this.guid = guid;
        this.account = account;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(guid);
        parcel.writeString(account);
        parcel.writeString(nickname);
        parcel.writeString(imageUrl);
        parcel.writeInt(flag);
    }

    /**
     * Android looks up this exact public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ChatParcelable> CREATOR = new Creator<ChatParcelable>() {
        @Override
        public ChatParcelable createFromParcel(Parcel parcel) {
            return new ChatParcelable(parcel);
        }

        @Override
        public ChatParcelable[] newArray(int i) {
            return new ChatParcelable[i];
        }
    };

    protected ChatParcelable(Parcel in) {
        guid = in.readLong();
        account = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        flag = in.readInt();
    }
}
