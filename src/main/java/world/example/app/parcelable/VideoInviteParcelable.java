/*
 * Holds an invite record: an isInvited flag, a long uId, account, nickname and avatarUrl strings,
 * int type and inviteType codes, and the optional channelId, videoUrl and msgContent strings. The
 * three constructors differ only in how many trailing strings they fill. No constructor takes
 * channelId, so it is filled only through setChannelId or when read from a Parcel. Unfilled
 * strings are written as null and read back as null.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order is isInvited as a byte, uId, account, nickname, avatarUrl, channelId, type,
 * inviteType, videoUrl, msgContent; the Parcel constructor reads the same sequence.
 */
public class VideoInviteParcelable implements Parcelable {

    public boolean isInvited;
    public long uId;
    public String account;
    public String nickname;
    public String avatarUrl;
    public String channelId;
    public int type;
    public int inviteType;
    public String videoUrl ;
    public String msgContent ;


    /**
     * Leaves videoUrl, msgContent and channelId null.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
    }

    /**
     * Leaves msgContent and channelId null.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl) {

        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl ;
    }

    /**
     * Fills every field except channelId.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl, String msgContent) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl ;
        this.msgContent = msgContent ;
    }

    /**
     * Besides reading from a Parcel, this is the only way channelId gets a value; calling it after
     * the object has been written to a Parcel does not change the copy already written.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    protected VideoInviteParcelable(Parcel in) {
        // The flag travels as one byte; any nonzero byte reads as true, which covers the 1 or 0
        // that writeToParcel writes.
        isInvited = in.readByte() != 0;
        uId = in.readLong();
        account = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        channelId = in.readString();
        type = in.readInt();
        inviteType = in.readInt();
        videoUrl = in.readString() ;
        msgContent = in.readString();
    }

    public static final Creator<VideoInviteParcelable> CREATOR = new Creator<VideoInviteParcelable>() {
        @Override
        public VideoInviteParcelable createFromParcel(Parcel in) {
            return new VideoInviteParcelable(in);
        }

        @Override
        public VideoInviteParcelable[] newArray(int size) {
            return new VideoInviteParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0 for the single byte the Parcel constructor reads back.
        dest.writeByte((byte) (isInvited ? 1 : 0));
        dest.writeLong(uId);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(channelId);
        dest.writeInt(type);
        dest.writeInt(inviteType);
        dest.writeString(videoUrl);
        dest.writeString(msgContent);
    }
}
