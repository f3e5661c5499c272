/*
 * Connects the activity's annotated view fields and its Clicked handler to views found under a
 * root view, and detaches them again in unbind.
 */
package com.elnovik.eduol.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;

public class CourseLiveHguAct_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which makes a second unbind throw.
   */
  private CourseLiveHguAct target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View viewVidosListcahe;
  private View viewVidosIsmessg;
  private View viewVideoSuggest;
  private View viewVidosShare;

  @UiThread
  public CourseLiveHguAct_ViewBinding(CourseLiveHguAct target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLiveHguAct_ViewBinding(final CourseLiveHguAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout.
    target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.live_hgu_coursegroup, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
    target.live_hgu_id = Utils.findRequiredView(source, R.id.live_hgu_id, "field 'live_hgu_id'");
    // This one view is both a field and a click source, so it is cast to TextView for the field
    // and keeps its listener.
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'vidos_listcahe' and method 'Clicked'");
    target.vidos_listcahe = Utils.castView(view, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
    viewVidosListcahe = view;
    // DebouncingOnClickListener merges rapid repeated clicks into one call to Clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "method 'Clicked'");
    viewVidosIsmessg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_suggest, "method 'Clicked'");
    viewVideoSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_share, "method 'Clicked'");
    viewVidosShare = view;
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
    CourseLiveHguAct target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared and every listener removed, so the views no longer point back at the
    // activity.
    target.mycourse_explist = null;
    target.load_view = null;
    target.view_superv = null;
    target.live_hgu_id = null;
    target.vidos_listcahe = null;

    viewVidosListcahe.setOnClickListener(null);
    viewVidosListcahe = null;
    viewVidosIsmessg.setOnClickListener(null);
    viewVidosIsmessg = null;
    viewVideoSuggest.setOnClickListener(null);
    viewVideoSuggest = null;
    viewVidosShare.setOnClickListener(null);
    viewVidosShare = null;
  }
}
