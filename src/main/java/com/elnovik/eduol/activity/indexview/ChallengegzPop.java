package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.R;

/**
 * Drop-down with the challenge rules (the "msg" of the challenge list response). The text may
 * carry HTML tags. "关闭" or a tap outside closes it; the caller shows it with showAsDropDown.
 */
public class ChallengegzPop extends PopupWindow {

    public ChallengegzPop(Activity context, String text) {
        super(View.inflate(context, R.layout.adt_challenge_gz_pop, null), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        TextView gzText = (TextView) getContentView().findViewById(R.id.adt_gz_text);
        if (text == null || text.trim().equals("")) {
            gzText.setText("暂无规则说明");
        } else if (text.contains("<")) {
            gzText.setText(Html.fromHtml(text));
        } else {
            gzText.setText(text);
        }
        getContentView().findViewById(R.id.adt_gz_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
