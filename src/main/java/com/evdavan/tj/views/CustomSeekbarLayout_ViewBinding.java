/*
 * Fills the three @BindView fields of CustomSeekbarLayout by finding each id under the source view
 * and casting it to the field's type, and nulls them again on unbind. ButterKnife.bind in the
 * layout's constructor creates it with the layout as both target and source.
 */
package com.evdavan.tj.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class CustomSeekbarLayout_ViewBinding implements Unbinder {
  private CustomSeekbarLayout target;

  @UiThread
  public CustomSeekbarLayout_ViewBinding(CustomSeekbarLayout target) {
    this(target, target);
  }

  @UiThread
  public CustomSeekbarLayout_ViewBinding(CustomSeekbarLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.chasen_seekbar, "field 'seekBar'", SeekBar.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", ViewGroup.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.seebar_tip, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomSeekbarLayout target = this.target;
    // Nulling target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tipLayout = null;
    target.tipTv = null;
  }
}
