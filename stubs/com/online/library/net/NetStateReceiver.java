// Stands in for the maker's utility library (com.online.library): watches connectivity for as long as any screen
// has registered, and tells the listeners each time the network comes or goes.
package com.online.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangedListener> LISTENERS = new ArrayList<>();
    private static NetStateReceiver receiver;
    private static int registrations;
    private static NetUtil.NetType lastType;

    public static void registerNetworkStateReceiver(Context context) {
        if (registrations++ == 0) {
            Context app = context.getApplicationContext();
            lastType = NetUtil.getNetType(app);
            receiver = new NetStateReceiver();
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterNetworkStateReceiver(Context context) {
        if (registrations > 0 && --registrations == 0) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void setNetChangedListener(NetChangedListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeNetChangedListener(NetChangedListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtil.NetType type = NetUtil.getNetType(context);
        if (type == lastType) {
            return;
        }
        lastType = type;
        for (NetChangedListener listener : new ArrayList<>(LISTENERS)) {
            if (type == NetUtil.NetType.NONE) {
                listener.onNetDisConnected();
            } else {
                listener.onNetConnected(type);
            }
        }
    }
}
