/*
 * Keeps the clear icon in mClearDrawable and swaps it in or out of the right compound-drawable
 * slot. The text watcher and onFocusChanged both call updateClearIcon, and onTouchEvent empties
 * the text on a tap inside the icon. A right drawable set in XML is shown only under the same
 * focus-and-text rule.
 */
package com.app.commonlibrary.views.clearedittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; tapping the icon
 * empties the field. The icon is the right drawable set in XML, or the system clear icon.
 */
public class ClearAbleEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearAbleEditText(Context context) {
        super(context);
        init();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the order is left, top,
        // right, bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses a drawable's existing bounds, so the icon must be sized here
        // or it would draw with empty bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the icon appears with the first character and disappears
                // when the field becomes empty.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the initial state, which removes the icon when the field starts unfocused or empty.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // hasFocus and length both count, e.g. an unfocused field holding text shows no icon.
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        // The drawables are reset only on a change, so each keystroke does not trigger another
        // relayout.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width measured back from the right padding edge; the
            // compound drawable padding is not taken into account.
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                // Emptying the text calls onTextChanged, which also removes the icon.
                setText("");
            }
        }
        // The event still goes to the EditText, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }
}
