/*
 * Declares the host callback that gives a presenter a context and a FragmentManager for dialogs.
 */
package world.example.app.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import world.example.app.callback.ContextCallback;

public interface FragmentContract {

    interface ActivityHost extends ContextCallback {
        FragmentManager getHostActivity();
    }
}
