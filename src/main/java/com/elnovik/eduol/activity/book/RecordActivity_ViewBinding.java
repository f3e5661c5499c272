/*
 * Connects RecordActivity's three annotated views to their layout ids and sends clicks on each of
 * them to its clicked method. The one-argument constructor looks the views up under the activity
 * window's decor view. Each view is also kept in a field of this class, so unbind can still remove
 * its listener after it has cleared the activity's references.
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

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    private View view2131230976;
    private View view2131230977;
    private View view2131230978;

    @UiThread

    public RecordActivity_ViewBinding(RecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent. coll_back is stored as a plain View,
        // while the other two views are cast to TextView.
        view = Utils.findRequiredView(source, R.id.coll_back, "field 'coll_back' and method 'clicked'");
        target.coll_back = view;
        view2131230976 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being delivered, so one tap reaches clicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.coll_remove, "field 'coll_remove' and method 'clicked'");
        target.coll_remove = Utils.castView(view, R.id.coll_remove, "field 'coll_remove'", TextView.class);
        view2131230977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.coll_topname, "field 'coll_topname' and method 'clicked'");
        target.coll_topname = Utils.castView(view, R.id.coll_topname, "field 'coll_topname'", TextView.class);
        view2131230978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.target;
        // Unbinding works only once, because the first call nulls target and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coll_back = null;
        target.coll_remove = null;
        target.coll_topname = null;

        view2131230976.setOnClickListener(null);
        view2131230976 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
        view2131230978.setOnClickListener(null);
        view2131230978 = null;
    }
}
