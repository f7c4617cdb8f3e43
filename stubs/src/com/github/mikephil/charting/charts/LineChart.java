// Stand-in for MPAndroidChart (chart library, not served here): a plain line chart view. It draws
// the data sets as lines (optionally filled) inside the view port, the x labels under it, the
// y axes through their YAxisRenderers (grid, labels, limit lines) and a crosshair at the
// highlighted entry. A drag scrolls the visible x window (its width is the x range divided by
// the zoom); gestures are reported to the OnChartGestureListener. Both y axes share one range
// (the data's, with 10% space) and one Transformer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTrans = new Transformer(mViewPortHandler);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Legend and description are only held here and never drawn, unlike MPAndroidChart, which
     * draws both.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mTrans);
    private YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mTrans);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnChartGestureListener mGestureListener;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private LineData mData;
    private Highlight mHighlight;
    /**
     * With this empty default nothing is drawn while there is no data, unlike MPAndroidChart,
     * whose default no-data text is shown until replaced.
     */
    private String mNoDataText = "";
    private float mScaleX = 1f;
    /** Left edge of the visible x window, in x values. */
    private float mLowestVisibleX;
    private float mVisibleXRange = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mLastGesture = ChartGesture.DRAG;
                mLowestVisibleX += distanceX / Math.max(1f, mViewPortHandler.contentWidth()) * mVisibleXRange;
                if (mGestureListener != null) mGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Both axes use the same Transformer. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTrans;
    }

    /** Drawn in the middle while there is no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    /** Pixel distances of the content area from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.setOffsets(left, top, right, bottom);
        invalidate();
    }

    /** Multiplies the horizontal zoom (at least 1) around the centre of the visible window; y is not zoomed. */
    public void zoomToCenter(float scaleX, float scaleY) {
        float centre = mLowestVisibleX + mVisibleXRange / 2f;
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mVisibleXRange = visibleRange();
        mLowestVisibleX = centre - mVisibleXRange / 2f;
        invalidate();
    }

    /** Scrolls so the visible window starts at xValue (as far as the x range allows). */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    /** Shows the crosshair at h, or removes it for null. */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        invalidate();
    }

    /** The entry of the first data set whose x is nearest to the touched x, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) return null;
        // Only data set 0 is searched here, while MPAndroidChart's highlighter weighs the entries
        // of all data sets.
        ILineDataSet set = mData.getDataSetByIndex(0);
        float value = mTrans.pixelToValueX(x);
        Entry nearest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (nearest == null || Math.abs(e.getX() - value) < Math.abs(nearest.getX() - value)) nearest = e;
        }
        return nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), 0);
    }

    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastGesture = ChartGesture.NONE;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
        }
        // Pinch zoom is not handled and a tap does not highlight a value here, unlike
        // MPAndroidChart, whose touch listener does both by default.
        mGestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, mLastGesture);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartSize(w, h);
    }

    private float visibleRange() {
        float range = (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / mScaleX;
        return range > 0 ? range : 1f;
    }

    /** Axis ranges from the data: x from the entries (or the set maximum), y with 10% space. */
    private void calcMinMax() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0;
        }
        float space = yMax > yMin ? (yMax - yMin) * 0.1f : Math.max(1f, Math.abs(yMax) * 0.1f);
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin - space, yMax + space);
        mAxisRight.calculate(yMin - space, yMax + space);
        mVisibleXRange = visibleRange();
        float lastStart = mXAxis.getAxisMaximum() - mVisibleXRange;
        mLowestVisibleX = Math.max(mXAxis.getAxisMinimum(), Math.min(mLowestVisibleX, lastStart));
        mTrans.prepare(mLowestVisibleX, mVisibleXRange, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        calcMinMax();
        drawXAxis(c);
        mAxisRendererLeft.renderGridLines(c);
        mAxisRendererRight.renderGridLines(c);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(c);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(c);
        drawData(c);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(c);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(c);
        mAxisRendererLeft.renderAxisLabels(c);
        mAxisRendererRight.renderAxisLabels(c);
        drawHighlight(c);
    }

    /** Vertical grid lines and labels at labelCount evenly spaced x values of the visible window. */
    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        int n = Math.max(2, mXAxis.getLabelCount());
        float[] pt = new float[2];
        mPaint.setTypeface(mXAxis.getTypeface());
        mPaint.setTextSize(mXAxis.getTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float value = mLowestVisibleX + i * mVisibleXRange / (n - 1);
            if (value > mXAxis.getAxisMaximum()) break;
            pt[0] = value;
            mTrans.pointValuesToPixel(pt);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mPaint);
            String label = mXAxis.getFormattedLabel(value);
            float half = mPaint.measureText(label) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            // Labels always sit under the content here, whatever position the XAxis holds;
            // MPAndroidChart places them by that position, which is TOP by default.
            c.drawText(label, Math.max(half, Math.min(getWidth() - half, pt[0])),
                    mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f) + Utils.calcTextHeight(mPaint, label), mPaint);
        }
    }

    /**
     * Only lines and fills are drawn here; MPAndroidChart also draws entry circles and value
     * labels by default.
     */
    private void drawData(Canvas c) {
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        float[] pt = new float[2];
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            float firstX = 0, lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY();
                mTrans.pointValuesToPixel(pt);
                if (i == 0) {
                    firstX = pt[0];
                    line.moveTo(pt[0], pt[1]);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = (lastX + pt[0]) / 2f;
                    line.cubicTo(midX, lastY, midX, pt[1], pt[0], pt[1]);
                } else {
                    line.lineTo(pt[0], pt[1]);
                }
                lastX = pt[0];
                lastY = pt[1];
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, mViewPortHandler.contentBottom());
                fill.lineTo(firstX, mViewPortHandler.contentBottom());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                c.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(line, mPaint);
        }
        c.restoreToCount(save);
    }

    private void drawHighlight(Canvas c) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) return;
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        float[] pt = {mHighlight.getX(), mHighlight.getY()};
        mTrans.pointValuesToPixel(pt);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(set.getHighlightLineWidth());
        c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mPaint);
        c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mPaint);
    }
}
