/*
 * Layers a full-size AnimLineViewTest over a background drawable, then stacks two 8dp views
 * centred on top of it: a pulsing ripple and a fixed two-circle dot. The price and type-code
 * methods only forward to the line view, which the constructor always creates.
 */
package com.evdavan.tj.views.lightning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdavan.tj.R;

import java.util.List;

public class LightningView extends RelativeLayout {

    private AnimLineViewTest mAnimLineView;

    private String mTypeCode;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAnimLineView = new AnimLineViewTest(context);
        setBackgroundResource(R.drawable.lightning_bg);
        addView(mAnimLineView, params);


        MiddleRippleView middleRippleView = new MiddleRippleView(context);
        float dimen8 = getResources().getDimension(R.dimen.dimen_8dp);
        // One LayoutParams instance is shared by both centre views, so each gets the same 8dp size
        // and centring rule.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dimen8, (int) dimen8);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(middleRippleView, layoutParams);

        MiddleWhiteView middleWhiteView = new MiddleWhiteView(context);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(middleWhiteView, layoutParams);
    }

    /**
     * Returns 0 when there is no line view; otherwise returns the line view's own value.
     */
    public float getOutShaderWidth() {
        float result = 0;
        if (mAnimLineView != null) {
            result = mAnimLineView.getOutShaderWidth();
        }
        return result;
    }

    public void insertPrice(String currentPrice) {
        mAnimLineView.insertPrice(currentPrice);
    }

    public void insertPrice(List<String> oneMinuteDatas) {
        mAnimLineView.insertPrice(oneMinuteDatas);
    }

    /**
     * The code is kept in mTypeCode as well as passed to the line view.
     */
    public void setTypeCode(String typeCode) {
        mTypeCode = typeCode;
        if (mAnimLineView != null) {
            mAnimLineView.setTypeCode(mTypeCode);
        }
    }
}
