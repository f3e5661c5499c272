/*
 * Connects QuestionbankAct's annotated view fields and its Clicked handler to the laid-out views.
 * The constructor looks up each of the ten ids under a root view and casts the view into the
 * matching activity field. It also keeps its own reference to the view and sets a click listener
 * that forwards to Clicked. unbind reverses this once: it nulls the activity's fields, then
 * removes the listeners through its own references. Every lookup is required, so construction must
 * happen after the layout holding all ten ids is in place.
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

public class QuestionbankAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared, which
   * makes a second unbind throw.
   */
  private QuestionbankAct target;

  /**
   * The ten private view fields hold the same views as the activity's fields. They let unbind
   * still reach each view to remove its listener after it has already nulled the activity's
   * fields.
   */
  private View view2131231566;

  private View view2131231568;

  private View view2131231569;

  private View view2131231565;

  private View view2131231562;

  private View view2131231560;

  private View view2131231570;

  private View view2131231567;

  private View view2131231561;

  private View view2131231563;

  /**
   * Uses the window's decor view as the root, so the ids are searched in the whole window content.
   */
  @UiThread
  public QuestionbankAct_ViewBinding(QuestionbankAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionbankAct_ViewBinding(final QuestionbankAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qbank_paper, "field 'qbank_paper' and method 'Clicked'");
    target.qbank_paper = Utils.castView(view, R.id.qbank_paper, "field 'qbank_paper'", TextView.class);
    view2131231566 = view;
    // DebouncingOnClickListener ignores a quick second tap that comes while an earlier one is
    // still being handled. doClick passes on the tapped view, whose id Clicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_testrecords, "field 'qbank_testrecords' and method 'Clicked'");
    target.qbank_testrecords = Utils.castView(view, R.id.qbank_testrecords, "field 'qbank_testrecords'", TextView.class);
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_topic_review, "field 'qbank_topic_review' and method 'Clicked'");
    target.qbank_topic_review = Utils.castView(view, R.id.qbank_topic_review, "field 'qbank_topic_review'", TextView.class);
    view2131231569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_mycollection, "field 'qbank_mycollection' and method 'Clicked'");
    target.qbank_mycollection = Utils.castView(view, R.id.qbank_mycollection, "field 'qbank_mycollection'", TextView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_assessment, "field 'qbank_assessment' and method 'Clicked'");
    target.qbank_assessment = Utils.castView(view, R.id.qbank_assessment, "field 'qbank_assessment'", TextView.class);
    view2131231560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_xkwb, "field 'qbank_xkwb' and method 'Clicked'");
    // qbank_xkwb is cast to ImageView to match its field type; the other nine views are cast to
    // TextView.
    target.qbank_xkwb = Utils.castView(view, R.id.qbank_xkwb, "field 'qbank_xkwb'", ImageView.class);
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_plist, "field 'qbank_plist' and method 'Clicked'");
    target.qbank_plist = Utils.castView(view, R.id.qbank_plist, "field 'qbank_plist'", TextView.class);
    view2131231567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_cctk, "field 'qbank_cctk' and method 'Clicked'");
    target.qbank_cctk = Utils.castView(view, R.id.qbank_cctk, "field 'qbank_cctk'", TextView.class);
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_kqyt, "field 'qbank_kqyt' and method 'Clicked'");
    // This click listener sits alongside the touch listeners set in initData, since click and
    // touch listeners are separate slots on a view.
    target.qbank_kqyt = Utils.castView(view, R.id.qbank_kqyt, "field 'qbank_kqyt'", TextView.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbank_lday, "field 'qbank_lday' and method 'Clicked'");
    target.qbank_lday = Utils.castView(view, R.id.qbank_lday, "field 'qbank_lday'", TextView.class);
    view2131231563 = view;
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
    QuestionbankAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qbank_paper = null;
    target.qbank_testrecords = null;
    target.qbank_topic_review = null;
    target.qbank_mycollection = null;
    target.qbank_assessment = null;
    target.qbank_xkwb = null;
    target.qbank_plist = null;
    target.qbank_cctk = null;
    target.qbank_kqyt = null;
    target.qbank_lday = null;

    // Each anonymous listener captures target, so clearing the listeners stops these views from
    // keeping a reference to the activity through them.
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231567.setOnClickListener(null);
    view2131231567 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
  }
}
