/*
 * A view that plots a trend line from pushed prices. insertPrice parses each price and skips a
 * repeat of the latest one. It drops the oldest point once the list holds as many points as fit
 * the width, records the whole seconds since the previous price as the new point's horizontal gap,
 * and schedules a redraw. onDraw recomputes the scale from the current size, then draws from the
 * newest point at the centre back toward the left.
 */
package com.evdavan.tj.views.lightning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线（趋势走势图）
 *
 */
public class AnimLineView extends View {
    private Point mCenterPoint;
    //屏幕X轴单位刻度(两点间时间间隔)
    private float xUnit;
    //屏幕Y轴单位刻度
    private float yUnit;
    private List<Float> mPriceArray;
    private List<Float> mTimeArray;
    private long mLastTime;
    private float startX;
    private float startY;
    //最新的一个点
    private Point mLastPoint;
    //当前价格
    private float mCurrentPrice = -1;

    public AnimLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPriceArray = new ArrayList<Float>();
        mTimeArray = new ArrayList<Float>();
    }

    public AnimLineView(Context context) {
        super(context);
        mPriceArray = new ArrayList<Float>();
        mTimeArray = new ArrayList<Float>();
    }

    public void insertPrice(String price) {
        // The limit is the width divided by xUnit, which init sets to 0.5% of the width, so about
        // 200 points once a draw has run. Before the first draw xUnit is 0, the quotient is
        // infinite or NaN, and nothing is removed.
        if (mPriceArray.size() >= getMeasuredWidth() / xUnit) {//超过屏幕的点的总数清除第一个点
            mPriceArray.remove(0);
            mTimeArray.remove(0);
        }
        float inPrice = 0;
        try {
            inPrice = Float.valueOf(price);
        } catch (Exception e) {
            return;
        }
        // The first call compares against the initial -1, so any real price is accepted.
        if (inPrice == mCurrentPrice) {
            return;
        }
        mPriceArray.add(inPrice);
        if (mCurrentPrice > 0) {
            // The gap is in whole seconds with a floor of 2. A price arriving 0.8 s after the
            // previous one gets 2; one arriving 7.3 s later gets 7.
            long time = (System.currentTimeMillis() - mLastTime) / 1000;
            time = time < 2 ? 2 : time;
            mTimeArray.add(mPriceArray.size() - 1, (float) time);
        } else {
            // While mCurrentPrice is not positive, which includes the first insert, the new point
            // gets a zero gap at index 0.
            mTimeArray.add(0, (float) 0);
        }

        mCurrentPrice = inPrice;
        mLastTime = System.currentTimeMillis();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        drawLine(canvas);
    }

    private void init() {
        // One second of gap spans 0.5% of the width, and one price unit spans 5% of the height.
        xUnit = (float) (getMeasuredWidth() * 0.005);
        yUnit = (float) (getMeasuredHeight() * 0.05);
        if (mCenterPoint == null) {
            mCenterPoint = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        }
    }

    private void drawLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (mPriceArray.size() == 0) {
            return;
        }
        mCurrentPrice = mPriceArray.get(mPriceArray.size() - 1);
        int color = Color.BLUE;
        float fineness = 2.5f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(fineness);
        int count = mPriceArray.size();
        // Drawn from the newest point at the view centre, leftwards. Each step moves back by its
        // time gap, to yUnit times that point's price minus the latest price above the centre.
        for (int i = count - 1; i >= 0; i--) {
            float price = mPriceArray.get(i);
            startX = i == count - 1 ? getMeasuredWidth() / 2 : startX;
            startY = i == count - 1 ? getMeasuredHeight() / 2 : startY;
            // mCurrentPrice was just set to the newest price, so the newest segment ends on the
            // centre line. Each older point sits yUnit times its difference from that price above
            // the centre, or below it if the price is lower.
            float stopY = mCurrentPrice == -1 ? 1 : price - mCurrentPrice;
            canvas.drawLine(startX, startY, startX - mTimeArray.get(i) * xUnit, getMeasuredHeight() / 2 - yUnit * stopY, paint);
            startX -= mTimeArray.get(i) * xUnit;
            startY = getMeasuredHeight() / 2 - yUnit * stopY;
        }
    }


}
