// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Places a step's tip layout relative to its highlighted view.
 */
public abstract class OnBaseCallback {
    /** Horizontal shift of the tip, in pixels. */
    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    /**
     * Fills the tip's layout params inside an overlay of the given size.
     *
     * @param target the highlighted view's bounds in overlay coordinates
     */
    public abstract void place(RectF target, int overlayWidth, int overlayHeight, FrameLayout.LayoutParams params);
}
