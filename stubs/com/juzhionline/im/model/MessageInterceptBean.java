// Stands in for the IM client library (com.juzhionline.im): the server's answer to a send.
package com.juzhionline.im.model;

public class MessageInterceptBean {
    /** 0 = delivered; otherwise the server held the message back (pay gate) and msg says why. */
    private int payIntercept;
    private String msg;
    private ResultMessage resultMessage;

    public int getPayIntercept() {
        return payIntercept;
    }

    public String getMsg() {
        return msg;
    }

    public ResultMessage getResultMessage() {
        return resultMessage;
    }
}
