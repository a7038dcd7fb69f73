/*
 * Loads a banner image from any path Glide accepts into a given ImageView through a custom target,
 * with a random placeholder from CommonUtils.
 */
package world.okxv.wqd.ui.detail.banner.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import world.app.common.CommonUtils;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        // The application context ties the request to the application lifecycle rather than to an
        // activity.
        Glide.with(context.getApplicationContext())
                .load(path)
                .placeholder(CommonUtils.randomPhotoIcon())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // A SimpleTarget is not tied to the view, so the placeholder must be set
                        // here by hand.
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The drawable is set directly without running the supplied animation.
                        showDrawable(resource, glideAnimation);
                    }

                    public void showDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}
