/*
 * A text view that works as a verification-code button: starting a countdown disables it, and a
 * Handler message posted once a second rewrites its text until the count reaches zero. Both
 * countdown modes share the single count field, and each handler reposts itself until the final
 * tick restores the prompt text.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdavan.tj.R;

/**
 * Counts down 60 seconds, one tick per second, while disabled, then re-enables with the prompt
 * text. The two handlers differ in the tick text (mFormat or the fixed retry pattern) and the
 * final text colour.
 */
public class CountDownTextView extends AppCompatTextView {
    /**
     * Starting value in seconds; with a DELAY of 1000 ms, the last tick lands about 60 seconds
     * after start.
     */
    public static final int COUNT = 60;
    private static final int DELAY = 1000;

    private int count = COUNT;

    private String mFormat = "%s秒";

    private Handler mHandler;

    private Handler mHandlerDialog;

    private int mWidth;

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
        super.onMeasure(
                mWidth > 0 ? MeasureSpec.makeMeasureSpec(
                        mWidth, MeasureSpec.EXACTLY
                ) : widthMeasureSpec,
                heightMeasureSpec
        );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        // Both handlers are created with no Looper argument, so they deliver on the thread that
        // constructs the view.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (count <= 0) {
                    return;
                }
                // Pre-decrement: the first tick shows 59, because start already showed 60, and the
                // sixtieth tick shows 0 just before the prompt replaces it.
                setText(String.format(mFormat, --count));
                // Re-enabling depends on the view still being disabled. If it was enabled
                // elsewhere first, one more message is posted and then dropped by the count guard,
                // leaving the last tick's text in place.
                if (count <= 0 && !CountDownTextView.this.isEnabled()) {
                    CountDownTextView.this.setEnabled(true);
                    CountDownTextView.this.setTextColor(getResources().getColor(R.color.color_323232));
                    setText("获取验证码");
                    mHandler.removeMessages(0);
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(0), DELAY);
                }
            }
        };

        // Like mHandler, but ticks use the fixed retry pattern and the final colour is color_FFA400.
        mHandlerDialog = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (count <= 0) {
                    return;
                }
                setText(String.format("%s秒后重新获取", --count));
                if (count <= 0 && !CountDownTextView.this.isEnabled()) {
                    CountDownTextView.this.setEnabled(true);
                    CountDownTextView.this.setTextColor(getResources().getColor(R.color.color_FFA400));
                    setText("获取验证码");
                    mHandlerDialog.removeMessages(0);
                } else {
                    mHandlerDialog.sendMessageDelayed(mHandlerDialog.obtainMessage(0), DELAY);
                }
            }
        };
    }

    /**
     * The format receives the current count as its one %s argument, so %s秒 with 59 gives 59秒. A
     * change takes effect on the next tick of start's countdown and does not affect startDialog.
     */
    public void setFormat(String format) {
        this.mFormat = format;
    }

    /**
     * Shows the full count at once and posts the first tick one DELAY later.
     */
    public void start() {
        count = COUNT;
        setEnabled(false);
        // mFormat applies to this first text and to later ticks.
        setText(String.format(mFormat, count));
        setTextColor(getResources().getColor(R.color.color_323232));
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0), DELAY);
    }

    public void startDialog() {
        count = COUNT;
        setEnabled(false);
        setText(String.format("%s秒后重新获取", count));
        setTextColor(getResources().getColor(R.color.color_323232));
        mHandlerDialog.sendMessageDelayed(mHandlerDialog.obtainMessage(0), DELAY);
    }

}
