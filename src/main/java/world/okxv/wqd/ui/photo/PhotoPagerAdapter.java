/*
 * Serves a fixed, prebuilt list of PhotoViews to a ViewPager. Each page's view is its own key, so
 * isViewFromObject compares by identity.
 */
package world.okxv.wqd.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.online.library.util.Util;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoView> pages;

    public PhotoPagerAdapter(List<PhotoView> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added and returned, so a page has no separate model object.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return Util.isListEmpty(pages) ? 0 : pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
