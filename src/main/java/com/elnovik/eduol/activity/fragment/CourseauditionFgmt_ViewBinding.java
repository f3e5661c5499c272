/*
 * Binds CourseauditionFgmt's views to its fields and routes taps on fgmt_course_qh to its Clicked
 * method; unbind undoes both and can run only once.
 */
package com.elnovik.eduol.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class CourseauditionFgmt_ViewBinding implements Unbinder {
  private CourseauditionFgmt target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View fgmtCourseQhView;

  @UiThread
  public CourseauditionFgmt_ViewBinding(final CourseauditionFgmt target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, with a message naming the field.
    target.fgmt_coursename = Utils.findRequiredViewAsType(source, R.id.fgmt_coursename, "field 'fgmt_coursename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fgmt_course_qh, "field 'fgmt_course_qh' and method 'Clicked'");
    target.fgmt_course_qh = Utils.castView(view, R.id.fgmt_course_qh, "field 'fgmt_course_qh'", TextView.class);
    fgmtCourseQhView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    target.fgmt_course_group = Utils.findRequiredViewAsType(source, R.id.fgmt_course_group, "field 'fgmt_course_group'", ExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.kc_fgmt_id = Utils.findRequiredView(source, R.id.kc_fgmt_id, "field 'kc_fgmt_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseauditionFgmt target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgmt_coursename = null;
    target.fgmt_course_qh = null;
    target.fgmt_course_group = null;
    target.load_view = null;
    target.kc_fgmt_id = null;

    fgmtCourseQhView.setOnClickListener(null);
    fgmtCourseQhView = null;
  }
}
