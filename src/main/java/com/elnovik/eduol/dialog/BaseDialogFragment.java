/*
 * Base dialog fragment that keeps its host activity only through a weak reference, captured once
 * in onCreate.
 */
package com.elnovik.eduol.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {
    public WeakReference<Context> mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get() may return null once the activity has been collected.
        mContext = new WeakReference<>(getActivity());
    }
}
