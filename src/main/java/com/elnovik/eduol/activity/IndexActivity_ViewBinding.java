/*
 * Wires IndexActivity's view fields to views found under a root view and sends clicks from eight
 * of them to target.Clicked. The one-argument constructor uses the window's decor view as that
 * root. Each clickable view is looked up, cast into the target's field, kept in a private field of
 * its own and given a DebouncingOnClickListener. unbind undoes all of this by nulling the target's
 * fields and removing those listeners. It can run once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. Set to null by unbind, which is how a repeated unbind is
   * caught.
   */
  private IndexActivity target;

  /**
   * Each field named view plus a number keeps one clickable view so unbind can remove its
   * listener. The constructor fills them in the same order as its click blocks.
   */
  private View view2131231218;

  private View view2131231204;

  private View view2131231212;

  private View view2131231211;

  private View view2131231219;

  private View view2131231206;

  private View view2131231207;

  private View view2131231208;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Searching from the decor view makes the whole window the lookup root, so every id below must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing or the view is not of the given class,
    // so layout and field types must stay in step.
    target.index_gg = Utils.findRequiredViewAsType(source, R.id.index_gg, "field 'index_gg'", RelativeLayout.class);
    target.index_wlbg = Utils.findRequiredViewAsType(source, R.id.index_wlbg, "field 'index_wlbg'", ImageView.class);
    // Scratch variable reused by each clickable view. The view is found, cast into the target
    // field, stored in its private field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.index_wlclose, "field 'index_wlclose' and method 'Clicked'");
    target.index_wlclose = Utils.castView(view, R.id.index_wlclose, "field 'index_wlclose'", TextView.class);
    view2131231218 = view;
    // All eight listeners call the same target.Clicked, so that method must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_addwx, "field 'index_addwx' and method 'Clicked'");
    target.index_addwx = Utils.castView(view, R.id.index_addwx, "field 'index_addwx'", TextView.class);
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_lc, "field 'index_lc' and method 'Clicked'");
    target.index_lc = Utils.castView(view, R.id.index_lc, "field 'index_lc'", TextView.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_ksdg, "field 'index_ksdg' and method 'Clicked'");
    target.index_ksdg = Utils.castView(view, R.id.index_ksdg, "field 'index_ksdg'", TextView.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_zjqz, "field 'index_zjqz' and method 'Clicked'");
    target.index_zjqz = Utils.castView(view, R.id.index_zjqz, "field 'index_zjqz'", TextView.class);
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_cjwt, "field 'index_cjwt' and method 'Clicked'");
    target.index_cjwt = Utils.castView(view, R.id.index_cjwt, "field 'index_cjwt'", TextView.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_close, "field 'index_close' and method 'Clicked'");
    // index_close is stored without a cast, so the activity's field only needs to be a View.
    target.index_close = view;
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_customer, "field 'index_customer' and method 'Clicked'");
    target.index_customer = Utils.castView(view, R.id.index_customer, "field 'index_customer'", TextView.class);
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    // head_view is bound last and has no listener, so unbind only nulls its field.
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target has been
    // cleared.
    IndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index_gg = null;
    target.index_wlbg = null;
    target.index_wlclose = null;
    target.index_addwx = null;
    target.index_lc = null;
    target.index_ksdg = null;
    target.index_zjqz = null;
    target.index_cjwt = null;
    target.index_close = null;
    target.index_customer = null;
    target.head_view = null;

    // Each listener is removed and its view dropped, so the views no longer hold listeners that
    // reach the activity.
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
  }
}
