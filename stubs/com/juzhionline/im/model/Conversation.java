// Stands in for the IM client library (com.juzhionline.im): one row of the message list, a peer
// with the last message exchanged and the count of their messages not yet read.
package com.juzhionline.im.model;

import com.juzhionline.im.db.Message;

public class Conversation {
    private final Message lastMessage;
    private final int unreadCount;

    public Conversation(Message lastMessage, int unreadCount) {
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    /** The peer's uid, account, nickname and avatar as the last message names them. */
    public String getPeerUid() {
        return lastMessage.getFlag() == 1 ? lastMessage.getToUid() : lastMessage.getFromUid();
    }

    public String getPeerAccount() {
        return lastMessage.getFlag() == 1 ? lastMessage.getToAccount() : lastMessage.getFromAccount();
    }

    public String getPeerNickName() {
        return lastMessage.getFlag() == 1 ? lastMessage.getToNickName() : lastMessage.getFromNickName();
    }

    public String getPeerAvatar() {
        return lastMessage.getFlag() == 1 ? lastMessage.getToAvatar() : lastMessage.getFromAvatar();
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
