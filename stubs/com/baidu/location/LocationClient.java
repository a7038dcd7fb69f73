// Stands in for Baidu's location SDK (com.baidu.location), a device service with no stand-in behind it here:
// the client starts and stops but never reports a fix, so callers run their no-location path.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
