/*
 * Draws a candlestick chart straight onto the canvas from KChartAdapter's list, with moving
 * averages taken from DataHelper. Horizontal placement depends only on mScrollX and the fixed slot
 * width mPointWidth: getCandleX maps an index to a centre x, getIndex inverts it, and onDraw,
 * select and the time labels all rely on that pair. Both the drag gesture and the adapter's
 * observer go through setChartScroll, which clamps the scroll and redraws. A long press sets
 * mSelectedIndex, which then blocks dragging and follows the finger until lift or cancel clears it
 * and tells the controller.
 */
package com.evdavan.tj.views.ckchart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.controller.KLineChartController;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.views.ckchart.entity.KLineBean;

/**
 * K线图：网格、蜡烛、MA5/MA10/MA20 均线、左侧价格刻度、底部时间，顶部为均线数值。
 * 左右拖动查看历史，最新一根默认贴在右边，最多可再向左拖出 overScrollRange 的空白；
 * 长按选中一根（移动手指切换），选中数据通过 KLineChartController 交给外层页面，抬起即取消。
 */
public class KChartView extends View {

    /**
     * Colour j belongs to DataHelper.MA_DAYS[j], so the two arrays must keep the same length.
     */
    private static final int[] MA_COLORS = {Color.parseColor("#FF9406"), Color.parseColor("#4877E6"), Color.parseColor("#C04FE8")};
    private static final int COLOR_UP = Color.parseColor("#FF5376");
    private static final int COLOR_DOWN = Color.parseColor("#00CE64");

