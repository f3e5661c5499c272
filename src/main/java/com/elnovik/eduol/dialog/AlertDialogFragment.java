/*
 * Shows a modal message with a fixed tips title and one confirm button that closes it; the text
 * travels through the fragment arguments and is bound to the view with ButterKnife.
 */
package com.elnovik.eduol.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnovik.eduol.R;

public class AlertDialogFragment extends DialogFragment {
    @BindView(R.id.msg)
    TextView msg;
    private String message;

    /**
     * Always create through this factory: onCreate reads the message back from the arguments,
     * which survive fragment recreation.
     */
    public static AlertDialogFragment newInstance(String message) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        alertDialogFragment.setArguments(bundle);
        return alertDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getArguments().getString("message");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setTitle(R.string.tips);
        View view = inflater.inflate(R.layout.alert_dialog_fragment_layout, container);
        ButterKnife.bind(this, view);
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            msg.setText(message);
        }
        return view;
    }

    @OnClick(R.id.confirm)
    public void onClick(View view) {
        // Only the confirm view is wired to this handler, so every click dismisses.
        if (view.getId() == R.id.confirm) {
            dismiss();
        }

    }
}
