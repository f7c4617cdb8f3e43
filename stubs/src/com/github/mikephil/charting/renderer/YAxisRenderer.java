// Stand-in for MPAndroidChart (chart library, not served here): draws a y axis: grid lines and labels at labelCount
// evenly spaced values over the axis range, and its limit lines. Subclasses may replace
// renderLimitLines and use the protected fields.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mZeroLinePaint = new Paint();
    protected Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float[] mRenderLimitLinesBuffer = new float[2];
    protected Path mRenderLimitLines = new Path();
    protected RectF mLimitLineClippingRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    /** Pixel y of each of the axis' label values, bottom to top. */
    private float[] labelPositions(float[] values) {
        float[] pts = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            pts[i * 2 + 1] = values[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    /**
     * The library spaces labels at rounded intervals; this stub spreads at least two evenly from
     * minimum to maximum, so 0 to 10 with 6 labels gives 0, 2, 4, 6, 8, 10.
     */
    private float[] labelValues() {
        int n = Math.max(2, mYAxis.getLabelCount());
        float min = mYAxis.getAxisMinimum(), step = (mYAxis.getAxisMaximum() - min) / (n - 1);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = min + i * step;
        }
        return values;
    }

    /**
     * Unlike the library, only isEnabled is checked here; there is no separate switch for grid
     * lines.
     */
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        float[] pts = labelPositions(labelValues());
        for (int i = 1; i < pts.length; i += 2) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[i], mViewPortHandler.contentRight(), pts[i], mGridPaint);
        }
    }

    /** Labels sit inside the content area on the axis' side, just above their value. */
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        boolean right = mYAxis.getAxisDependency() == YAxis.AxisDependency.RIGHT;
        mAxisLabelPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = right ? mViewPortHandler.contentRight() - mYAxis.getXOffset() : mViewPortHandler.contentLeft() + mYAxis.getXOffset();
        float[] values = labelValues();
        float[] pts = labelPositions(values);
        for (int i = 0; i < values.length; i++) {
            String label = mYAxis.getFormattedLabel(values[i]);
            float top = mViewPortHandler.contentTop() + Utils.calcTextHeight(mAxisLabelPaint, label);
            c.drawText(label, x, Math.max(top, pts[i * 2 + 1] - Utils.convertDpToPixel(2f)), mAxisLabelPaint);
        }
    }

    /** Each enabled limit line across the content area, with its label above it on the axis' side. */
    public void renderLimitLines(Canvas c) {
        float[] pts = mRenderLimitLinesBuffer;
        // Unlike the library, the line is not clipped to the content area, and each label goes
        // above the line at the right whatever label position it has.
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            pts[0] = 0;
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mRenderLimitLines.reset();
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(mRenderLimitLines, mLimitLinePaint);
            if (l.getLabel() == null || l.getLabel().isEmpty()) continue;
            mLimitLinePaint.setStyle(l.getTextStyle());
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setStrokeWidth(0.5f);
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setTypeface(l.getTypeface());
            mLimitLinePaint.setTextSize(l.getTextSize());
            mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(l.getLabel(), mViewPortHandler.contentRight() - l.getXOffset(), pts[1] - l.getLineWidth() - Utils.convertDpToPixel(2f), mLimitLinePaint);
        }
    }
}
