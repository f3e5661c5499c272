/*
 * Connects ForgetAct to its layout. The constructor looks up each required view by id, casts it
 * into the activity's field, and hooks the back, commit and code buttons to ForgetAct.Clicked
 * through debouncing click listeners. It keeps those three clickable views so unbind can detach
 * their listeners. unbind nulls every bound field and may run only once, since a second call
 * throws.
 */
package com.elnovik.eduol.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ForgetAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private ForgetAct target;

  private View forgetBackClickView;
  private View forgetClickView;
  private View forgetGetiponenumClickView;

  @UiThread
  public ForgetAct_ViewBinding(ForgetAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetAct_ViewBinding(final ForgetAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // the view's type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.forget_back, "field 'forget_back' and method 'Clicked'");
    target.forget_back = Utils.castView(view, R.id.forget_back, "field 'forget_back'", TextView.class);
    forgetBackClickView = view;
    // All three listeners forward to the single Clicked method, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'Clicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The three text inputs, like forget_linear below, are bound as fields only, without click
    // handling.
    target.forget_input = Utils.findRequiredViewAsType(source, R.id.forget_input, "field 'forget_input'", EditText.class);
    target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", EditText.class);
    target.forget_code = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forget_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_getiponenum, "field 'forget_getiponenum' and method 'Clicked'");
    target.forget_getiponenum = Utils.castView(view, R.id.forget_getiponenum, "field 'forget_getiponenum'", TextView.class);
    forgetGetiponenumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.forget_linear = Utils.findRequiredViewAsType(source, R.id.forget_linear, "field 'forget_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.forget_back = null;
    target.forget = null;
    target.forget_input = null;
    target.forget_pwd = null;
    target.forget_code = null;
    target.forget_getiponenum = null;
    target.forget_linear = null;

    forgetBackClickView.setOnClickListener(null);
    forgetBackClickView = null;
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;
    forgetGetiponenumClickView.setOnClickListener(null);
    forgetGetiponenumClickView = null;
  }
}
