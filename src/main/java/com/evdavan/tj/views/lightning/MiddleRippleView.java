/*
 * Pulses a drawable background by animating the view's own alpha and scale with one endless
 * back-and-forth animator. The animator starts when the view is built, is cancelled on detach and
 * is restarted on reattach.
 */
package com.evdavan.tj.views.lightning;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.evdavan.tj.R;

public class MiddleRippleView extends View {
    private ObjectAnimator ani;

    public MiddleRippleView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.middle_ripple);
        PropertyValuesHolder pvhOutA = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.2F);
        PropertyValuesHolder pvhOutX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 2.0F);
        PropertyValuesHolder pvOutY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 2.0F);
        ani = ObjectAnimator.ofPropertyValuesHolder(this, pvhOutA, pvhOutX, pvOutY);
        // -1 is ValueAnimator.INFINITE; with REVERSE, each 800ms pass alternates direction, e.g.
        // alpha 1 to 0.2 and back, and scale 1 to 2 and back.
        ani.setRepeatCount(-1);
        ani.setRepeatMode(ValueAnimator.REVERSE);
        ani.setDuration(800);
        ani.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the animator, leaving isStarted false, so reattaching starts it again
        // without doubling a running one.
        if (!ani.isStarted()) {
            ani.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ani.cancel();
        super.onDetachedFromWindow();
    }
}
