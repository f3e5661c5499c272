/*
 * Connects PrjectvidoeAct's annotated fields to views in a view tree and routes clicks on four of
 * those views to Clicked. The one-argument constructor searches the activity's decor view, so the
 * layout must already be set. Each lookup fails when its id is missing, and the quoted text names
 * the field and method in that failure. unbind clears the fields and removes the click listeners,
 * and calling it a second time throws.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.util.ui.ImageCycleView;
import com.elnovik.eduol.util.ui.MySrcollView;

/**
 * 项目视频课  绑定类
 * 
 */
public class PrjectvidoeAct_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private PrjectvidoeAct target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View  viewWdkc;
  private View  viewTgbd;  
  private View  viewLiveInter;
  private View  viewZdian;  

  @UiThread
  public PrjectvidoeAct_ViewBinding(PrjectvidoeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrjectvidoeAct_ViewBinding(final PrjectvidoeAct target, View source) {
    this.target = target;

    target.shade_left=Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right=Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);

	// findRequiredView and castView check the id and the type in two steps, so the same view
	// serves both the field and the click listener.
	View viewWdkcView = Utils.findRequiredView(source, R.id.prjv_wdkc, "field 'mycourese' and method 'Clicked'");
    target.mycourese = Utils.castView(viewWdkcView, R.id.prjv_wdkc, "field 'mycourese'", TextView.class);
    viewWdkc=viewWdkcView;
    // The debouncing listener ignores a repeat click that arrives before the main thread resets
    // it, so a double tap calls Clicked once.
    viewWdkcView.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.Clicked(p0);
              }
      });

	View viewTgbdView = Utils.findRequiredView(source, R.id.prjv_tgbd, "field 'prjv_tgbd' and method 'Clicked'");
    target.prjv_tgbd = Utils.castView(viewTgbdView, R.id.prjv_tgbd, "field 'prjv_tgbd'", TextView.class);
    viewTgbd=viewTgbdView;

	viewTgbdView.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.Clicked(p0);
              }
      });
	

    View viewLiveInterView=Utils.findRequiredView(source, R.id.coures_live_inter, "field 'coures_live_inter' and method 'Clicked'");
    target.coures_live_inter=Utils.castView(viewLiveInterView, R.id.coures_live_inter, "field 'coures_live_inter'", TextView.class);
    viewLiveInter=viewLiveInterView;
    viewLiveInterView.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.Clicked(p0);
              }
      });
    
    View viewZdianView =Utils.findRequiredView(source, R.id.coures_zdian, "field 'coures_zdian' and method 'Clicked'");
    // coures_zdian is declared as a plain View, so no cast is needed.
    target.coures_zdian=viewZdianView;
    viewZdian=viewZdianView;
    viewZdianView.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.Clicked(p0);
              }
      });
    

    target.prjv_srcollView = Utils.findRequiredViewAsType(source, R.id.prjv_srcollView, "field 'prjv_srcollView'", MySrcollView.class);
    target.prjv_cycleview =Utils.findRequiredViewAsType(source, R.id.prjv_cycleview, "field 'prjv_cycleview'", ImageCycleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PrjectvidoeAct target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shade_left=null;
    target.shade_right=null;
    target.mycourese=null;
    target.prjv_tgbd=null;
    target.coures_live_inter=null;
    target.coures_zdian=null;
    target.prjv_srcollView=null;
    target.prjv_cycleview=null;
    // Removing the listeners stops the views from holding the activity through the inner listener
    // classes.
    viewWdkc.setOnClickListener(null);
    viewWdkc=null;
    
    viewTgbd.setOnClickListener(null);
    viewTgbd=null;
    
    viewLiveInter.setOnClickListener(null);
    viewLiveInter=null;
    
    viewZdian.setOnClickListener(null);
    viewZdian=null;
  }
}
