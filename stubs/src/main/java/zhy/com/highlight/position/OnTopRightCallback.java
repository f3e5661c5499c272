// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Puts the tip just above the highlighted view, its right edge on the view's right edge (minus the
 * offset), so tips for views at the right side stay on screen.
 */
public class OnTopRightCallback extends OnBaseCallback {

    public OnTopRightCallback() {
    }

    @Override
    public void place(RectF target, int overlayWidth, int overlayHeight, FrameLayout.LayoutParams params) {
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.rightMargin = Math.max(0, (int) (overlayWidth - target.right - offset));
        params.bottomMargin = Math.max(0, (int) (overlayHeight - target.top));
    }
}
