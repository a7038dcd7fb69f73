// Stands in for the maker's utility library (com.online.library): a wheel to pick one of a list of texts,
// handing on to the platform's NumberPicker.
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private String[] items = new String[0];

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        items = data.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.length - 1, 0));
        setDisplayedValues(items.length == 0 ? null : items);
        setWrapSelectorWheel(false);
    }

    public void setDefaultIndex(int index) {
        setValue(index);
    }

    public String getSelectedText() {
        return items.length == 0 ? "" : items[getValue()];
    }
}
