/*
 * A circular real-time price chart. Minute data seeds the point lists once through
 * insertPrice(List), collapsing each run of equal prices into one point whose gap counts the run.
 * insertPrice(String) then appends pushed prices; the first one that differs from the seeded tail
 * ends the seeding phase. Each append starts a one-second animation whose fraction frac slides the
 * newest segment and the price grid into place. onDraw must call clipCircle before drawLine,
 * because clipCircle saves the canvas and drawLine restores it.
 */
package com.evdavan.tj.views.lightning;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.ui.trade.minute_hour.util.MinuteHourLineUtils;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线（实时走势图）
 *
 */
public class AnimLineViewTest extends View {
    //屏幕X轴单位刻度(两点间时间间隔)
    private float xUnit;
    //屏幕Y轴单位刻度
    private float yUnit;
    /**
     * Time of the last accepted point, used to turn the wall-clock delay into whole seconds for
     * the next gap.
     */
    private long mLastTime;
    //最后一个点的x轴
    private float startX;
    //最后一个点的y轴
    private float startY;
    //当前价格
    private float mCurrentPrice;
    // 数值类型
    private String mTypeCode;
    /**
     * 保留小数点
     */
    private NumberFormat mNumberFormat2 = NumberFormat.getNumberInstance();//这里拿到的是小数点后两位小数的格式
    private NumberFormat mNumberFormat0 = NumberFormat.getNumberInstance();//这里拿到的是不带小数的格式
    /**
     * 价格集合
     */
    private volatile List<Float> mPriceArray;
    /**
     * 时间集合
     */
    private volatile List<Integer> mTimeArray;
    /**
     * 最后一个范围内的点的个数
     */
    private int lastcurrentCount;
    /**
     * 是否正在迅速的插入，还是一下插入了一大串
     */
    private boolean isBeginInsert;
    /**
     * 画出折线的百分比
     */
    private float frac;
    /**
     * 当前的移动动画
     */
    private ValueAnimator mMoveAnimator;
    /**
     * 屏幕的宽高
     */
    private float mMeasureWidth, mMeasureHeight;
    /**
     * Y轴一个刻度对应的价格
     */
    private float beishu = 1;

    public AnimLineViewTest(Context context) {
        super(context);
        // 设置视图的layer type 属性，使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPriceArray = new ArrayList<>();
        mTimeArray = new ArrayList<>();
        mNumberFormat2.setMinimumFractionDigits(2);//最小小数位数
        mNumberFormat2.setMaximumFractionDigits(2);//最大小数位数
        mNumberFormat0.setMinimumFractionDigits(0);//最小小数位数
        mNumberFormat0.setMaximumFractionDigits(0);//最大小数位数
    }

