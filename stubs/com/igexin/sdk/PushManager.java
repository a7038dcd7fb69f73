// Stand-in for the GeTui push SDK's PushManager, which no registry serves. No cloud: it records
// the app's push service and intent service and, once the intent service is registered after it, hands the intent service this
// device's client id; GTIntentService builds the intents that hand the intent service what the push
// SDK would deliver.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends PushService> pushService;
    private Class<? extends GTIntentService> intentService;
    /**
     * Random and new each time the process starts, where the SDK's client id comes from its server
     * and lasts across launches.
     */
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> service) {
        pushService = service;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        connect(context);
    }

    private void connect(Context context) {
        if (pushService != null && intentService != null) {
            context.startService(GTIntentService.clientId(context, clientId));
        }
    }

    public synchronized Class<? extends PushService> getPushService() {
        return pushService;
    }

    public synchronized Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }
}
