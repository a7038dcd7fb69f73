// Stands in for the IM client library (com.juzhionline.im): the answer to a send, on the main thread.
package com.juzhionline.im.net;

import com.juzhionline.im.model.MessageInterceptBean;

public interface MessageInterceptCallback {
    /** The server took the message; getPayIntercept() is 0 when it was delivered. */
    void onSuccess(MessageInterceptBean bean);

    /** Not sent: -31/-32 when the peer side refuses it, the HTTP status or -1 otherwise. */
    void onFailure(int code, String msg);
}
