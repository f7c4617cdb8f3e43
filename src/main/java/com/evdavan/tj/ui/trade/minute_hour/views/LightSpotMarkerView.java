/*
 * Builds in code a horizontal row of a ripple spot and a message label, and measures it up front.
 * setScaleType moves the spot to one end and plays a grow-in animation around it. setMessage swaps
 * the text and background.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.views.lightning.MiddleRippleView;

/**
 * 分时图最新点上的闪光提示：一个闪烁的光点加一条消息，排成一行。
 * 光点中心距离一端 getMeasuredHeight()/2，MinuteHourFragment 据此把光点对准最新价格点。
 * 构造时即完成测量，添加前就能读取宽高。
 */
public class LightSpotMarkerView extends LinearLayout {

    private View mSpotView;
    private TextView mMessageTv;
    private int mHeight;

    public LightSpotMarkerView(Context context, String msg) {
        // The cast selects the AttributeSet constructor, since a bare null would match both
        // two-argument constructors. That constructor builds the children before the text is set.
        this(context, (AttributeSet) null);
        mMessageTv.setText(msg);
        // UNSPECIFIED measures the row at its natural size, unbounded by any parent, so the width
        // follows the text.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public LightSpotMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHeight = DeviceUtils.dip2px(context, 24);
        int spotSize = DeviceUtils.dip2px(context, 8);
        // 光点居中于一个 mHeight 见方的位置
        int margin = (mHeight - spotSize) / 2;

        mSpotView = new MiddleRippleView(context);
        LayoutParams spotParams = new LayoutParams(spotSize, spotSize);
        spotParams.setMargins(margin, 0, margin, 0);
        addView(mSpotView, spotParams);

        mMessageTv = new TextView(context);
        mMessageTv.setGravity(Gravity.CENTER_VERTICAL);
        mMessageTv.setTextColor(Color.WHITE);
        mMessageTv.setTextSize(12);
        mMessageTv.setSingleLine(true);
        int padding = DeviceUtils.dip2px(context, 10);
        mMessageTv.setPadding(padding, 0, padding, 0);
        mMessageTv.setBackgroundResource(R.drawable.shape_22dp_ff424a);
        addView(mMessageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight));
    }

    /**
     * 1、4：光点在右端，消息在左；2、3：光点在左端，消息在右。出现时从光点处放大。
     */
    public void setScaleType(int scaleType) {
        boolean spotRight = scaleType == 1 || scaleType == 4;
        // Re-adding at index 1 puts the spot after the message; index 0 puts it before.
        removeView(mSpotView);
        addView(mSpotView, spotRight ? 1 : 0);
        // Uses the last measured width. A row measured 100 px wide with mHeight 24 scales from x
        // 88 when the spot is on the right, or 12 when it is on the left.
        float pivotX = spotRight ? getMeasuredWidth() - mHeight / 2f : mHeight / 2f;
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, mHeight / 2f);
        animation.setDuration(300);
        startAnimation(animation);
    }

    /**
     * direction 为 "0" 表示看涨，显示红色；其他为看跌，显示绿色
     */
    public void setMessage(String msg, String direction) {
        mMessageTv.setText(msg);
        mMessageTv.setBackgroundResource("0".equals(direction) ? R.drawable.shape_22dp_ff424a : R.drawable.shape_22dp_0cb46a);
    }
}
