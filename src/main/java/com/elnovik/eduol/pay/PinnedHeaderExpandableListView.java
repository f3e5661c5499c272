/*
 * Keeps one header view, fetched once from the listener, measured with the list's specs, laid out
 * at the top-left and drawn over the rows. After each layout, and each scroll while there are
 * items, refreshHeader turns the first visible flat position into a group index and asks the
 * listener to update the header for that group.
 */
package com.elnovik.eduol.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the title of the first visible group pinned at its top while
 * the list scrolls. The header view and its text come from the OnHeaderUpdateListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling. A later setOnScrollListener replaces this, and
        // the header then updates only on layout.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // requestLayout makes onMeasure and onLayout size and place the new header. mHeaderView is
        // non-null only while a listener is set, and refreshHeader relies on that.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
            refreshHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && getChildCount() > 0) {
            // Drawn after the rows so it covers the top one; skipped when the list has no
            // children.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void refreshHeader() {
        // A flat position inside the second group gives packed group 1, which is passed to the
        // listener.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHeaderView != null && totalItemCount > 0) {
            refreshHeader();
        }
    }
}
