/*
 * Call details set once by a constructor and read back through getters only.
 */
package world.okxv.wqd.data.model;

/**
 * The call details sent along with a signalling invite as JSON.
 */
public class AgoraParams {
    private long uId;
    private String nickname;
    private String imgageUrl;
    private int type;
    private int inviteType;
    private long time;
    private String videoUrl;

    /**
     * Shorter form for invites without a video; delegates with videoUrl left null.
     */
    public AgoraParams(long uId, String nickname, String imgageUrl, int type, int inviteType, long time) {
        this(uId, nickname, imgageUrl, type, inviteType, time, null);
    }

    /**
     * Arguments are stored in order; several share a type, so swapping two longs or two strings
     * still compiles.
     */
    public AgoraParams(long uId, String nickname, String imgageUrl, int type, int inviteType, long time, String videoUrl) {
        this.uId = uId;
        this.nickname = nickname;
        this.imgageUrl = imgageUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.time = time;
        this.videoUrl = videoUrl;
    }

    public long getuId() {
        return uId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgageUrl() {
        return imgageUrl;
    }

    public int getType() {
        return type;
    }

    public int getInviteType() {
        return inviteType;
    }

    public long getTime() {
        return time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
