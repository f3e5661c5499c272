/*
 * Ties Chapterweight's four view fields to views found in a root view and routes clicks on the
 * back and title views to Clicked. unbind later nulls those fields and removes both listeners. The
 * two-argument constructor looks up each view by id; Utils fails with a message naming the field
 * if a view is missing or of the wrong type.
 */
package com.elnovik.eduol.activity.multimedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class Chapterweight_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private Chapterweight target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231105;

  private View view2131231106;

  @UiThread
  public Chapterweight_ViewBinding(Chapterweight target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Chapterweight_ViewBinding(final Chapterweight target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edu_weighback, "field 'edu_weighback' and method 'Clicked'");
    target.edu_weighback = Utils.castView(view, R.id.edu_weighback, "field 'edu_weighback'", TextView.class);
    view2131231105 = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a double tap
    // calls Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edu_weighname, "field 'edu_weighname' and method 'Clicked'");
    target.edu_weighname = Utils.castView(view, R.id.edu_weighname, "field 'edu_weighname'", TextView.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // These two views get no listener, so they need no saved reference.
    target.edu_weightxt = Utils.findRequiredViewAsType(source, R.id.edu_weightxt, "field 'edu_weightxt'", TextView.class);
    target.edu_weighweb = Utils.findRequiredViewAsType(source, R.id.edu_weighweb, "field 'edu_weighweb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Chapterweight target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edu_weighback = null;
    target.edu_weighname = null;
    target.edu_weightxt = null;
    target.edu_weighweb = null;

    // Removing the listeners drops the activity reference held by the anonymous listeners.
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
  }
}
