/*
 * Binds ZuotiDataView's close button and rich-text view and forwards close taps to Clicked through
 * a debouncing listener. unbind clears both references and the listener. Views are looked up under
 * the given root, which defaults to the decor view.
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
import com.elnovik.eduol.util.rictextview.XRichText;

public class ZuotiDataView_ViewBinding implements Unbinder {
    private ZuotiDataView target;

    /**
     * Holds the close button so unbind can remove its listener.
     */
    private View view2131231049;

    @UiThread
    public ZuotiDataView_ViewBinding(ZuotiDataView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZuotiDataView_ViewBinding(final ZuotiDataView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.data_close, "field 'data_close' and method 'Clicked'");
        target.data_close = Utils.castView(view, R.id.data_close, "field 'data_close'", TextView.class);
        view2131231049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.data_txt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'data_txt'", XRichText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZuotiDataView target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.data_close = null;
        target.data_txt = null;

        view2131231049.setOnClickListener(null);
        view2131231049 = null;
    }
}
