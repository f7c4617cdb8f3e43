/*
 * Replaces the right axis's limit-line drawing with a price tag. Each enabled limit line is drawn
 * as a dashed line across the content area, with a filled box at the right edge that shows the
 * value in white. The line, the box and the text are each clamped so the tag stays fully inside
 * the content area even when the price is off screen. rectPaint and textRect are set up once and
 * reused on every draw.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evdavan.tj.util.NumberUtils;

import java.util.List;

public class CustomYAxisRenderer extends YAxisRenderer {

    /**
     * Fills each tag box with that limit line's line color.
     */
    Paint rectPaint = new Paint();

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);

        rectPaint.setAntiAlias(true);
        textRect = new Rect();
        mZeroLinePaint.setAntiAlias(true);
    }

    /**
     * A reused bounds buffer for getTextYOffset, which avoids allocating on every frame.
     */
    Rect textRect;

    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();


        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }

        // The base renderer's buffers are reused; only pts[1] changes per line, and the x
        // component stays 0.
        float[] pts = mRenderLimitLinesBuffer;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = mRenderLimitLines;
        limitLinePath.reset();


        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // Each line gets its own save and clip, restored on both exit paths. The negative
            // inset lets a stroke lying on the top or bottom edge stay visible.
            int clipRestoreCount = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(0.f, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            // The stroke takes the text color rather than the line color.
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());


            pts[1] = l.getLimit();

            mTrans.pointValuesToPixel(pts);

            // The label must parse as a number; it is redrawn with two decimals.
            String label = NumberUtils.doubleFormat2(Double.parseDouble(l.getLabel()));

            float padding = 10;

            float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);

            float y = 0;

            // The line is kept far enough from the top and bottom for half a label plus half the
            // padding to fit. For example, with contentTop 0 and a text height of 12, the line is
            // never placed above y = 0 + 6 + 5 = 11.
            if (pts[1] < mViewPortHandler.contentTop() + labelLineHeight / 2f + (padding / 2f)) {
                y = mViewPortHandler.contentTop() + labelLineHeight / 2f + (padding / 2f);
            } else {
                y = pts[1];
            }


            if (y > mViewPortHandler.contentBottom() - labelLineHeight / 2f - (padding / 2f)) {
                y = mViewPortHandler.contentBottom() - labelLineHeight / 2f - (padding / 2f);
            }

            limitLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(limitLinePath, mLimitLinePaint);

            limitLinePath.reset();

            if (label == null || label.equals("")) {
                c.restoreToCount(clipRestoreCount);
                continue;
            }

            // if drawing the limit-value label is requested
            mLimitLinePaint.setStyle(l.getTextStyle());
            mLimitLinePaint.setPathEffect(null);

            mLimitLinePaint.setColor(Color.WHITE);

            mLimitLinePaint.setTypeface(l.getTypeface());
            mLimitLinePaint.setStrokeWidth(0.5f);
            mLimitLinePaint.setTextSize(l.getTextSize());

            float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();

            float strWidth = mLimitLinePaint.measureText(label);


            // The box is as wide as the text plus the padding on both sides, flush with the right
            // edge. Its height is the text height plus the padding, centered on the unclamped
            // pixel y.
            float left = mViewPortHandler.contentRight() - strWidth - (2 * padding);
            float top = (pts[1] - labelLineHeight / 2f - (padding / 2f));
            float right = mViewPortHandler.contentRight();
            float bottom = (pts[1] + labelLineHeight / 2f + (padding / 2f));
            float x = mViewPortHandler.contentRight() - padding;
            // getTextYOffset is negative, so subtracting it moves the baseline down by half the
            // text height, which centers the text on the line.
            y = pts[1] - l.getLineWidth() / 2f - getTextYOffset(label);

            float yMin = mViewPortHandler.contentTop() - getTextYOffset(label) + padding / 2f + labelLineHeight / 2f + l.getLineWidth() / 2f;
            float yMax = mViewPortHandler.contentBottom() - getTextYOffset(label) - padding / 2f - labelLineHeight / 2f - l.getLineWidth() / 2f;

            float height = bottom - top;


            // Moves the box back inside the content area without changing its height.
            top = top < mViewPortHandler.contentTop() ? mViewPortHandler.contentTop() : top;

            top = top > mViewPortHandler.contentBottom() - height ? mViewPortHandler.contentBottom() - height : top;
            bottom = bottom > mViewPortHandler.contentBottom() ? mViewPortHandler.contentBottom() : bottom;
            bottom = bottom < mViewPortHandler.contentTop() + height ? mViewPortHandler.contentTop() + height : bottom;

            // The baseline is clamped with the same margins, so the text stays in the box when the
            // box is pinned to an edge.
            y = y < yMin ? yMin : y;
            y = y > yMax ? yMax : y;


            rectPaint.setColor(l.getLineColor());

            c.drawRect(left, top, right, bottom, rectPaint);

            // Right-aligned at x, so the text ends one padding inside the box's right edge.
            mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(label, x, y, mLimitLinePaint);

            c.restoreToCount(clipRestoreCount);


        }
    }

    /**
     * top minus bottom is the negative text height, and integer division truncates, so bounds of
     * top -9 and bottom 3 give -12 / 2 = -6.
     */
    private float getTextYOffset(String text) {
        mLimitLinePaint.getTextBounds(text, 0, text.length(), textRect);
        int textH = textRect.top - textRect.bottom;
        return textH / 2;
    }

}
