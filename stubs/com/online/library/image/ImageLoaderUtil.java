// Stands in for the maker's utility library (com.online.library): loads images through Glide 3.
package com.online.library.image;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoaderUtil {
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();
    private RequestManager appRequests;

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageLoader loader) {
        load(appRequests(context), loader, null);
    }

    // Glide 3's Glide.with() needs the old support library's FragmentActivity; this is what it does for the app's
    // context: one RequestManager that is always started.
    private synchronized RequestManager appRequests(Context context) {
        if (appRequests == null) {
            appRequests = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return appRequests;
    }

    public void loadImage(Fragment fragment, ImageLoader loader) {
        loadImage(fragment.requireContext(), loader);
    }

    public void load(RequestManager manager, ImageLoader loader, final OnImageLoadListener listener) {
        DrawableRequestBuilder<String> request = manager.load(loader.url)
                .placeholder(loader.placeHolder)
                .error(loader.error);
        if (loader.transformation != null) {
            request = request.bitmapTransform(loader.transformation);
        }
        if (listener != null) {
            request = request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    listener.onFailed();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onCompleted();
                    return false;
                }
            });
        }
        request.into(loader.imageView);
    }

    /** Must run off the main thread. */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public interface OnImageLoadListener {
        void onCompleted();

        void onFailed();
    }
}
