/*
 * Fills the first guide page's six text and image fields from the inflated view and nulls them on
 * unbind. Only the view-taking constructor exists, which fits the fragment's
 * ButterKnife.bind(this, view). A second unbind throws IllegalStateException.
 */
package com.elnovik.eduol.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class SplashVideoFramgent_ViewBinding implements Unbinder {
    private SplashVideoFramgent target;

    @UiThread
    public SplashVideoFramgent_ViewBinding(SplashVideoFramgent target, View source) {
        this.target = target;

        // If any of the six ids is missing from the page layout, or belongs to a view of another
        // class, the lookup fails during onViewCreated.
        target.splashxkb_txt1 = Utils.findRequiredViewAsType(source, R.id.splashxkb_txt1, "field 'splashxkb_txt1'", TextView.class);
        target.splashxkb_txt2 = Utils.findRequiredViewAsType(source, R.id.splashxkb_txt2, "field 'splashxkb_txt2'", TextView.class);
        target.splashxkb_img1 = Utils.findRequiredViewAsType(source, R.id.splashxkb_img1, "field 'splashxkb_img1'", ImageView.class);
        target.splashxkb_img2 = Utils.findRequiredViewAsType(source, R.id.splashxkb_img2, "field 'splashxkb_img2'", ImageView.class);
        target.splashxkb_img3 = Utils.findRequiredViewAsType(source, R.id.splashxkb_img3, "field 'splashxkb_img3'", ImageView.class);
        target.splashxkb_img4 = Utils.findRequiredViewAsType(source, R.id.splashxkb_img4, "field 'splashxkb_img4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashVideoFramgent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's null checks make startAnimation and stopAnimation
        // skip the view work.
        target.splashxkb_txt1 = null;
        target.splashxkb_txt2 = null;
        target.splashxkb_img1 = null;
        target.splashxkb_img2 = null;
        target.splashxkb_img3 = null;
        target.splashxkb_img4 = null;
    }
}
