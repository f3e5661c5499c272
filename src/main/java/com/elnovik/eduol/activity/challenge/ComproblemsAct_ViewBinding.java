/*
 * Binds ComproblemsAct's annotated views and its clicked handler to the views with matching ids
 * under a root view, and clears them in unbind. Back, share and comproblems_coumts each get a
 * debouncing click listener that forwards to clicked, and their views are kept here so those
 * listeners can be removed later. The title and list views are only looked up, failing when an id
 * is missing or has the wrong type. unbind works once; a second call throws IllegalStateException.
 */
package com.elnovik.eduol.activity.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ComproblemsAct_ViewBinding implements Unbinder {
    private ComproblemsAct target;

    private View everyBackView;
    private View everyShareView;
    private View comproblemsCoumtsView;

    @UiThread
    public ComproblemsAct_ViewBinding(ComproblemsAct target) {
        // Searching the decor view means the content view must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComproblemsAct_ViewBinding(final ComproblemsAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.every_back, "field 'every_back' and method 'clicked'");
        target.every_back = view;
        everyBackView = view;
        // Clicks pass through a debouncing listener, so a fast double tap on back reaches clicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.every_share, "field 'every_share' and method 'clicked'");
        target.every_share = Utils.castView(view, R.id.every_share, "field 'every_share'", TextView.class);
        everyShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // This view gets both a listener and a typed field; clicked passes its clicks to
        // EduolGetUtil.GetInformationLink.
        view = Utils.findRequiredView(source, R.id.comproblems_coumts, "field 'comproblems_coumts' and method 'clicked'");
        target.comproblems_coumts = Utils.castView(view, R.id.comproblems_coumts, "field 'comproblems_coumts'", TextView.class);
        comproblemsCoumtsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.every_topname = Utils.findRequiredViewAsType(source, R.id.every_topname, "field 'every_topname'", TextView.class);
        // A ListView is required; a view of another type under this id fails here rather than at
        // first use.
        target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComproblemsAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.every_back = null;
        target.every_share = null;
        target.comproblems_coumts = null;
        target.every_topname = null;
        target.every_listview = null;

        // Listeners are removed through the views kept here, since the target's fields are already
        // null.
        everyBackView.setOnClickListener(null);
        everyBackView = null;
        everyShareView.setOnClickListener(null);
        everyShareView = null;
        comproblemsCoumtsView.setOnClickListener(null);
        comproblemsCoumtsView = null;
    }
}