    private KChartAdapter mAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A shorter new list can leave the selection past its end, where onDraw would read out
            // of range. Re-running setChartScroll fits the old scroll into the new maximum.
            if (mSelectedIndex >= mAdapter.getCount()) {
                mSelectedIndex = -1;
            }
            setChartScroll(mScrollX);
        }
    };
    private String mType;
    private String mTypeCode;
    private String mContract;
    private boolean mIsNight;
    /**
     * Stays 0 until setOverScrollRange is called, so no blank can be dragged out at the right by
     * default.
     */
    private float mOverScrollRange;
    /**
     * 向右拖出的距离（像素），0 时最新一根贴在右边，负值时右侧留白
     */
    private float mScrollX;
    private float mPointWidth;
    /**
     * -1 means none. While it is 0 or more, finger moves change the selection and onScroll no
     * longer scrolls.
     */
    private int mSelectedIndex = -1;
    private final float mTopHeight;
    private final float mBottomHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each candle gets an 8dp slot. The top and bottom 20dp bands hold the MA legend and the
        // time labels.
        mPointWidth = DeviceUtils.dip2px(context, 8);
        mTopHeight = DeviceUtils.dip2px(context, 20);
        mBottomHeight = DeviceUtils.dip2px(context, 20);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.dimen_10sp));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging right gives a
                // negative value and raises mScrollX, bringing older candles into view. Only
                // mostly horizontal drags scroll; blocking parent interception keeps a pager or
                // scroll view from taking them.
                if (mSelectedIndex < 0 && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setChartScroll(mScrollX - distanceX);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Blocked here too, so the parent cannot take the moves that follow the long
                // press.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(e.getX());
            }
        });
    }

    public void setAdapter(KChartAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataSetObserver);
        invalidate();
    }

    /**
     * type 为周期（ONE_MINUTE … DAY、ONE_WEEK），决定时间的显示；typeCode 决定价格小数位
     */
    public void setTypeAndTypeCode(String type, String typeCode) {
        mType = type;
        mTypeCode = typeCode;
        invalidate();
    }

    public void setContract(String contract) {
        mContract = contract;
        invalidate();
    }

    public void setOverScrollRange(float overScrollRange) {
        // There is no redraw here; the new range only applies at the next setChartScroll, on the
        // next drag or data change.
        mOverScrollRange = overScrollRange;
    }

    /**
     * 夜间/日间背景
     */
    public void setTabBackground(boolean isNight) {
        mIsNight = isNight;
        invalidate();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void setChartScroll(float scrollX) {
        // The largest scroll puts the oldest candle flush at the left edge. With 100 candles, 8px
        // slots and a 400px view, max = 800 - 400 = 400. When every candle fits, max is 0 and only
        // the blank on the right can be dragged out.
        float max = Math.max(0, getCount() * mPointWidth - getWidth());
        mScrollX = Math.max(-mOverScrollRange, Math.min(max, scrollX));
        invalidate();
    }

    private float getCandleX(int index) {
        // At scroll 0 the newest candle's centre sits half a slot from the right edge, and each
        // earlier index is one slot further left. Width 400, slot 8, 100 candles: index 99 lands
        // at 400 - 0.5 * 8 = 396.
        return getWidth() - (getCount() - index - 0.5f) * mPointWidth + mScrollX;
    }

    private float getIndex(float x) {
        // Returns a fractional index. With the numbers above, x = 0 gives 49.5 and x = 400 gives
        // 99.5.
        return (x - getWidth() - mScrollX) / mPointWidth + getCount() - 0.5f;
    }

    private void select(float x) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Picks the nearest candle and clamps it, so a press over a blank area selects the first
        // or last candle.
        int index = Math.max(0, Math.min(count - 1, Math.round(getIndex(x))));
        // Moving within one slot changes nothing, so the controller is not sent the same candle
        // again.
        if (index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        KLineEntity entity = mAdapter.getItem(index);
        KLineBean bean = new KLineBean();
        bean.open = entity.open;
        bean.high = entity.high;
        bean.low = entity.low;
        bean.close = entity.close;
        KLineChartController.getInstance().onValueSelected(bean);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, for drags and long presses; the switch then moves
        // or ends the selection.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mSelectedIndex >= 0) {
                    select(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger always ends the selection, and the controller hears of it
                // only if one existed.
                if (mSelectedIndex >= 0) {
                    mSelectedIndex = -1;
                    KLineChartController.getInstance().onNothingSelected();
                    invalidate();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mIsNight ? getResources().getColor(R.color.color_212122) : Color.WHITE);
        float top = mTopHeight;
        float bottom = getHeight() - mBottomHeight;
        float width = getWidth();

        // 网格：4 行 4 列虚线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor(mIsNight ? "#60626E" : "#DDDDDD"));
        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        for (int i = 0; i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(0, y, width, y, mPaint);
        }
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(width * i / 4, top, width * i / 4, bottom, mPaint);
        }
        // Reset so that candles and MA lines are drawn solid.
        mPaint.setPathEffect(null);

        int count = getCount();
        if (count == 0) {
            return;
        }
        // With the example numbers, candles 49 to 99 are drawn, and 49 is partly off the left
        // edge. start exceeds end when the blank on the right fills the whole width.
        int start = Math.max(0, (int) Math.floor(getIndex(0)));
        int end = Math.min(count - 1, (int) Math.ceil(getIndex(width)));
        if (start > end) {
            return;
        }

        // 可见范围内的最高最低（含均线）
        float max = mAdapter.getItem(start).high;
        float min = mAdapter.getItem(start).low;
        for (int i = start; i <= end; i++) {
            KLineEntity entity = mAdapter.getItem(i);
            max = Math.max(max, entity.high);
            min = Math.min(min, entity.low);
            float[] ma = DataHelper.getMA(entity);
            if (ma != null) {
                for (float value : ma) {
                    if (value != 0) {
                        max = Math.max(max, value);
                        min = Math.min(min, value);
                    }
                }
            }
        }
        // A flat range, such as every price at 100, would divide by zero. Widening it to 99..101
        // draws it across the middle.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        // Prices map linearly, with min at the bottom and max at the top. Non-zero MA values are
        // inside the range, so their lines stay in the chart.
        float scaleY = (bottom - top) / (max - min);

        // 蜡烛：收盘不低于开盘为涨（红），否则为跌（绿）
        float candleWidth = mPointWidth * 0.7f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = start; i <= end; i++) {
            KLineEntity entity = mAdapter.getItem(i);
            float x = getCandleX(i);
            mPaint.setColor(entity.close >= entity.open ? COLOR_UP : COLOR_DOWN);
            canvas.drawLine(x, bottom - (entity.high - min) * scaleY, x, bottom - (entity.low - min) * scaleY, mPaint);
            float openY = bottom - (entity.open - min) * scaleY;
            float closeY = bottom - (entity.close - min) * scaleY;
            // The body is at least 1px tall, so a candle whose open equals its close still shows.
            // The wick above uses the 1px stroke set for the grid.
            canvas.drawRect(x - candleWidth / 2, Math.min(openY, closeY), x + candleWidth / 2,
                    Math.max(Math.max(openY, closeY), Math.min(openY, closeY) + 1), mPaint);
        }

        // 均线：相邻两根都有值时连线
        mPaint.setStrokeWidth(DeviceUtils.dip2px(getContext(), 1));
        // Starts at 1 because each segment joins a candle to the previous one. A value of 0 means
        // too few candles for that average, so no segment touches it.
        for (int i = Math.max(start, 1); i <= end; i++) {
            float[] last = DataHelper.getMA(mAdapter.getItem(i - 1));
            float[] current = DataHelper.getMA(mAdapter.getItem(i));
            if (last == null || current == null) {
                continue;
            }
            for (int j = 0; j < current.length; j++) {
                if (last[j] != 0 && current[j] != 0) {
                    mPaint.setColor(MA_COLORS[j]);
                    canvas.drawLine(getCandleX(i - 1), bottom - (last[j] - min) * scaleY, getCandleX(i), bottom - (current[j] - min) * scaleY, mPaint);
                }
            }
        }

        // 左侧价格刻度，写在每条横线上方
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            // Label i shows max minus i quarters of the range. The top label is moved below its
            // line so it stays inside the chart; the others sit 4px above theirs.
            canvas.drawText(getPriceText(max - (max - min) * i / 4), 10, i == 0 ? y + mTextPaint.getTextSize() : y - 4, mTextPaint);
        }

        // 底部时间，取三条竖线处的蜡烛
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float dateY = bottom + mBottomHeight / 2 + mTextPaint.getTextSize() / 2;
        for (int i = 1; i < 4; i++) {
            // Takes the candle nearest each vertical grid line; a line over blank space gets no
            // label.
            int index = Math.round(getIndex(width * i / 4));
            if (index >= 0 && index < count) {
                canvas.drawText(getDateText(mAdapter.getItem(index).dateStr), width * i / 4, dateY, mTextPaint);
            }
        }

        // 选中的蜡烛：十字线和时间框
        int legendIndex = end;
        if (mSelectedIndex >= 0) {
            legendIndex = mSelectedIndex;
            KLineEntity entity = mAdapter.getItem(mSelectedIndex);
            float x = getCandleX(mSelectedIndex);
            float y = bottom - (entity.close - min) * scaleY;
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.parseColor("#999999"));
            canvas.drawLine(x, top, x, bottom, mPaint);
            canvas.drawLine(0, y, width, y, mPaint);
            String date = getDateText(entity.dateStr);
            float dateWidth = mTextPaint.measureText(date) + 10;
            // The box is clamped to the view so it stays whole near either edge.
            float left = Math.max(0, Math.min(x - dateWidth / 2, width - dateWidth));
            mPaint.setColor(Color.parseColor("#4877E6"));
            canvas.drawRect(left, bottom, left + dateWidth, getHeight(), mPaint);
            // The white set here carries over; the price labels set their colour again at the
            // start of the next draw.
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(date, left + dateWidth / 2, dateY, mTextPaint);
        }

        // 顶部均线数值
        float[] ma = DataHelper.getMA(mAdapter.getItem(legendIndex));
        if (ma != null) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = 10;
            for (int j = 0; j < ma.length; j++) {
                // "--" marks an average that has too few candles yet.
                String text = "MA" + DataHelper.MA_DAYS[j] + ":" + (ma[j] == 0 ? "--" : getPriceText(ma[j])) + "  ";
                mTextPaint.setColor(MA_COLORS[j]);
                canvas.drawText(text, x, top / 2 + mTextPaint.getTextSize() / 2, mTextPaint);
                x += mTextPaint.measureText(text);
            }
        }
    }

    /**
     * 日线、周线显示日期，其余显示"月-日 时:分"；dateStr 形如 "yyyy-MM-dd HH:mm"
     */
    private String getDateText(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        if (TextUtils.equals("DAY", mType) || TextUtils.equals("ONE_WEEK", mType)) {
            return dateStr.length() >= 10 ? dateStr.substring(0, 10) : dateStr;
        }
        // substring(5, 16) turns "yyyy-MM-dd HH:mm" into "MM-dd HH:mm"; shorter strings pass
        // through unchanged.
        return dateStr.length() >= 16 ? dateStr.substring(5, 16) : dateStr;
    }

    /**
     * HG_NI 和 XPT 两位小数，农产品一位，其余最多两位
     */
    private String getPriceText(double value) {
        if (TextUtils.equals("HG_NI", mTypeCode)) {
            return NumberUtils.doubleFormat2Fix(value);
        }
        if (!TextUtils.isEmpty(mContract)) {
            try {
                // valueOf throws for a name that Product does not have, and the catch then falls
                // back to the default format.
                if (Product.valueOf(mContract) == Product.XPT) {
                    return NumberUtils.doubleFormat2Fix(value);
                }
                if (Product.isNCP(mContract)) {
                    return NumberUtils.doubleFormat1(value);
                }
            } catch (Exception e) {
                // 未知品种按默认格式
            }
        }
        return NumberUtils.doubleFormat2(value);
    }
}
