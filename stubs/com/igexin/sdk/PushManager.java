// Stand-in for the GeTui push SDK's PushManager, which no registry serves. No cloud: it records
// the app's push service and intent service; GTIntentService builds the intents that hand the intent
// service what the push SDK would deliver.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends PushService> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> service) {
        pushService = service;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public synchronized Class<? extends PushService> getPushService() {
        return pushService;
    }

    public synchronized Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }
}
