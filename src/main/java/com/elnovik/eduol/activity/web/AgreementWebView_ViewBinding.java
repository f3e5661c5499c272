/*
 * ButterKnife binder for AgreementWebView that finds the header, share, loading and live views
 * under a root view and stores them in the activity's fields. It also wires the four clickable
 * views to Clicked. The one-argument constructor uses the window's decor view as root, so it must
 * run after the content view is set. unbind() nulls every field and removes the four click
 * listeners, and it keeps its own references to the clickable views so it can detach them.
 */
package com.elnovik.eduol.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class AgreementWebView_ViewBinding implements Unbinder {
    private AgreementWebView target;

    /**
     * Kept only for unbind(), which needs these views to remove listeners after the target's
     * fields are nulled.
     */
    private View agBackView;
    private View webShareView;
    private View agLiveBackView;
    private View agLiveShareView;

    @UiThread
    public AgreementWebView_ViewBinding(AgreementWebView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementWebView_ViewBinding(final AgreementWebView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent, and the message string names the field
        // and the bound method.
        view = Utils.findRequiredView(source, R.id.ag_back, "field 'ag_back' and method 'Clicked'");
        target.ag_back = view;
        agBackView = view;
        // DebouncingOnClickListener suppresses near-simultaneous repeat clicks across all such
        // listeners, then forwards the clicked view to Clicked, whose id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.ag_topname = Utils.findRequiredViewAsType(source, R.id.ag_topname, "field 'ag_topname'", TextView.class);
        target.ag_view = Utils.findRequiredView(source, R.id.ag_view, "field 'ag_view'");
        view = Utils.findRequiredView(source, R.id.web_share, "field 'web_share' and method 'Clicked'");
        // castView checks the already-found view against TextView and throws with this message on
        // a mismatch.
        target.web_share = Utils.castView(view, R.id.web_share, "field 'web_share'", TextView.class);
        webShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.myProgressBar = Utils.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
        target.web_loading = Utils.findRequiredView(source, R.id.web_loading, "field 'web_loading'");
        target.ag_live_view = Utils.findRequiredView(source, R.id.ag_live_view, "field 'ag_live_view'");
        view = Utils.findRequiredView(source, R.id.ag_live_back, "field 'ag_live_back' and method 'Clicked'");
        target.ag_live_back = view;
        agLiveBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ag_live_share, "field 'ag_live_share' and method 'Clicked'");
        target.ag_live_share = Utils.castView(view, R.id.ag_live_share, "field 'ag_live_share'", TextView.class);
        agLiveShareView = view;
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
        AgreementWebView target = this.target;
        // A second unbind() throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ag_back = null;
        target.ag_topname = null;
        target.ag_view = null;
        target.web_share = null;
        target.myProgressBar = null;
        target.web_loading = null;
        target.ag_live_view = null;
        target.ag_live_back = null;
        target.ag_live_share = null;

        // Listeners are removed through the references held here, since the target's fields are
        // already null.
        agBackView.setOnClickListener(null);
        agBackView = null;
        webShareView.setOnClickListener(null);
        webShareView = null;
        agLiveBackView.setOnClickListener(null);
        agLiveBackView = null;
        agLiveShareView.setOnClickListener(null);
        agLiveShareView = null;
    }
}
