/*
 * Draws a one-day price chart on a canvas and drives a crosshair overlay and a popup view from
 * touches. Callers hand in price points, the full list of time labels and the previous close
 * through setDataAndInvalidate. Each onDraw then re-measures the view and rebuilds the price and
 * average arrays, xUnit and yMax/yMin. It next draws, in order, the grid, the fill under the price
 * line, the axis labels, the average line, and the price line with its high and low boxes. The
 * vertical scale comes from MinuteHourLineUtils.getMaxAndMinByYd(yMax, yMin, yesterdayClose), and
 * getY maps a price onto that scale. Taps, long presses and drags read xUnit, mExcludeTimeHeight
 * and the scale left by the last draw, so they give meaningful positions only after the view has
 * been drawn once.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.evdavan.tj.R;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.ui.trade.minute_hour.entity.CrossBean;
import com.evdavan.tj.ui.trade.minute_hour.entity.MinuteHourBean;
import com.evdavan.tj.ui.trade.minute_hour.listener.OnMoveListener;
import com.evdavan.tj.ui.trade.minute_hour.util.MinuteHourLineUtils;
import com.evdavan.tj.util.DisplayUtil;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.lightning.LightningView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Also serves as the OnMoveListener, whose onCrossMove snaps a touch x to the nearest data slot
 * and hands that point to the CrossView.
 */
public class MinuteHourView extends View implements OnMoveListener{

    /**
     * Crosshair overlay, set through setCrossView; every touch path checks it for null, so touches
     * do nothing to it until it is set.
     */
    private CrossView crossView;
    /**
     * Read from index 0 of the MinuteHourView styleable and false when no attributes are given;
     * when true, the right-hand percent labels are left out.
     */
    private boolean isTouchEnabled;


    /**
     * One entry per sampled time; entry i is plotted at x = i * xUnit. Only a non-empty list
     * replaces it.
     */
    private ArrayList<MinuteHourBean> mMinuteHourBeans;
    /**
     * Time labels for the whole session; xUnit comes from their count, not from the number of data
     * points, so a partial day fills only part of the width.
     */
    private ArrayList<String> mMinuteTimes;
    /**
     * The previous close, which is the middle (0.00%) row of the labels and an input to the
     * vertical scale.
     */
    private double yesterdayClose;
    private float mWidth, mHeight;
    private float mLeftPriceTextWidth;
    /**
     * Pixels between the bottom of the view and the baseline of the time labels.
     */
    private int mTimeFloatH = 20;

    /**
     * Average values, one per data point, rebuilt by init on every draw.
     */
    private float[] averages;
    /**
     * Price values, one per data point, rebuilt by init on every draw.
     */
    private float[] prices;

    /**
     * Highest price of the current data; with yMin and yesterdayClose it feeds getMaxAndMinByYd to
     * build the vertical scale.
     */
    private double yMax = 0;
    /**
     * Lowest non-zero price; zero prices are skipped when it is computed.
     */
    private double yMin = 0;
    /**
     * Plot height: the measured height minus OFFSET, which leaves a strip at the bottom for the
     * time labels. y = 0 is the top of the scale and y = mExcludeTimeHeight is its bottom.
     */
    private float mExcludeTimeHeight;
    public static final float OFFSET = 70;
    private float mFrameTextSize;
    private float mValueTetxSize;
    private static final float TEXTOFFSET = 5;
    // 记录最大值和最小值
    private float[] mMaxRectPoint = new float[2];
    /**
     * Pixel x and y of the lowest point of the last array passed to getLines;
     * drawMaxAndMinPriceRect reads it.
     */
    private float[] mMinRectPoint = new float[2];

    /**
     * Values printed inside the low and high boxes, set together with the point arrays in
     * setMinPoint and setMaxPoint.
     */
    private double mMinPrice;
    private double mMaxPrice;

    private LightningView mLightingView; //分时图点击事件要显示的布局，点击点的时候显示
    private NumberFormat mFormat;
    private String contract;
    private String mTypeCode;

    private boolean isRest; //是否休市

    private int offsetXUnit;

    private GestureDetector gestureDetector;

    /**
     * The software layer puts every canvas call here, including clipPath with a free-form path and
     * the CLEAR fill in drawGrid, on the software renderer.
     */
    public MinuteHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mFormat = NumberFormat.getNumberInstance();

