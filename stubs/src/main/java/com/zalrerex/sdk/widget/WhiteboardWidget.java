// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The whiteboard drawing layer in its container. It draws nothing.
 */
public class WhiteboardWidget {
    private final Context context;
    private final ViewGroup container;

    public WhiteboardWidget(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
