/*
 * Wires AboutAct's two TextView fields and sends clicks from three views to its Clicked method.
 * Each clicked view is kept in a field so that unbind can detach its listener later. The
 * constructor must run after the layout is set, because every lookup is "required" and fails if
 * the id is absent.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class AboutAct_ViewBinding implements Unbinder {
  private AboutAct target;

  private View view2131755342;

  private View view2131755365;

  private View view2131755367;

  @UiThread
  public AboutAct_ViewBinding(AboutAct target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAct_ViewBinding(final AboutAct target, View source) {
    this.target = target;

    View view;
    target.topname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'topname'", TextView.class);
    target.copyrightnumber = Utils.findRequiredViewAsType(source, R.id.copyright_number, "field 'copyrightnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_official, "method 'Clicked'");
    view2131755342 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches Clicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_public, "method 'Clicked'");
    view2131755367 = view;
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
    AboutAct target = this.target;
    // Because target is nulled on the next line, a second unbind call throws instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topname = null;
    target.copyrightnumber = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so views
    // that outlive it don't keep it alive.
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755367.setOnClickListener(null);
    view2131755367 = null;
  }
}
