package com.elnovik.eduol.view;

import android.app.Activity;
import android.view.View;

import com.elnovik.eduol.util.pross.SpotsDialog;

/**
 * Loading box used through DialogUtil: the spinner dialog with a changeable message.
 */
public class LoadingDialog extends SpotsDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    /** Shows the spinning indicator (it spins by itself once visible). */
    public void showAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
