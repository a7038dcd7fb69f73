/*
 * Holds a binder view together with the Context that view supplies.
 */
package world.okxv.wqd.ui.personalcenter.presenter;

import android.content.Context;

import world.app.ui.personalcenter.contract.BinderContract;

public class PersonalCenterBinder {

    private BinderContract.BinderView view;
    private Context context;

    public PersonalCenterBinder(BinderContract.BinderView view) {
        this.view = view;
        // The context is read once here, so the view must already be able to supply one when this
        // object is built.
        context = view.getContext();
    }
}
