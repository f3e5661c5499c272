/*
 * Binds ChaptersActivity's view fields to views found under a root view and sends clicks on four
 * of them to its clicked method; unbind undoes both steps. Every lookup is required, so the
 * constructor must run after the activity's layout is in place. unbind may run only once, because
 * it clears target and throws on a second call.
 */
package com.elnovik.eduol.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ChaptersActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the activity's view fields can be nulled; null afterwards marks the
   * binding as cleared.
   */
  private ChaptersActivity target;

  /**
   * Each of the four view fields keeps one clickable view so unbind can detach its listener after
   * the activity's own fields are nulled.
   */
  private View view2131230911;

  private View view2131230941;

  private View view2131230943;

  private View view2131230938;

  @UiThread
  public ChaptersActivity_ViewBinding(ChaptersActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaptersActivity_ViewBinding(final ChaptersActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id is reported against what
    // needed it.
    view = Utils.findRequiredView(source, R.id.cha_back, "field 'cha_back' and method 'clicked'");
    target.cha_back = view;
    view2131230911 = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on unchanged;
    // all four clickable views share the same clicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.cha_num20 = Utils.findRequiredViewAsType(source, R.id.cha_num20, "field 'cha_num20'", TextView.class);
    target.cha_num30 = Utils.findRequiredViewAsType(source, R.id.cha_num30, "field 'cha_num30'", TextView.class);
    target.cha_num50 = Utils.findRequiredViewAsType(source, R.id.cha_num50, "field 'cha_num50'", TextView.class);
    target.cha_num100 = Utils.findRequiredViewAsType(source, R.id.cha_num100, "field 'cha_num100'", TextView.class);
    // Looked up once as a plain view and then cast to TextView for the field; the uncast reference
    // is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.chap_subname, "field 'chap_subname' and method 'clicked'");
    target.chap_subname = Utils.castView(view, R.id.chap_subname, "field 'chap_subname'", TextView.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chapter_view, "field 'chapter_view' and method 'clicked'");
    target.chapter_view = view;
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Bound without a click listener, so unbind only nulls it.
    target.chapter_contview = Utils.findRequiredView(source, R.id.chapter_contview, "field 'chapter_contview'");
    view = Utils.findRequiredView(source, R.id.chap_pop_close, "field 'chap_pop_close' and method 'clicked'");
    target.chap_pop_close = Utils.castView(view, R.id.chap_pop_close, "field 'chap_pop_close'", TextView.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.chap_pop_test = Utils.findRequiredViewAsType(source, R.id.chap_pop_test, "field 'chap_pop_test'", TextView.class);
    target.chap_pop_exe = Utils.findRequiredViewAsType(source, R.id.chap_pop_exe, "field 'chap_pop_exe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaptersActivity target = this.target;
    // A second unbind call ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cha_back = null;
    target.cha_num20 = null;
    target.cha_num30 = null;
    target.cha_num50 = null;
    target.cha_num100 = null;
    target.chap_subname = null;
    target.chapter_view = null;
    target.chapter_contview = null;
    target.chap_pop_close = null;
    target.chap_pop_test = null;
    target.chap_pop_exe = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the released activity.
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
  }
}
