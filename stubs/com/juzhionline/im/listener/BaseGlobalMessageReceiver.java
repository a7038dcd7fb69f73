// Stands in for the IM client library (com.juzhionline.im): told whenever the stored messages change
// (local broadcast ImClient.ACTION_MSG_BOX_UPDATE), so the message list can reload.
package com.juzhionline.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseGlobalMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onMsgBoxUpdate();
    }

    public abstract void onMsgBoxUpdate();
}
