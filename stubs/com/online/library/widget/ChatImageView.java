// Stands in for the maker's utility library (com.online.library): the image of a chat picture message.
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ChatImageView extends AppCompatImageView {
    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
