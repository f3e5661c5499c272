/*
 * Connects MyCourseAct's bound fields and its Clicked handler to views in the given root, and
 * releases them again in unbind. Each view is looked up with ButterKnife's required-view helpers,
 * which throw if the id is absent. The add-course and back views route clicks to Clicked through a
 * DebouncingOnClickListener, which suppresses rapid repeat clicks.
 */
package com.elnovik.eduol.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class MyCourseAct_ViewBinding implements Unbinder {
  private MyCourseAct target;

  private View mycourseAddkcView;

  private View lvDownBackView;

  @UiThread
  public MyCourseAct_ViewBinding(MyCourseAct target) {
    // Uses the activity's decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseAct_ViewBinding(final MyCourseAct target, View source) {
    this.target = target;

    View view;
    target.mycourse_listview = Utils.findRequiredViewAsType(source, R.id.mycourse_listview, "field 'mycourse_listview'", ListView.class);
    target.mycourse_emptyview = Utils.findRequiredView(source, R.id.mycourse_emptyview, "field 'mycourse_emptyview'");
    // mycourse_addkc is both a field and a click source, so the same view is cast into the field
    // and gets the listener.
    view = Utils.findRequiredView(source, R.id.mycourse_addkc, "field 'mycourse_addkc' and method 'Clicked'");
    target.mycourse_addkc = Utils.castView(view, R.id.mycourse_addkc, "field 'mycourse_addkc'", TextView.class);
    mycourseAddkcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    target.lvDown_edit = Utils.findRequiredViewAsType(source, R.id.lvDown_edit, "field 'lvDown_edit'", TextView.class);
    target.lvDown_topname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'lvDown_topname'", TextView.class);
    // lvDown_back has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
    lvDownBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
  }

  /**
   * Clears the fields and detaches both listeners; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCourseAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourse_listview = null;
    target.mycourse_emptyview = null;
    target.mycourse_addkc = null;
    target.lvDown_edit = null;
    target.lvDown_topname = null;

    mycourseAddkcView.setOnClickListener(null);
    mycourseAddkcView = null;
    lvDownBackView.setOnClickListener(null);
    lvDownBackView = null;
  }
}
