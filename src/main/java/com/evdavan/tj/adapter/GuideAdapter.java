/*
 * Shows a fixed list of ImageViews as guide pages and reports a tap on any page to one listener.
 * The adapter adds and removes the list's own views, and each view object is also the key that
 * isViewFromObject matches by identity.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页：每页一张图片，点击图片通知OnPageClickListener
 */
public class GuideAdapter extends PagerAdapter {

    private List<ImageView> mImageViews;
    private OnPageClickListener mOnPageClickListener;

    public GuideAdapter(List<ImageView> imageViews) {
        this.mImageViews = imageViews;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.mOnPageClickListener = listener;
    }

    @Override
    public int getCount() {
        return mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = mImageViews.get(position);
        // The listener is read on each click, so one set after the pages are built still gets
        // taps.
        imageView.setOnClickListener(v -> {
            if (mOnPageClickListener != null) {
                mOnPageClickListener.onPageClick();
            }
        });
        // addView needs an ImageView with no parent; destroyItem removing it keeps that true when
        // the page is built again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnPageClickListener {
        void onPageClick();
    }
}
