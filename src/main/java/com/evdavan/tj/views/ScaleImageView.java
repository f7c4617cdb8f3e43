/*
 * An image view whose measured size keeps a width:height ratio read from XML; whichever spec size
 * arrives as 0 is derived from the other.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evdavan.tj.R;

/**
 * 按比例缩放的ImageView
 */
public class ScaleImageView extends AppCompatImageView {
    private int scaleWidth;            // 宽比例
    private int scaleHeight;           // 高比例

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ary = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        // Index 1 feeds the width ratio and index 0 the height ratio; both default to 0.
        scaleWidth = ary.getInt(1, 0);
        scaleHeight = ary.getInt(0, 0);
        ary.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == 0) {
            // Example: ratio 16:9 and height 90 give width (int)(90 * 16 / 9) = 160; the cast
            // truncates any fraction.
            width = (int) (height * ((double) scaleWidth / (double) scaleHeight));
        }
        if (height == 0) {
            height = (int) (width * ((double) scaleHeight / (double) scaleWidth));
        }
        // Spec modes are ignored, and a non-zero spec size is used exactly as given.
        setMeasuredDimension(width, height);
    }
}
