/*
 * A chat message with sender and receiver each given by id, account, name and icon, plus type
 * codes and optional fields such as url, thumbnail, gift id and notice; all fields are read
 * through getters only.
 */
package world.okxv.wqd.data.model;

import java.util.Map;

public class NettyMessage {
    private String msgId;
    /**
     * The numeric id sits beside the string account; both name the same side of the message.
     */
    private long sendUserId;
    private String sendUserAccount;
    private String sendUserName;
    private String sendUserIcon;
    /**
     * Send time is kept as text, not a number.
     */
    private String sendTime;
    private long recvUserId;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    /**
     * baseType is a long while extendType is an int, so the two cannot be compared without
     * widening.
     */
    private long baseType;
    private int extendType;
    private String content;
    private String url;
    /**
     * isUrl and withdraw are int flags rather than booleans.
     */
    private int isUrl;
    private int withdraw;
    private String qaContent;
    private String thumbnail;
    private String giftId;
    private String notice;
    private String hostCallTag;
    /**
     * No initializer, so getExt returns null whenever the map was never set; check before use.
     */
    private Map<String, String> ext;

    public String getMsgId() {
        return msgId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public String getSendTime() {
        return sendTime;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public long getBaseType() {
        return baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public String getQaContent() {
        return qaContent;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getNotice() {
        return notice;
    }

    public String getHostCallTag() {
        return hostCallTag;
    }

    /**
     * Returns the map itself, so changes made by a caller change this message.
     */
    public Map<String, String> getExt() {
        return ext;
    }
}
