/*
 * Draws a crosshair from the CrossBean handed to drawLine. A vertical line runs through x down to
 * the bottom of the chart area, and a horizontal line spans the full width at y. A price box sits
 * at the left edge and a signed percent box at the right edge, both on that line, with a time box
 * below the chart under x. setContract and setTypeCode only choose the price's decimal format.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evdavan.tj.R;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.ui.trade.minute_hour.entity.CrossBean;
import com.evdavan.tj.ui.trade.minute_hour.util.MinuteHourLineUtils;
import com.evdavan.tj.util.NumberUtils;

/**
 * 分时图上层的十字线。与 MinuteHourView 同大小叠放，坐标直接使用 MinuteHourView 算出的点；
 * 左侧显示价格，右侧显示涨跌幅，底部时间区显示时间。默认隐藏，由 MinuteHourView 长按时显示。
 */
public class CrossView extends View {

    /**
     * Null until the first drawLine, and onDraw returns early while it is null.
     */
    private CrossBean mCrossBean;
    private String mContract;
    private String mTypeCode;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.dimen_10sp));
        mRectPaint.setStyle(Paint.Style.FILL);
        // MinuteHourView 以 GONE 判断十字线是否已显示
        setVisibility(View.GONE);
    }

    public void setContract(String contract) {
        mContract = contract;
    }

    public void setTypeCode(String typeCode) {
        mTypeCode = typeCode;
    }

    /**
     * Keeps the reference and schedules a redraw. Drawing happens later in onDraw, so changes to
     * the same bean before that frame show up.
     */
    public void drawLine(CrossBean crossBean) {
        mCrossBean = crossBean;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCrossBean == null) {
            return;
        }
        float x = mCrossBean.x;
        float y = mCrossBean.y;
        // The chart area ends here, and the strip of height MinuteHourView.OFFSET below it takes
        // the time label.
        float bottom = getHeight() - MinuteHourView.OFFSET;
        canvas.drawLine(x, 0, x, bottom, mLinePaint);
        canvas.drawLine(0, y, getWidth(), y, mLinePaint);

        float textHeight = MinuteHourLineUtils.getFontHeight(mTextPaint.getTextSize());
        float baseOffset = MinuteHourLineUtils.getPaintHeight(mTextPaint.getTextSize()) / 2;
        // 框的上下不超出图表区域
        float top = Math.max(0, Math.min(y - textHeight / 2, bottom - textHeight));
        // With textHeight 14 and bottom 200, y = 5 gives top 0 and y = 198 gives top 186. Near the
        // edges the box therefore sits off-centre from the line.
        float centerY = top + textHeight / 2;

        String price = getPriceText(mCrossBean.price);
        // Ten pixels wider than the text, leaving a 5 px inset on each side, which matches the
        // drawText x below.
        float priceWidth = MinuteHourLineUtils.getTextWidth(mTextPaint, price) + 10;
        mRectPaint.setColor(Color.parseColor("#4877E6"));
        canvas.drawRect(new RectF(0, top, priceWidth, top + textHeight), mRectPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(price, 5, centerY + baseOffset, mTextPaint);

        // The sign is added here and the absolute value formatted, so -0.0123 becomes "-" plus the
        // text for 0.0123. Zero and gains get no plus sign.
        String percent = (mCrossBean.percent >= 0 ? "" : "-") + MinuteHourLineUtils.getPercentString(Math.abs(mCrossBean.percent));
        float percentWidth = MinuteHourLineUtils.getTextWidth(mTextPaint, percent) + 10;
        mRectPaint.setColor(Color.parseColor(mCrossBean.percent >= 0 ? "#FF5376" : "#27BC91"));
        canvas.drawRect(new RectF(getWidth() - percentWidth, top, getWidth(), top + textHeight), mRectPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(percent, getWidth() - 5, centerY + baseOffset, mTextPaint);

        // The time box is skipped for a null or empty time, leaving only the lines and side boxes.
        if (!TextUtils.isEmpty(mCrossBean.time)) {
            float timeWidth = MinuteHourLineUtils.getTextWidth(mTextPaint, mCrossBean.time) + 10;
            // Centred under x but kept inside the view: width 300, box 40 and x 290 give left 260.
            float left = Math.max(0, Math.min(x - timeWidth / 2, getWidth() - timeWidth));
            mRectPaint.setColor(Color.parseColor("#4877E6"));
            canvas.drawRect(new RectF(left, bottom, left + timeWidth, bottom + textHeight), mRectPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCrossBean.time, left + timeWidth / 2, bottom + textHeight / 2 + baseOffset, mTextPaint);
        }
    }

    /**
     * HG_NI 和 XPT 两位小数，农产品一位，其余最多两位
     */
    private String getPriceText(String price) {
        // A null or non-numeric price throws here, before any product check.
        double value = Double.parseDouble(price);
        // The type code check comes first, so HG_NI prices ignore mContract entirely.
        if (TextUtils.equals("HG_NI", mTypeCode)) {
            return NumberUtils.doubleFormat2Fix(value);
        }
        if (!TextUtils.isEmpty(mContract)) {
            try {
                // The XPT check runs before isNCP, so XPT never reaches the one-decimal branch.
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
