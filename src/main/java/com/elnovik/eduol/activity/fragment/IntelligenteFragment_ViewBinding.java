/*
 * Connects the views of an IntelligenteFragment layout to the fragment's fields, routes clicks on
 * the lookanwer view to the fragment's clicked method, and undoes all of it on unbind. The
 * constructor looks up each required view by id under the given source view, casts it to the
 * field's type and stores it on the fragment. It also keeps the lookanwer view so that its
 * listener can be removed later. unbind can run only once per binding; a second call throws.
 */
package com.elnovik.eduol.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.util.ui.PercentLemon;

public class IntelligenteFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the fragment's fields; set to null there, which marks the binding as
     * cleared.
     */
    private IntelligenteFragment target;

    /**
     * Held separately because unbind nulls target.lookanwer before the listener is detached.
     */
    private View lookanwerView;

    @UiThread
    public IntelligenteFragment_ViewBinding(final IntelligenteFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing under source or the view has the wrong
        // type, and the quoted text names the field in that error.
        target.predictionscore = Utils.findRequiredViewAsType(source, R.id.predictionscore, "field 'predictionscore'", TextView.class);
        target.intell_layout = Utils.findRequiredView(source, R.id.intell_layout, "field 'intell_layout'");
        View view;
        view = Utils.findRequiredView(source, R.id.lookanwer, "field 'lookanwer' and method 'clicked'");
        target.lookanwer = Utils.castView(view, R.id.lookanwer, "field 'lookanwer'", TextView.class);
        lookanwerView = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession,
        // so a double tap reaches clicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });
        target.predictionscore_txt = Utils.findRequiredViewAsType(source, R.id.predictionscore_txt, "field 'predictionscore_txt'", TextView.class);
        target.itl_advice = Utils.findRequiredViewAsType(source, R.id.itl_advice, "field 'itl_advice'", TextView.class);
        target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
        target.intelt_itl_bgyuce = Utils.findRequiredView(source, R.id.intelt_itl_bgyuce, "field 'intelt_itl_bgyuce'");
        target.all_scoreview = Utils.findRequiredView(source, R.id.all_scoreview, "field 'all_scoreview'");
        target.inte_percentlemon = Utils.findRequiredViewAsType(source, R.id.inte_percentlemon, "field 'inte_percentlemon'", PercentLemon.class);
        target.evaluation_all = Utils.findRequiredViewAsType(source, R.id.evaluation_all, "field 'evaluation_all'", TextView.class);
        target.evaluation_done = Utils.findRequiredViewAsType(source, R.id.evaluation_done, "field 'evaluation_done'", TextView.class);
        target.evaluation_do_right = Utils.findRequiredViewAsType(source, R.id.evaluation_do_right, "field 'evaluation_do_right'", TextView.class);
        target.evaluation_correct_rate = Utils.findRequiredViewAsType(source, R.id.evaluation_correct_rate, "field 'evaluation_correct_rate'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        // The field name ratingBar differs from its id appraise; the lookup goes by the id.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'ratingBar'", RatingBar.class);
        target.testnum = Utils.findRequiredViewAsType(source, R.id.test_num, "field 'testnum'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligenteFragment target = this.target;
        // A second call finds target already null and throws instead of clearing the bindings
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.predictionscore = null;
        target.intell_layout = null;
        target.lookanwer = null;
        target.predictionscore_txt = null;
        target.itl_advice = null;
        target.load_view = null;
        target.intelt_itl_bgyuce = null;
        target.all_scoreview = null;
        target.inte_percentlemon = null;
        target.evaluation_all = null;
        target.evaluation_done = null;
        target.evaluation_do_right = null;
        target.evaluation_correct_rate = null;
        target.textView3 = null;
        target.ratingBar = null;
        target.testnum = null;

        // Removing the listener drops the anonymous listener's reference to the fragment held by
        // this view.
        lookanwerView.setOnClickListener(null);
        lookanwerView = null;
    }
}
