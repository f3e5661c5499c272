/*
 * Binds CollectionOrDelActivity's three view fields under a root view and sends clicks on the back
 * and title views to its clicked method through debouncing listeners. unbind nulls the fields,
 * detaches both listeners and throws if it is called twice.
 */
package com.elnovik.eduol.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class CollectionOrDelActivity_ViewBinding implements Unbinder {
  private CollectionOrDelActivity target;

  private View view2131230976;

  private View view2131230978;

  @UiThread
  public CollectionOrDelActivity_ViewBinding(CollectionOrDelActivity target) {
    // Lookups run under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionOrDelActivity_ViewBinding(final CollectionOrDelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coll_back, "field 'coll_back' and method 'clicked'");
    target.coll_back = view;
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Bound without a listener, so unbind only nulls it.
    target.coll_remove = Utils.findRequiredViewAsType(source, R.id.coll_remove, "field 'coll_remove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coll_topname, "field 'coll_topname' and method 'clicked'");
    // Cast to TextView once for the field, while the plain view is kept so that its listener can
    // be removed later.
    target.coll_topname = Utils.castView(view, R.id.coll_topname, "field 'coll_topname'", TextView.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionOrDelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coll_back = null;
    target.coll_remove = null;
    target.coll_topname = null;

    // Listeners are detached before the references are dropped, so clicks can no longer reach the
    // released activity.
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
  }
}
