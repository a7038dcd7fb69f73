/*
 * Keeps a RegisterContract.View and the Context read from it at construction, plus two boolean
 * flags that start false.
 */
package world.okxv.wqd.ui.register.presenter;

import android.content.Context;

import world.okxv.wqd.ui.register.contract.RegisterContract;

public class RegisterPresenter {
    private Context context;
    private RegisterContract.View view;

    private boolean hasLoaded = false, hasAgreed = false;


    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
        context = view.getContext();
    }


}
