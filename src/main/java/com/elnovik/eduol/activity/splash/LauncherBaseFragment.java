/*
 * Base type that the splash pager casts each page to, so it can stop and start the page's
 * animation.
 */
package com.elnovik.eduol.activity.splash;

import android.support.v4.app.Fragment;

public abstract class LauncherBaseFragment extends Fragment {
    public abstract void stopAnimation();

    public abstract void startAnimation();
}
