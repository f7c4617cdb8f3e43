/*
 * Connects the views of a RechargeActivityNew to its fields and routes clicks on the confirm
 * button and the ll_more layout to onViewClicked. The constructor looks up each required view in
 * the given root. unbind nulls the same fields and detaches both click listeners, so the activity
 * must not use those fields afterwards.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;

public class RechargeActivityNew_ViewBinding implements Unbinder {
    private RechargeActivityNew target;

    /**
     * Held here so that unbind can remove their listeners; the activity's own fields are nulled
     * separately.
     */
    private View tvConfirmView;
    private View mLayoutMoreView;

    @UiThread
    public RechargeActivityNew_ViewBinding(RechargeActivityNew target) {
        // The one-argument form searches the activity's decor view, so the layout must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivityNew_ViewBinding(final RechargeActivityNew target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.recyclerView_pay = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay, "field 'recyclerView_pay'", RecyclerView.class);
        target.recyclerView_money = Utils.findRequiredViewAsType(source, R.id.recyclerView_money, "field 'recyclerView_money'", RecyclerView.class);
        target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", ClearAbleEditText.class);
        target.tv_recharge_amount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tv_recharge_amount'", TextView.class);
        // tv_confirm is kept as a plain View, with no cast, both on the activity and here.
        View tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = tv_confirm;
        tvConfirmView = tv_confirm;
        // A DebouncingOnClickListener ignores a repeat click in the same frame, so a rapid double
        // tap calls onViewClicked once.
        tv_confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTv'", TextView.class);
        target.rechageTipsTittle = Utils.findRequiredViewAsType(source, R.id.rechageTipsTittle, "field 'rechageTipsTittle'", TextView.class);
        // The local variable shadows the field of the same name, hence the explicit this when
        // storing it.
        View mLayoutMoreView = Utils.findRequiredView(source, R.id.ll_more, "field 'mLayoutMore' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before assigning it.
        target.mLayoutMore = Utils.castView(mLayoutMoreView, R.id.ll_more, "field 'mLayoutMore'", LinearLayout.class);
        this.mLayoutMoreView = mLayoutMoreView;
        mLayoutMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivityNew target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.recyclerView_pay = null;
        target.recyclerView_money = null;
        target.ll_input = null;
        target.et_input = null;
        target.tv_recharge_amount = null;
        target.tv_confirm = null;
        target.descTv = null;
        target.rechageTipsTittle = null;
        target.mLayoutMore = null;

        // Removing the listeners stops these views from holding references back to the activity.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        mLayoutMoreView.setOnClickListener(null);
        mLayoutMoreView = null;
    }
}
