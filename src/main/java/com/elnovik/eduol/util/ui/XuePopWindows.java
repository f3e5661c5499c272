package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.elnovik.eduol.R;

/**
 * Note on the education requirement for signing up, dropped down under the anchor (the
 * sign-up steps strip) as soon as it is built. "关闭" or a tap outside closes it.
 */
public class XuePopWindows extends PopupWindow {

    public XuePopWindows(Activity context, View anchor) {
        super(View.inflate(context, R.layout.xue_pop_windows_view, null), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.xuepop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (anchor != null && !context.isFinishing()) {
            showAsDropDown(anchor);
        }
    }
}
