/*
 * Connects InformationAct's annotated fields to the views in its layout and sends clicks on the
 * back and save views to Clicked. Ten fields are bound by id under source. The two clickable views
 * use findRequiredView plus castView, so the same view also gets a DebouncingOnClickListener.
 * Those views are kept in private fields so unbind can remove their listeners. unbind nulls every
 * bound field and throws IllegalStateException on a second call, because the first call clears
 * target.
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

public class InformationAct_ViewBinding implements Unbinder {
  private InformationAct target;

  private View editBackView;
  private View editPreservationView;

  @UiThread
  public InformationAct_ViewBinding(InformationAct target) {
    // The decor view is the lookup root, so all ids are searched in the whole window and the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationAct_ViewBinding(final InformationAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'edit_back' and method 'Clicked'");
    target.edit_back = Utils.castView(view, R.id.edit_back, "field 'edit_back'", TextView.class);
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.edit_topname = Utils.findRequiredViewAsType(source, R.id.edit_topname, "field 'edit_topname'", TextView.class);
    // edit_preservation is both a field and a click target here, because InformationAct declares a
    // field for it as well as handling its click.
    view = Utils.findRequiredView(source, R.id.edit_preservation, "field 'edit_preservation' and method 'Clicked'");
    target.edit_preservation = Utils.castView(view, R.id.edit_preservation, "field 'edit_preservation'", TextView.class);
    editPreservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step. A missing id or a wrong view type
    // stops binding with the quoted field name.
    target.edit_ipnumber = Utils.findRequiredViewAsType(source, R.id.edit_ipnumber, "field 'edit_ipnumber'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_qq = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'edit_qq'", EditText.class);
    target.edit_emailAddress = Utils.findRequiredViewAsType(source, R.id.edit_emailAddress, "field 'edit_emailAddress'", EditText.class);
    target.edit_zsName = Utils.findRequiredViewAsType(source, R.id.edit_zsName, "field 'edit_zsName'", EditText.class);
    target.edit_idCard = Utils.findRequiredViewAsType(source, R.id.edit_idCard, "field 'edit_idCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.edit_back = null;
    target.edit_topname = null;
    target.edit_preservation = null;
    target.edit_ipnumber = null;
    target.edit_nickname = null;
    target.edit_phone = null;
    target.edit_qq = null;
    target.edit_emailAddress = null;
    target.edit_zsName = null;
    target.edit_idCard = null;

    // Only these two views carry listeners, so they are the only ones detached; the other eight
    // bindings are only nulled.
    editBackView.setOnClickListener(null);
    editBackView = null;
    editPreservationView.setOnClickListener(null);
    editPreservationView = null;
  }
}
