/*
 * Connects RegisterAct's annotated fields to views in a layout and routes clicks on the back,
 * register, get-code and agreement views to target.Clicked. Every lookup is required, so the
 * constructor needs a layout that contains all eight ids. unbind reverses the work, nulling the
 * target's fields and detaching the four click listeners, and may be called only once.
 */
package com.elnovik.eduol.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class RegisterAct_ViewBinding implements Unbinder {
  private RegisterAct target;

  /**
   * Only the four clickable views are kept, so unbind can remove their listeners; the three
   * EditTexts and regist_codeview get no listener.
   */
  private View registBackView;
  private View registBtnView;
  private View rgGetiponenumView;
  private View userAgreementView;

  @UiThread
  public RegisterAct_ViewBinding(RegisterAct target) {
    // The window's decor view serves as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAct_ViewBinding(final RegisterAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.regist_back, "field 'regist_back' and method 'Clicked'");
    target.regist_back = Utils.castView(view, R.id.regist_back, "field 'regist_back'", TextView.class);
    registBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to Clicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_btn, "field 'regist_btn' and method 'Clicked'");
    target.regist_btn = Utils.castView(view, R.id.regist_btn, "field 'regist_btn'", TextView.class);
    registBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_getiponenum, "field 'rg_getiponenum' and method 'Clicked'");
    target.rg_getiponenum = Utils.castView(view, R.id.rg_getiponenum, "field 'rg_getiponenum'", TextView.class);
    rgGetiponenumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'user_agreement' and method 'Clicked'");
    target.user_agreement = Utils.castView(view, R.id.user_agreement, "field 'user_agreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // These views get typed lookups only, with no listener attached.
    target.regist_ipone = Utils.findRequiredViewAsType(source, R.id.regist_ipone, "field 'regist_ipone'", EditText.class);
    target.regist_pwd = Utils.findRequiredViewAsType(source, R.id.regist_pwd, "field 'regist_pwd'", EditText.class);
    target.regist_code = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'regist_code'", EditText.class);
    target.regist_codeview = Utils.findRequiredView(source, R.id.regist_codeview, "field 'regist_codeview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAct target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work makes the guard above catch any repeat call.
    this.target = null;

    target.regist_back = null;
    target.regist_btn = null;
    target.rg_getiponenum = null;
    target.user_agreement = null;
    target.regist_ipone = null;
    target.regist_pwd = null;
    target.regist_code = null;
    target.regist_codeview = null;

    // Setting each listener to null drops the listener's reference to the activity.
    registBackView.setOnClickListener(null);
    registBackView = null;
    registBtnView.setOnClickListener(null);
    registBtnView = null;
    rgGetiponenumView.setOnClickListener(null);
    rgGetiponenumView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
