package com.evdavan.tj.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, once start() is called, keeps scrolling its list slowly by itself, like a
 * ticker. The adapter is expected to report many items so the scrolling does not run out.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private static final int POLL_STEP = 2;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(POLL_STEP, POLL_STEP);
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or restarts) the scrolling; calling it again does not speed it up.
     */
    public void start() {
        removeCallbacks(mPollTask);
        postDelayed(mPollTask, TIME_AUTO_POLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPollTask);
        super.onDetachedFromWindow();
    }
}
