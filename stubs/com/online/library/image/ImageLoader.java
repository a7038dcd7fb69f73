// Stands in for the maker's utility library (com.online.library): what to load into which ImageView,
// handed to ImageLoaderUtil.
package com.online.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class ImageLoader {
    final String url;
    final int placeHolder;
    final int error;
    final Transformation<Bitmap> transformation;
    final ImageView imageView;

    private ImageLoader(Builder builder) {
        url = builder.url;
        placeHolder = builder.placeHolder;
        error = builder.error;
        transformation = builder.transformation;
        imageView = builder.imageView;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private int error;
        private Transformation<Bitmap> transformation;
        private ImageView imageView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int resId) {
            this.placeHolder = resId;
            return this;
        }

        public Builder error(int resId) {
            this.error = resId;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