    /**
     * 插入数据，请求分钟图数据进入的数据
     *
     * @param oneMinuteDatas
     */
    public void insertPrice(List<String> oneMinuteDatas) {
        if (oneMinuteDatas == null || oneMinuteDatas.size() == 0) {
            return;
        }
        /*
         * 如果已经有数据，则直接退出初始化
         */
        if (mPriceArray.size() > 0) {
            // Seeding runs only while the list is empty, so a repeated minute response adds no
            // duplicate points.
            return;
        }
        int currentCount = 1;//前一个点的个数
        String currentPrice = "&";
        // Consecutive equal strings collapse into one point: each repeat increments currentCount,
        // and the next different price is added with that count as its gap. For example,
        // ["10","10","11","12","12","12"] yields prices 10, 11, 12 with gaps 0, 2, 1, and
        // lastcurrentCount 3.
        for (int i = 0; i < oneMinuteDatas.size(); i++) {
            if (i == 0) {
                try {
                    mPriceArray.add(Float.valueOf(oneMinuteDatas.get(0)));
                    mTimeArray.add(0);//这里不算时间的差
                    currentPrice = oneMinuteDatas.get(0);

                    currentCount = 1;
                } catch (Exception e) {

                }
            } else {
                if (TextUtils.equals(oneMinuteDatas.get(i), currentPrice)) {
                    if (mTimeArray.size() > 0) {
                        currentCount++;
                    }
                } else {
                    currentPrice = oneMinuteDatas.get(i);
                    try {
                        mPriceArray.add(Float.valueOf(currentPrice));
                        mTimeArray.add(currentCount);
                        currentCount = 1;
                    } catch (Exception e) {

                    }
                }
            }
        }
        // The trailing run length is kept so the first differing live price can add it to its own
        // gap.
        this.lastcurrentCount = currentCount;
        isBeginInsert = true;
        // frac 1 draws the seeded line at full length, without animation.
        frac = 1;
        postInvalidate();
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 价格推送进来的数据，这种是每次都插入一个点，然后画图
     *
     * @param price
     */
    public void insertPrice(String price) {
        float inPrice = 0;
        try {
            inPrice = Float.valueOf(price);
        } catch (Exception e) {
            return;
        }

        /*
         * 这里的mCurrentPrice不要修改，是旧的值，下面的判断判断的是是否相等，是在
         * 实时刷新，刷新上面的最新数据，底部绘制最新的线
         */
        if (isBeginInsert && mPriceArray.size() > 0) {
            // During seeding, a live price equal to the last seeded one is dropped. A different
            // price is appended with the elapsed seconds plus the trailing run as its gap; this
            // path has no 2-second floor and no 100-point trim. For example, a trailing run of 3
            // and a delay of 4.6 s give a gap of 4 + 3 = 7.
            if (inPrice != mPriceArray.get(mPriceArray.size() - 1)) {//和分钟图最后一个价格不同
                /*
                 * 这里插入
                 */
                mPriceArray.add(inPrice);
                int time = (int) ((System.currentTimeMillis() - mLastTime) / 1000);
                mTimeArray.add(time + lastcurrentCount);
                mLastTime = System.currentTimeMillis();
                mCurrentPrice = inPrice;
                isBeginInsert = false;
                startMoveAnim();
            }
            return;
        }

        //和上一次传过来的一样就不做处理，不和最新的比较
        if (inPrice == mCurrentPrice) {
            return;
        }
        // The list is capped at 100 points by dropping the oldest point and its gap before the new
        // one is added.
        if (mPriceArray.size() >= 100) {//超过100个点时清除第一个点
            mPriceArray.remove(0);
            mTimeArray.remove(0);
        }

        mCurrentPrice = inPrice;
        // With no earlier gap recorded, the first point gets a fixed gap of 6. Later gaps are the
        // whole seconds since the previous point, at least 2.
        if (mTimeArray.size() == 0) {

            mPriceArray.add(inPrice);
            mTimeArray.add(mPriceArray.size() - 1, 6);  //第一个元素特殊处理
            mLastTime = System.currentTimeMillis();
        } else {
            mPriceArray.add(inPrice);
            int time = (int) ((System.currentTimeMillis() - mLastTime) / 1000);
            mTimeArray.add(mPriceArray.size() - 1, (int) (time < 2 ? 2 : time));
            mLastTime = System.currentTimeMillis();
        }
        startMoveAnim();

    }

    /**
     * 新加入点后，让原本的点进行下移操作
     */
    private void startMoveAnim() {
        // Only one animation drives frac at a time. Resetting frac to 0 makes the new segment grow
        // out of the previous point.
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
        }
        frac = 0;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMoveAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                /**
                 * 插值发生器
                 */
                frac = animation.getAnimatedFraction();
                postInvalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        clipCircle(canvas);
        drawXTrokeLine(canvas);
        drawLine(canvas);
    }

