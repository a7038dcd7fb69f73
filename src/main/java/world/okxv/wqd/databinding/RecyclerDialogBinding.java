/*
 * Gives a dialog layout's list, title text and cancel text to callers as final fields. The
 * subclass supplies them from its mapped view array and binds no values, so callers fill the list
 * and the texts themselves.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerDialogBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final TextView cancelText;

    public final TextView titleText;

    protected RecyclerDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView cancelText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
        this.titleText = titleText;
    }

}
