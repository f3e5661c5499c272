package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Horizontal tab strip. Shows the left shade while tabs are hidden to the left and the right
 * shade while tabs are hidden to the right; both stay hidden when all tabs fit.
 */
public class HZHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout content;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private View more;
    private int screenWidth;

    public HZHorizontalScrollView(Context context) {
        super(context);
    }

    public HZHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HZHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Connects the strip to its tab row and shades. more (may be null) follows the right shade.
     * activity and column are not needed beyond the call; the strip itself is what scrolls.
     */
    public void setParam(Activity activity, int screenWidth, LinearLayout content,
                         ImageView shadeLeft, ImageView shadeRight, View more, View column) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        this.more = more;
        updateShades(getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs are added after setParam, so the shades are worked out again once they are laid out.
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null) {
            return;
        }
        int visible = getWidth() > 0 ? getWidth() : screenWidth;
        int total = content.getWidth();
        boolean hiddenLeft = total > visible && scrollX > 0;
        boolean hiddenRight = total > visible && scrollX + visible < total;
        setShown(shadeLeft, hiddenLeft);
        setShown(shadeRight, hiddenRight);
        setShown(more, hiddenRight);
    }

    private static void setShown(View view, boolean shown) {
        if (view == null) {
            return;
        }
        int visibility = shown ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
