/*
 * Seek bar that keeps progress at or above a configurable minimum. setProgress ignores lower
 * values, and an internal change listener snaps a lower progress back to the minimum before any
 * caller sees it. Callers register through setOnSeekBarChangeListenerWrap, because the constructor
 * takes the platform listener slot for the forwarding listener, which passes on each event that is
 * not rejected.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekbar extends AppCompatSeekBar {
    private int minProgress = 0;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    private String arg;

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: a drag to 3 with minimum 10 calls setProgress(10) and returns without
                // forwarding; the wrapped listener then sees the resulting change to 10 instead.
                if (progress < minProgress) {
                    setProgress(minProgress);
                    return;
                }
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Lower values are dropped outright, so raising the minimum does not move a progress that
        // is already below it.
        if (progress < minProgress) {
            return;
        }
        super.setProgress(progress);
    }

    public void setMinProgress(int progress) {
        minProgress = progress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public void setOnSeekBarChangeListenerWrap(OnSeekBarChangeListener onSeekBarChangeListener){
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void setThumb(int res) {
        super.setThumb(getResources().getDrawable(res));
    }

    public void setProgressDrawable(int res) {
        // Reapplies the old drawable's bounds to the new one so it draws at the same size and
        // position before the next layout.
        Rect r = getProgressDrawable().getBounds();
        super.setProgressDrawable(getResources().getDrawable(res));
        getProgressDrawable().setBounds(r);
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

}