        // Attributes are read only when the view is inflated with an attribute set; otherwise
        // isTouchEnabled keeps its default of false.
        TypedArray attributes = null;
        if (attrs != null) {
            attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MinuteHourView);
        }
        if (attributes != null) {
            isTouchEnabled = attributes.getBoolean(0, false);
        }
        // onTouchEvent feeds each event into this detector, which turns taps into popup toggles
        // and long presses into the first display of the crosshair.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // isAttachedToWindow exists only from KitKat on, so older devices skip the
                // attachment check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isAttachedToWindow()) {
                    // The popup toggles only while the market is open, a popup view is set, data
                    // exists and the view has been measured.
                    if (!isRest && mLightingView != null && mMinuteHourBeans != null && mMinuteHourBeans.size() > 0 && mWidth > 0) {
                        mLightingView.setVisibility(mLightingView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                        if (mLightingView.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    DeviceUtils.dip2px(getContext(), 245),
                                    DeviceUtils.dip2px(getContext(), 245));

                            // The popup is anchored at the latest data point, not at the tap: x is
                            // one slot past the last point and y is that point's price mapped by
                            // getY. For example, 120 points with xUnit 3 give touchX 360.
                            float touchX = mMinuteHourBeans.size() * xUnit;

                            // 找出对应的点
                            float touchY = (float) getY(mMinuteHourBeans.get(mMinuteHourBeans.size() - 1).getPrice());

                            // Popup side length in pixels, the same 245dp used for the layout
                            // params.
                            float xxx = DeviceUtils.dip2px(getContext(), 245);
                            float wid = getTrueWidth();
                            float yHeight = getExcludeTimeHeight();

                            // Shadow width of the popup; it is added or subtracted at the edges so
                            // the shadow, not the visible card, overflows the chart.
                            float fix = mLightingView.getOutShaderWidth();

                            int x = 0;

                            // Right-align when a centred popup would cross the right edge,
                            // left-align when it would cross the left edge, and centre on touchX
                            // otherwise. With a width of 1000, a popup of 600 and touchX 800, 200
                            // < 300, so x = 1000 + 10dp - 600 + fix.
                            if (wid - touchX < xxx / 2) {
                                //靠近右侧边界
                                x = (int) (mWidth + getResources().getDimensionPixelOffset(R.dimen.dimen_10dp) - xxx + fix);
                            } else if (touchX < xxx / 2) {
                                //靠近左侧边界
                                x = (int) (getResources().getDimensionPixelOffset(R.dimen.dimen_10dp) - fix);
                            } else {
                                //正常显示
                                x = (int) (getResources().getDimensionPixelOffset(R.dimen.dimen_10dp) + touchX - xxx / 2);
                            }
                            // Same three-way choice vertically against the plot height, with an
                            // 8dp offset in place of the 10dp one.
                            int y = 0;

                            //exclude height
                            if (yHeight - touchY < xxx / 2) {
                                //靠近底部边界
                                y = (int) (getResources().getDimensionPixelOffset(R.dimen.dimen_8dp) + yHeight - xxx + fix);
                            } else if (touchY < xxx / 2) {
                                //靠近顶部边界
                                y = (int) (getResources().getDimensionPixelOffset(R.dimen.dimen_8dp) - fix);
                            } else {
                                //正常显示
                                y = (int) (getResources().getDimensionPixelOffset(R.dimen.dimen_8dp) + touchY - xxx / 2);
                            }

                            // RelativeLayout.LayoutParams with margins position the popup only
                            // when its parent is a RelativeLayout.
                            layoutParams.setMargins(x, y, 0, 0);
                            mLightingView.setLayoutParams(layoutParams);

                        }
                    }
                }

                // Returns the default result, so the detector does not claim the tap; onTouchEvent
                // returns true on its own regardless.
                return super.onSingleTapUp(e);
            }

            // A long press shows the crosshair only while the popup is hidden and the crosshair is
            // not yet shown; a negative x is clamped to 0.
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                if (crossView != null && mLightingView != null) {
                    if (mLightingView.getVisibility() == View.GONE) {
                        if (e.getX() > 0) {
                            if (crossView.getVisibility() == View.GONE) {
                                // 显示数据(当前点)
                                onCrossMove(e.getX(), e.getY());
                            }
                        } else {
                            if (crossView.getVisibility() == View.GONE) {
                                // 显示数据(当前点)
                                onCrossMove(0, e.getY());
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * A null or empty list is ignored and the earlier data and arguments stay in place. The lists
     * are stored by reference, and postInvalidate allows calls from a background thread.
     */
    public void setDataAndInvalidate(ArrayList<MinuteHourBean> minuteHourBeans, String typeCode, ArrayList<String> mMinuteTimes, double
            yesterdayClose) {
        if (minuteHourBeans != null && minuteHourBeans.size() > 0) {
            this.mMinuteHourBeans = minuteHourBeans;
            this.yesterdayClose = yesterdayClose;
            this.mMinuteTimes = mMinuteTimes;
            this.mTypeCode = typeCode;
            postInvalidate();
        }
    }

    /**
     * crossView must not be null, since its type code is set right away.
     */
    public void setCrossView(CrossView crossView, String typeCode) {
        this.crossView = crossView;
        this.crossView.setTypeCode(typeCode);
    }

    /**
     * Drawing order matters. drawGrid first clears the canvas, the fill goes under the lines, and
     * a failure while filling is only logged, so the labels and lines still draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initWidthAndHeight();
        drawGrid(canvas);
        try {
            drawLinearFill(canvas);
        } catch (Exception e) {
            Log.e("====", "onDraw: "+e.toString());
        }
        drawText(canvas);
        drawAverageLine(canvas);
        drawPriceLine(canvas);
    }

    /***
     * 价格线下方区域填充
     *
     * @param canvas
     */
    private void drawLinearFill(Canvas canvas) throws Exception{
        if (canvas == null) {
            return;
        }
        if (mMinuteHourBeans == null || mMinuteHourBeans.size() <= 0) {
            return;
        }
        String colorString ;
        // Both fill colours carry alpha 0x66, so the grid stays visible through the fill.
        if(nightMode){
            colorString = "#66444963";
        }else{
            colorString = "#66eef2ff";
        }
        int color = Color.parseColor(colorString);
        //绘制Path
        Path path = new Path();
        path.moveTo(0, mExcludeTimeHeight);
        path.lineTo(0, (float) getY(mMinuteHourBeans.get(0).getPrice()));
        for (int i = 0; i < mMinuteHourBeans.size(); i++) {
            path.lineTo(i * xUnit, (float) getY(mMinuteHourBeans.get(i).getPrice()));
        }
        path.lineTo(mMinuteHourBeans.size() * xUnit, mExcludeTimeHeight);
        path.close();

        // 画填充
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // From API 18 on, the fill clips to the path and floods it with drawColor; older versions
        // draw the path directly with a FILL paint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(color);
            canvas.restore();
        } else {
            Paint.Style style = paint.getStyle();
            int col = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawPath(path, paint);
            paint.setColor(col);
            paint.setStyle(style);
        }
    }

    /**
     * Sizes are re-read on every draw so a resize is picked up. Height 500 gives a plot height of
     * 430. Exceptions from init are swallowed, leaving the arrays and scale from the previous
     * draw.
     */
    private void initWidthAndHeight() {
        mHeight = getMeasuredHeight();
        mExcludeTimeHeight = mHeight - OFFSET;
        mWidth = getMeasuredWidth();
        try {
            init();
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing until both the data and the time labels are present, so xUnit and the arrays
     * stay as they were.
     */
    private void init() throws Exception {
        if (mMinuteHourBeans == null || mMinuteTimes == null) {
            return;
        }
        mFrameTextSize = getResources().getDimensionPixelSize(R.dimen.dimen_11sp);
        mValueTetxSize = getResources().getDimensionPixelSize(R.dimen.dimen_11sp);

        if (mMinuteHourBeans.size() > 0 && (TextUtils.isEmpty(mTypeCode) || !TextUtils.equals("HG_NI", mTypeCode))) {
            String start = String.valueOf((int) mMinuteHourBeans.get(0).getPrice());
        }


        // Width per time slot; 1080 px over 270 labels gives 4. An empty label list gives an
        // infinite value, because float division does not throw.
        xUnit = mWidth / mMinuteTimes.size();
        prices = new float[mMinuteHourBeans.size()];
        averages = new float[mMinuteHourBeans.size()];

        //初始化要画的点数组
        for (int i = 0; i < mMinuteHourBeans.size(); i++) {
            //填充价格线
            prices[i] = (float) mMinuteHourBeans.get(i).getPrice();
            //填充均价线
            averages[i] = (float) mMinuteHourBeans.get(i).average;

            // The first point seeds both extremes. If its price is 0, yMin stays 0, because later
            // positive prices never compare lower.
            if (i == 0) {
                //初始化默认设置
                yMax = mMinuteHourBeans.get(i).getPrice();
                yMin = mMinuteHourBeans.get(i).getPrice();
            }

            //设置最大值  不等于 0的为最小值
            yMax = mMinuteHourBeans.get(i).getPrice() > yMax ? mMinuteHourBeans.get(i).getPrice() : yMax;

            // Zero prices are left out of the minimum so they do not pull the scale down to 0.
            if (mMinuteHourBeans.get(i).getPrice() != 0) {
                //设置最小值
                yMin = mMinuteHourBeans.get(i).getPrice() < yMin ? mMinuteHourBeans.get(i).getPrice() : yMin;
            }
        }

    }

    /**
     * 绘制网格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (mMinuteHourBeans == null || mMinuteHourBeans.size() <= 0) {
            return;
        }
        //绘制网格背景
        String colorString ;
        if(nightMode){
            colorString = "#60626E";
        }else{
            colorString = "#DDDDDD";
        }
        int color = Color.parseColor(colorString);
        int color1 = Color.parseColor(colorString);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        // Dash pattern of 8 px on and 8 px off, with a phase of 1.
        PathEffect effect = new DashPathEffect(new float[]{8.f, 8.f, 8.f, 8.f}, 1);
        paint.setPathEffect(effect);

        paint.setAntiAlias(true);
        paint.setColor(color1);

        canvas.drawLine(0, mExcludeTimeHeight * 2f / 4f, mWidth, mExcludeTimeHeight * 2f / 4f, paint);
        canvas.drawLine(mWidth * 2f / 4f, 0, mWidth * 2f / 4f, mExcludeTimeHeight, paint);

        canvas.drawLine(0, mExcludeTimeHeight * 3f / 4f, mWidth, mExcludeTimeHeight * 3f / 4f, paint);
        canvas.drawLine(0, mExcludeTimeHeight * 1f / 4f, mWidth, mExcludeTimeHeight * 1f / 4f, paint);
        canvas.drawLine(mWidth * 3f / 4f, 0, mWidth * 3f / 4f, mExcludeTimeHeight, paint);
        canvas.drawLine(mWidth * 1f / 4f, 0, mWidth * 1f / 4f, mExcludeTimeHeight, paint);

        paint.reset();
        paint.setStrokeWidth(DisplayUtil.dip2Px(getContext(), 1));
        paint.setColor(color);
        // The baseline sits 2 px above the plot bottom so the 1dp stroke stays clear of the time
        // labels.
        canvas.drawLine(0, mExcludeTimeHeight - 2, mWidth, mExcludeTimeHeight - 2, paint);
        paint.reset();

    }

    /**
     * 画均价线（黄线)
     *
     * @param canvas
     */
    private void drawAverageLine(Canvas canvas) {
        //均线颜色
        int color = Color.parseColor("#FF9406");

        if (canvas == null) {
            return;
        }
        if (averages == null || averages.length == 0) {
            return;
        }
        // When getMaxAndMin reports 0.01 for both extremes, nothing is drawn.
        float[] maxAndMin = MinuteHourLineUtils.getMaxAndMin(averages);
        if(maxAndMin[0] == 0.01 && maxAndMin[1] == 0.01){
            return;
        }
        // 画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtil.dip2Px(getContext(), 1));
        double[] maxAndMinByYd = MinuteHourLineUtils.getMaxAndMinByYd(yMax, yMin, yesterdayClose);
        float[] lines = getLines(averages, xUnit, mExcludeTimeHeight, (float) maxAndMinByYd[0], (float) maxAndMinByYd[1], false, 0, 0);
        canvas.drawLines(lines, paint);
        paint.reset();
    }

    /**
     * 画价格线（蓝线）
     *
     * @param canvas
     */
    private void drawPriceLine(Canvas canvas) {
        String colorString ;
        if(nightMode){
            colorString = "#BACEFB";
        }else{
            colorString = "#4877E6";
        }
        int color = Color.parseColor(colorString);
        if (canvas == null) {
            return;
        }
        if (prices == null || prices.length == 0) {
            return;
        }

        // Both start at 0, so maxPrice never drops below 0 and minPrice never rises above it. Only
        // an all-zero price array reaches the early return below.
        float maxPrice = 0;
        float minPrice = 0;
        double[] maxAndMinByYd = MinuteHourLineUtils.getMaxAndMinByYd(yMax, yMin, yesterdayClose);
        if (prices != null) {
            for (float price : prices) {
                maxPrice = maxPrice > price ? maxPrice : price;
                minPrice = minPrice < price ? minPrice : price;
            }
        }
        if(maxPrice == 0 && minPrice == 0){
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtil.dip2Px(getContext(), 1));
        float[] lines = getLines(prices, xUnit, mExcludeTimeHeight, (float) maxAndMinByYd[0], (float) maxAndMinByYd[1], false, 0, 0);
        canvas.drawLines(lines, paint);
        paint.reset();
        //画框
        drawMaxAndMinPriceRect(canvas);
    }

    /**
     * Draws a dashed horizontal line across the full width at the given price, then a labelled box
     * for it at the right edge.
     */
    protected void drawMarketHelpLine(Canvas canvas, double maxPrice) {
        PathEffect effect = new DashPathEffect(new float[]{10.f, 10.f, 10.f, 10.f}, 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF5376"));
        paint.setStrokeWidth(2);
        paint.setPathEffect(effect);
        canvas.drawLine(0, (float) getY(maxPrice), mWidth, (float) getY(maxPrice), paint);
        paint.reset();
        drawPriceTextWithRect(canvas, (float) getY(maxPrice), AndroidUtil.makeNum(mFormat.format(maxPrice)));
    }

    /**
     * The box is the text width plus 10 px wide and one font height tall, centred on touchY. It is
     * shifted down or up to stay inside the view, filled, and then outlined in black. The text is
     * right-aligned 5 px from the edge with its baseline at touchY plus half the paint height.
     */
    private void drawPriceTextWithRect(Canvas canvas, float touchY, String rightText) {
        // 最右侧显示字体
        Paint sPaint = new Paint();
        sPaint.setAntiAlias(true);
        sPaint.setTextSize(getResources().getDimension(R.dimen.dimen_10sp));
        sPaint.setColor(Color.parseColor("#333333"));

        float rectWidth;// 框宽
        float rectHeight;// 框高
        rectWidth = MinuteHourLineUtils.getTextWidth(sPaint, rightText) + 10;

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#F74F54"));// 填充为红色
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth((float) 0.001);// 细边

        // 算出文字的高度
        float th = MinuteHourLineUtils.getFontHeight(getResources().getDimension(R.dimen.dimen_10sp));
        rectHeight = th;
        // 计算上下
        float top = touchY - rectHeight / 2;
        float bottom = touchY + rectHeight / 2;

        if (top < 0) {
            top = 0;
            bottom = top + rectHeight;
        } else if (bottom > getHeight()) {
            bottom = getHeight();
            top = bottom - rectHeight;
        }
        // 画框，边
        canvas.drawRect(getWidth() - rectWidth, top, getWidth() - 1, bottom, rectPaint);

        rectPaint.setColor(Color.BLACK);
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(getWidth() - rectWidth, top, getWidth() - 1, bottom, rectPaint);

        // 把文字画上去
        sPaint.setTextAlign(Paint.Align.RIGHT);
        float paintHeight = MinuteHourLineUtils.getPaintHeight(getResources().getDimension(R.dimen.dimen_10sp));

        float textHeight = touchY + (paintHeight / 2);
        canvas.drawText(rightText, getWidth() - 5, textHeight, sPaint);

    }

    /**
     * 画最大值最小值的框
     *
     * @param canvas
     */
    private void drawMaxAndMinPriceRect(Canvas canvas) {
        int maxColor = Color.parseColor("#FF5376");
        int minColor = Color.parseColor("#27BC91");

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(maxColor);
        paint.setStrokeWidth(2);
        // The box spans rectWidth + 40 px across and rectHeight + 2 * rectGAP = 50 px high. With
        // maxX 900 on a 1000 px view, 100 < 200, so the box runs from 690 to 840.
        float rectWidth = 110;
        float rectHeight = 40;
        float rectGAP = 5;
        float maxX = mMaxRectPoint[0];
        float maxY = mMaxRectPoint[1];
        float minX = mMinRectPoint[0];
        float minY = mMinRectPoint[1];
        float topLine = mExcludeTimeHeight - 5;

        float[] lines;
        RectF rect1 = new RectF();
        // 画最大值的框
        if (maxY < 100) {
            // 如果处于最右边
            if (mWidth - maxX < 200) {
                lines = new float[]{maxX, maxY, maxX - 80, maxY};
                rect1.left = maxX - 80 - 20 - rectWidth;
                rect1.right = maxX - 60;
            } else {
                lines = new float[]{maxX, maxY, maxX + 80, maxY};
                rect1.left = maxX + 60;
                rect1.right = maxX + 80 + 20 + rectWidth;
            }
            rect1.top = maxY - rectHeight / 2 - rectGAP;
            rect1.bottom = maxY + rectHeight / 2 + rectGAP;
        } else {
            lines = new float[]{maxX, maxY, maxX, maxY - 40, maxX, maxY - 40, maxX + 80, maxY - 40};
            rect1.top = maxY - 40 - rectHeight / 2 - rectGAP;
            rect1.bottom = maxY - 40 + rectHeight / 2 + rectGAP;
            rect1.left = maxX + 60;
            rect1.right = maxX + 80 + 20 + rectWidth;
        }

        canvas.drawLines(lines, paint);
        // The paint keeps its default FILL style, so both boxes are filled, and the white text
        // drawn later sits on top of them.
        canvas.drawRoundRect(rect1, 5, 5, paint); // 画圆角矩形，第一个参数为

        // 图形区域，第二个参数是x轴的弧度，第三个是y轴的弧度

        RectF rect2 = new RectF();

        // 最小值
        float[] lines2;
        if (topLine - minY < 100) {
            if (mWidth - minX < 200) {
                lines2 = new float[]{minX, minY, minX - 80, minY};
                rect2.left = minX - 80 - 20 - rectWidth;
                rect2.right = minX - 60;
            } else {
                lines2 = new float[]{minX, minY, minX + 80, minY};
                rect2.left = minX + 60;
                rect2.right = minX + 80 + 20 + rectWidth;
            }
            rect2.top = minY - rectHeight / 2 - rectGAP;
            rect2.bottom = minY + rectHeight / 2 + rectGAP;
        } else {
            lines2 = new float[]{minX, minY, minX, minY + 40, minX, minY + 40, minX + 80, minY + 40};
            rect2.left = minX + 60;
            rect2.top = minY + 40 - rectHeight / 2 - rectGAP;
            rect2.right = minX + 80 + 20 + rectWidth;
            rect2.bottom = minY + 40 + rectHeight / 2 + rectGAP;
        }

        paint.setColor(minColor);
        canvas.drawLines(lines2, paint);
        canvas.drawRoundRect(rect2, 5, 5, paint); // 画圆角矩形，第一个参数为

        // 画文字
        paint.setColor(Color.WHITE);
        paint.setTextSize(mFrameTextSize);

        String maxText = PriceCalculationUtils.formatDouble(mMaxPrice);
        String minText = PriceCalculationUtils.formatDouble(mMinPrice);

        float maxTextWidth = MinuteHourLineUtils.getTextWidth(paint, maxText);
        float minTextWidth = MinuteHourLineUtils.getTextWidth(paint, minText);

        // Baseline offset that places the text inside the 50 px box. Text is centred across a
        // rectWidth span that starts at the end of the leader; for maxX 300 that gives x = 380 +
        // (110 - textWidth) / 2.
        float hh = 15;
        if (maxY < 100) {
            // 考虑到右侧的问题
            if (mWidth - maxX < 200) {
                canvas.drawText(maxText, maxX - 80 - rectWidth + (rectWidth - maxTextWidth) / 2, maxY + hh, paint);
            } else {
                canvas.drawText(maxText, maxX + 80 + (rectWidth - maxTextWidth) / 2, maxY + hh, paint);
            }
        } else {
            canvas.drawText(maxText, maxX + 80 + (rectWidth - maxTextWidth) / 2, maxY - rectHeight + hh, paint);
        }

        if (topLine - minY < 100) {
            // 考虑到右侧的问题
            if (mWidth - minX < 200) {
                canvas.drawText(minText, minX - 80 - rectWidth + (rectWidth - minTextWidth) / 2, minY + hh, paint);
            } else {
                canvas.drawText(minText, minX + 80 + (rectWidth - minTextWidth) / 2, minY + hh, paint);
            }
        } else {
            canvas.drawText(minText, minX + 80 + (rectWidth - minTextWidth) / 2, minY + rectHeight + hh, paint);
        }

        paint.reset();
    }

    /**
     * Pixels per time slot, set by init and read by drawing, getY callers and the touch handlers.
     */
    private float xUnit; //  xUnit = mWidth / mMinuteTimes.size();
    /**
     * Returns a drawLines array with four floats per point: segment i runs from point i to point i
     * + 1, and the last slot stays zero. unit is value per pixel; with a scale of 97 to 103 over
     * 430 px, value 100 lands at y = 430 - 3 / (6 / 430) = 215. A zero value skips its own
     * segment. It also records the high and low points of dataSource.
     */
    private float[] getLines(float[] dataSource, float xUnit, float height, float max, float min, boolean fillZero, float startY, float startx) {
        float[] lines = new float[4 * dataSource.length];
        float unit = (max - min) / height;
        for (int i = 0; i < dataSource.length - 1; i++) {
            if (!fillZero && dataSource[i] == 0) {
                continue; //不填充 0
            }
            lines[i * 4 + 0] = startx + i * xUnit;
            lines[i * 4 + 1] = startY + height - (dataSource[i] - min) / unit;
            lines[i * 4 + 2] = startx + (i + 1) * xUnit;
            lines[i * 4 + 3] = startY + height - (dataSource[i + 1] - min) / unit;
        }
        setMaxPoint(dataSource, xUnit, height, min, startY, startx, unit);
        setMinPoint(dataSource, xUnit, height, min, startY, startx, unit);

        return lines;
    }

    /**
     * Finds the first index of the largest value (a tie keeps the earlier index) and maps it with
     * the same formula as getLines. dataSource must hold at least one value; callers check this.
     */
    public void setMaxPoint(float[] dataSource, float xUnit, float height, float min, float startY, float startx, float unit) {
        int maxIndex = 0;
        for (int i = 1; i < dataSource.length; i++) {
            if (dataSource[i] > dataSource[maxIndex]) {
                maxIndex = i;
            }
        }
        float max_x = maxIndex * xUnit + startx;
        float max_y = startY + height - (dataSource[maxIndex] - min) / unit;
        mMaxPrice = dataSource[maxIndex];
        mMaxRectPoint = new float[]{max_x, max_y};
    }

    /**
     * Mirror of setMaxPoint for the first smallest value. Unlike yMin, zero values are not skipped
     * here, so a 0 in the data becomes the low.
     */
    private void setMinPoint(float[] dataSource, float xUnit, float height, float min, float startY, float startx, float unit) {
        int minIndex = 0;
        for (int i = 1; i < dataSource.length; i++) {
            if (dataSource[i] < dataSource[minIndex]) {
                minIndex = i;
            }
        }
        float min_x = minIndex * xUnit + startx;
        float min_y = startY + height - (dataSource[minIndex] - min) / unit;
        mMinPrice = dataSource[minIndex];
        mMinRectPoint = new float[]{min_x, min_y};
    }

    /**
     * 绘制Y轴零轴线数据
     */
    protected void drawText(Canvas canvas) {
        if (mMinuteHourBeans == null || mMinuteTimes == null) {
            return;
        }
        drawYPercentAndPrice(canvas);
        drawXTime(canvas);
    }

    /**
     * Switches the colours of the grid, the fill and the price line; the text colours do not
     * depend on it.
     */
    private boolean nightMode = false;
    /**
     * Redraws so the new colours show right away, and may be called from any thread.
     */
    public void setNightMode(boolean nightMode){
        this.nightMode = nightMode;
        postInvalidate();
    }

    /**
     * The labels sit symmetrically about yesterdayClose, using the larger of the two deviations.
     * For example, close 100 with scale 103/98 gives priceUp 3, so the rows read 103, 101, 100,
     * 98, 97 (XPT and NCP keep decimals). A yesterdayClose of 0 makes the percent ratios infinite
     * or NaN.
     */
    public void drawYPercentAndPrice(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Row positions: the top label's baseline is at 40 px, the middle three are at 1/4, 1/2
        // and 3/4 of the plot height, and the bottom one is 4 px above the time strip.
        double[] yValues = MinuteHourLineUtils.getMaxAndMinByYd(yMax, yMin, yesterdayClose);
        double up = yValues[0];
        double down = yValues[1];

        double changeup = (up - yesterdayClose) / yesterdayClose;
        double changedown = (down - yesterdayClose) / yesterdayClose;

        double percentup;
        // The percent follows whichever side of the scale lies farther from the close, so the
        // upper and lower percent labels are the same magnitude with opposite signs.
        if (Math.abs(changeup) > Math.abs(changedown)) {
            percentup = changeup;
        } else {
            percentup = changedown;
        }

        double priceUp;
        if (Math.abs(up - yesterdayClose) > Math.abs(down - yesterdayClose)) {
            priceUp = Math.abs(up - yesterdayClose);
        } else {
            priceUp = Math.abs(down - yesterdayClose);
        }

        NumberFormat mFormat = NumberFormat.getNumberInstance();
        mFormat.setMaximumFractionDigits(2);
        mFormat.setMinimumFractionDigits(2);

        String yClose = getValueText(yesterdayClose);
        String yHigh = getValueText(yesterdayClose + priceUp);
        String yMin1 = getValueText(yesterdayClose + priceUp / 2);
        String yCenter = getValueText(yesterdayClose - priceUp / 2);
        String yLow = getValueText(yesterdayClose - priceUp);


        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(mValueTetxSize);
        p.setTextAlign(Paint.Align.RIGHT);

        // The typeface is loaded from assets on every draw.
        p.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));

        float xxx = 8;

        // ascent is negative, so this is the visible height above the baseline less the descent;
        // half of it is added to centre each label on its grid line.
        float fontHeight = Math.abs(p.ascent()) - p.descent();
        float numHeight = fontHeight / 2;

        // 最大值所处的位置
        p.setColor(getTextColorAsh(1, 0));

        // The right-hand percent labels appear only when touch is disabled by the styleable
        // attribute.
        if (!isTouchEnabled) {
            canvas.drawText(MinuteHourLineUtils.getPercentString(Math.abs(percentup)), mWidth - xxx, 40, p);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yHigh, 10, 40, p);

        // 最大值和前收盘中间的位置
        p.setTextAlign(Paint.Align.RIGHT);

        if (!isTouchEnabled) {
            canvas.drawText(MinuteHourLineUtils.getPercentString(Math.abs(percentup / 2)), mWidth - xxx, mExcludeTimeHeight * 1f / 4f + numHeight, p);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yMin1, 10, mExcludeTimeHeight * 1f / 4f + numHeight, p);

        // 前收盘所在的Y轴的位置
        p.setColor(getTextColorAsh(0, 0));
        p.setTextAlign(Paint.Align.RIGHT);

        if (!isTouchEnabled) {
            canvas.drawText("0.00%", mWidth - xxx, mExcludeTimeHeight / 2 + numHeight, p);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yClose, 10, mExcludeTimeHeight / 2 + numHeight, p);

        // 前收盘和最小值中间的位置
        p.setColor(getTextColorAsh(0, 1));
        p.setTextAlign(Paint.Align.RIGHT);

        if (!isTouchEnabled) {
            canvas.drawText("-" + MinuteHourLineUtils.getPercentString(Math.abs(percentup / 2)), mWidth - xxx, mExcludeTimeHeight * 3 / 4f + numHeight, p);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yCenter, 10, mExcludeTimeHeight * 3 / 4f + numHeight, p);

        // 最小值所处的位置
        p.setTextAlign(Paint.Align.RIGHT);


        if (!isTouchEnabled) {
            canvas.drawText("-" + MinuteHourLineUtils.getPercentString(Math.abs(percentup)), mWidth - xxx, mExcludeTimeHeight - 4, p);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yLow, 10, mExcludeTimeHeight - 4, p);

        p.reset();
    }

    /**
     * Returns white when the two values are equal in either mode, the low-box colour when up <
     * down, and the high-box colour otherwise; drawYPercentAndPrice passes constant pairs to
     * choose a colour for each row.
     */
    public int getTextColorAsh(double up, double down) {

        if (up == down) {
            return nightMode?Color.parseColor("#FFFFFF"):Color.parseColor("#FFFFFF");
        } else if (up < down) {
            return Color.parseColor("#27BC91");
        } else {
            return Color.parseColor("#FF5376");
        }
    }


    /**
     * Draws five labels taken from indexes 0, count/4, count/2, 3*count/4 and count-1, below the
     * vertical grid lines; 270 labels give indexes 0, 67, 135, 202 and 269. The inner three are
     * centred by subtracting half their width, the first is left-aligned at 0 and the last
     * right-aligned at the full width. An empty label list throws out of get(0) and is swallowed
     * by the catch.
     */
    private void drawXTime(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (mMinuteHourBeans == null || mMinuteHourBeans.size() == 0) {
            return;
        }
        try {
            int color = Color.parseColor("#b5b5b5");
            int count = mMinuteTimes.size();
            String leftTime = mMinuteTimes.get(0);
            String centerLeftTime = mMinuteTimes.get(count / 4);
            String centerTime = mMinuteTimes.get(count / 2);
            String centerRightTime = mMinuteTimes.get(count * 3 / 4);
            String rightTime = mMinuteTimes.get(count - 1);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(mFrameTextSize);
            p.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
            p.setColor(color);
            p.setTextAlign(Paint.Align.LEFT);

            canvas.drawText(leftTime, 0, mHeight - mTimeFloatH, p);

            p.setTextAlign(Paint.Align.LEFT);
            String centerLeftTimeNew = centerLeftTime;
            canvas.drawText(centerLeftTimeNew, mWidth / 4 - MinuteHourLineUtils.getPaintWidth(mFrameTextSize, centerLeftTime) / 2, mHeight - mTimeFloatH, p);

            p.setTextAlign(Paint.Align.LEFT);
            String centerTimeNew = centerTime;
            canvas.drawText(centerTimeNew, mWidth / 2 - MinuteHourLineUtils.getPaintWidth(mFrameTextSize, centerTime) / 2, mHeight - mTimeFloatH, p);

            p.setTextAlign(Paint.Align.LEFT);
            String centerRightTimeNew = centerRightTime;
            canvas.drawText(centerRightTimeNew, mWidth * 3 / 4 - MinuteHourLineUtils.getPaintWidth(mFrameTextSize, centerRightTime) / 2,
                    mHeight - mTimeFloatH, p);
            p.setTextAlign(Paint.Align.RIGHT);
            String rightTimeNew = rightTime;
            canvas.drawText(rightTimeNew, mWidth, mHeight - mTimeFloatH, p);
        } catch (Exception exception) {

        }
    }


    /**
     * Each event goes to the gesture detector first. A move updates the crosshair only while it is
     * already visible, so a long press must show it before dragging works. Lifting the finger
     * hides it and posts CROSS_IS_VISIBILITY with false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (crossView != null && crossView.getVisibility() != View.GONE) {
                    if (event.getX() > 0) {
                        // 显示数据(当前点)
                        onCrossMove(event.getX(), event.getY());
                    } else {
                        onCrossMove(0, event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (crossView != null) {
                    crossView.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_visibility", false);
                    EventBusUtil.postEvent(EventBusCode.CROSS_IS_VISIBILITY, bundle);// 发送消息
                    break;
                }
                break;
        }

        // The ACTION_DOWN is always consumed, so the rest of the gesture arrives here.
        return true;
    }

    /**
     * Rounds x / xUnit to the nearest slot with Math.rint, which rounds halves to even: x 10 with
     * xUnit 4 gives 2.5, then 2. An index past the data snaps to the last point, and the crosshair
     * x is the slot position, not the raw touch x. CROSS_IS_VISIBILITY with true is posted only
     * when the crosshair goes from hidden to shown. Exceptions are swallowed.
     */
    @Override
    public void onCrossMove(float x, float y) {
        try {
            if (crossView == null || mMinuteHourBeans == null || mMinuteHourBeans.size() == 0) {
                return;
            }
            int beanIndex = (int) Math.rint(new Double(x) / new Double(xUnit));
            if (beanIndex < mMinuteHourBeans.size()) {
                // 显示数据
                MinuteHourBean minuteHourBean = mMinuteHourBeans.get(beanIndex);
                // 找出对应的点
                float cy = (float) getY(minuteHourBean.getPrice());
                CrossBean crossBean = new CrossBean(beanIndex * xUnit, cy);
                // The price is sent as the default string form of the double.
                crossBean.price = minuteHourBean.getPrice() + "";
                crossBean.time = minuteHourBean.getTime();
                crossBean.percent = minuteHourBean.getPercent();
                crossView.drawLine(crossBean);

                if (crossView.getVisibility() == View.GONE) {
                    crossView.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_visibility", true);
                    EventBusUtil.postEvent(EventBusCode.CROSS_IS_VISIBILITY, bundle);// 发送消息
                }

            } else {
                // 划出去画最后一个点
                MinuteHourBean minuteHourBean = mMinuteHourBeans.get(mMinuteHourBeans.size() - 1);
                // 找出对应的点
                float cy = (float) getY(minuteHourBean.getPrice());
                CrossBean crossBean = new CrossBean((mMinuteHourBeans.size() - 1) * xUnit, cy);
                crossBean.price = minuteHourBean.getPrice() + "";
                crossBean.time = minuteHourBean.getTime();
                crossBean.percent = minuteHourBean.getPercent();
                crossView.drawLine(crossBean);
                if (crossView.getVisibility() == View.GONE) {
                    crossView.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_visibility", true);
                    EventBusUtil.postEvent(EventBusCode.CROSS_IS_VISIBILITY, bundle);// 发送消息
                }
            }

        } catch (Exception e) {
        }

    }



    /**
     * Maps a price to a y pixel between 0 (scale top) and mExcludeTimeHeight (scale bottom),
     * returning an exact end directly. The price is narrowed to float first. For example, with a
     * scale of 97 to 103 over 430 px, 101 gives 430 - 4 / (6 / 430) ≈ 143.3.
     */
    public double getY(double price) {
        double[] maxAndMinByYd = MinuteHourLineUtils.getMaxAndMinByYd(yMax, yMin, yesterdayClose);
        if (price == maxAndMinByYd[0]) {
            return 0;
        }

        if (price == maxAndMinByYd[1]) {
            return mExcludeTimeHeight;
        }

        return mExcludeTimeHeight - ((new Float(price).floatValue() - maxAndMinByYd[1]) /
                ((maxAndMinByYd[0] - maxAndMinByYd[1]) / (double) mExcludeTimeHeight));
    }

    public float getExcludeTimeHeight() {
        return this.mExcludeTimeHeight;
    }

    public float getTrueWidth() {
        return this.mWidth;
    }


    /**
     * Slot width from the last draw; it is 0 before the first draw with data.
     */
    public float getxUnit() {
        return this.xUnit;
    }

    public float getmLeftPriceTextWidth() {
        return this.mLeftPriceTextWidth;
    }


    /**
     * Needed both for the tap popup and for long presses, since onLongPress does nothing while
     * this is null.
     */
    public void setLightingView(LightningView lightingView) {
        mLightingView = lightingView;
    }

    /**
     * While true, taps no longer toggle the popup.
     */
    public void setIsRest(boolean isRest) {
        this.isRest = isRest;
    }

    public void setOffsetXUnit(int offsetXUnit) {
        this.offsetXUnit = offsetXUnit;
    }

    /**
     * Returns the live list held by the view, not a copy.
     */
    public ArrayList<MinuteHourBean> getmMinuteHourBeans() {
        return mMinuteHourBeans;
    }


    /**
     * Takes effect in the label formatting of getValueText on the next draw; it does not redraw on
     * its own.
     */
    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * XPT and NCP contracts get decimal text; otherwise the value is truncated toward zero, so 98.5
     * gives "98". An unknown contract name makes valueOf throw, which is caught.
     */
    private String getValueText(double value){
        if(!TextUtils.isEmpty(contract)) {
            try {
                Product product = Product.valueOf(contract);
                if (product == Product.XPT) {
                    return String.valueOf(NumberUtils.doubleFormat2Fix(value));
                } else {
                    if (Product.isNCP(contract)) {
                        return String.valueOf(NumberUtils.doubleFormat1(value));
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            }catch (Exception e2){

            }
        }
        // Reached when no contract is set, or when valueOf throws for an unknown name.
        return String.valueOf((int) value);
    }

}
