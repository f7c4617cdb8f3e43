/*
 * Draws a dot made of two concentric filled circles, a coloured one of 4dp radius under a white
 * one of 2dp radius, centred in an 8dp square.
 */
package com.evdavan.tj.views.lightning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evdavan.tj.R;

public class MiddleWhiteView extends View {
    public MiddleWhiteView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterCircleView(canvas);
    }

    private void drawCenterCircleView(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The centre comes from the 8dp dimension, not the measured size, so it matches the 8dp
        // LayoutParams that LightningView gives this view; (4dp, 4dp) is that square's centre.
        float mMeasureWidth = getResources().getDimension(R.dimen.dimen_8dp);
        float mMeasureHeight = getResources().getDimension(R.dimen.dimen_8dp);
        float buleCircleWidth = getResources().getDimension(R.dimen.dimen_4dp);
        int blueCircleColor = Color.parseColor("#79B7FF");
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(blueCircleColor);
        canvas.drawCircle(mMeasureWidth / 2f, mMeasureHeight / 2f, buleCircleWidth, p);
        // reset clears the earlier settings, including the colour, before the inner circle is
        // painted.
        p.reset();
        float whiteCircleWidth = getResources().getDimension(R.dimen.dimen_2dp);
        int whiteCircleColor = Color.parseColor("#FFFFFF");
        p.setColor(whiteCircleColor);
        canvas.drawCircle(mMeasureWidth / 2f, mMeasureHeight / 2f, whiteCircleWidth, p);
    }
}
