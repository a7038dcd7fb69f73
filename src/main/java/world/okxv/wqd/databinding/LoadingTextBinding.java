/*
 * Holds the title text and two progress views of a loading layout, plus the string bound to that
 * title. setText is left to the subclass, which stores the value and schedules the rebind that
 * writes it into titleText.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import world.okxv.wqd.view.ITextView;

public abstract class LoadingTextBinding extends ViewDataBinding {
    protected String text;

    public final ITextView progressIos;

    public final ProgressBar progressBar;

    public final TextView titleText;

    protected LoadingTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ITextView progressIos
        , ProgressBar progressBar
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIos = progressIos;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    public abstract void setText(String text);

}
