/*
 * ButterKnife binding for ShopUserMeFragment that does two jobs in one constructor pass: it writes
 * seven views into the fragment's fields and attaches a debounced click listener to ten views,
 * each forwarding to the fragment's single onViewClicked(View). tv_logout is the one view that is
 * both a field and a click source. Unbind, allowed once, nulls the fragment's fields first and
 * then detaches and drops each listener.
 */
package com.evdavan.shop.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ShopUserMeFragment_ViewBinding implements Unbinder {
  private ShopUserMeFragment target;

  private View tvLogoutView;

  private View layoutLoginView;

  private View tvMessageView;

  private View rlPhoneKefuView;

  private View tvAboutUsView;

  private View tvOrderView;

  private View tvReceivedView;

  private View tvCompleteView;

  private View lyCheckVersionView;

  private View llSendView;

  @UiThread
  public ShopUserMeFragment_ViewBinding(final ShopUserMeFragment target, View source) {
    this.target = target;

    // One local view variable is reused for every click lookup; its value is copied to a dedicated
    // field before the next lookup overwrites it, which is what lets unbind reach every listener
    // later.
    View view;
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'mTvVersionTip'", TextView.class);
    // tv_version_img and messageMenu are bound as plain View, so any widget type in the layout
    // satisfies them.
    target.tv_version_img = Utils.findRequiredView(source, R.id.tv_version_img, "field 'tv_version_img'");
    // tv_logout is looked up once as a plain View and then cast to TextView with castView, so the
    // same instance serves as the fragment's field and as the click source; the description names
    // both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onViewClicked'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLoginName = Utils.findRequiredViewAsType(source, R.id.txt_login_name, "field 'txtLoginName'", TextView.class);
    // The field vouchersNum is filled from R.id.send_num; the lookup goes by id, not by field
    // name, so renaming either side means updating this line.
    target.vouchersNum = Utils.findRequiredViewAsType(source, R.id.send_num, "field 'vouchersNum'", TextView.class);
    target.messageMenu = Utils.findRequiredView(source, R.id.message_menu, "field 'messageMenu'");
    // From here on the views are click sources only and the fragment gets no field for them, so
    // the view passed to onViewClicked is all that tells the ten apart.
    view = Utils.findRequiredView(source, R.id.layout_login, "method 'onViewClicked'");
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_kefu, "method 'onViewClicked'");
    rlPhoneKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_received, "method 'onViewClicked'");
    tvReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_check_version, "method 'onViewClicked'");
    lyCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'onViewClicked'");
    llSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of the target lets the fragment's fields be cleared after this.target is
    // nulled, and a repeated unbind throws instead of touching them.
    ShopUserMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvVersionTip = null;
    target.tv_version_img = null;
    target.tv_logout = null;
    target.txtLoginName = null;
    target.vouchersNum = null;
    target.messageMenu = null;

    // Listeners are detached before the view fields are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable through the view.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    rlPhoneKefuView.setOnClickListener(null);
    rlPhoneKefuView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvReceivedView.setOnClickListener(null);
    tvReceivedView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    lyCheckVersionView.setOnClickListener(null);
    lyCheckVersionView = null;
    llSendView.setOnClickListener(null);
    llSendView = null;
  }
}
