/*
 * Connects LoginAct to its layout. The constructor finds each required view by id, assigns the
 * seven fields, and routes clicks on seven views to LoginAct.Clicked through debouncing listeners.
 * Four of the clickable views are also fields, while ll_check, tv_login_agreement and
 * tv_login_privacy are bound for clicks only. unbind nulls the fields, detaches all seven
 * listeners and throws if called a second time.
 */
package com.elnovik.eduol.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private LoginAct target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View loginBackClickView;
  private View loginRegistClickView;
  private View loginClickView;
  private View btnForgetClickView;
  private View llCheckClickView;
  private View tvLoginAgreementClickView;
  private View tvLoginPrivacyClickView;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Binds against the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'Clicked'");
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", TextView.class);
    loginBackClickView = view;
    // The debouncing listener drops clicks that follow too closely on a previous one, then passes
    // the view to Clicked so its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_regist, "field 'login_regist' and method 'Clicked'");
    target.login_regist = Utils.castView(view, R.id.login_regist, "field 'login_regist'", TextView.class);
    loginRegistClickView = view;
    
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'Clicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginClickView = view;
    
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btn_forget' and method 'Clicked'");
    target.btn_forget = Utils.castView(view, R.id.btn_forget, "field 'btn_forget'", TextView.class);
    btnForgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The checkbox has no click binding of its own; its state changes on direct taps and through
    // the ll_check row.
    target.cbLoginProtect = Utils.findRequiredViewAsType(source,
        R.id.cb_login_protect,  "field 'cbLoginProtect'", CheckBox.class);
    target.login_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'login_pwd'", EditText.class);
    target.login_ipnumber = Utils.findRequiredViewAsType(source, R.id.login_ipnumber, "field 'login_ipnumber'", EditText.class);
    // Views bound for clicks only are found by id but never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'Clicked'");
    llCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'Clicked'");
    tvLoginAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_privacy, "method 'Clicked'");
    tvLoginPrivacyClickView = view;
   view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // A second unbind throws here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_back = null;
    target.login_regist = null;
    target.login = null;
    target.btn_forget = null;
    target.cbLoginProtect = null;
    target.login_pwd = null;
    target.login_ipnumber = null;

    // Listeners are removed because each one holds the activity through target; removing them
    // drops that reference from the views.
    loginBackClickView.setOnClickListener(null);
    loginBackClickView = null;
    loginRegistClickView.setOnClickListener(null);
    loginRegistClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    btnForgetClickView.setOnClickListener(null);
    btnForgetClickView = null;
    llCheckClickView.setOnClickListener(null);
    llCheckClickView = null;
    tvLoginAgreementClickView.setOnClickListener(null);
    tvLoginAgreementClickView = null;
    tvLoginPrivacyClickView.setOnClickListener(null);
    tvLoginPrivacyClickView = null;
  }
}
