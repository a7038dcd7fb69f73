/*
 * Groups plain parameter holders that Router passes between screens. Each holder is sent with
 * withObject, so ARouter serializes it to JSON through JsonSerializationService and the target
 * screen rebuilds it. Fields therefore stay public and non-final, with no logic beyond
 * constructors and toString.
 */
package world.okxv.wqd.bus;

public class RouteParams {

    /**
     * Arguments for navigateToShortPlayer, sent under the key "videoParams".
     */
    public static class ShortVideoParams {
        public String videoUrl;
        public String videoThumbnail;

        public ShortVideoParams(String videoUrl, String videoThumbnail) {
            this.videoUrl = videoUrl;
            this.videoThumbnail = videoThumbnail;
        }

        @Override
        public String toString() {
            // Both strings are printed inside quotes, so a null shows as 'null'.
            return "ShortVideo{" +
                    "videoUrl='" + videoUrl + '\'' +
                    ", videoThumbnail='" + videoThumbnail + '\'' +
                    '}';
        }
    }


    /**
     * Arguments for navigateToVideoChat; the constructor sets every field, taking the parameters
     * in field order.
     */
    public static class VideoChatParams {
        public long guid;
        public String account;
        public String imageUrl;
        public String nickname;
        public String channelId;
        public String hostPrice;
        public int type;
        public boolean isInvited;

        public VideoChatParams(long guid, String account, String imageUrl, String nickname, String channelId, String hostPrice,int type,boolean isInvited) {
            this.guid = guid;
            this.account = account;
            this.imageUrl = imageUrl;
            this.nickname = nickname;
            this.channelId = channelId;
            this.hostPrice = hostPrice;
            this.type  =type;
            this.isInvited = isInvited;
        }

        @Override
        public String toString() {
            // Prints every field, starting with isInvited ahead of the identity fields.
            return "VideoChat{" +
                    "isInvited=" + isInvited +
                    ", guid=" + guid +
                    ", account='" + account + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", hostPrice='" + hostPrice + '\'' +
                    ", type=" + type +
                    '}';
        }
    }


    /**
     * Arguments for both video invite routes. The three constructors fill different subsets: the
     * first sets hostPrice but leaves channelId, videoUrl and extraInfo null, while the other two
     * take channelId as their first parameter in place of hostPrice.
     */
    public static class VideoInviteParams {
        public String hostPrice;
        public boolean isInvited;
        public long guid;
        // im的id
        public String account;
        public String imageUrl;
        public String nickname;
        // 房间id
        public String channelId;
        public int type;
        /**
         * 通话时长
         */
        public int callDuration;

        public String extraInfo;

        public String videoUrl;


        /**
         * The parameters list nickname before imageUrl, the reverse of the field order, so callers
         * must not follow the fields when passing arguments.
         */
        public VideoInviteParams(String hostPrice, boolean isInvited, long guid, String account, String nickname, String imageUrl, int type, int callDuration) {
            this.hostPrice = hostPrice;
            this.isInvited = isInvited;
            this.guid = guid;
            this.account = account;
            this.imageUrl = imageUrl;
            this.nickname = nickname;
            this.type = type;
            this.callDuration = callDuration;
        }

        /**
         * Leaves hostPrice and extraInfo null.
         */
        public VideoInviteParams(String channelId, boolean isInvited, long guid, String account, String nickname, String imageUrl, int type, int callDuration, String videoUrl) {
            this.isInvited = isInvited;
            this.guid = guid;
            this.account = account;
            this.imageUrl = imageUrl;
            this.nickname = nickname;
            this.type = type;
            this.callDuration = callDuration;
            this.channelId = channelId;
            this.videoUrl = videoUrl;
        }

        /**
         * Leaves hostPrice null.
         */
        public VideoInviteParams(String channelId, boolean isInvited, long guid, String account, String nickname, String imageUrl, int type, int callDuration, String videoUrl, String extraInfo) {
            this.videoUrl = videoUrl;
            this.isInvited = isInvited;
            this.guid = guid;
            this.account = account;
            this.imageUrl = imageUrl;
            this.nickname = nickname;
            this.type = type;
            this.callDuration = callDuration;
            this.channelId = channelId;
            this.extraInfo = extraInfo;
        }
    }

    /**
     * Arguments for navigateToChat. extendType stays 0 unless the five-argument constructor is
     * used.
     */
    public static class ChatParams {
        public long userId;
        public String account;
        public String nickName;
        public String avatar;
        public int extendType;

        /**
         * Takes nickName before avatar.
         */
        public ChatParams(long userId, String account, String nickName, String avatar) {
            this.userId = userId;
            this.account = account;
            this.nickName = nickName;
            this.avatar = avatar;
        }

        /**
         * Unlike the four-argument constructor, this one takes avatar before nickName, so mixing
         * them up silently swaps the two strings.
         */
        public ChatParams(long userId, String account, String avatar, String nickName, int extendType) {
            this.userId = userId;
            this.avatar = avatar;
            this.nickName = nickName;
            this.account = account;
            this.extendType = extendType;
        }

        @Override
        public String toString() {
            // userId is printed inside quotes even though it is a long; for example, 42 prints as
            // userId='42'.
            return "Chat{" +
                    "userId='" + userId + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", account='" + account + '\'' +
                    ", extendType=" + extendType +
                    '}';
        }
    }

}
