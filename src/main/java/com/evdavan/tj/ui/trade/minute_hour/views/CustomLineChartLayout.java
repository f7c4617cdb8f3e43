/*
 * Shows an intraday price line for one contract. The constructor inflates the layout, binds the
 * chart, and sets up axes, gestures and the time and price formatters. Callers set the contract,
 * pass minute bars to setBeans, and then call refresh. refresh turns the bars into entries, draws
 * a colored limit line at the latest price and, on its first run after setContract, scrolls to the
 * newest bar. Live ticks go to refresLastBean, which moves only the last point and the limit line;
 * addmDataList merges new bars by minute and refreshes again, while the bars list and initFlag are
 * shared across all of these.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.evdavan.tj.R;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.util.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomLineChartLayout extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in the constructor and cleared to null by the binding's unbind,
     * which is why refresLastBean checks it.
     */
    @BindView(R.id.chart)
    CustomLineChart mLineChar;
    /**
     * Working copy of the minute bars; a bar's position in this list becomes its x value in
     * refresh.
     */
    List<OtherKlineBean> beans = new ArrayList<>();
    String contract;
    /**
     * Set by the first refresh after setContract. It gates the one-time scroll and makes
     * refresLastBean a no-op until data has been plotted.
     */
    boolean initFlag;

    /**
     * True once the chart has been panned in the current gesture and reset when a gesture starts,
     * so a long press during a drag does not open the crosshair.
     */
    boolean isFling;

    public CustomLineChartLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as root, and binding must come next so mLineChar
        // exists before initChart runs.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_line_chart, this);
        ButterKnife.bind(this);
        initChart();
    }

    private void initChart() {
        // The custom renderer is built from the chart's own viewport and right-axis transformer,
        // so the price tag it draws lines up with the plotted values.
        CustomYAxisRenderer yAxisRenderer = new CustomYAxisRenderer(mLineChar.getViewPortHandler(), mLineChar.getAxisRight(), mLineChar.getTransformer(YAxis.AxisDependency.RIGHT));
        mLineChar.setNoDataText("");
        mLineChar.setRendererRightYAxis(yAxisRenderer);

        // Only the bottom keeps a 20dp margin, for the time labels; the zero right margin is why
        // the price labels are placed inside the chart.
        mLineChar.setViewPortOffsets(0, 0, 0, ConvertUtils.dp2px(20));
        mLineChar.getLegend().setEnabled(false);
        mLineChar.getDescription().setText("");

        // The chart starts zoomed 5x horizontally, so about a fifth of the x range is visible.
        mLineChar.zoomToCenter(5f, 1);
        mLineChar.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                isFling = false;
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Ending the gesture leaves check mode and clears the highlight, so the crosshair
                // lasts only while the finger is down.
                mLineChar.setCheckMode(false);
                mLineChar.highlightValue(null);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                //若处于快速滑动状态则不处理点击事件
                if (isFling) return;
                // Check mode is switched on before the entry nearest the touch point is
                // highlighted.
                mLineChar.setCheckMode(true);
                Highlight h = mLineChar.getHighlightByTouchPoint(me.getX(), me.getY());
                mLineChar.highlightValue(h);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // Any pan marks the gesture as a drag, so a later long press in the same gesture
                // is ignored.
                isFling = true;
            }
        });


        XAxis xAxis = mLineChar.getXAxis();
        YAxis leftAxis = mLineChar.getAxisLeft();
        YAxis rightAxis = mLineChar.getAxisRight();

        leftAxis.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);    // 不绘制坐标轴线
        xAxis.setGridColor(Color.parseColor("#33cccccc")); // 网格线颜色
        xAxis.setGridLineWidth(0.5F); // 网格线宽度
        xAxis.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        xAxis.setTextSize(12); // x轴坐标文字大小
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // The axis can ask for labels before any data is set, so a blank label is returned
                // then.
                if (mLineChar.getLineData() == null) {
                    return "";
                }

                if (mLineChar.getLineData().getDataSets() == null || mLineChar.getLineData().getDataSets().size() == 0) {
                    return "";
                }

                ILineDataSet dataSet = (ILineDataSet) mLineChar.getLineData().getDataSetByIndex(0);

                long hqTime;
                // Indices past the last entry are the blank slots that refresh adds after it; they
                // are labelled by adding one minute per slot to the last bar's uptime. For
                // example, with 100 entries and value 104, offsetIndex = 104 - 100 + 1 = 5, which
                // gives five minutes after the last bar.
                if (value > dataSet.getEntryCount() - 1) {
                    Entry entry = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
                    int offsetIndex = (int) (value - (float) dataSet.getEntryCount() + 1);
                    OtherKlineBean bean = (OtherKlineBean) entry.getData();
                    hqTime = bean.getUptime() + offsetIndex * 60 * 1000;
                } else {
                    // Inside the data, the value is truncated to an entry index and that bar's
                    // uptime is used.
                    Entry entry = dataSet.getEntryForIndex((int) value);
                    OtherKlineBean bean = (OtherKlineBean) entry.getData();
                    hqTime = bean.getUptime();
                }

                // The time is formatted as HH:mm in the default time zone, with zero padding, so
                // 9:05 becomes "09:05".
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(hqTime);

                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int m = calendar.get(Calendar.MINUTE);

                String hStr, mStr;

                if (h < 10) {
                    hStr = "0" + h;
                } else {
                    hStr = String.valueOf(h);
                }
                if (m < 10) {
                    mStr = "0" + m;
                } else {
                    mStr = String.valueOf(m);
                }
                return hStr + ":" + mStr;

            }
        });

        rightAxis.setDrawAxisLine(false);    // 不绘制坐标轴线
        rightAxis.setGridColor(Color.parseColor("#33cccccc")); // 网格线颜色
        rightAxis.setGridLineWidth(0.5F); // 网格线宽度
        // Limit lines are drawn above the curve so the price tag is not hidden under the fill.
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextSize(11);//坐标轴刻度字体大小
        rightAxis.setTextColor(Color.parseColor("#999999"));//坐标轴刻度字体颜色
        rightAxis.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        rightAxis.setXOffset(ConvertUtils.px2dp(10));//X轴偏移量
        rightAxis.setLabelCount(10);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Tick labels use the same two-decimal formatting as the limit-line tag.
                return NumberUtils.doubleFormat2(value);
            }
        });
    }

    /**
     * Only replaces the stored bars; nothing is redrawn until refresh. When a market snapshot for
     * the contract exists and its flag is not "0", the incoming last bar's last is overwritten
     * with the live price, which changes the caller's object. The list must be non-empty in that
     * branch.
     */
    public void setBeans(List<OtherKlineBean> beans) {

        this.beans.clear();
        HomeMarketBean lastMarketBean = HLContants.getHomeMarketBean(contract);
        if (lastMarketBean != null && !"0".equals(lastMarketBean.flag)) {
            OtherKlineBean lastBean = beans.get(beans.size() - 1);
            lastBean.last = NumberUtils.doubleFormat2(lastMarketBean.price);
            this.beans.addAll(beans);

        } else {
            this.beans.addAll(beans);
        }

    }

    public void refresh() {
        // Nothing is drawn without bars or without PRODUCT_PRICE, because the limit-line color is
        // computed by scanning PRODUCT_PRICE.
        if (beans.size() == 0 || HLContants.PRODUCT_PRICE == null) {
            return;
        }

        List<Entry> entries = new ArrayList<>();

        for (OtherKlineBean bean : beans) {
            // x is the index found by indexOf, and y parses last, so last must hold a numeric
            // string.
            float x = beans.indexOf(bean);
            float y = Float.parseFloat(bean.last);
            Entry entry = new Entry(x, y);
            // The bar is attached to the entry so the x-axis formatter can read its uptime.
            entry.setData(bean);
            entries.add(entry);
        }


        Entry lastEntry = entries.get(entries.size() - 1);
        OtherKlineBean lastBean = beans.get(beans.size() - 1);


        float maxX = lastEntry.getX();

        // With product flag 1, the x maximum is pushed 60 slots past the last bar, leaving an hour
        // of empty minutes on the right.
        if (HLContants.getProductFlag(contract) == 1) {
            for (int i = 0; i < 60; i++) {
                maxX += 1;
            }
        }


        LineDataSet dataSet = new LineDataSet(entries, "分时");

        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(Color.parseColor("#F5F2FF"));
        dataSet.setHighLightColor(Color.parseColor("#3968FB"));
        dataSet.setColor(Color.parseColor("#4877E6"));
        dataSet.setHighlightLineWidth(0.5F);
        dataSet.setLineWidth(1F);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        LineData lineData = new LineData(dataSet);
        // Any previous limit line is removed, so only the one at the last bar's price remains.
        LimitLine limitLine = buildeLimitLine(lastBean.last);
        mLineChar.getAxisRight().removeAllLimitLines();
        mLineChar.getAxisRight().addLimitLine(limitLine);
        mLineChar.getXAxis().setAxisMaximum(maxX);


        mLineChar.setData(lineData);
        if (!initFlag) {
            initFlag = true;
            // For example, 240 bars give 48, which is capped at 30, while 12 bars give 2, which is
            // raised to 5. With flag 0 the offset is 0. moveViewToX puts the view's left edge that
            // many slots before the newest bar.
            int offsetSize = beans.size() / 5;
            offsetSize = offsetSize <= 30 ? offsetSize : 30;
            offsetSize = offsetSize >= 5 ? offsetSize : 5;
            if (HLContants.getProductFlag(contract) == 0) {
                offsetSize = 0;
            }

            mLineChar.moveViewToX(lastEntry.getX() - offsetSize);
        }
    }

    public void setContract(String contract) {
        // Clearing the flag makes the next refresh scroll again and keeps refresLastBean idle
        // until then.
        initFlag = false;
        this.contract = contract;
    }

    public String getContract() {
        return contract;
    }

    /**
     * Compares the price with the close of the entry in PRODUCT_PRICE for this contract, and the
     * last matching entry wins. Above gives main_red, below gives main_green, and equal gives
     * grey. With no match the comparison is against 0, and an empty contract gives grey.
     */
    private int getLimitSolidColor(double price) {
        int result = Color.parseColor("#CCCCCC");

        if (TextUtils.isEmpty(contract)) {
            return Color.parseColor("#CCCCCC");
        }

        double yesterDay = 0;

        for (HomeMarketBean bean : HLContants.PRODUCT_PRICE) {

            if (!contract.equals(bean.contract)) {
                continue;
            }

            yesterDay = bean.close;
        }

        if (price > yesterDay) {
            result = getResources().getColor(R.color.main_red);
        }

        if (price == yesterDay) {
            result = Color.parseColor("#CCCCCC");
        }

        if (price < yesterDay) {
            result = getResources().getColor(R.color.main_green);
        }

        return result;
    }

    /**
     * Sets the last entry's y in place instead of rebuilding the data. The stored bar keeps its
     * old last, so the next refresh plots the bar's value again.
     */
    public void refresLastBean(HomeMarketBean bean) {

        double price = bean.price;

        if (!initFlag) {
            return;
        }

        if (mLineChar == null) {
            return;
        }

        if (mLineChar.getLineData() == null || mLineChar.getLineData().getDataSetCount() == 0) {
            return;
        }

        ILineDataSet dataSet = (ILineDataSet) mLineChar.getLineData().getDataSetByIndex(0);

        int size = dataSet.getEntryCount();

        if (size == 0) return;

        Entry lastEntry = dataSet.getEntryForIndex(size - 1);

        lastEntry.setY((float) price);

        LimitLine limitLine = buildeLimitLine(String.valueOf(price));
        mLineChar.getAxisRight().removeAllLimitLines();
        mLineChar.getAxisRight().addLimitLine(limitLine);

        // The entry was mutated directly, so the chart must be redrawn to show it.
        mLineChar.invalidate();

    }

    /**
     * The price string is both the line's position and its label, so it must parse as a number;
     * the renderer reformats the label to two decimals.
     */
    private LimitLine buildeLimitLine(String price) {
        LimitLine limitLine = new LimitLine(Float.parseFloat(price), price);
        limitLine.enableDashedLine(10f, 10f, 20f);
        limitLine.setTextSize(11);
        limitLine.setTextColor(Color.WHITE);
        limitLine.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // Line and text get the same comparison color. CustomYAxisRenderer strokes the dashed line
        // with the text color and fills the tag box with the line color.
        limitLine.setLineColor(getLimitSolidColor(Double.parseDouble(price)));
        limitLine.setTextColor(getLimitSolidColor(Double.parseDouble(price)));

        return limitLine;

    }
    /**
     * Merges the bars that the two HLContants maps hold under the given key, while holding this
     * object's monitor. It needs at least one stored bar to measure the minute gap against.
     */
    public synchronized void addmDataList(String bean){
        if (beans.size()<1){
            return;
        }
        OtherKlineBean otherKlineBean = HLContants. PRODUCT_K_ONE_NEW1.get(bean);
        OtherKlineBean otherKlineBeanOld = HLContants. PRODUCT_K_ONE_OLD1.get(bean);
        // The gap is the difference in HH:mm times in whole minutes. For example, 09:31 against a
        // last bar of 09:30 gives 60000 / 60000 = 1, and only the new bar is added; otherwise the
        // older bar is added first, then the new one.
        if ((dateToStamp(otherKlineBean.getTime_()) - dateToStamp(beans.get(beans.size() - 1).getTime_())) / 60000 == 1) {
            add(otherKlineBean);
        } else if ((dateToStamp(otherKlineBean.getTime_()) - dateToStamp(beans.get(beans.size() - 1).getTime_())) / 60000 == 2) {
            add(otherKlineBeanOld);
            add(otherKlineBean);
        } else {
            add(otherKlineBeanOld);
            add(otherKlineBean);
        }
        refresh();
    }
    /**
     * A bar with the same time_ replaces the existing one, which keeps one bar per minute. Any
     * other bar is appended at the end.
     */
    private void add(OtherKlineBean bean) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getTime_().equals(bean.getTime_())) {
                beans.set(i, bean);
                return;
            }
        }
        beans.add(bean);
    }
    /**
     * Only HH:mm is parsed, so the result is that wall-clock time on the epoch day in the default
     * zone, and only differences between two results are meaningful.
     */
    public long dateToStamp(String s)  {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeAtEight  = date.getTime();
        return timeAtEight;
    }
}
