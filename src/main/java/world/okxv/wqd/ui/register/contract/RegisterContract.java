/*
 * Empty view contract for RegisterPresenter, which only uses the Context it inherits.
 */
package world.okxv.wqd.ui.register.contract;

import world.example.app.callback.ContextCallback;

public interface RegisterContract {
    interface View extends ContextCallback{

    }
}
