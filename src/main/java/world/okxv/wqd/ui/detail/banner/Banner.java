/*
 * Builds a paged image banner whose pages are fixed when start() runs. Setters store the images,
 * the loader, the tap listener and the auto-play flag. start() turns the stored images into views,
 * puts them in a PagerAdapter and schedules auto play on this view's message queue. Changes made
 * with setImages or setImageLoader only show after the next start().
 */
package world.okxv.wqd.ui.detail.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import world.okxv.wqd.data.model.VideoOrImage;
import world.okxv.wqd.ui.detail.banner.listener.OnBannerListener;
import world.okxv.wqd.ui.detail.banner.loader.ImageLoaderInterface;
import world.okxv.wqd.ui.detail.banner.view.BannerViewPager;

/**
 * Image banner over a BannerViewPager: one page per image, built by the image loader. A tap on a
 * page hands its index to the banner listener; auto play moves to the next page every 3 s.
 */
public class Banner extends FrameLayout {
    /**
     * The delay in milliseconds before the first page change and between later ones.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private final BannerViewPager viewPager;
    /**
     * A private copy of the list handed to setImages, so later changes to the caller's list do not
     * reach the banner.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;

    /**
     * Reschedules itself after each step, so a single posted task drives all of auto play.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image, or with autoPlay switched off, the task returns without
            // reposting and auto play stops until start() posts it again.
            if (images.size() > 1 && autoPlay) {
                // Wraps past the last page. With 3 images, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is created in code rather than from XML attributes, and it fills the whole
        // banner.
        viewPager = new BannerViewPager(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        // A null list leaves the banner empty rather than keeping the old images.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Call start() after the images and the loader are set. Each call rebuilds every page view and
     * replaces the adapter.
     */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Object item = images.get(i);
            // Pages show the cover or photo URL of a VideoOrImage, not the object itself.
            Object path = item instanceof VideoOrImage ? ((VideoOrImage) item).getBitmapUrl() : item;
            // Without a loader, each page is a bare ImageView with no picture set.
            View page = imageLoader != null ? imageLoader.createView(getContext()) : new ImageView(getContext());
            // If the loader's createView returns a view that is not an ImageView, the page is
            // added but no image is loaded into it.
            if (page instanceof ImageView && imageLoader != null) {
                imageLoader.displayImage(getContext(), path, (ImageView) page);
            }
            // Each click listener keeps its own copy of the index, so a tap reports the page's
            // position in the list from the time start() ran.
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        // All pages are built ahead of time. instantiateItem only attaches the stored view, and
        // isViewFromObject matches by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing first keeps repeated start() calls from stacking several timers that would
        // speed up the paging.
        removeCallbacks(autoPlayTask);
        if (autoPlay) {
            postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting task when the banner leaves the window, so it no longer fires
        // while detached.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
