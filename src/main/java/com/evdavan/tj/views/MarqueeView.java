/*
 * Shows a list of views one at a time in a ViewFlipper, building the children from a
 * ViewFactoryEx. start() clears the old children, asks the factory for getCount() views, tags each
 * with its position and adds it, then starts flipping only when there are two or more. Flipping
 * also starts on attach and stops on detach, and getPosition() reads back the tag of the view on
 * screen. Without a factory, or with a count of 0, start() leaves the current children untouched.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * 向上滚动的跑马灯  每次显示一行
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Flipping starts on every attach, whatever children start() has added so far.
        startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFlipping();
    }

    public interface ViewFactoryEx {
        int getCount();

        View makeView(int position);
    }

    private ViewFactoryEx mFactory;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setFactory(ViewFactoryEx factory) {
        mFactory = factory;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void start() {
        if (mFactory == null || mFactory.getCount() == 0) {
            return;
        }
        // Each old child has its animation cancelled and is hidden before all children are
        // removed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Animation animation = child.getAnimation();
            if (animation != null) {
                animation.cancel();
                child.clearAnimation();
            }
            child.setVisibility(GONE);
        }
        removeAllViews();
        for (int i = 0; i < mFactory.getCount(); i++) {
            final int finalI = i;
            View view = mFactory.makeView(i);
            // getPosition() casts this tag back to an int.
            view.setTag(finalI);
            addView(view);
        }
        // 只有1条的时候不滚动
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    public void stop() {
        if (isFlipping()) {
            stopFlipping();
        }
    }

    public int getPosition() {
        // Needs a displayed child with an Integer tag, i.e. start() must have added views; with no
        // current view this throws.
        return (int) getCurrentView().getTag();
    }
}
