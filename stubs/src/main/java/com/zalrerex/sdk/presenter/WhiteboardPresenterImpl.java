// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The whiteboard / PPT presenter. It draws nothing: no page arrives without the live server.
 */
public class WhiteboardPresenterImpl implements WhiteboardDispatcher {
    private final Context context;
    private ViewGroup pptContainer;
    private int loadFailDrawable;
    private PageCommandCallback pageCommandCallback;

    public WhiteboardPresenterImpl(Context context) {
        this.context = context;
    }

    public void setPPTContainer(ViewGroup container) {
        this.pptContainer = container;
    }

    public void setWhiteboardLoadFailDrawable(int drawableRes) {
        this.loadFailDrawable = drawableRes;
    }

    public void setPageCommandCallback(PageCommandCallback callback) {
        this.pageCommandCallback = callback;
    }

    /** Clears the board; nothing is ever drawn on it here. */
    public void clear() {
    }

    /** Told about page changes of the board. */
    public interface PageCommandCallback {
    }
}
