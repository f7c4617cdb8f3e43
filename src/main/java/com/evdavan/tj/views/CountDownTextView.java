/*
 * Runs a 60-second countdown on a text view: it disables the view, shows the remaining seconds,
 * and re-enables it with a fixed label when the count reaches zero. Two Handlers each tick once a
 * second by re-posting message 0 to themselves. start uses mHandler with the settable format,
 * while startDialog uses mHandlerDialog with a fixed pattern and different colours. Both share
 * count, and mRunning remembers which one was started, so that onAttachedToWindow can resume
 * ticking after onDetachedFromWindow dropped the pending messages.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdavan.tj.R;

public class CountDownTextView extends androidx.appcompat.widget.AppCompatTextView {
    public static final int COUNT = 60;
    private static final int DELAY = 1000;

    private int count = COUNT;
    private int mWidth;

    private Handler mHandler;
    private Handler mHandlerDialog;
    // the handler whose countdown is running, so that a re-attached view goes on with it
    private Handler mRunning;

    /**
     * Passed to String.format with the remaining count, so it needs exactly one placeholder that
     * accepts an int, such as %s or %d.
     */
    private String mFormat = "%s秒";

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive mWidth replaces the parent's width spec with an EXACTLY spec of that size;
        // otherwise the spec passes through unchanged.
        if (mWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks of both handlers but keeps count and mRunning, so a later attach can
        // continue from the same second.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerDialog.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a countdown still in progress: a handler was started, seconds remain, and
        // the view is still disabled. removeMessages first prevents two tick chains from running
        // at once.
        if (mRunning != null && count > 0 && !isEnabled()) {
            mRunning.removeMessages(0);
            mRunning.sendMessageDelayed(mRunning.obtainMessage(0), DELAY);
        }
    }

    private void init() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick pre-decrements before displaying, so after start shows 60 the ticks
                // show 59 down to 0. At 0 the view is re-enabled and the idle label replaces the
                // number in the same tick.
                if (count <= 0) return;
                setText(String.format(mFormat, --count));
                if (count <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(R.color.white));
                    setText("获取验证码");
                    mHandler.removeMessages(0);
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(0),
                            DELAY);
                }
            }
        };
        // Like mHandler, but ticks use the fixed retry pattern and it restores a different text colour at the end.
        mHandlerDialog = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (count <= 0) return;
                setText(String.format("%s秒后重新获取", --count));
                if (count <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(R.color.color_white_trans_30));
                    setText("获取验证码");
                    mHandlerDialog.removeMessages(0);
                } else {
                    mHandlerDialog.sendMessageDelayed(mHandlerDialog.obtainMessage(0),
                            DELAY);
                }
            }
        };
    }

    public void setFormat(String format) {
        this.mFormat = format;
    }

    public void start() {
        // Resets the shared count and records this handler in mRunning; the first tick is queued
        // one DELAY later.
        count = COUNT;
        mRunning = mHandler;
        setEnabled(false);
        setText(String.format(mFormat, count));
        setTextColor(getResources().getColor(R.color.color_white));
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0),
                DELAY);
    }

    public void startDialog(){
        // Same sequence as start, but driving mHandlerDialog with its own fixed text pattern and
        // colour.
        count = COUNT;
        mRunning = mHandlerDialog;
        setEnabled(false);
        setText(String.format("%s秒后重新获取", count));
        setTextColor(getResources().getColor(R.color.color_black_trans_20));
        mHandlerDialog.sendMessageDelayed(mHandlerDialog.obtainMessage(0),
                DELAY);
    }
}
