package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.elnovik.eduol.R;

/**
 * Full-screen note about learning coins (学考币). Built ready to show; the caller shows it
 * with showAtLocation. "我知道了" or a tap on the dimmed area closes it.
 */
public class XkbPopv extends PopupWindow {

    public XkbPopv(Activity context) {
        super(View.inflate(context, R.layout.xkb_popv_view, null), LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches can dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        getContentView().findViewById(R.id.xkbpop_ok).setOnClickListener(close);
        getContentView().findViewById(R.id.xkbpop_root).setOnClickListener(close);
    }
}
