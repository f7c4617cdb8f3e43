/*
 * Wraps an inflated SeekBar with a floating tip label and exposes progress in outer units offset
 * by min. The inner bar runs from 0 to max minus min, and the public getters add min back. An
 * internal change listener turns the inner progress into a ratio rounded down to a multiple of 5
 * and passes that ratio, not the raw progress, to the caller's listener. It then posts a step that
 * moves the tip horizontally to follow a position derived from the ratio. setProgress defers until
 * the bar is measured and runs the listener by hand when the value does not change.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;

public class CustomSeekbarLayout extends LinearLayout {
    /**
     * Offset between outer and inner progress; the inner bar always starts at 0.
     */
    int min;

    @BindView(R.id.chasen_seekbar)
    SeekBar seekBar;
    @BindView(R.id.tip_layout)
    ViewGroup tipLayout;
    @BindView(R.id.seebar_tip)
    TextView tipTv;
    SeekBar.OnSeekBarChangeListener parentOnSeekBarChangeListener;
    /**
     * Scale used by the ratio formula. It defaults to 0 and the formulas divide the max by it, so
     * callers set it before progress changes.
     */
    double num;

    public void setNum(double num) {
        this.num = num;
    }

    int absoluteMinProgress;
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public CustomSeekbarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_custom_seekbar, this);
        // Must follow the inflate, since the binding looks the three ids up in the inflated
        // children.
        ButterKnife.bind(this);

        // Attributes are read by position in the CustomSeekbarLayout styleable, so the
        // index-to-meaning mapping here must match that declaration's order.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarLayout);

        String tip = t.getString(4);
        int size = t.getDimensionPixelSize(5, 10);

        int progress = t.getInt(2, 0);
        int max = t.getInt(0, 100);
        min = t.getInt(1, 0);
        thumRes = t.getResourceId(3, R.drawable.ic_seekbar_profit);

        t.recycle();
        tipTv.setText(tip);
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // ratio = progress × num / max, truncated. Example: max 100 and num 50 give a denominator
        // of 200, so progress 47 gives 23.5, truncated to 23 and rounded down to 20. share
        // converts ratio back to a progress position (max / num × ratio) using the ratio held
        // before this call.
        parentOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ratio snaps to multiples of 5
                if ((int) (progress * 100 / (seekBar.getMax() / num * 100)) % 5 == 0) {
                    share = (int) (seekBar.getMax() / num * 100 / 100 * ratio);
                    ratio = (int) (progress * 100 / (seekBar.getMax() / num * 100));
                } else {
                    share = (int) (seekBar.getMax() / num * 100 / 100 * ratio);
                    ratio = (int) (progress * 100 / (seekBar.getMax() / num * 100)) / 5 * 5;
                }
                // At the far end the caller receives num + 10 first and then the ratio. With num
                // 50 and max 100 that is 60, then 50.
                if (progress == seekBar.getMax() && onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, (int) (num + 10), fromUser);
                }
                if (ratio % 5 == 0 && onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, ratio, fromUser);
                }

                // Posted so the measured widths of the bar and the tip are available.
                CustomSeekbarLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        float parentWidth = seekBar.getMeasuredWidth();
                        float tipWidth = tipTv.getMeasuredWidth();
                        Drawable thumb = seekBar.getThumb();
                        float thumbWidth = ((thumb.getBounds().right) - (thumb.getBounds().left));

                        parentWidth -= thumbWidth;

                        float percent = (float) share / seekBar.getMax();
                        // Example: bar 600, thumb 60, tip 100, share 50 of max 100 gives 540 × 0.5
                        // + 40 − 50 = 260. Only the right edge is clamped, to the full bar width.
                        float left = parentWidth * percent + thumbWidth * 2.0f / 3 - tipWidth / 2.0f;

                        parentWidth += thumbWidth;

                        if (left + tipWidth > parentWidth) {
                            left = parentWidth - tipWidth;
                        }
                        tipLayout.setX(left);
                        if (tipLayout.getVisibility() != VISIBLE) {
                            tipLayout.setVisibility(VISIBLE);
                        }
                    }
                });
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
        };
        // Progress is set before the listener is attached, so the initial value does not position
        // the tip.
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
        seekBar.setOnSeekBarChangeListener(parentOnSeekBarChangeListener);
        setThumb(thumRes);
    }

    int share = 0;
    int ratio = 10;
    int thumRes;

    public void setProgress(final int progress) {
        // Compared in outer units, before min is subtracted.
        if (progress < absoluteMinProgress) {
            return;
        }
        final int realP = progress - min;
        // An unmeasured bar would put the tip at a wrong position, so the update waits for a
        // posted run after layout.
        if (seekBar.getMeasuredWidth() == 0) {
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    if (realP == seekBar.getProgress()) {
                        //主动设置progress值不会触发progressChanged方法
                        //所以需要我们在这里手动调用一次
                        parentOnSeekBarChangeListener.onProgressChanged(seekBar, realP, false);
                    } else {
                        seekBar.setProgress(realP);
                    }
                }
            });
        } else {
            if (realP == seekBar.getProgress()) {
                //主动设置progress值不会触发progressChanged方法
                //所以需要我们在这里手动调用一次
                parentOnSeekBarChangeListener.onProgressChanged(seekBar, realP, false);
            } else {
                seekBar.setProgress(realP);
            }
        }
    }

    public int getProgressMax() {
        return seekBar.getMax() + min;
    }

    /**
     * Both of these setters use the current min. setProgressMin changes only the offset without
     * rescaling the inner max or progress, so call it before setProgressMax and setProgress.
     */
    public void setProgressMax(int max) {
        seekBar.setMax(max - min);
    }

    public void setProgressMin(int min) {
        this.min = min;
    }

    public int getProgressMin() {
        return min;
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }


    public void setTip(String tip) {
        tipTv.setText(Html.fromHtml(tip));
    }

    public void setProgressDrawable(int res) {
        Rect r = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(getResources().getDrawable(res));
        seekBar.getProgressDrawable().setBounds(r);
    }

    public void setSeekBarEnable(boolean enable) {
        seekBar.setEnabled(enable);
    }

    public void setThumb(int res) {
        seekBar.setThumb(getResources().getDrawable(res));
    }


    public String getTip() {
        return tipTv.getText().toString();
    }

    public void setAbsoluteMinProgress(int minProgress) {
        absoluteMinProgress = minProgress;
    }

    public int getAbsoluteMinProgress() {
        return absoluteMinProgress;
    }

    /**
     * Last ratio computed by the change listener, a multiple of 5, starting at 10.
     */
    public int getRatio() {
        return ratio;
    }

}
