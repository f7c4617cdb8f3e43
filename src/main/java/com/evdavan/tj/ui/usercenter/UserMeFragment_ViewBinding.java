/*
 * Binds UserMeFragment's views under a given root. 35 fragment fields are filled, and 17 views get
 * debounced click listeners that all call target.onViewClicked with the clicked view; 11 views are
 * both. Each listener view is also held in a field of this binding, because six of them are not
 * stored on the fragment and unbind needs every one to take its listener off. unbind can succeed
 * only once after construction.
 */
package com.evdavan.tj.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.evdavan.tj.R;
import com.evdavan.tj.views.AutoPollRecyclerView;

public class UserMeFragment_ViewBinding implements Unbinder {
  private UserMeFragment target;

  /**
   * Listener views are held here because unbind needs each one to remove its listener, whether or
   * not the fragment keeps a field for it.
   */
  private View imageSettingView;

  private View meUserIconView;

  private View ivBianjiUsernameView;

  private View tvIdentityView;

  private View visitorCouponsView;

  private View llAssetsView;

  private View imgWithdrawView;

  private View imgRechargeView;

  private View lyOnlineServiceView;

  private View unloginLayoutView;

  private View onlineServiceView;

  /**
   * This field and the five below hold views the fragment gets no field for, so they are the only
   * handles on those views.
   */
  private View llVouchersView;

  private View tvMessageView;

  private View tvAboutUsView;

  private View tvMallView;

  private View rlPhoneKefuView;

  private View lyCheckVersionView;

