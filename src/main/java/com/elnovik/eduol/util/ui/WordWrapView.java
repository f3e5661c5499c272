/*
 * Lays out the visible children in rows, left to right. Both onMeasure and onLayout go through
 * place, which walks the children in order, wraps to a new row when the next child would pass the
 * right padding edge, and returns the total height. The measuring pass also records usedWidth,
 * which onMeasure reads straight after place. The layout pass reuses the measured sizes, so it
 * depends on a measure pass with the same width having run first.
 */
package com.elnovik.eduol.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children are placed left to right and wrap onto a new line when the next one
 * does not fit, with 8dp between children and lines.
 */
public class WordWrapView extends ViewGroup {
    private final int spacing;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 8dp rounded to the nearest pixel: at density 1.5 this is 12 + 0.5, truncated to 12.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, Integer.MAX_VALUE keeps every child on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(maxWidth, false, widthMeasureSpec, heightMeasureSpec);
        // A bounded width spec (AT_MOST or EXACTLY) takes the whole given size even when the rows
        // are narrower; only an unspecified width shrinks to the widest row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? usedWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Zero specs are passed because the layout pass never measures.
        place(r - l, true, 0, 0);
    }

    /**
     * The widest row's right edge plus the right padding, as the last measuring pass found it. It
     * excludes the spacing after a row's last child.
     */
    private int usedWidth;

    /**
     * Walks the children in order, measuring (layout false) or positioning them (layout true)
     * within maxWidth. Returns the total height including padding.
     */
    private int place(int maxWidth, boolean layout, int widthSpec, int heightSpec) {
        int left = getPaddingLeft();
        // Keeps the "no limit" value unchanged rather than subtracting the padding from it.
        int right = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxWidth - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (!layout) {
                measureChild(child, widthSpec, heightSpec);
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left check keeps a child wider than the row on its own row instead of
            // wrapping it before anything is placed. For example, with left 0 and right 300, a
            // 192-wide child moves x to 200, and a next child 120 wide reaches 320, so it wraps.
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            usedWidth = Math.max(usedWidth, x + w + getPaddingRight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no visible children, the height is just the top and bottom padding.
        return y + lineHeight + getPaddingBottom();
    }
}
