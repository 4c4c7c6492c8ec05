/* Replacement for the youth banner library 1.4 (com.youth.banner): own code written from its callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner image (a url, resource or file: whatever the subclass loads) into its view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        // Unlike this stub, the library's version sets no scale type.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
