// Stands in for the maker's utility library (com.online.library): told by NetStateReceiver when the network comes or goes.
package com.online.library.net;

public interface NetChangedListener {
    void onNetConnected(NetUtil.NetType type);

    void onNetDisConnected();
}
