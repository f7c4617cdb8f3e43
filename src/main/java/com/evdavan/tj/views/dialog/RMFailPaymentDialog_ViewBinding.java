/*
 * Binds the dialog's two text views and its close button by resource id, and undoes that binding
 * in unbind. The one-argument constructor searches the dialog window's decor view. The
 * two-argument constructor fills the target's fields, failing at once if a view is missing or has
 * the wrong type. It also routes clicks on the close view to onCancelClick through a debouncing
 * listener. unbind is meant to run once, after a constructor has finished.
 */
package com.evdavan.tj.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class RMFailPaymentDialog_ViewBinding implements Unbinder {
    private RMFailPaymentDialog target;

    private View closeView;

    @UiThread
    public RMFailPaymentDialog_ViewBinding(RMFailPaymentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RMFailPaymentDialog_ViewBinding(RMFailPaymentDialog target, View source) {
        this.target = target;

        target.customer_service = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customer_service'", TextView.class);
        target.re_payment = Utils.findRequiredViewAsType(source, R.id.re_payment, "field 're_payment'", TextView.class);

        // The description string only labels the error thrown when the close view is absent; the
        // view itself is kept in closeView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.close, "method 'onCancelClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RMFailPaymentDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding instance can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customer_service = null;
        target.re_payment = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
