/*
 * Butter Knife binding for CouponOverdueActivity. The constructor finds the four views by id under
 * the given root and writes them into the activity's package-visible fields; unbind clears those
 * fields. The one-argument constructor uses the window's decor view as the root, so it needs the
 * content view to be set already.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class CouponOverdueActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings were cleared.
     */
    private CouponOverdueActivity target;

    @UiThread
    public CouponOverdueActivity_ViewBinding(CouponOverdueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponOverdueActivity_ViewBinding(CouponOverdueActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another class. The
        // quoted description names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
        target.tv_coupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupon1'", TextView.class);
        target.tv_coupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupon2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponOverdueActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tv_coupon1 = null;
        target.tv_coupon2 = null;
    }
}
