/*
 * Binds the ButterKnife-annotated views of ShopMainFragment. The constructor looks up each id in
 * the source view and assigns the result to the matching field; findRequiredViewAsType fails when
 * a view is missing or has the wrong type. unbind nulls every field again and allows only one call
 * per binding.
 */
package com.evdavan.shop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.util.tab.FragmentHostTabGroup;

public class ShopMainFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses null here to detect a repeated call.
     */
    private ShopMainFragment target;

    @UiThread
    public ShopMainFragment_ViewBinding(ShopMainFragment target, View source) {
        this.target = target;

        target.mainTabgroup = Utils.findRequiredViewAsType(source, R.id.main_tabgroup, "field 'mainTabgroup'", FragmentHostTabGroup.class);
        target.iv_trade = Utils.findRequiredViewAsType(source, R.id.iv_trade, "field 'iv_trade'", ImageView.class);
        target.iv_welfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'iv_welfare'", ImageView.class);
        target.iv_transaction = Utils.findRequiredViewAsType(source, R.id.iv_transaction, "field 'iv_transaction'", ImageView.class);
        target.iv_mys = Utils.findRequiredViewAsType(source, R.id.iv_mys, "field 'iv_mys'", ImageView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", RelativeLayout.class);
        target.tab1 = Utils.findRequiredView(source, R.id.tab1, "field 'tab1'");
        target.tab2 = Utils.findRequiredView(source, R.id.tab2, "field 'tab2'");
        target.tab3 = Utils.findRequiredView(source, R.id.tab3, "field 'tab3'");
        target.tab4 = Utils.findRequiredView(source, R.id.tab4, "field 'tab4'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopMainFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently nulling
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the fragment is no longer
        // held by this binding once unbind returns.
        this.target = null;
        target.mainTabgroup = null;
        target.iv_trade = null;
        target.iv_welfare = null;
        target.iv_transaction = null;
        target.iv_mys = null;
        target.mRootLayout = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
    }
}
