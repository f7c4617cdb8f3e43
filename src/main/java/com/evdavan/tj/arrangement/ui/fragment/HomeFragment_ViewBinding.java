/*
 * Fills HomeFragment's view fields from its inflated layout by looking up each one by id. Typed
 * lookups cast to classes such as PullToRefreshScrollView, CommonTabLayout, Banner and
 * AttachButton. No listeners are attached, and unbind nulls every field assigned here so the
 * fragment stops referring to the views.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.evdavan.tj.R;
import com.evdavan.tj.views.AttachButton;
import com.evdavan.tj.views.tablayout.CommonTabLayout;
import com.ms.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id ends construction with an exception whose message
    // is the quoted description.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.layout_list = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layout_list'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", ConstraintLayout.class);
    target.layout_active = Utils.findRequiredViewAsType(source, R.id.layout_active, "field 'layout_active'", LinearLayout.class);
    target.new_user_img = Utils.findRequiredViewAsType(source, R.id.new_user_img, "field 'new_user_img'", ImageView.class);
    // loginLayout, title and view are kept as plain View, so no cast is checked for them.
    target.loginLayout = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.novice_guidance_entrance = Utils.findRequiredViewAsType(source, R.id.novice_guidance_entrance, "field 'novice_guidance_entrance'", AttachButton.class);
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", ImageView.class);
    target.img_active1 = Utils.findRequiredViewAsType(source, R.id.img_active1, "field 'img_active1'", ImageView.class);
    target.img_active2 = Utils.findRequiredViewAsType(source, R.id.img_active2, "field 'img_active2'", ImageView.class);
    target.img_active3 = Utils.findRequiredViewAsType(source, R.id.img_active3, "field 'img_active3'", ImageView.class);
    // Field names do not match ids here: rvGoods comes from R.id.goods and rvRank from R.id.rv.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'rvGoods'", RecyclerView.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvRank'", RecyclerView.class);
    target.rv_chosen_goods = Utils.findRequiredViewAsType(source, R.id.rv_chosen_goods, "field 'rv_chosen_goods'", RecyclerView.class);
    target.layout_title_bg = Utils.findRequiredViewAsType(source, R.id.layout_title_bg, "field 'layout_title_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were assigned.
    target.scrollView = null;
    target.mTabLayout = null;
    target.layout_list = null;
    target.banner = null;
    target.layout_banner = null;
    target.layout_active = null;
    target.new_user_img = null;
    target.loginLayout = null;
    target.title = null;
    target.view = null;
    target.novice_guidance_entrance = null;
    target.customer = null;
    target.img_active1 = null;
    target.img_active2 = null;
    target.img_active3 = null;
    target.rvGoods = null;
    target.rvRank = null;
    target.rv_chosen_goods = null;
    target.layout_title_bg = null;
  }
}
