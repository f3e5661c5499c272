// Stand-in for the XPopup library (not served by any registry): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup centred on the screen, shown as a Dialog. Its content is the layout from
 * {@link #getImplLayoutId()}, inflated into this view when first shown; {@link #initPopupContent()}
 * runs right after, so subclasses can find and wire their views there.
 */
public abstract class CenterPopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private Dialog dialog;

    public CenterPopupView(Context context) {
        super(context);
    }

    /** The content layout resource. */
    protected abstract int getImplLayoutId();

    /** Called once after the content layout is inflated. */
    protected void initPopupContent() {
    }

    /** Set by XPopup.Builder. */
    public void setDismissRules(boolean onBackPressed, boolean onTouchOutside) {
        this.dismissOnBackPressed = onBackPressed;
        this.dismissOnTouchOutside = onTouchOutside;
    }

    public CenterPopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            initPopupContent();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.CENTER);
            }
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
