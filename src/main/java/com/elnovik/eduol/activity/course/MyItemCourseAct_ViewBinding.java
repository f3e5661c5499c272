/*
 * Looks up three required views of MyItemCourseAct in a source view, stores them in the activity's
 * fields, and wires the back view to Clicked through a debounced listener. unbind undoes every one
 * of these steps and may run only once per binding.
 */
package com.elnovik.eduol.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

/**
 * Binds MyItemCourseAct's list, title and loading view, and routes the back button to Clicked.
 */
public class MyItemCourseAct_ViewBinding implements Unbinder {
  private MyItemCourseAct target;

  private View viewBack;

  @UiThread
  public MyItemCourseAct_ViewBinding(MyItemCourseAct target) {
    // Without an explicit source the window's decor view is searched, so the activity's content
    // view must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyItemCourseAct_ViewBinding(final MyItemCourseAct target, View source) {
    this.target = target;

    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ListView.class);
    target.lvDownTopname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'lvDownTopname'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
    // findRequiredView throws if the id is missing from source; the view is kept in a field so
    // unbind can remove its listener later.
    viewBack = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyItemCourseAct target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourseitem_listview = null;
    target.lvDownTopname = null;
    target.load_view = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
