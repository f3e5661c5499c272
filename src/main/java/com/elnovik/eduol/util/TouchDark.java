package com.elnovik.eduol.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view's background becomes the given colour while pressed and is restored
 * on release. The touch is not consumed, so click listeners still fire.
 */
public class TouchDark implements View.OnTouchListener {
    private final int colorRes;
    private Drawable normal;
    private boolean pressed;

    public TouchDark(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pressed) {
                    normal = v.getBackground();
                    pressed = true;
                }
                v.setBackgroundColor(ContextCompat.getColor(v.getContext(), colorRes));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    v.setBackground(normal);
                    pressed = false;
                }
                break;
        }
        return false;
    }
}
