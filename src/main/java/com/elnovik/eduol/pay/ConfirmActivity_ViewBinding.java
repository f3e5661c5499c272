/*
 * Binds a ConfirmActivity's views to its fields and sends clicks on six of them to the activity's
 * single Clicked method, then undoes all of it in unbind. The constructor finds each view by id
 * under the source root and casts it where the field's type needs it. It keeps each clickable view
 * in a field of this object, so unbind can detach that view's listener after the activity fields
 * are cleared. unbind may run only once, because a second call throws.
 */
package com.elnovik.eduol.pay;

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

public class ConfirmActivity_ViewBinding implements Unbinder {
  private ConfirmActivity target;

  private View closeListenerView;
  private View bubtnListenerView;
  private View xkbListenerView;
  private View wxinListenerView;
  private View zfbListenerView;
  private View customerListenerView;

  @UiThread
  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout; the
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    // Holding target until unbind lets its null state mark the bindings as cleared.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.comfigpay_close, "field 'comfigpay_close' and method 'Clicked'");
    // The close field is a plain View, so no cast check is made here.
    target.comfigpay_close = view;
    // Kept here, apart from the activity field, so unbind can still reach the view to remove its
    // listener.
    closeListenerView = view;
    // All six listeners call the same Clicked method and pass the clicked view, so Clicked must
    // tell the views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfigpay_bubtn, "field 'comfigpay_bubtn' and method 'Clicked'");
    // castView throws if the view under this id is not a TextView.
    target.comfigpay_bubtn = Utils.castView(view, R.id.comfigpay_bubtn, "field 'comfigpay_bubtn'", TextView.class);
    bubtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // These four views only show data and get no listener, so they need no matching listener
    // field.
    target.comfigpay_price = Utils.findRequiredViewAsType(source, R.id.comfigpay_price, "field 'comfigpay_price'", TextView.class);
    target.comfigpay_date = Utils.findRequiredViewAsType(source, R.id.comfigpay_date, "field 'comfigpay_date'", TextView.class);
    target.comfigpay_jg = Utils.findRequiredViewAsType(source, R.id.comfigpay_jg, "field 'comfigpay_jg'", TextView.class);
    target.comfigpay_ordername = Utils.findRequiredViewAsType(source, R.id.comfigpay_ordername, "field 'comfigpay_ordername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comfigpay_xkb, "field 'comfigpay_xkb' and method 'Clicked'");
    // For a CheckBox, a click toggles the checked state before the listener runs, so Clicked sees
    // the new state.
    target.comfigpay_xkb = Utils.castView(view, R.id.comfigpay_xkb, "field 'comfigpay_xkb'", CheckBox.class);
    xkbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfigpay_type_wxin, "field 'comfigpay_type_wxin' and method 'Clicked'");
    target.comfigpay_type_wxin = Utils.castView(view, R.id.comfigpay_type_wxin, "field 'comfigpay_type_wxin'", CheckBox.class);
    wxinListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfigpay_type_zfb, "field 'comfigpay_type_zfb' and method 'Clicked'");
    target.comfigpay_type_zfb = Utils.castView(view, R.id.comfigpay_type_zfb, "field 'comfigpay_type_zfb'", CheckBox.class);
    zfbListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The EditText is bound for reading and writing only, with no click handling.
    target.comfigpay_edtext = Utils.findRequiredViewAsType(source, R.id.comfigpay_edtext, "field 'comfigpay_edtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comfigpay_customer, "field 'comfigpay_customer' and method 'Clicked'");
    target.comfigpay_customer = Utils.castView(view, R.id.comfigpay_customer, "field 'comfigpay_customer'", TextView.class);
    customerListenerView = view;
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
    ConfirmActivity target = this.target;
    // A second unbind, or one after a failed bind, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call is rejected even if a later step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.comfigpay_close = null;
    target.comfigpay_bubtn = null;
    target.comfigpay_price = null;
    target.comfigpay_date = null;
    target.comfigpay_jg = null;
    target.comfigpay_ordername = null;
    target.comfigpay_xkb = null;
    target.comfigpay_type_wxin = null;
    target.comfigpay_type_zfb = null;
    target.comfigpay_edtext = null;
    target.comfigpay_customer = null;

    // Each listener holds the final target, so removing it stops the views from reaching the
    // activity and from calling Clicked after unbind.
    closeListenerView.setOnClickListener(null);
    closeListenerView = null;
    bubtnListenerView.setOnClickListener(null);
    bubtnListenerView = null;
    xkbListenerView.setOnClickListener(null);
    xkbListenerView = null;
    wxinListenerView.setOnClickListener(null);
    wxinListenerView = null;
    zfbListenerView.setOnClickListener(null);
    zfbListenerView = null;
    customerListenerView.setOnClickListener(null);
    customerListenerView = null;
  }
}
