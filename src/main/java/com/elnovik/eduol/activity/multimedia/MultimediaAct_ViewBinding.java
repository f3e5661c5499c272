/*
 * Binds MultimediaAct's back button, title, list, header and footer layouts and pull_incl from a
 * root view, and sends clicks on the back button and title to clicked. unbind nulls those fields
 * and removes the two listeners. Each lookup by id fails with a message naming the field if the
 * view is missing or, where a type is given, of the wrong type. Binding must happen after the
 * layout is set, and unbind may run only once.
 */
package com.elnovik.eduol.activity.multimedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;

public class MultimediaAct_ViewBinding implements Unbinder {
  private MultimediaAct target;

  /**
   * Saved so unbind can clear the back view's listener.
   */
  private View view2131231388;

  private View view2131231389;

  @UiThread
  public MultimediaAct_ViewBinding(MultimediaAct target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultimediaAct_ViewBinding(final MultimediaAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.multimedia_back, "field 'multimedia_back' and method 'clicked'");
    // multimedia_back is declared as a plain View, so no cast is needed, unlike the TextView title
    // below.
    target.multimedia_back = view;
    view2131231388 = view;
    // The debounce means a quick double tap calls clicked, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multimedia_topname, "field 'multimedia_topname' and method 'clicked'");
    target.multimedia_topname = Utils.castView(view, R.id.multimedia_topname, "field 'multimedia_topname'", TextView.class);
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The layout id differs from the field name; the quoted field name only appears in the failure
    // message.
    target.multimedia_mylistview = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'multimedia_mylistview'", MyListView.class);
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
    target.loadmore_view = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmore_view'", RelativeLayout.class);
    target.pull_incl = Utils.findRequiredView(source, R.id.pull_incl, "field 'pull_incl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultimediaAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multimedia_back = null;
    target.multimedia_topname = null;
    target.multimedia_mylistview = null;
    target.head_view = null;
    target.loadmore_view = null;
    target.pull_incl = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds.
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
  }
}
