/*
 * Declares a marker view type that adds nothing to ContextCallback's members.
 */
package world.app.ui.personalcenter.contract;

import world.example.app.callback.ContextCallback;

public interface BinderContract {

    interface BinderView extends ContextCallback{

    }
}
