/*
 * Assigns BasicHtActivity's seven layout fields from views found by id, and clears them again on
 * unbind. Every view is required: if an id is missing or its view has another type, the lookup
 * throws, and the quoted field description appears in the message.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.zalrerex.view.InputBarView;

public class BasicHtActivity_ViewBinding implements Unbinder {
    private BasicHtActivity target;

    @UiThread
    public BasicHtActivity_ViewBinding(BasicHtActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view, so
        // the activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasicHtActivity_ViewBinding(BasicHtActivity target, View source) {
        this.target = target;

        target.pptLayout = Utils.findRequiredViewAsType(source, R.id.ppt_Layout, "field 'pptLayout'", RelativeLayout.class);
        target.pptContainer = Utils.findRequiredViewAsType(source, R.id.ppt_container, "field 'pptContainer'", FrameLayout.class);
        target.desktopVideoContainer = Utils.findRequiredViewAsType(source, R.id.desktop_video_container, "field 'desktopVideoContainer'", FrameLayout.class);
        target.videoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoViewContainer'", FrameLayout.class);
        target.linearContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'linearContainer'", LinearLayout.class);
        target.tab_container = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tab_container'", LinearLayout.class);
        // vgInputLayout is cast to the app's own InputBarView, so the layout must declare that
        // class at inputEdt_layout.
        target.vgInputLayout = Utils.findRequiredViewAsType(source, R.id.inputEdt_layout, "field 'vgInputLayout'", InputBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicHtActivity target = this.target;
        // A second unbind throws instead of clearing again. target is nulled before the fields are
        // cleared, so any later call sees the cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pptLayout = null;
        target.pptContainer = null;
        target.desktopVideoContainer = null;
        target.videoViewContainer = null;
        target.linearContainer = null;
        target.tab_container = null;
        target.vgInputLayout = null;
    }
}
