/*
 * View contract for ChangePasswordPresenter: it receives account and password, supplies both
 * new-password fields and is told when the change is done.
 */
package world.okxv.wqd.ui.register.contract;

import world.example.app.callback.ContextCallback;

public interface ChangePasswordContract {
    interface View extends ContextCallback{

        void setAccount(String account);

        void setPassword(String password);

        String getNewPassword();

        String getConfirmPassword();

        void onPasswordChanged();
    }
}
