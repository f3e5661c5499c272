package com.elnovik.eduol.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view shrinks a little while pressed. The touch is not consumed, so click
 * listeners still fire.
 */
public class TouchAmin implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(100);
                break;
        }
        return false;
    }
}
