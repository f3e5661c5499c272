package com.elnovik.eduol.util.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnovik.eduol.R;

/**
 * Pull-down-to-refresh and pull-up-to-load-more container around one scrollable child. Optional
 * children with the ids head_view and loadmore_view are laid out above and below the content
 * and slide in with it. Pulling down while the content is at its top and releasing past the
 * header height (60dp without a visible header) calls onRefresh; pulling up at the bottom calls
 * onLoadMore. The screen ends either with refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** A finger move of 2 px pulls the content by 1 px. */
    private static final float RATIO = 2f;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private int state = INIT;
    /** Current pull: pullDownY >= 0 shows the header, pullUpY <= 0 shows the footer. */
    private float pullDownY, pullUpY;
    private float lastY;
    /** True once this layout has taken over the current gesture from the content. */
    private boolean dragging;
    private final float minDist;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minDist = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; result is SUCCEED or FAIL. The content slides back to its place. */
    public void refreshFinish(int result) {
        hint(child(R.id.head_view), result == SUCCEED ? "刷新成功" : "刷新失败");
        reset();
    }

    /** Ends a load-more; result is SUCCEED or FAIL. The content slides back to its place. */
    public void loadmoreFinish(int result) {
        hint(child(R.id.loadmore_view), result == SUCCEED ? "加载成功" : "加载失败");
        reset();
    }

    private void reset() {
        state = INIT;
        pullDownY = 0;
        pullUpY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0).setDuration(200);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.head_view && child.getId() != R.id.loadmore_view) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View head = child(R.id.head_view);
        if (head != null) {
            head.layout(head.getLeft(), -head.getMeasuredHeight(), head.getRight(), 0);
        }
        View more = child(R.id.loadmore_view);
        if (more != null) {
            int h = bottom - top;
            more.layout(more.getLeft(), h, more.getRight(), h + more.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                if (state != INIT || content == null) {
                    break;
                }
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && !content.canScrollVertically(-1))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    hint(child(R.id.head_view), pullDownY >= dist(R.id.head_view) ? "释放立即刷新" : "下拉刷新");
                } else if (pullUpY < 0 || (dy < 0 && !content.canScrollVertically(1))) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    hint(child(R.id.loadmore_view), -pullUpY >= dist(R.id.loadmore_view) ? "释放立即加载" : "上拉加载更多");
                } else if (!dragging) {
                    break;
                }
                if (!dragging) {
                    // The content loses this gesture, so a pull never ends in a click.
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a real release triggers; a cancelled gesture just springs back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        release();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (pullDownY > 0 && pullDownY >= dist(R.id.head_view)) {
            pullDownY = dist(R.id.head_view);
            state = REFRESHING;
            hint(child(R.id.head_view), "正在刷新...");
            applyOffset();
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (pullUpY < 0 && -pullUpY >= dist(R.id.loadmore_view)) {
            pullUpY = -dist(R.id.loadmore_view);
            state = LOADING;
            hint(child(R.id.loadmore_view), "正在加载...");
            applyOffset();
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            reset();
        }
    }

    /** Pull distance that triggers: the header/footer height, or 60dp if it is missing or hidden. */
    private float dist(int id) {
        View v = child(id);
        if (v != null && v.getVisibility() != View.GONE && v.getMeasuredHeight() > 0) {
            return v.getMeasuredHeight();
        }
        return minDist;
    }

    private void applyOffset() {
        float y = pullDownY + pullUpY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setTranslationY(y);
        }
    }

    /** The direct child with this id, or null. */
    private View child(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Puts text into the first TextView inside a header or footer, if there is one. */
    private static boolean hint(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hint(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
