package com.evdavan.tj.views;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for account fields.
 */
public class AccountFilter {

    /**
     * Lets only the digits 0-9 into the field; any other typed or pasted character is dropped.
     */
    public static class PhoneNumber implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
            // null keeps the input unchanged
            return digits.length() == end - start ? null : digits;
        }
    }
}
