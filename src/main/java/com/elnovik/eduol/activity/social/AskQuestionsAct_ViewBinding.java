/*
 * Connects AskQuestionsAct's three views to its fields by id and routes clicks on the back and
 * submit views to its clicked(View) method. The two-argument constructor does all the binding,
 * failing if a required id is missing or has the wrong type; unbind clears the fields and removes
 * both click listeners.
 */
package com.elnovik.eduol.activity.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class AskQuestionsAct_ViewBinding implements Unbinder {
  private AskQuestionsAct target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131231577;

  private View view2131231582;

  @UiThread
  public AskQuestionsAct_ViewBinding(AskQuestionsAct target) {
    // Searches the whole window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionsAct_ViewBinding(final AskQuestionsAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.question_back, "field 'question_back' and method 'clicked'");
    target.question_back = view;
    view2131231577 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.question_ques = Utils.findRequiredViewAsType(source, R.id.question_ques, "field 'question_ques'", EditText.class);
    view = Utils.findRequiredView(source, R.id.question_qus, "field 'question_qus' and method 'clicked'");
    target.question_qus = Utils.castView(view, R.id.question_qus, "field 'question_qus'", TextView.class);
    view2131231582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionsAct target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_back = null;
    target.question_ques = null;
    target.question_qus = null;

    // Listeners are removed so the views no longer call back into the activity.
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231582.setOnClickListener(null);
    view2131231582 = null;
  }
}
