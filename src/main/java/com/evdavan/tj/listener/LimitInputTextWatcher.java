package com.evdavan.tj.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables a button only while its input fields are filled: the watched field and every other
 * field given. Attach one watcher to each of the fields, so a change in any of them re-checks.
 */
public class LimitInputTextWatcher implements TextWatcher {

    private final TextView mButton;
    private final EditText mEditText;
    private final EditText[] mOtherEditTexts;

    public LimitInputTextWatcher(TextView button, EditText editText) {
        this(button, editText, new EditText[0]);
    }

    public LimitInputTextWatcher(TextView button, EditText editText, EditText[] otherEditTexts) {
        mButton = button;
        mEditText = editText;
        mOtherEditTexts = otherEditTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = !TextUtils.isEmpty(mEditText.getText().toString().trim());
        for (EditText other : mOtherEditTexts) {
            filled = filled && !TextUtils.isEmpty(other.getText().toString().trim());
        }
        mButton.setEnabled(filled);
    }
}
