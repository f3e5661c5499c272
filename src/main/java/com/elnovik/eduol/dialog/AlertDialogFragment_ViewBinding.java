/*
 * Binds the alert dialog's message view and confirm-click handler onto the fragment, and undoes
 * both in unbind.
 */
package com.elnovik.eduol.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  private View confirmView;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the inflated layout, naming the field or method
    // in the message.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogFragment target = this.target;
    // Unbinding twice throws; target is cleared first, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
