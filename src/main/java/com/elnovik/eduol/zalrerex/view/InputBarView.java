package com.elnovik.eduol.zalrerex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The live room's input bar: one text field along the bottom of the room. The room lays it out
 * inside a RelativeLayout and passes the usable width on every layout change.
 */
public class InputBarView extends LinearLayout {

    private EditText inputEdt;

    public InputBarView(Context context) {
        this(context, null);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        inputEdt = new EditText(context);
        inputEdt.setHint("说点什么...");
        inputEdt.setSingleLine(true);
        inputEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(inputEdt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text field never grows past the given width (px, padding included).
     */
    public void updateInputBarWidth(int width) {
        int max = width - getPaddingLeft() - getPaddingRight();
        if (max > 0) {
            inputEdt.setMaxWidth(max);
        }
        requestLayout();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
