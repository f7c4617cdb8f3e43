/*
 * Binds a pager, three text views and an image of LoginAndRegisterActivity2 to its fields. Clicks
 * on the img_back and but views go to the activity's onViewClicked, which gets the clicked view so
 * it can tell the two apart. Those two views are kept in this binder only so that unbind can
 * detach their listeners. unbind may run once.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.hackyviewpager.HackyViewPager;
import com.evdavan.tj.R;

public class LoginAndRegisterActivity2_ViewBinding implements Unbinder {
  private LoginAndRegisterActivity2 target;

  /**
   * Kept so unbind can remove the listener; the activity has no field for this view.
   */
  private View imgBackView;

  private View butView;

  @UiThread
  public LoginAndRegisterActivity2_ViewBinding(LoginAndRegisterActivity2 target) {
    // The whole window is searched, so setContentView must have run before this binder is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAndRegisterActivity2_ViewBinding(final LoginAndRegisterActivity2 target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", HackyViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.mImgActivity = Utils.findRequiredViewAsType(source, R.id.img_activity, "field 'mImgActivity'", ImageView.class);
    // This lookup has no cast. The quoted method name appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // DebouncingOnClickListener drops a repeat click that comes before it re-enables itself on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    butView = view;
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
    LoginAndRegisterActivity2 target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.title = null;
    target.content = null;
    target.type = null;
    target.mImgActivity = null;

    // Removing the listeners releases the anonymous objects that capture target, so these views no
    // longer reach the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
