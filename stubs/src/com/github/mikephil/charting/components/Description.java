// Stand-in for MPAndroidChart (chart library, not served here): the description text (kept, not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
