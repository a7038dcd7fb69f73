/*
 * Pages a list of prebuilt RecyclerView grids. instantiateItem adds a grid to the container and
 * returns the grid itself as the page key. destroyItem removes it again, so each grid is kept and
 * re-added, never rebuilt.
 */
package world.okxv.wqd.customload;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the gift dialog, one grid each.
 */
public class GiftPagerAdapter extends PagerAdapter {
    private final List<RecyclerView> pages;

    public GiftPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
