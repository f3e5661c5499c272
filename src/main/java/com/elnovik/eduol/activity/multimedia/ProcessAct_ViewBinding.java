/*
 * Binds a ProcessAct's views to its fields and sends clicks on three of them to its Clicked
 * method, and unbind undoes all of it. The two-argument constructor looks up each view under
 * source by id. findRequiredView stops binding with the quoted description when an id is not
 * found. Each clickable view is also kept in a private field so unbind can remove its listener.
 * unbind works once; a second call finds target null and throws.
 */
package com.elnovik.eduol.activity.multimedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ProcessAct_ViewBinding implements Unbinder {
  private ProcessAct target;

  private View processBackView;
  private View processZxView;
  private View processSexlView;

  @UiThread
  public ProcessAct_ViewBinding(ProcessAct target) {
    // The window's decor view is used as the lookup root, so every id is searched in the whole
    // activity layout, and lookups only succeed once that layout is on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessAct_ViewBinding(final ProcessAct target, View source) {
    this.target = target;

    View view;
    // The view found by process_back is stored in the field named login_back, and that field name
    // appears in the description.
    view = Utils.findRequiredView(source, R.id.process_back, "field 'login_back' and method 'Clicked'");
    target.login_back = Utils.castView(view, R.id.process_back, "field 'login_back'", TextView.class);
    processBackView = view;
    // All three clickable views share the single Clicked handler, which receives the clicked view
    // as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.process_zx, "field 'process_zx' and method 'Clicked'");
    target.process_zx = Utils.castView(view, R.id.process_zx, "field 'process_zx'", TextView.class);
    processZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.process_sexl, "field 'process_sexl' and method 'Clicked'");
    target.process_sexl = Utils.castView(view, R.id.process_sexl, "field 'process_sexl'", TextView.class);
    processSexlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // These two views are only looked up and cast. They get no click handler, so unbind has no
    // listener to clear for them.
    target.process_web = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'process_web'", WebView.class);
    target.process_img = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'process_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call fail at the check above instead of
    // clearing the fields a second time.
    this.target = null;

    target.login_back = null;
    target.process_zx = null;
    target.process_sexl = null;
    target.process_web = null;
    target.process_img = null;

    // Removing the listeners means the stored views no longer call back into the activity after
    // unbind.
    processBackView.setOnClickListener(null);
    processBackView = null;
    processZxView.setOnClickListener(null);
    processZxView = null;
    processSexlView.setOnClickListener(null);
    processSexlView = null;
  }
}
