/*
 * A text view that turns itself on only while every registered TextView holds text matching its
 * regex. checkRegex attaches a Watcher to each field. On each edit the Watcher re-runs that
 * field's Check, and when the match state flips it adjusts enableSize. After the edit, checkAll
 * compares enableSize with totalSize and sets the enabled state to match.
 */
package com.app.commonlibrary.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToggleEnableButton extends AppCompatTextView {

    /**
     * totalSize counts the registered rules. enableSize counts the rules whose latest evaluation
     * matched, and so stays between 0 and totalSize.
     */
    private int totalSize = 0;
    private int enableSize = 0;
    private List<Check> mRules;

    public ToggleEnableButton(Context context) {
        super(context);
        // Registering a rule does not evaluate it. Text already present in a field counts as not
        // matching until that field is next edited.
        setEnabled(false);
    }


    public ToggleEnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public ToggleEnableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnabled(false);
    }

    private class Watcher implements TextWatcher {

        private Check check;

        public Watcher(Check c) {
            this.check = c;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // check returns true only when the state flips, so each flip moves enableSize by
            // exactly one, up or down.
            boolean checkBool = check.check(s.toString().trim());
            if (checkBool) {
                if (check.enable) {
                    enableSize++;
                } else {
                    enableSize--;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkAll();
        }
    }


    // Enables the button only when every registered rule currently matches.
    private void checkAll() {
        // The enableSize != 0 test keeps the button disabled when no rules exist, because 0 == 0
        // would otherwise enable it. Example: with two rules and one matching, 1 != 2, so the
        // button stays disabled.
        if (enableSize != 0 && totalSize == enableSize) {
            if (!isEnabled())
                setEnabled(true);
        } else {
            if (isEnabled())
                setEnabled(false);
        }
    }

    @Deprecated
    public ToggleEnableButton add(Check check) {
        if (mRules == null)
            mRules = new ArrayList<>();

        mRules.add(check);
        totalSize = mRules.size();
        return this;
    }

    private void isNull() {
        if (mRules == null)
            mRules = new ArrayList<>();
    }

    public ToggleEnableButton checkRegex(TextView et, String regex) {
        isNull();
        mRules.add(new Check(et, regex));
        totalSize = mRules.size();
        return this;
    }

    private class Check {

        public boolean enable;

        public String regex;

        public Check(TextView et, String regex) {
            this.regex = regex;
            et.addTextChangedListener(new Watcher(this));
        }

        // Returns true when the match state changed.
        public boolean check(String text) {

            // enable starts out false, so the first matching text counts as a change and
            // increments enableSize.
            boolean isEnable = rule(text.trim());
            if (isEnable != enable) {
                enable = isEnable;
                return true;
            }
            return false;
        }

        boolean rule(String text) {
            // The pattern is compiled again on every edit. Because find() accepts a match anywhere
            // in the string, "\\d{6}" matches "ab123456x" unless the regex is anchored with ^ and
            // $.
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text.trim());

            return matcher.find();
        }

    }

    private static class Section {
        int min;
        int max;

        public Section(int min, int max) {
            this.max = max;
            this.min = min;
        }

        public Section(int length) {
            this.max = this.min = length;
        }
    }

}
