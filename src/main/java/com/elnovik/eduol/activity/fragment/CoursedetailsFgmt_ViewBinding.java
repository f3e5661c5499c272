/*
 * Connects the course details fragment to its layout. The constructor finds each required view in
 * source by id, checks its type and writes it into the matching fragment field, and unbind clears
 * those fields and the target. No listeners are set, so unbind only drops references. Calling it a
 * second time throws IllegalStateException.
 */
package com.elnovik.eduol.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class CoursedetailsFgmt_ViewBinding implements Unbinder {
  private CoursedetailsFgmt target;

  @UiThread
  public CoursedetailsFgmt_ViewBinding(CoursedetailsFgmt target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must contain all eight views.
    target.cdailt_img = Utils.findRequiredViewAsType(source, R.id.cdailt_img, "field 'cdailt_img'", ImageView.class);
    target.cdailt_cname = Utils.findRequiredViewAsType(source, R.id.cdailt_cname, "field 'cdailt_cname'", TextView.class);
    target.cdailt_cks = Utils.findRequiredViewAsType(source, R.id.cdailt_cks, "field 'cdailt_cks'", TextView.class);
    target.cdailt_ctname = Utils.findRequiredViewAsType(source, R.id.cdailt_ctname, "field 'cdailt_ctname'", TextView.class);
    target.cdailt_price = Utils.findRequiredViewAsType(source, R.id.cdailt_price, "field 'cdailt_price'", TextView.class);
    target.cdailt_cyh = Utils.findRequiredViewAsType(source, R.id.cdailt_cyh, "field 'cdailt_cyh'", TextView.class);
    target.cdailt_xknum = Utils.findRequiredViewAsType(source, R.id.cdailt_xknum, "field 'cdailt_xknum'", TextView.class);
    target.cdailt_wv = Utils.findRequiredViewAsType(source, R.id.cdailt_wv, "field 'cdailt_wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursedetailsFgmt target = this.target;
    // Clearing target before the fields makes this binding single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cdailt_img = null;
    target.cdailt_cname = null;
    target.cdailt_cks = null;
    target.cdailt_ctname = null;
    target.cdailt_price = null;
    target.cdailt_cyh = null;
    target.cdailt_xknum = null;
    target.cdailt_wv = null;
  }
}
