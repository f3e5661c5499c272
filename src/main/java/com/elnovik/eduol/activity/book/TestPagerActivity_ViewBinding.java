/*
 * Binds TestPagerActivity's views to its fields and routes back and title taps to clicked, then
 * undoes all of it in unbind. Views are looked up under the given root, which defaults to the
 * window's decor view, and a missing required view fails at bind time. Each tap goes through a
 * debouncing listener. The two clickable views are kept in fields so unbind can detach their
 * listeners after clearing the activity's references.
 */
package com.elnovik.eduol.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class TestPagerActivity_ViewBinding implements Unbinder {
    private TestPagerActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View view2131231778;
    private View view2131231780;

    @UiThread
    public TestPagerActivity_ViewBinding(TestPagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestPagerActivity_ViewBinding(final TestPagerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tp_back, "field 'tp_back' and method 'clicked'");
        target.tp_back = view;
        view2131231778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tp_toptxt, "field 'tp_toptxt' and method 'clicked'");
        // The title must be a TextView; castView checks the type and names the field if it does
        // not match.
        target.tp_toptxt = Utils.castView(view, R.id.tp_toptxt, "field 'tp_toptxt'", TextView.class);
        view2131231780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
        target.paper_cc = Utils.findRequiredView(source, R.id.paper_cc, "field 'paper_cc'");
        target.paper_yt = Utils.findRequiredView(source, R.id.paper_yt, "field 'paper_yt'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TestPagerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tp_back = null;
        target.tp_toptxt = null;
        target.paperseltype_view = null;
        target.paper_cc = null;
        target.paper_yt = null;

        view2131231778.setOnClickListener(null);
        view2131231778 = null;
        view2131231780.setOnClickListener(null);
        view2131231780 = null;
    }
}
