package com.elnovik.eduol.util;

import android.support.v4.app.FragmentActivity;

import com.elnovik.eduol.dialog.PushDialogFragment;
import com.elnovik.eduol.entity.JPush;

public class ShowAlertUtils {

    /**
     * Shows the push message dialog over the activity. State loss is allowed, so it may be
     * called from onCreate or after onSaveInstanceState.
     */
    public static void showPushDialogFragment(FragmentActivity activity, JPush jpush) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(PushDialogFragment.newInstance(jpush), "PushDialogFragment")
                .commitAllowingStateLoss();
    }
}
