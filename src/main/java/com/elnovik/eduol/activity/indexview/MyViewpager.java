package com.elnovik.eduol.activity.indexview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose height follows the current page, so it can sit inside a ScrollView. Pages
 * register their views with setObjectForPosition; resetHeight picks the page to measure.
 */
public class MyViewpager extends ViewPager {
    private final Map<Integer, View> mObjs = new HashMap<Integer, View>();
    private int mCurrent = 0;

    public MyViewpager(Context context) {
        super(context);
    }

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the pager to the height of the page at position current.
     */
    public void resetHeight(int current) {
        mCurrent = current;
        requestLayout();
    }

    /**
     * Records the view of the page at position; a later view for the same position replaces it.
     */
    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
        if (position == mCurrent) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets ViewPager create the pages, so a page made just now is found below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = mObjs.get(mCurrent);
        if (page == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
