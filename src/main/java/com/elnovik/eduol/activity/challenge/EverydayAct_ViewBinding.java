/*
 * Connects an EverydayAct to its layout. The constructor finds the back button, the share text
 * view and the list view under a source view and stores them in the activity's fields. Clicks on
 * the back and share views go to the activity's clicked method through debounced listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind undoes all of this
 * and may run only once.
 */
package com.elnovik.eduol.activity.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class EverydayAct_ViewBinding implements Unbinder {
  private EverydayAct target;

  private View everyBackView;

  private View everyShareView;

  @UiThread
  public EverydayAct_ViewBinding(EverydayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EverydayAct_ViewBinding(final EverydayAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.every_back, "field 'every_back' and method 'clicked'");
    target.every_back = view;
    // The back and share views are also kept here so unbind can detach their click listeners. The
    // list view gets no listener, so it needs no reference.
    everyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.every_share, "field 'every_share' and method 'clicked'");
    target.every_share = Utils.castView(view, R.id.every_share, "field 'every_share'", TextView.class);
    everyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EverydayAct target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call stops at this
    // exception instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.every_back = null;
    target.every_share = null;
    target.every_listview = null;

    everyBackView.setOnClickListener(null);
    everyBackView = null;
    everyShareView.setOnClickListener(null);
    everyShareView = null;
  }
}
