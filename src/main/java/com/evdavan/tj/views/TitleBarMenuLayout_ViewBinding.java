/*
 * Binds a TitleBarMenuLayout to its views with ButterKnife. The constructor looks up menuLayout
 * and the back button in source, then sends the button's clicks to target.onBackClick(). unbind()
 * clears those references and the listener, and it may run only once.
 */
package com.evdavan.tj.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class TitleBarMenuLayout_ViewBinding implements Unbinder {
  private TitleBarMenuLayout target;

  private View btnBackView;

  @UiThread
  public TitleBarMenuLayout_ViewBinding(TitleBarMenuLayout target) {
    this(target, target);
  }

  @UiThread
  public TitleBarMenuLayout_ViewBinding(final TitleBarMenuLayout target, View source) {
    this.target = target;

    View view;
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarMenuLayout target = this.target;
    // After the first unbind() target is null, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