  @UiThread
  public UserMeFragment_ViewBinding(final UserMeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming this description if the id is absent from source, so a
    // layout change that drops the view surfaces here.
    view = Utils.findRequiredView(source, R.id.image_setting, "field 'imageSetting' and method 'onViewClicked'");
    // castView checks the found view against ImageView before the assignment.
    target.imageSetting = Utils.castView(view, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    imageSettingView = view;
    // Debounced: a click that lands right after another is ignored, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type is given, so any View at this id is accepted and the field stays a plain View.
    target.messageMenu = Utils.findRequiredView(source, R.id.message_menu, "field 'messageMenu'");
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.me_user_icon, "field 'meUserIcon' and method 'onViewClicked'");
    target.meUserIcon = Utils.castView(view, R.id.me_user_icon, "field 'meUserIcon'", CircleImageView.class);
    meUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up for its field only; no listener is attached.
    target.unmeUserIcon = Utils.findRequiredViewAsType(source, R.id.unme_user_icon, "field 'unmeUserIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bianji_username, "field 'iv_bianji_username' and method 'onViewClicked'");
    target.iv_bianji_username = Utils.castView(view, R.id.iv_bianji_username, "field 'iv_bianji_username'", ImageView.class);
    ivBianjiUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_version_img = Utils.findRequiredView(source, R.id.tv_version_img, "field 'tv_version_img'");
    target.txtLoginName = Utils.findRequiredViewAsType(source, R.id.txt_login_name, "field 'txtLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tv_identity' and method 'onViewClicked'");
    target.tv_identity = Utils.castView(view, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    tvIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // image_icon, mTvVersionTip and mTvVersionName get no listener. A wrong widget type at any of
    // their ids throws here.
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", ImageView.class);
    target.mTvVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'mTvVersionTip'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    // Same pattern as the icons above: one lookup for both the field and the listener, with the
    // view saved for unbind.
    view = Utils.findRequiredView(source, R.id.visitor_coupons, "field 'visitor_coupons' and method 'onViewClicked'");
    target.visitor_coupons = Utils.castView(view, R.id.visitor_coupons, "field 'visitor_coupons'", ImageView.class);
    visitorCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAvailableBalance = Utils.findRequiredViewAsType(source, R.id.txt_Available_Balance, "field 'txtAvailableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_assets, "field 'll_assets' and method 'onViewClicked'");
    // The view at this id must be a TextView, as must those at img_withdraw, img_recharge and
    // ly_online_service, or castView throws.
    target.ll_assets = Utils.castView(view, R.id.ll_assets, "field 'll_assets'", TextView.class);
    llAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_withdraw, "field 'img_withdraw' and method 'onViewClicked'");
    target.img_withdraw = Utils.castView(view, R.id.img_withdraw, "field 'img_withdraw'", TextView.class);
    imgWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recharge, "field 'img_recharge' and method 'onViewClicked'");
    target.img_recharge = Utils.castView(view, R.id.img_recharge, "field 'img_recharge'", TextView.class);
    imgRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only TextView between two clickable ones. The lookup order has no effect on the
    // result, since each call reads a different id.
    target.tv_usable_money = Utils.findRequiredViewAsType(source, R.id.tv_usable_money, "field 'tv_usable_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_online_service, "field 'ly_online_service' and method 'onViewClicked'");
    target.ly_online_service = Utils.castView(view, R.id.ly_online_service, "field 'ly_online_service'", TextView.class);
    lyOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Held as a RelativeLayout and also clickable, so the whole layout reports clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.unlogin_layout, "field 'unloginLayout' and method 'onViewClicked'");
    target.unloginLayout = Utils.castView(view, R.id.unlogin_layout, "field 'unloginLayout'", RelativeLayout.class);
    unloginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginLayout gets no listener, while unloginLayout above does; both must be RelativeLayouts.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The two AutoPollRecyclerView fields are bound to separate ids, and neither gets a listener.
    target.mVfFlipper = Utils.findRequiredViewAsType(source, R.id.vf_flipper, "field 'mVfFlipper'", AutoPollRecyclerView.class);
    target.mVfFlipper1 = Utils.findRequiredViewAsType(source, R.id.vf_flipper1, "field 'mVfFlipper1'", AutoPollRecyclerView.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.vouchersNum = Utils.findRequiredViewAsType(source, R.id.vouchers_num, "field 'vouchersNum'", TextView.class);
    target.auto_poll_screen = Utils.findRequiredView(source, R.id.auto_poll_screen, "field 'auto_poll_screen'");
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", RelativeLayout.class);
    target.ll_concrete_bg = Utils.findRequiredView(source, R.id.ll_concrete_bg, "field 'll_concrete_bg'");
    target.layout_invite = Utils.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    view = Utils.findRequiredView(source, R.id.online_service, "field 'online_service' and method 'onViewClicked'");
    // Assigned straight from the lookup with no castView, because the field's type is View.
    target.online_service = view;
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four fields from here to layout_flipper are untyped lookups with no listeners.
    target.mine_main_button_layout = Utils.findRequiredView(source, R.id.mine_main_button_layout, "field 'mine_main_button_layout'");
    target.layout_banner = Utils.findRequiredView(source, R.id.layout_banner, "field 'layout_banner'");
    target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.layout_flipper = Utils.findRequiredView(source, R.id.layout_flipper, "field 'layout_flipper'");
    // From here on the lookups feed only listeners, so the descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.ll_Vouchers, "method 'onViewClicked'");
    llVouchersView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mall, "method 'onViewClicked'");
    tvMallView = view;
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
    // Adding a click target means a lookup like this one, a holder field above and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ly_check_version, "method 'onViewClicked'");
    lyCheckVersionView = view;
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
    // Copying target to a local and nulling the field first makes unbind single-use: later calls
    // hit the check and throw.
    UserMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These 35 assignments mirror the constructor's field bindings one for one, so a field added
    // there needs its line here.
    target.imageSetting = null;
    target.messageMenu = null;
    target.layoutTop = null;
    target.meUserIcon = null;
    target.unmeUserIcon = null;
    target.iv_bianji_username = null;
    target.tv_version_img = null;
    target.txtLoginName = null;
    target.tv_identity = null;
    target.image_icon = null;
    target.mTvVersionTip = null;
    target.mTvVersionName = null;
    target.visitor_coupons = null;
    target.txtAvailableBalance = null;
    target.ll_assets = null;
    target.img_withdraw = null;
    target.img_recharge = null;
    target.tv_usable_money = null;
    target.ly_online_service = null;
    target.unloginLayout = null;
    target.loginLayout = null;
    target.scrollView = null;
    target.mVfFlipper = null;
    target.mVfFlipper1 = null;
    target.mIvBanner = null;
    target.vouchersNum = null;
    target.auto_poll_screen = null;
    target.layoutMoney = null;
    target.ll_concrete_bg = null;
    target.layout_invite = null;
    target.online_service = null;
    target.mine_main_button_layout = null;
    target.layout_banner = null;
    target.layout_coupon = null;
    target.layout_flipper = null;

    // Each listener is removed before its reference is dropped, because after nulling the view can
    // no longer be reached from here.
    imageSettingView.setOnClickListener(null);
    imageSettingView = null;
    meUserIconView.setOnClickListener(null);
    meUserIconView = null;
    ivBianjiUsernameView.setOnClickListener(null);
    ivBianjiUsernameView = null;
    tvIdentityView.setOnClickListener(null);
    tvIdentityView = null;
    visitorCouponsView.setOnClickListener(null);
    visitorCouponsView = null;
    llAssetsView.setOnClickListener(null);
    llAssetsView = null;
    imgWithdrawView.setOnClickListener(null);
    imgWithdrawView = null;
    imgRechargeView.setOnClickListener(null);
    imgRechargeView = null;
    lyOnlineServiceView.setOnClickListener(null);
    lyOnlineServiceView = null;
    // unloginLayoutView and the fragment's unloginLayout point to the same view; the fragment's
    // reference was cleared in the block above.
    unloginLayoutView.setOnClickListener(null);
    unloginLayoutView = null;
    // onlineServiceView and target.online_service hold the same instance, and both references end
    // up cleared.
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    llVouchersView.setOnClickListener(null);
    llVouchersView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvMallView.setOnClickListener(null);
    tvMallView = null;
    rlPhoneKefuView.setOnClickListener(null);
    rlPhoneKefuView = null;
    // After this line the binding holds no views and no target, so nothing here keeps the
    // fragment's layout reachable.
    lyCheckVersionView.setOnClickListener(null);
    lyCheckVersionView = null;
  }
}
