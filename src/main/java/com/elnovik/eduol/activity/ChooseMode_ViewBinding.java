/*
 * Binds a ChooseMode screen's two text views, the package label and the apply-for label, from its
 * layout into its fields. unbind sets them back to null. It must not be called twice, since target
 * is cleared on the first call. There are no click listeners to detach.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ChooseMode_ViewBinding implements Unbinder {
  private ChooseMode target;

  @UiThread
  public ChooseMode_ViewBinding(ChooseMode target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMode_ViewBinding(ChooseMode target, View source) {
    this.target = target;

    target.packageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'packageTv'", TextView.class);
    target.applyForTv = Utils.findRequiredViewAsType(source, R.id.apply_for, "field 'applyForTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageTv = null;
    target.applyForTv = null;
  }
}
