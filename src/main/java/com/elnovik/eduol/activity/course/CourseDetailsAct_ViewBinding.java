/*
 * Binds CourseDetailsAct's annotated fields to views found by id and routes five buttons to its
 * Clicked method. The constructor does all lookups and listener setup at once. unbind reverses
 * that by clearing the fields and listeners, and it may run only once.
 */
package com.elnovik.eduol.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class CourseDetailsAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private CourseDetailsAct target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View backView;
  private View weixinView;
  private View zxView;
  private View stingView;
  private View buyView;

  @UiThread
  public CourseDetailsAct_ViewBinding(CourseDetailsAct target) {
    // With no root given, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailsAct_ViewBinding(final CourseDetailsAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.coursedails_back, "field 'coursedails_back' and method 'Clicked'");
    target.coursedails_back = view;
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap
    // calls Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    target.coursedatil_viewpaper = Utils.findRequiredViewAsType(source, R.id.coursedatil_viewpaper, "field 'coursedatil_viewpaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.coursedails_weixin, "field 'coursedails_weixin' and method 'Clicked'");
    // castView checks that the found view is a TextView and throws otherwise.
    target.coursedails_weixin = Utils.castView(view, R.id.coursedails_weixin, "field 'coursedails_weixin'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_zx, "field 'coursedails_zx' and method 'Clicked'");
    target.coursedails_zx = Utils.castView(view, R.id.coursedails_zx, "field 'coursedails_zx'", TextView.class);
    zxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_sting, "field 'coursedails_sting' and method 'Clicked'");
    target.coursedails_sting = Utils.castView(view, R.id.coursedails_sting, "field 'coursedails_sting'", TextView.class);
    stingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursedails_buy, "field 'coursedails_buy' and method 'Clicked'");
    target.coursedails_buy = Utils.castView(view, R.id.coursedails_buy, "field 'coursedails_buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    // The shade images are looked up and cast in one step and get no listeners.
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsAct target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coursedails_back = null;
    target.coursedatil_viewpaper = null;
    target.coursedails_weixin = null;
    target.coursedails_zx = null;
    target.coursedails_sting = null;
    target.coursedails_buy = null;
    target.shade_left = null;
    target.shade_right = null;

    // Listeners are removed from the kept views so they no longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    zxView.setOnClickListener(null);
    zxView = null;
    stingView.setOnClickListener(null);
    stingView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
