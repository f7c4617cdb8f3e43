/*
 * Static helpers for the minute chart views. They cover text metrics from a fresh Paint at a given
 * size, the extremes of a value array, a range centred on yesterday's close, percent text and
 * decimal rounding. No state is shared between calls.
 */
package com.evdavan.tj.ui.trade.minute_hour.util;

import android.graphics.Paint;

import com.evdavan.tj.util.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 分时图绘制用的计算工具：坐标范围、文字尺寸、百分比文字
 */
public class MinuteHourLineUtils {

    /**
     * 行高（ascent 到 descent），向上取整，用作文字框的高度
     */
    public static float getFontHeight(float textSize) {
        // A new default Paint per call means the result ignores any typeface set on the caller's
        // paint. For example, ascent -11.1 and descent 2.9 give 14.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 文字基线以上的高度（|ascent| - descent），基线加上它的一半即可让文字在某个 y 上垂直居中
     */
    public static float getPaintHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return Math.abs(paint.ascent()) - paint.descent();
    }

    public static float getPaintWidth(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * 返回 {最大值, 最小值}，数组不能为空
     */
    public static float[] getMaxAndMin(float[] values) {
        // Seeding from the first element keeps a one-element array returning that element as both
        // max and min.
        float max = values[0];
        float min = values[0];
        for (float value : values) {
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        return new float[]{max, min};
    }

    /**
     * 以昨收为中线的对称范围 {上限, 下限}：偏离昨收较大的一边决定半幅，
     * 例如昨收 100、最高 103、最低 98 得到 {103, 97}
     */
    public static double[] getMaxAndMinByYd(double max, double min, double yesterdayClose) {
        // If max and min both equal yesterdayClose, offset is 0 and both bounds equal the close.
        double offset = Math.max(Math.abs(max - yesterdayClose), Math.abs(min - yesterdayClose));
        return new double[]{yesterdayClose + offset, yesterdayClose - offset};
    }

    /**
     * 比例转百分比文字，两位小数：0.0123 得到 "1.23%"
     */
    public static String getPercentString(double percent) {
        return NumberUtils.doubleFormat2Fix(percent * 100) + "%";
    }

    /**
     * 四舍五入到 scale 位小数
     */
    public static double round(double value, int scale) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 rounds to
        // 2.68. HALF_UP also sends -1.005 to -1.01.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
