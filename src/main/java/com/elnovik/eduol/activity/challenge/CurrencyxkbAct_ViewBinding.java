/*
 * Connects CurrencyxkbAct's annotated fields to views found under a root view, and routes clicks
 * on five of them to the activity's clicked method. The constructor looks up each id, casting
 * where the field has a narrower type. For the clickable ones it keeps the view and attaches a
 * listener that forwards to target.clicked. unbind reverses this: it nulls every bound field and
 * removes each of the five listeners, and it can run only once.
 */
package com.elnovik.eduol.activity.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;

public class CurrencyxkbAct_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here marks the bindings as already cleared.
     */
    private CurrencyxkbAct target;

    /**
     * These five views are kept only so that unbind can remove their listeners without looking the
     * ids up again.
     */
    private View backClickView;
    private View detailClickView;
    private View explainClickView;
    private View shareClickView;
    private View taskClickView;

    @UiThread
    public CurrencyxkbAct_ViewBinding(CurrencyxkbAct target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrencyxkbAct_ViewBinding(final CurrencyxkbAct target, View source) {
        this.target = target;

        View view;
        // The text names the field and method, and appears in the error raised when the id is not
        // in the layout.
        view = Utils.findRequiredView(source, R.id.currency_back, "field 'currency_back' and method 'clicked'");
        // This field is declared as plain View, so unlike the others it needs no cast.
        target.currency_back = view;
        backClickView = view;
        // The debouncing listener folds rapid repeated clicks into a single call of
        // target.clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_share, "field 'currency_share' and method 'clicked'");
        // castView checks that the found view is a TextView before it is assigned.
        target.currency_share = Utils.castView(view, R.id.currency_share, "field 'currency_share'", TextView.class);
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_explain, "field 'currency_explain' and method 'clicked'");
        target.currency_explain = Utils.castView(view, R.id.currency_explain, "field 'currency_explain'", TextView.class);
        explainClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // The balance view is bound as a field only and gets no click listener.
        target.currency_xkbnum = Utils.findRequiredViewAsType(source, R.id.currency_xkbnum, "field 'currency_xkbnum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.currency_xkbtask, "field 'currency_xkbtask' and method 'clicked'");
        target.currency_xkbtask = Utils.castView(view, R.id.currency_xkbtask, "field 'currency_xkbtask'", TextView.class);
        taskClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_xkbdetail, "field 'currency_xkbdetail' and method 'clicked'");
        target.currency_xkbdetail = Utils.castView(view, R.id.currency_xkbdetail, "field 'currency_xkbdetail'", TextView.class);
        detailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // The list and layout fields below are bound by type only and have no click handling.
        target.mylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mylistview'", ListView.class);
        target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
        target.refresh_view = Utils.findRequiredViewAsType(source, R.id.waterdrop_refresh_view_o, "field 'refresh_view'", PullToRefreshLayout.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
        // include_pull is declared as plain View, so it is found without a type check.
        target.include_pull = Utils.findRequiredView(source, R.id.include_pull_xk, "field 'include_pull'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrencyxkbAct target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.currency_back = null;
        target.currency_share = null;
        target.currency_explain = null;
        target.currency_xkbnum = null;
        target.currency_xkbtask = null;
        target.currency_xkbdetail = null;
        target.mylistview = null;
        target.waterdrop_mylistview_o = null;
        target.refresh_view = null;
        target.head_view = null;
        target.include_pull = null;

        // The listeners capture target, so removing them drops the views' references back to the
        // activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        explainClickView.setOnClickListener(null);
        explainClickView = null;
        taskClickView.setOnClickListener(null);
        taskClickView = null;
        detailClickView.setOnClickListener(null);
        detailClickView = null;
    }
}
