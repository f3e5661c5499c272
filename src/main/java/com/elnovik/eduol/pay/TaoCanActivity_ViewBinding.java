/*
 * Connects TaoCanActivity's annotated view fields to views found under a source view and sends
 * clicks on pay_close, pay_bubtn and pay_customer to Clicked through debouncing listeners.
 * Construction must happen after the layout is set, because every lookup here is required. unbind
 * reverses it once, clearing the fields and removing the listeners.
 */
package com.elnovik.eduol.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class TaoCanActivity_ViewBinding implements Unbinder {
  private TaoCanActivity target;

  private View view2131231450;

  private View view2131231449;

  private View view2131231451;

  @UiThread
  public TaoCanActivity_ViewBinding(TaoCanActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoCanActivity_ViewBinding(final TaoCanActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws, naming this field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.pay_close, "field 'pay_close' and method 'Clicked'");
    // Kept as a plain View, so no cast is needed.
    target.pay_close = view;
    // Stored so unbind can remove this listener later.
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_bubtn, "field 'pay_bubtn' and method 'Clicked'");
    target.pay_bubtn = Utils.castView(view, R.id.pay_bubtn, "field 'pay_bubtn'", TextView.class);
    view2131231449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_customer, "field 'pay_customer' and method 'Clicked'");
    target.pay_customer = Utils.castView(view, R.id.pay_customer, "field 'pay_customer'", TextView.class);
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.pay_yhtxt = Utils.findRequiredViewAsType(source, R.id.pay_yhtxt, "field 'pay_yhtxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoCanActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_close = null;
    target.pay_bubtn = null;
    target.pay_price = null;
    target.pay_customer = null;
    target.pay_yhtxt = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231449.setOnClickListener(null);
    view2131231449 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
  }
}
