/*
 * Connects a vote fragment to its layout: the constructor looks up seven required views by id in
 * the given root view and stores each in the matching field of the fragment. unbind() reverses
 * this by setting those fields to null. The two calls must be paired one to one, because a second
 * unbind() throws.
 */
package com.elnovik.eduol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class VoteBaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is nulled in unbind() so that a repeated unbind() can be
   * detected.
   */
  private VoteBaseFragment target;

  @UiThread
  public VoteBaseFragment_ViewBinding(VoteBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has the wrong class, so a layout change shows up at bind time rather than later as a null
    // field.
    target.cancelImg = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelImg'", ImageView.class);
    target.foundersTv = Utils.findRequiredViewAsType(source, R.id.founders, "field 'foundersTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.voteBtn = Utils.findRequiredViewAsType(source, R.id.vote, "field 'voteBtn'", Button.class);
    target.chooseLv = Utils.findRequiredViewAsType(source, R.id.choice, "field 'chooseLv'", ListView.class);
    target.llVoteBody = Utils.findRequiredViewAsType(source, R.id.ll_vote_body, "field 'llVoteBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so that the views can still be
    // released after this.target is null.
    VoteBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the fragment no longer holds on to a destroyed view tree.
    target.cancelImg = null;
    target.foundersTv = null;
    target.timeTv = null;
    target.titleTv = null;
    target.voteBtn = null;
    target.chooseLv = null;
    target.llVoteBody = null;
  }
}
