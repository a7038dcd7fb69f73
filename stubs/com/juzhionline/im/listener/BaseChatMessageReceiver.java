// Stands in for the IM client library (com.juzhionline.im): told of each new message stored, with
// its sender (local broadcast ImClient.ACTION_RECEIVE_NEW_MESSAGE).
package com.juzhionline.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.juzhionline.im.ImClient;

public abstract class BaseChatMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveNewMessage(intent.getStringExtra(ImClient.EXTRA_FROM_UID));
    }

    public abstract void onReceiveNewMessage(String fromUid);
}