    private void init() {
        mMeasureWidth = (float) getMeasuredWidth();
        mMeasureHeight = (float) getMeasuredHeight();
        // Y轴一个刻度对应的价格：HG_NI 为 0.01，其他为 1
        beishu = 1;
        if (!TextUtils.isEmpty(mTypeCode)) {
            switch (mTypeCode) {
                case "HG_NI":
                    beishu = 0.01f;
                    break;
                default:
                    beishu = 1;
                    break;
            }
        }
        // One second of gap spans 1% of the width.
        xUnit = (float) (mMeasureWidth * 0.01f);//每个点的间隔大小
        // One grid step (beishu) spans an eighth of the height. For example, at 400 px tall with
        // HG_NI, yUnit is 50 / 0.01 = 5000 px per price unit, which is 50 px per 0.01.
        yUnit = (float) (mMeasureHeight / 8f / beishu);
    }


    private void drawXTrokeLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (mPriceArray.size() <= 0) {
            return;
        }
        int dottedLineColor = Color.parseColor("#f0f0f0");
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(dottedLineColor);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1.6f);
        p.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));  //此处为虚线
        Paint textPaint = new Paint();
        Paint textPaintBig = new Paint();
        float textSize = getResources().getDimension(R.dimen.dimen_9sp);
        float textSizeBig = getResources().getDimension(R.dimen.dimen_12sp);
        float textHeight = MinuteHourLineUtils.getPaintHeight(textSize) / 2;
        float textHeightBig = MinuteHourLineUtils.getPaintHeight(textSizeBig) / 2;
        textPaint.setTextSize(textSize);
        textPaintBig.setTextSize(textSizeBig);
        textPaint.setAntiAlias(true);
        textPaintBig.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#00CE64"));
        textPaintBig.setColor(Color.parseColor("#00CE64"));
        float priceLast = mPriceArray.get(mPriceArray.size() - 1);
        float pricePre = priceLast;
        if (mPriceArray.size() == 1) {//如果只有一个点，则复制给前一个点，就是一条直线了
            pricePre = priceLast;
        } else {
            pricePre = mPriceArray.get(mPriceArray.size() - 2);
        }
        // The grid shifts by the newest price change times frac, so during the animation it slides
        // from the previous price's position to the latest one's.
        float result = (priceLast - pricePre) * yUnit * frac;// y轴要移动的大小
        // Each step crossed by the jump adds a grid line to the base 9. A change of 3 with step 1
        // draws 12 lines.
        int geshu_change = Math.round(Math.abs(priceLast - pricePre) / beishu);//之间有几个刻度

        // Price interpolated for this frame. The grid label equal to it is drawn in the larger
        // font.
        float currentPrice = pricePre + frac * (priceLast - pricePre);

        // The stored close price is looked up per type code. When it is empty, every label takes
        // the third colour below.
        String closePrice = SPUtil.getString(getContext(), mTypeCode + "close", "");

        String value = "";
        // topPrice is the latest price plus four steps, rounded up to a multiple of the step. For
        // example, 102.3 with step 1 gives 106.3, which rounds to 107.
        float topPrice = (priceLast + (beishu * 4f)) % beishu == 0 ? (priceLast + (beishu * 4f)) : (priceLast + (beishu * 4)) + (beishu - ((priceLast + (beishu * 4)) % beishu));
        for (int i = 0; i < geshu_change + 9; i++) {
            // Line i is labelled topPrice minus i steps. Before the slide, pricePre's line sits on
            // row 4 of 8 (mid-height). At frac 1 the slide has moved priceLast's line to
            // mid-height, where drawLine starts the curve.
            float y = (-((topPrice - pricePre) / beishu) + i + 4) * (mMeasureHeight / 8f) + result;
            switch (mTypeCode == null ? "" : mTypeCode) {
                case "HG_NI":
                    value = mNumberFormat2.format(topPrice - (beishu * i));
                    value = AndroidUtil.makeNum(value);
                    break;
                default:
                    value = mNumberFormat0.format(topPrice - (beishu * i));
                    value = AndroidUtil.makeNum(value);
                    break;
            }

            canvas.drawLine(0, y, mMeasureWidth, y, p);
            // Same width-proportional inset that clipCircle subtracts from its radius.
            float xxs = mMeasureWidth * 25 / 795;
            // Each label is parsed back and compared with the close price. Above it gets one
            // colour, below gets a second, and equal or no close price gets a third.
            if (!TextUtils.isEmpty(closePrice) && Float.valueOf(value) > Float.valueOf(closePrice)) {
                textPaintBig.setColor(Color.parseColor("#FFFF5376"));
                textPaint.setColor(Color.parseColor("#FFFF5376"));
            } else if (!TextUtils.isEmpty(closePrice) && Float.valueOf(value) < Float.valueOf(closePrice)) {
                textPaintBig.setColor(Color.parseColor("#FF00CE64"));
                textPaint.setColor(Color.parseColor("#FF00CE64"));
            } else {
                textPaintBig.setColor(Color.parseColor("#FF323232"));
                textPaint.setColor(Color.parseColor("#FF323232"));
            }
            // Exact float equality, so the large font appears only when the interpolated price
            // lands on a grid value.
            if (currentPrice == Float.valueOf(value)) {
                canvas.drawText(
                        value,
                        mMeasureWidth
                                - (MinuteHourLineUtils.getPaintWidth(textSizeBig, String.valueOf(value)) + 25 + xxs),
                        y + textHeightBig,
                        textPaintBig);
            } else {
                canvas.drawText(
                        value,
                        mMeasureWidth
                                - (MinuteHourLineUtils.getPaintWidth(textSize, String.valueOf(value)) + 25 + xxs),
                        y + textHeight,
                        textPaint);

            }
        }
    }

    /**
     * Computed from a fixed 245 dp rather than the measured width, scaled by 24/795.
     */
    public float getOutShaderWidth() {
        float xxs = DeviceUtils.dip2px(getContext(), 245f) * 24f / 795f;
        return xxs;
    }

    /**
     * The circle's centre and radius both come from the width. The matching restore is in
     * drawLine, so onDraw has to call this before drawLine.
     */
    private void clipCircle(Canvas canvas) {
        //裁剪出一个圆
        canvas.save();
        Path pathCircle = new Path();
        float xxs = mMeasureWidth * 25 / 795;
        pathCircle.addCircle(getMeasuredWidth() / 2,
                getMeasuredWidth() / 2,
                getMeasuredWidth() / 2 - xxs, Path.Direction.CCW);
        canvas.clipPath(pathCircle);
    }

    private void drawLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Fewer than two points form no segment, but the save made in clipCircle is still undone
        // here.
        if (mPriceArray.size() <= 1) {
            canvas.restore();
            return;
        }
        mCurrentPrice = mPriceArray.get(mPriceArray.size() - 1);
        int color = Color.parseColor("#79B7FF");
        float fineness = DeviceUtils.dip2px(getContext(), 1.2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(fineness);
        int count = mPriceArray.size();
        float stopX = startX;
        float stopY = startY;
        // Walks from the newest point leftward, starting at the view centre. Segment i ends at
        // point i-1, so the loop stops at 1. A rise from pricePre to price places the older point
        // lower on screen. Only the newest segment is scaled by frac, so it grows during the
        // animation.
        for (int i = count - 1; i >= 1; i--) {
            float price = mPriceArray.get(i);
            float pricePre = mPriceArray.get(i - 1);
            // startX and startY persist between frames; they are reset to the centre at the newest
            // point each time.
            startX = i == count - 1 ? getMeasuredWidth() / 2 : startX;
            startY = i == count - 1 ? getMeasuredHeight() / 2 : startY;
            if (i == count - 1) {    //说明是第一个点
                stopX = startX - mTimeArray.get(i) * xUnit * frac;
                stopY = startY + (price - pricePre) * yUnit * frac;//启动的效果  控制y轴上下浮动
            } else {
                stopX = startX - mTimeArray.get(i) * xUnit;
                stopY = startY + (price - pricePre) * yUnit;
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
            startX = stopX;
            startY = stopY;
        }
        canvas.restore();
    }

    /**
     * Takes effect on the next draw, since init reads mTypeCode every frame. It also forms the key
     * for the stored close price.
     */
    public void setTypeCode(String type) {
        this.mTypeCode = type;
    }
}
