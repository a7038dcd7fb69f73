// Stands in for the IM client library (com.juzhionline.im): what to send to whom.
package com.juzhionline.im.model;

import java.io.File;

public class SendMessageParam {
    private final String toUid, toAccount, toNickname, toAvatar, fromUid, content;
    private final File file;
    private final int type;

    /** A text message (type 1). */
    public SendMessageParam(String toUid, String toAccount, String toNickname, String toAvatar, String fromUid, String content, int type) {
        this(toUid, toAccount, toNickname, toAvatar, fromUid, content, null, type);
    }

    /** A file message: voice (type 2) or image (type 3). */
    public SendMessageParam(String toUid, String toAccount, String toNickname, String toAvatar, String fromUid, File file, int type) {
        this(toUid, toAccount, toNickname, toAvatar, fromUid, null, file, type);
    }

    private SendMessageParam(String toUid, String toAccount, String toNickname, String toAvatar, String fromUid, String content, File file, int type) {
        this.toUid = toUid;
        this.toAccount = toAccount;
        this.toNickname = toNickname;
        this.toAvatar = toAvatar;
        this.fromUid = fromUid;
        this.content = content;
        this.file = file;
        this.type = type;
    }

    public String getToUid() {
        return toUid;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }
}
