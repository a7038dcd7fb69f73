/*
 * Carries one message's type, url, caption and clip length from one screen to another inside a
 * Parcel. writeToParcel writes an int, two strings and then a value that may be null. The Parcel
 * constructor reads them back in that same order, and CREATOR calls it to rebuild the object.
 * Changing the order or type of one side without the other shifts every later field.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One private message handed to VideoPlayerActivity: base type (3 = picture, else video), url,
 * caption and the clip length in seconds.
 */
public class PrivateMessageParcelable implements Parcelable {
    private int baseType;
    private String url;
    private String content;
    private Integer audioSeconds;

    public PrivateMessageParcelable(int baseType, String url, String content, Integer audioSeconds) {
        this.baseType = baseType;
        this.url = url;
        this.content = content;
        this.audioSeconds = audioSeconds;
    }

    protected PrivateMessageParcelable(Parcel in) {
        baseType = in.readInt();
        url = in.readString();
        content = in.readString();
        // readValue, given Integer's class loader, returns whatever writeValue recorded, so a null
        // audioSeconds comes back as null instead of 0.
        audioSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<PrivateMessageParcelable> CREATOR = new Creator<PrivateMessageParcelable>() {
        @Override
        public PrivateMessageParcelable createFromParcel(Parcel in) {
            return new PrivateMessageParcelable(in);
        }

        @Override
        public PrivateMessageParcelable[] newArray(int size) {
            return new PrivateMessageParcelable[size];
        }
    };

    public int getBaseType() {
        return baseType;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: baseType, url, content,
        // then audioSeconds.
        dest.writeInt(baseType);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeValue(audioSeconds);
    }
}
