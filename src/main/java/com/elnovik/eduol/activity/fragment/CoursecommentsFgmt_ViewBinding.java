/*
 * Connects the comments fragment to its inflated layout. The constructor looks up each required
 * view inside source, casts it where a type is given and stores it in the fragment's fields. It
 * also gives the post button a click listener that calls the fragment's Clicked. unbind reverses
 * all of this and works once per binding; a second call throws.
 */
package com.elnovik.eduol.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;

public class CoursecommentsFgmt_ViewBinding implements Unbinder {
  private CoursecommentsFgmt target;

  /**
   * Post button view, kept here so unbind can still detach its listener after the fragment's own
   * field has been cleared.
   */
  private View view2131231097;

  @UiThread
  public CoursecommentsFgmt_ViewBinding(final CoursecommentsFgmt target, View source) {
    this.target = target;

    View view;
    target.waterdrop_refresh_view_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_refresh_view_o, "field 'waterdrop_refresh_view_o'", PullToRefreshLayout.class);
    target.waterdrop_listview = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_listview'", MyListView.class);
    target.include_view = Utils.findRequiredView(source, R.id.include_view, "field 'include_view'");
    target.edu_ccmt_postview = Utils.findRequiredView(source, R.id.edu_ccmt_postview, "field 'edu_ccmt_postview'");
    target.edu_ccmt_txt = Utils.findRequiredViewAsType(source, R.id.edu_ccmt_txt, "field 'edu_ccmt_txt'", TextView.class);
    // Looked up as a plain View first because the same object is both stored as a TextView and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.edu_ccmt_post, "field 'edu_ccmt_post' and method 'Clicked'");
    target.edu_ccmt_post = Utils.castView(view, R.id.edu_ccmt_post, "field 'edu_ccmt_post'", TextView.class);
    view2131231097 = view;
    // The debouncing listener drops a click that follows another too quickly, so Clicked runs once
    // for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursecommentsFgmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterdrop_refresh_view_o = null;
    target.waterdrop_listview = null;
    target.include_view = null;
    target.edu_ccmt_postview = null;
    target.edu_ccmt_txt = null;
    target.edu_ccmt_post = null;
    target.load_view = null;

    view2131231097.setOnClickListener(null);
    view2131231097 = null;
  }
}
