// Stand-in for the GeTui push SDK's PushService, which no registry serves. The SDK's
// connection service; with no cloud it holds no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
