/*
 * Push notification record with sender, receiver, room, title, text and an int type code. PushType
 * maps named kinds to those int codes. Most setters return this so they can be chained.
 */
package world.okxv.wqd.data.model;

public class PushInfo {

    public enum PushType {
        MESSAGE(1),
        LIKE(2),
        GIFT(3),
        INVITE_MIC(4),
        ACTIVE(5),
        VISITOR(6),
        ASK_FOR_FRIEND(7),
        AGREE_MIC(8),
        REFUSE_MIC(9),
        ASK_FOR_MIC(10),
        ROOM_CHAT(11),
        ROOM_LOGIN(12),
        ROOM_LOGOUT(13),
        ROOM_VIDEO_ONLINE(14),
        ROOM_VIDEO_OFFLINE(15),
        ROOM_FORCE_OFFLINE(16),

        /**
         * NOTHING is declared last but carries code 0, so its ordinal() is 16, not 0. Compare
         * codes with getType(), never with ordinal().
         */
        NOTHING(0);


        private int type;

        PushType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    private String pushId;
    /**
     * Raw int code with no conversion to PushType here. Match it against PushType.X.getType(); for
     * example, 3 corresponds to GIFT.
     */
    private int type;
    private long recvUserId;
    private String title;
    private String text;
    private long roomId;
    private String recall;
    private long sendUserId;


    public long getSendUserId() {
        return sendUserId;
    }

    /**
     * Unlike the chained setters, this returns void, so it cannot sit in the middle of a chain.
     */
    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * Returns this, so a chain such as setPushId(id).setType(1).setText(t) builds a PushInfo in
     * one expression.
     */
    public PushInfo setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public int getType() {
        return type;
    }

    public PushInfo setType(int type) {
        this.type = type;
        return this;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public PushInfo setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PushInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return text;
    }

    public PushInfo setText(String text) {
        this.text = text;
        return this;
    }

    public long getRoomId() {
        return roomId;
    }

    public PushInfo setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getRecall() {
        return recall;
    }

    /**
     * Also returns void, like setSendUserId, so call it as a separate statement.
     */
    public void setRecall(String recall) {
        this.recall = recall;
    }
}
