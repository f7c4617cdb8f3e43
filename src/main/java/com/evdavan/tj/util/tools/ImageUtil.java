package com.evdavan.tj.util.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtil {

    /**
     * Loads the image at url into the view, showing defaultRes while loading and when it fails
     * or the url is empty.
     */
    public static void display(String url, ImageView imageView, int defaultRes) {
        Glide.with(imageView).load(url).placeholder(defaultRes).error(defaultRes).fallback(defaultRes).into(imageView);
    }
}
