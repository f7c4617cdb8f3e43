package com.evdavan.tj.util;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message times shown relative to now.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Writes a "yyyy-MM-dd HH:mm:ss" time into the view: "刚刚" under a minute, "N分钟前" under an
     * hour, "N小时前" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year and "yyyy-MM-dd"
     * before. With showFull, or when the text does not parse, it is shown as "yyyy-MM-dd HH:mm"
     * or as given.
     */
    public static void getFormatDate(String time, TextView textView, boolean showFull) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            textView.setText(time);
            return;
        }
        if (showFull) {
            textView.setText(format("yyyy-MM-dd HH:mm", date));
            return;
        }
        long now = System.currentTimeMillis();
        long span = now - date.getTime();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String text;
        if (span < MINUTE) {
            text = "刚刚";
        } else if (span < HOUR) {
            text = span / MINUTE + "分钟前";
        } else if (date.getTime() >= startOfToday) {
            text = span / HOUR + "小时前";
        } else if (date.getTime() >= startOfToday - 24 * HOUR) {
            text = "昨天 " + format("HH:mm", date);
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            text = format("MM-dd HH:mm", date);
        } else {
            text = format("yyyy-MM-dd", date);
        }
        textView.setText(text);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
