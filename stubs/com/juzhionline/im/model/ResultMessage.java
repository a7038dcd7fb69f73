// Stands in for the IM client library (com.juzhionline.im): the message the server kept for a send.
package com.juzhionline.im.model;

public class ResultMessage {
    private String msgId;
    private String content;

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }
}
