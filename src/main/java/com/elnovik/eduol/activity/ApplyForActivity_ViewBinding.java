/*
 * Binds ApplyForActivity's message TextView and routes clicks on the back and "got it" views to
 * its onClick. It keeps both views so that unbind can remove their listeners. All lookups are
 * required, so binding fails fast if the layout lacks an id.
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

public class ApplyForActivity_ViewBinding implements Unbinder {
  private ApplyForActivity target;

  private View view2131755230;

  private View view2131755324;

  @UiThread
  public ApplyForActivity_ViewBinding(ApplyForActivity target) {
    // Uses the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForActivity_ViewBinding(final ApplyForActivity target, View source) {
    this.target = target;

    View view;
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131755230 = view;
    // Both buttons call the same onClick, which finishes the activity for either id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.got_it, "method 'onClick'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;

    // Removing the listeners releases their captured reference to the activity.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
  }
}
