package com.evdavan.tj.util.utils;

import java.util.Calendar;

/**
 * Checks on mainland ID card numbers.
 */
public class RegexUtils {

    /**
     * An 18-character ID card number with a valid date and check digit.
     */
    public static boolean isIDCard18Exact(String idCard) {
        return com.blankj.utilcode.util.RegexUtils.isIDCard18Exact(idCard);
    }

    /**
     * Whether the holder of the 18-character ID card number is younger than age today (the birth
     * date is characters 7 to 14, yyyyMMdd). A number that is too short gives false.
     */
    public static boolean isMatchAge(String idCard, int age) {
        if (idCard == null || idCard.length() < 14) {
            return false;
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar adult = Calendar.getInstance();
        adult.clear();
        adult.set(year + age, month - 1, day);
        return Calendar.getInstance().before(adult);
    }
}
