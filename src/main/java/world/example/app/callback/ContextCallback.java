package world.example.app.callback;

import android.content.Context;

/**
 * Implementers supply both a message sink and the Context that callers need.
 */
public interface ContextCallback {
    void onMessage(String msg);

    Context getContext();

    /** The same Context, under the name the presenters use. */
    default Context getViewContext() {
        return getContext();
    }

}
