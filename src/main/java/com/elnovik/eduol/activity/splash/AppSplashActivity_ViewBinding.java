/*
 * Fills the splash activity's five bound view fields with views found by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. unbind can run only
 * once, because it nulls target and throws on a second call.
 */
package com.elnovik.eduol.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class AppSplashActivity_ViewBinding implements Unbinder {
    private AppSplashActivity target;

    @UiThread
    public AppSplashActivity_ViewBinding(AppSplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppSplashActivity_ViewBinding(AppSplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error naming the quoted field when the id is missing or
        // the view is of another class, so a layout change shows up here.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.splash_root, "field 'rootLayout'", LinearLayout.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.splash_viewpager = Utils.findRequiredViewAsType(source, R.id.splash_viewpager, "field 'splash_viewpager'", ViewPager.class);
        target.splash_viewGroup = Utils.findRequiredViewAsType(source, R.id.splash_viewGroup, "field 'splash_viewGroup'", ViewGroup.class);
        target.jump_over = Utils.findRequiredViewAsType(source, R.id.tv_jump_over, "field 'jump_over'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call hits the IllegalStateException
        // above.
        this.target = null;

        target.rootLayout = null;
        target.tv_version = null;
        target.splash_viewpager = null;
        target.splash_viewGroup = null;
        target.jump_over = null;
    }
}
