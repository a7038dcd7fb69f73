// Stands in for androidx.databinding.adapters.TextViewBindingAdapter of the AndroidX data-binding runtime (no
// registry serves it): the text setter that generated bindings call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters, so a cursor or selection stays. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Spanned text is always set here; the library skips one equal to the shown text.
        if (text == null ? oldText.length() == 0
                : !(text instanceof Spanned) && TextUtils.equals(text.toString(), oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
