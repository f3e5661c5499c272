/*
 * Connects MyCourseVideosAct to its layout: the constructor finds each required view by id, stores
 * four of them in the activity's fields and routes taps on four ids to Clicked. The click views
 * are kept in this object so unbind can detach their listeners and clear the activity's fields.
 * unbind may run only once; a second call throws.
 */
package com.elnovik.eduol.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;

public class MyCourseVideosAct_ViewBinding implements Unbinder {
  private MyCourseVideosAct target;

  private View vidosListcaheView;
  private View vidosIsmessgView;
  private View videoSuggestView;
  private View vidosShareView;

  @UiThread
  public MyCourseVideosAct_ViewBinding(MyCourseVideosAct target) {
    // Uses the window's decor view as the root that every id is searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseVideosAct_ViewBinding(final MyCourseVideosAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for typed fields, the view has the wrong type;
    // the text names the field or method that needed it.
    target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.mycourse_explist, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'vidos_listcahe' and method 'Clicked'");
    target.vidos_listcahe = Utils.castView(view, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
    vidosListcaheView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so
    // Clicked runs once per press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "method 'Clicked'");
    vidosIsmessgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_suggest, "method 'Clicked'");
    videoSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_share, "method 'Clicked'");
    vidosShareView = view;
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
    MyCourseVideosAct target = this.target;
    // target is nulled after the first call, so this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourse_explist = null;
    target.load_view = null;
    target.view_superv = null;
    target.vidos_listcahe = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    vidosListcaheView.setOnClickListener(null);
    vidosListcaheView = null;
    vidosIsmessgView.setOnClickListener(null);
    vidosIsmessgView = null;
    videoSuggestView.setOnClickListener(null);
    videoSuggestView = null;
    vidosShareView.setOnClickListener(null);
    vidosShareView = null;
  }
}
