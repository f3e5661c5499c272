package com.elnovik.eduol.util.anim;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

    /** Makes the view visible and plays the animation resource on it. */
    public static void OptAnimationShow(View view, Activity activity, int animRes) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
    }
}
