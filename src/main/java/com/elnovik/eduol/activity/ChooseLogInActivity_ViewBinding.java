/*
 * Wires a ChooseLogInActivity to its layout. The constructor looks up six views by resource id and
 * stores them in the activity's fields. It also attaches debounced click listeners: a tap on the
 * mode-change text calls changePlayMode, and a tap on the back image calls back. The two clicked
 * views are kept in fields so that unbind can detach their listeners later. unbind clears every
 * field it set and may run only once after construction.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ChooseLogInActivity_ViewBinding implements Unbinder {
  private ChooseLogInActivity target;

  private View view2131231793;

  private View view2131231252;

  @UiThread
  public ChooseLogInActivity_ViewBinding(ChooseLogInActivity target) {
    // Uses the window's decor view as the search root, so each bound id must exist somewhere in
    // the activity's current content, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLogInActivity_ViewBinding(final ChooseLogInActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabDefault = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvTabDefault'", TextView.class);
    target.tvTabCustom = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvTabCustom'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.packageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'packageTv'", TextView.class);
    target.applyForTv = Utils.findRequiredViewAsType(source, R.id.apply_for, "field 'applyForTv'", TextView.class);
    // The view is fetched once as a plain View so that the same instance serves both the typed
    // field below and the click listener; the description names both uses in any missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.tv_change_mode, "field 'tv_change_mode' and method 'changePlayMode'");
    target.tv_change_mode = Utils.castView(view, R.id.tv_change_mode, "field 'tv_change_mode'", TextView.class);
    view2131231793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chose_back, "method 'back'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLogInActivity target = this.target;
    // A second unbind call ends here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabDefault = null;
    target.tvTabCustom = null;
    target.viewPager = null;
    target.packageTv = null;
    target.applyForTv = null;
    target.tv_change_mode = null;

    view2131231793.setOnClickListener(null);
    view2131231793 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
  }
}
