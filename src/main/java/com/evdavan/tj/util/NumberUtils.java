package com.evdavan.tj.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for prices and money, rounding half up.
 */
public class NumberUtils {

    /**
     * At most one decimal, trailing zero dropped: 4.5 gives "4.5", 6.0 gives "6".
     */
    public static String doubleFormat1(double value) {
        return format("0.#", value);
    }

    /**
     * At most two decimals, trailing zeros dropped: 1.5 gives "1.5", 2.346 gives "2.35".
     */
    public static String doubleFormat2(double value) {
        return format("0.##", value);
    }

    /**
     * Always two decimals: 1.5 gives "1.50".
     */
    public static String doubleFormat2Fix(double value) {
        return format("0.00", value);
    }

    /**
     * Text to number; null, empty or non-numeric text gives 0.
     */
    public static double string2Double(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static float string2Float(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private static String format(String pattern, double value) {
        // 固定用'.'作小数点，结果会被再次解析成数字
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
