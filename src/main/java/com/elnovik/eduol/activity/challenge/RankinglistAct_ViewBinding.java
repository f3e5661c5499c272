/*
 * Connects a RankinglistAct to its layout. It finds the back, share and switch views and the three
 * header text views under a source view and assigns them to the activity's fields. Clicks on the
 * three buttons go to clicked through debounced listeners. Lookup fails when a required view is
 * missing or, for the share and header fields, is not a TextView. The one-argument form binds
 * against the window's decor view, so the layout must already be in place. unbind clears
 * everything and may be called only once.
 */
package com.elnovik.eduol.activity.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class RankinglistAct_ViewBinding implements Unbinder {
  private RankinglistAct target;

  /**
   * The three button views are held so unbind can remove their click listeners after the
   * activity's fields are cleared.
   */
  private View rankBackView;

  private View rankShareView;

  private View rankSwitchView;

  @UiThread
  public RankinglistAct_ViewBinding(RankinglistAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankinglistAct_ViewBinding(final RankinglistAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rank_back' and method 'clicked'");
    target.rank_back = view;
    rankBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_share, "field 'rank_share' and method 'clicked'");
    // castView checks the found view's type. If the layout turns this view into something other
    // than a TextView, binding fails here with the field name in the message.
    target.rank_share = Utils.castView(view, R.id.rank_share, "field 'rank_share'", TextView.class);
    rankShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_switch_view, "field 'rank_switch_view' and method 'clicked'");
    target.rank_switch_view = view;
    rankSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The header text views get no listeners, so only the activity's fields hold them.
    target.ranking_number = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'ranking_number'", TextView.class);
    target.ranking_rnaks = Utils.findRequiredViewAsType(source, R.id.ranking_rnaks, "field 'ranking_rnaks'", TextView.class);
    target.ranking_username = Utils.findRequiredViewAsType(source, R.id.ranking_username, "field 'ranking_username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankinglistAct target = this.target;
    // A repeat call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_back = null;
    target.rank_share = null;
    target.rank_switch_view = null;
    target.ranking_number = null;
    target.ranking_rnaks = null;
    target.ranking_username = null;

    rankBackView.setOnClickListener(null);
    rankBackView = null;
    rankShareView.setOnClickListener(null);
    rankShareView = null;
    rankSwitchView.setOnClickListener(null);
    rankSwitchView = null;
  }
}
