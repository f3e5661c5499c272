// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Puts the tip just above the highlighted view, its left edge on the view's left edge plus the offset.
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback() {
    }

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF target, int overlayWidth, int overlayHeight, FrameLayout.LayoutParams params) {
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.leftMargin = Math.max(0, (int) (target.left + offset));
        params.bottomMargin = Math.max(0, (int) (overlayHeight - target.top));
    }
}
