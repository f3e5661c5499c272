package com.elnovik.eduol.activity.indexview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll by itself: it measures to the full height of its cells, so it
 * can sit inside a ScrollView or a wrap-height ViewPager page.
 */
public class HZGridView extends GridView {

    public HZGridView(Context context) {
        super(context);
    }

    public HZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HZGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
