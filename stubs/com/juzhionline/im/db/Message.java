// Stands in for the IM client library (com.juzhionline.im): one stored message. flag 0 = received,
// 1 = sent; readStatus 0 = unread; type 1 text, 2 voice, 3 image, 4 link; localUid is the account
// that holds it; from* name the sender, to* the receiver; audioDuration is in seconds.
package com.juzhionline.im.db;

import java.util.Map;

public class Message {
    private String msgId;
    private String localUid;
    private int flag;
    private int readStatus;
    private int type;
    private int extendType;
    private long createTime;
    private String fromUid;
    private String fromAccount;
    private String fromNickName;
    private String fromAvatar;
    private String toUid;
    private String toAccount;
    private String toNickName;
    private String toAvatar;
    private String content;
    private String url;
    private int isUrl;
    private int audioDuration;
    private int withdraw;
    private String qaContent;
    private int qaClickStatus;
    private String thumbnail;
    private String giftId;
    private String notice;
    private String hostCallTag;
    private Map<String, String> ext;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public void setQaClickStatus(int qaClickStatus) {
        this.qaClickStatus = qaClickStatus;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setHostCallTag(String hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}
