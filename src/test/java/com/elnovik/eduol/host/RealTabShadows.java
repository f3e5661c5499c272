package com.elnovik.eduol.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and TabSpec replace the tab host with a
 * detached one that never starts the tab activities. These shadows implement nothing, so the
 * framework's real classes run: MainActivity's tabs are its layout's TabHost, and each tab's
 * activity runs in the LocalActivityManager. Registered in robolectric.properties.
 */
public final class RealTabShadows {
    private RealTabShadows() {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
