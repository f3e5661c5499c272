// Stand-in for the XPopup library (not served by any registry): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Entry point: {@code new XPopup.Builder(context)...asCustom(popup).show()}.
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            this.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** Hands the settings to the popup, which is then shown with {@code show()}. */
        public CenterPopupView asCustom(CenterPopupView popupView) {
            popupView.setDismissRules(dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}
