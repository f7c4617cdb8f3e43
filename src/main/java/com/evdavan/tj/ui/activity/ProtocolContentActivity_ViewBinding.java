/*
 * Binds txtProtocolContent on a ProtocolContentActivity to the txt_protocol_content TextView and
 * clears it again on unbind.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ProtocolContentActivity_ViewBinding implements Unbinder {
  private ProtocolContentActivity target;

  @UiThread
  public ProtocolContentActivity_ViewBinding(ProtocolContentActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolContentActivity_ViewBinding(ProtocolContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
    target.txtProtocolContent = Utils.findRequiredViewAsType(source, R.id.txt_protocol_content, "field 'txtProtocolContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolContentActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtProtocolContent = null;
  }
}
