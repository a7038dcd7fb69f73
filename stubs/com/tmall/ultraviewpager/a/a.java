// Stands in for UltraViewPager's page transformer (com.tmall.ultraviewpager, imported under its obfuscated
// name): the pages beside the current one shrink and fade as they slide away.
package com.tmall.ultraviewpager.a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class a implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
