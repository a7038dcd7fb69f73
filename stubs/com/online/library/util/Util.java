// Stands in for the maker's utility library (com.online.library): list check and frame animations.
package com.online.library.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class Util {
    private Util() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Frames shown duration ms each, over and over when repeat, else once. */
    public static AnimationDrawable getFrameAnim(List<Drawable> frames, boolean repeat, int duration) {
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable frame : frames) {
            animation.addFrame(frame, duration);
        }
        animation.setOneShot(!repeat);
        return animation;
    }
}
