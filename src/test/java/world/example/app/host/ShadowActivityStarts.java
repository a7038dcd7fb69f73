/*
 * Intercepts both forms of Instrumentation.execStartActivity, one with an Activity target and one
 * with a string target. For starts that want a result, it records the calling activity against the
 * intent, then hands over unchanged to Robolectric's own behaviour.
 */
package world.example.app.host;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * For the Robolectric host only: notes which activity started another one for a result, so that the
 * host hands the result back to it, as a phone's activity manager does.
 */
@Implements(Instrumentation.class)
public class ShadowActivityStarts extends ShadowInstrumentation {
    /**
     * Keyed by identity, so two equal intents from separate starts stay distinct; wrapped as
     * synchronized so it can be read and written from any thread.
     */
    static final Map<Intent, Activity> CALLERS = Collections.synchronizedMap(new IdentityHashMap<>());

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        note(who, intent, requestCode);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        note(who, intent, requestCode);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    private static void note(Context who, Intent intent, int requestCode) {
        // Nothing is recorded for a requestCode below zero, as with a plain startActivity, or for
        // a context that is not an Activity.
        if (requestCode >= 0 && who instanceof Activity) {
            CALLERS.put(intent, (Activity) who);
        }
    }
}
