/*
 * Connects PayTypeHd to its layout. It looks up the WebView and title TextView by id and attaches
 * a debouncing click listener to the back control, which calls the activity's Clicked(). unbind()
 * clears the fields and the listener, and may only be called once.
 */
package com.elnovik.eduol.hyprid.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class PayTypeHd_ViewBinding implements Unbinder {
  private PayTypeHd target;

  /**
   * The back view is kept so that unbind() can remove its listener.
   */
  private View agBackView;

  @UiThread
  public PayTypeHd_ViewBinding(PayTypeHd target) {
    // When no root view is given, the window's decor view is searched, which covers the activity's
    // entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeHd_ViewBinding(final PayTypeHd target, View source) {
    this.target = target;

    target.wv1 = Utils.findRequiredViewAsType(source, R.id.hd_details_wv1, "field 'wv1'", WebView.class);
    target.ag_topname = Utils.findRequiredViewAsType(source, R.id.hd_details_title, "field 'ag_topname'", TextView.class);
    View view;
    // The description "method 'Clicked'" appears in the error if the ag_back view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ag_back, "method 'Clicked'");
    agBackView = view;
    // DebouncingOnClickListener drops clicks that come right after one already handled, so a quick
    // double tap does not call Clicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeHd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv1 = null;
    target.ag_topname = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // listener.
    agBackView.setOnClickListener(null);
    agBackView = null;
  }
}
