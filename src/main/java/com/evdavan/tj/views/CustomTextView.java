/*
 * Text view that sets the DIN-Medium font from the app assets in its constructor, and adds fake
 * bold when the first CustomTextView styleable attribute reads 2.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdavan.tj.R;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t=context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        int textStype =t.getInt(0,0);
        t.recycle();
        if(textStype==2){
            getPaint().setFakeBoldText(true);
        }
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf"));
    }

}
