// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The shared-desktop layer in its container. It draws nothing.
 */
public class DesktopWidget {
    private final Context context;
    private final ViewGroup container;

    public DesktopWidget(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /** Back to no desktop shown; nothing is shown here. */
    public void reset() {
    }
}
