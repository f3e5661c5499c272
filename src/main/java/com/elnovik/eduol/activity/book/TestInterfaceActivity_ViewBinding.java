/*
 * Binds the eight annotated TextViews of TestInterfaceActivity to their layout ids. On the three
 * tappable ones (back, start and answer mode) it also sets a listener that forwards to clicked.
 * unbind nulls all eight fields and removes those three listeners, and may run only once.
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

public class TestInterfaceActivity_ViewBinding implements Unbinder {
    private TestInterfaceActivity target;

    private View view2131231753;
    private View view2131231756;
    private View view2131231754;

    @UiThread

    public TestInterfaceActivity_ViewBinding(TestInterfaceActivity target) {
        // Views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestInterfaceActivity_ViewBinding(final TestInterfaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw when the id is missing or its view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tif_back, "field 'tif_back' and method 'clicked'");
        target.tif_back = Utils.castView(view, R.id.tif_back, "field 'tif_back'", TextView.class);
        view2131231753 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // delivered, so clicked runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });

        // Display-only labels get no listener and no saved view, so unbind only has to null their
        // fields.
        target.tif_num = Utils.findRequiredViewAsType(source, R.id.tif_num, "field 'tif_num'", TextView.class);

        target.tif_time = Utils.findRequiredViewAsType(source, R.id.tif_time, "field 'tif_time'", TextView.class);

        target.tif_standard = Utils.findRequiredViewAsType(source, R.id.tif_standard, "field 'tif_standard'", TextView.class);

        target.tif_instructions = Utils.findRequiredViewAsType(source, R.id.tif_instructions, "field 'tif_instructions'", TextView.class);

        target.tif_name = Utils.findRequiredViewAsType(source, R.id.tif_name, "field 'tif_name'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tif_istest, "field 'tif_istest' and method 'clicked'");
        target.tif_istest = Utils.castView(view, R.id.tif_istest, "field 'tif_istest'", TextView.class);
        view2131231756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tif_btstart, "field 'tif_btstart' and method 'clicked'");
        target.tif_btstart = Utils.castView(view, R.id.tif_btstart, "field 'tif_btstart'", TextView.class);
        view2131231754 = view;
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
        TestInterfaceActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tif_back = null;
        target.tif_num = null;
        target.tif_time = null;
        target.tif_standard = null;
        target.tif_instructions = null;
        target.tif_name = null;
        target.tif_istest = null;
        target.tif_btstart = null;

        // Listeners are removed through the views saved here, since the activity's own fields were
        // nulled just above.
        view2131231753.setOnClickListener(null);
        view2131231753 = null;
        view2131231756.setOnClickListener(null);
        view2131231756 = null;
        view2131231754.setOnClickListener(null);
        view2131231754 = null;
    }
}
