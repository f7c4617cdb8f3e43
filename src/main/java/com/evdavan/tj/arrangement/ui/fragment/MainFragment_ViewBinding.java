/*
 * Connects MainFragment's view fields to views found by id under the given root view and clears
 * them again on unbind. The constructor fills every field through findRequiredView or
 * findRequiredViewAsType, which throw when an id is missing or the view has the wrong type. The
 * quoted field name in each call is used in that error message. unbind can run only once, because
 * it nulls target before clearing the fields.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.util.tab.FragmentHostTabGroup;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Typed lookups cast to the declared field type; tab1 to tab4 and mTabBbs are plain Views, so
    // they need no cast.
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
    target.mTabBbs = Utils.findRequiredView(source, R.id.tab_bbs, "field 'mTabBbs'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mTabBbs = null;
  }
}
