/*
 * Connects ChangepwdAct's annotated fields to the views in its layout and sends clicks on the back
 * and save views to Clicked. Seven fields receive views. The save view is looked up only for its
 * click handler, so the activity has no field for it. Both clickable views are kept here so unbind
 * can detach their listeners. unbind nulls all seven fields and throws if it is run twice.
 */
package com.elnovik.eduol.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ChangepwdAct_ViewBinding implements Unbinder {
  private ChangepwdAct target;

  private View editBackView;
  private View editPreservationView;

  @UiThread
  public ChangepwdAct_ViewBinding(ChangepwdAct target) {
    // The lookup root is the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepwdAct_ViewBinding(final ChangepwdAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'edit_back' and method 'Clicked'");
    target.edit_back = Utils.castView(view, R.id.edit_back, "field 'edit_back'", TextView.class);
    editBackView = view;
    // The listener forwards the click to Clicked, which tells the back and save views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.edit_topname = Utils.findRequiredViewAsType(source, R.id.edit_topname, "field 'edit_topname'", TextView.class);
    // These two are declared as plain View, so they are bound without a cast.
    target.edit_inforView = Utils.findRequiredView(source, R.id.edit_inforView, "field 'edit_inforView'");
    target.edit_pwdView = Utils.findRequiredView(source, R.id.edit_pwdView, "field 'edit_pwdView'");
    target.edit_newpwd = Utils.findRequiredViewAsType(source, R.id.edit_newpwd, "field 'edit_newpwd'", EditText.class);
    target.edit_Repwd = Utils.findRequiredViewAsType(source, R.id.edit_Repwd, "field 'edit_Repwd'", EditText.class);
    target.edit_thispwd = Utils.findRequiredViewAsType(source, R.id.edit_thispwd, "field 'edit_thispwd'", EditText.class);
    // A missing edit_preservation id stops binding with the 'method' description, because only the
    // click handler needs this view.
    view = Utils.findRequiredView(source, R.id.edit_preservation, "method 'Clicked'");
    editPreservationView = view;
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
    ChangepwdAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above and throw.
    this.target = null;

    target.edit_back = null;
    target.edit_topname = null;
    target.edit_inforView = null;
    target.edit_pwdView = null;
    target.edit_newpwd = null;
    target.edit_Repwd = null;
    target.edit_thispwd = null;

    // Detaching the listeners keeps the stored views from calling Clicked on the unbound activity.
    editBackView.setOnClickListener(null);
    editBackView = null;
    editPreservationView.setOnClickListener(null);
    editPreservationView = null;
  }
}
