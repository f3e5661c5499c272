/*
 * Builds a modal wait dialog entirely in code: a horizontal row with a spinner and a message on a
 * white rounded card, inside a titleless window whose own background is transparent so only the
 * card shows. The one-argument constructor supplies a default message, and touches outside the
 * card do not close it.
 */
package com.elnovik.eduol.util.pross;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" box: a spinner and a message on a white rounded card. Outside taps do not
 * close it; the back key cancels it.
 */
public class SpotsDialog extends Dialog {
    /**
     * Protected so subclasses can change the spinner or text after construction.
     */
    protected ProgressBar progressBar;
    protected TextView messageView;

    public SpotsDialog(Context context) {
        this(context, "加载中...");
    }

    public SpotsDialog(Context context, String message) {
        super(context);
        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels; at density 2 this gives 40 px padding, a 72 px
        // spinner, 16 px corners and a 24 px gap.
        int pad = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(8 * density);
        box.setBackground(card);

        progressBar = new ProgressBar(context);
        int bar = (int) (36 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(bar, bar));

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xFF333333);
        // Interpreted as sp, so it follows the user's font scale.
        messageView.setTextSize(15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (12 * density);
        box.addView(messageView, lp);

        setContentView(box);
        // Without this the default dialog frame would show around the rounded card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
