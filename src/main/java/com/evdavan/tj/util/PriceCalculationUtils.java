/*
 * Formats prices, differences, percentage changes and UTC timestamps as strings and writes them
 * into TextViews with a colour. Rounding goes through DecimalFormat or NumberFormat patterns,
 * which round half-even and use the default locale's symbols. The float-returning helpers format
 * and then parse the text back, so they need that locale to print '.' as the decimal separator.
 * Colour arguments are resource ids resolved through the Context, except where 0 selects a default
 * or fixed hex colours are applied. Several setters swallow every exception.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdavan.tj.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PriceCalculationUtils {

    /**
     * '##0.0' keeps at least one integer digit and exactly one decimal, without grouping: 12.345f
     * becomes "12.3" and 0.04f becomes "0.0". A color of 0 selects color_333333; any other value
     * must be a colour resource id.
     */
    public static void setTextKeepOne(Context mContext, TextView view, int color, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content);
        view.setText(dd);
        if (color == 0) {
            view.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            view.setTextColor(mContext.getResources().getColor(color));
        }
    }

    public static void setTextKeepOne(Context mContext, TextView view, int color, double content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content);
        view.setText(dd);
        if (color == 0) {
            view.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            view.setTextColor(mContext.getResources().getColor(color));
        }
    }

    /**
     * Unlike setTextKeepOne, a color of 0 gets no default here and goes straight to getColor.
     */
    public static void setTextContent(Context mContext, TextView view, int color, String content) {
        view.setText(content);
        view.setTextColor(mContext.getResources().getColor(color));
    }


    /**
     * new BigDecimal(d) keeps the exact binary value, which is then rounded half-up to two places.
     * Whole results drop their decimals, and others print through Double.toString. So 3.0 gives
     * "3", 1.239 gives "1.24" and 1.1 gives "1.1" without a trailing zero. 1.005 is stored
     * slightly below itself, so it gives "1".
     */
    public static String formatDouble(double d) {
        BigDecimal bg = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
        double num = bg.doubleValue();
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }


    //保留两位小数
    public static void setTextKeepTwo(Context mContext, TextView view, int color, Float content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            view.setText(dd);
            view.setTextColor(mContext.getResources().getColor(color));
        }catch (Exception e){

        }
    }

    /**
     * Positive values get a leading '+'; negatives already carry '-' from the format.
     */
    public static void setYuanTextKeepTwo(Context mContext, TextView view, int color, Float content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            if(content>0){

                view.setText("+"+dd);
            }else{

                view.setText(dd);
            }
            view.setTextColor(mContext.getResources().getColor(color));
        }catch (Exception e){

        }
    }

    /**
     * The sign is decided from the rounded string, not the raw value. 0.001 shows "0.00" without a
     * plus, and -0.004, which formats as "-0.00", is reset to "0.00".
     */
    public static void setYuanTextKeepTwo(Context mContext, TextView view, int color, double content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            if("-0.00".equals(dd) || "+0.00".equals(dd)){
                dd = "0.00";
            }
            BigDecimal bigDecimal = new BigDecimal(dd);
            if(bigDecimal.doubleValue()>0){
                view.setText("+"+dd);
            }else{
                view.setText(dd);
            }
            view.setTextColor(mContext.getResources().getColor(color));
        }catch (Exception e){

        }
    }

    /**
     * Same rounding and sign rule, but the colour follows the sign. Positive, negative and zero
     * each get one fixed hex colour with no resource lookup, so mContext is not used.
     */
    public static void setYuanTextKeepTwo(Context mContext, TextView view, double content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            if("-0.00".equals(dd) || "+0.00".equals(dd)){
                dd = "0.00";
            }
            BigDecimal bigDecimal = new BigDecimal(dd);
            if(bigDecimal.doubleValue()>0){
                view.setText("+"+dd);
                view.setTextColor(Color.parseColor("#FB4363"));
            }else if(bigDecimal.doubleValue()<0){
                view.setText(dd);
                view.setTextColor(Color.parseColor("#27BC91"));
            }else{
                view.setText(dd);
                view.setTextColor(Color.parseColor("#666666"));
            }

        }catch (Exception e){

        }
    }

    /**
     * Two-decimal text without any sign prefix; exceptions are swallowed as in setTextKeepTwo.
     */
    public static void setYuanTextKeepTwoNew(Context mContext, TextView view, int color, Float content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            view.setText(dd);
            view.setTextColor(mContext.getResources().getColor(color));
        }catch (Exception e){

        }
    }

    public static void setYuanTextKeepTwoNew(Context mContext, TextView view, int color, double content) {
        try {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(content);
            view.setText(dd);
            view.setTextColor(mContext.getResources().getColor(color));
        }catch (Exception e){

        }
    }

    /**
     * mContext is not used; the result equals getKeepTwo(Float).
     */
    public static String getKeepTwo(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return dd;
    }

    public static String getKeepTwo( Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return dd;
    }

    public static String getKeepTwo(double content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return dd;
    }

    public static String getKeepOne(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content);
        return dd;
    }

    /**
     * Rounds to one decimal through text and back. For example, 2.36f gives 2.4f, which as a float
     * is only the nearest representable value.
     */
    public static float getKeepOne10(Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }


    public static float getYaunInFen_KeepOne(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }

    /**
     * Two-decimal rounding through text: 1234.567f gives 1234.57f.
     */
    public static float getYaunInFen_KeepTwo(Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }

    /**
     * Takes a Double but returns a float, so digits beyond a float's roughly seven significant
     * digits are lost after rounding.
     */
    public static float getYaunInFen_KeepTwo(Double content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }



    public static float getYaunInJiao_KeepTwo(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }

    /**
     * Dividing by 1.0f leaves the value unchanged, so this rounds to one decimal like
     * getKeepOne10.
     */
    public static float getYaunInYuan_KeepOne(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String dd = fnum.format(content / 1.0f);
        return Float.parseFloat(dd);
    }

    /**
     * The '%' in the pattern multiplies by 100: 0.1234 gives "12.34%" and 0.5 gives "50.00%".
     */
    public static String getpercentage(Double content) {
        DecimalFormat df = new DecimalFormat("0.00%");

        String r = df.format(content);
        return r;
    }

    public static float getYaunInYuan_KeepTwo(Context mContext, Float content) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(content);
        return Float.parseFloat(dd);
    }

    /**
     * The change is (current - yesterday) / yesterday, shown as a percent with two decimals: 10.5
     * against 10.0 gives 0.05, shown as "+5.00%". A yesterday price of 0 yields Infinity or NaN,
     * and null arguments throw on unboxing.
     */
    public static void setTextQuoteChange(Context mContext, TextView view, int color, Float mCurrentPrice, Float mYesterdayPrice) {
        //涨跌幅
        Float floQuoteChange = (mCurrentPrice - mYesterdayPrice) / mYesterdayPrice;
        //获取实例(系统类)
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数精确度2即保留两位小数
        nt.setMinimumFractionDigits(2);
        //输出百分数
        String strQuoteChange = nt.format(floQuoteChange);
        String finilChange = "";
        if (floQuoteChange > 0) {
            finilChange = "+" + strQuoteChange;
        } else if (floQuoteChange < 0) {
            //负的包含了-
            finilChange = strQuoteChange;
        } else {
            // Zero lands here, and so does NaN, which fails both tests; both are shown without a
            // prefix.
            finilChange = "" + strQuoteChange;
        }
        view.setTextColor(mContext.getResources().getColor(color));
        view.setText(finilChange);
    }

    /**
     * Primitive float version that returns the string, using the same formula and sign rule as
     * setTextQuoteChange.
     */
    public static String getQuoteChange(float mCurrentPrice, float mYesterdayPrice) {
        float floQuoteChange = (mCurrentPrice - mYesterdayPrice) / mYesterdayPrice;
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(2);
        String strQuoteChange = nt.format(floQuoteChange);
        String finilChange = "";
        if (floQuoteChange > 0) {
            finilChange = "+" + strQuoteChange;
        } else if (floQuoteChange < 0) {
            //负的包含了-
            finilChange = strQuoteChange;
        } else {
            finilChange = "" + strQuoteChange;
        }
        return finilChange;
    }

    /**
     * The '+' prefix follows the colour id, not the sign of the difference, and only color_FF424A
     * adds it. For example, 10.5 - 10.0 formats as "0.5" and becomes "+0.5" with that colour.
     */
    public static void setDifference(Context mContext, TextView view, int color, Float mCurrentPrice, Float mYesterdayPrice) {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        String mStrChangePrice = "";
        mStrChangePrice += fnum.format(mCurrentPrice - mYesterdayPrice);
        switch (color) {
            case R.color.color_00AA3B:
                //负的包含了-
                mStrChangePrice = "" + mStrChangePrice;
                break;
            case R.color.color_FF424A:
                mStrChangePrice = "+" + mStrChangePrice;
                break;
            default:
                mStrChangePrice = "" + mStrChangePrice;
                break;
        }
        view.setTextColor(mContext.getResources().getColor(color));
        view.setText(mStrChangePrice);
    }

    /**
     * Integer version of setDifference. The difference prints with no decimals and wraps around on
     * int overflow.
     */
    public static void setSpecialDifference(Context mContext, TextView view, int color, int mCurrentPrice, int mYesterdayPrice) {
        String mStrChangePrice = "";
        mStrChangePrice += (mCurrentPrice - mYesterdayPrice);
        switch (color) {
            case R.color.color_00AA3B:
                //负的包含了-
                mStrChangePrice = "" + mStrChangePrice;
                break;
            case R.color.color_FF424A:
                mStrChangePrice = "+" + mStrChangePrice;
                break;
            default:
                mStrChangePrice = "" + mStrChangePrice;
                break;
        }
        view.setTextColor(mContext.getResources().getColor(color));
        view.setText(mStrChangePrice);
    }
    /**
     * Every 'Z' becomes " UTC" so the pattern's zone field can parse it. The time is then printed
     * in the device's default time zone, so 08:00:00.000Z shows as 16:00:00 on a UTC+8 device.
     */
    public static void setConvertTime(Context mContext, TextView view, int color, String time) {
        //GMT时间转当前本地时间
        String s = time.replace("Z", " UTC");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date date;
        try {
            // Input without the .SSS milliseconds, or in another layout, throws ParseException,
            // which is only printed and leaves the view untouched.
            date = sf.parse(s);
            String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            view.setTextColor(mContext.getResources().getColor(color));
            view.setText(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //GMT时间转当前本地时间 yyyy-MM-dd HH:mm:ss
    public static void setConvertTimeYMD(Context mContext,
                                         TextView view,
                                         int color,
                                         String time,
                                         String addHeadrContent,
                                         String addFootContent) {
        // Same parsing as setConvertTime, with the full date and time output placed between the
        // optional header and footer; null or empty extras are dropped.
        String s = time.replace("Z", " UTC");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date date;
        try {
            date = sf.parse(s);
            String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            view.setTextColor(mContext.getResources().getColor(color));
            view.setText((TextUtils.isEmpty(addHeadrContent) ? "" : addHeadrContent)
                    + str + (
                    TextUtils.isEmpty(addFootContent) ? "" : addFootContent));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //GMT时间转当前本地时间 yyyy-MM-dd
    public static void setConvertTimeYMDHMS(Context mContext,
                                            TextView view,
                                            int color,
                                            String time,
                                            String addHeadrContent,
                                            String addFootContent) {
        // Same parsing, but prints only the date part, between the optional header and footer.
        String s = time.replace("Z", " UTC");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date date;
        try {
            date = sf.parse(s);
            String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
            view.setTextColor(mContext.getResources().getColor(color));
            view.setText((TextUtils.isEmpty(addHeadrContent) ? "" : addHeadrContent)
                    + str + (
                    TextUtils.isEmpty(addFootContent) ? "" : addFootContent));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double version of getQuoteChange. A yesterday price of 0 gives Infinity, or NaN when both
     * prices are 0, and NaN falls through to the unprefixed branch.
     */
    public static String getQuotechangePercentage(double mCurrentPrice, double mYesterdayPrice) {
        //涨跌幅
        double floQuoteChange = (mCurrentPrice - mYesterdayPrice) / mYesterdayPrice;
        //获取实例(系统类)
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数精确度2即保留两位小数
        nt.setMinimumFractionDigits(2);
        //输出百分数
        String strQuoteChange = nt.format(floQuoteChange);
        String finilChange = "";
        if (floQuoteChange > 0) {
            finilChange = "+" + strQuoteChange;
        } else if (floQuoteChange < 0) {
            //负的包含了-
            finilChange = strQuoteChange;
        } else {
            finilChange = "" + strQuoteChange;
        }
        return finilChange;
    }
}
