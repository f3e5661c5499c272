/*
 * Shows a push message and acts on its numeric type when the user confirms: opening a web page
 * with the decoded URL, opening a system message screen, or forcing logout back to MainActivity.
 * The push arrives serialized in the arguments; onCreateView fills the texts per type through
 * JpushType, and onClick dispatches on the same type. Every button press dismisses the dialog and
 * finishes the host activity, while type 4 skips the dialog by forwarding at once. For type 3,
 * onPause also forces logout, guarded by a flag so the confirm path does not repeat it.
 */
package com.elnovik.eduol.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.entity.JPush;
import com.elnovik.eduol.push.SystemActivity;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.StringUtils;

public class PushDialogFragment extends DialogFragment implements View.OnClickListener {
    private JPush jpush;
    /**
     * Set just before the confirm button's logout, so the onPause that follows does not start
     * MainActivity a second time.
     */
    private boolean logoutStarted;
    TextView txclose;
    TextView txtrue;
    TextView conmsg;

    public static PushDialogFragment newInstance(JPush jpush) {
        PushDialogFragment pushDialogFragment = new PushDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", jpush);
        pushDialogFragment.setArguments(bundle);
        return pushDialogFragment;
    }

    private LinearLayout jpus_line;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing push becomes an empty JPush whose null type takes the default-message path.
        jpush = (JPush) (getArguments().getSerializable("message") == null ? new JPush() : getArguments().getSerializable("message"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.push_dialog_fragment_layout, container);
        conmsg = (TextView) view.findViewById(R.id.push_msg);
        txclose = (TextView) view.findViewById(R.id.to_close);
        txtrue = (TextView) view.findViewById(R.id.to_sure);
        jpus_line = (LinearLayout) view.findViewById(R.id.jpus_line);

        txclose.setOnClickListener(this);
        txtrue.setOnClickListener(this);
        JpushType();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Type 3 forces logout: pausing the dialog in any way, such as leaving the app, also
        // clears the account and opens MainActivity, unless the confirm button already did.
        if (!logoutStarted && jpush != null && jpush.getType() != null && jpush.getType().equals(3)) {
            DemoApplication.getInstance().setAccount(null);
            Intent intent = new Intent();
            intent.setClass(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing also finishes the host activity.
            case R.id.to_close:
                dismiss();
                getActivity().finish();
                break;
            case R.id.to_sure:
                Intent intent = new Intent();
                if (jpush.getType() != null && jpush.getType().equals(3)) {
                    logoutStarted = true;
                    DemoApplication.getInstance().setAccount(null);
                    intent.setClass(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                } else if (jpush.getType() != null && jpush.getType().equals(1)) {
                    intent.setClass(getActivity(), AgreementWebView.class);
                    intent.putExtra("Url", EduolGetUtil.getURLDecoderString(jpush.getUrl()));
                    getActivity().startActivity(intent);
                } else if (jpush.getType() != null && jpush.getType().equals(2)) {
                    // Type 2 hands the whole push to SystemActivity.
                    Intent intent1 = new Intent(getActivity(), SystemActivity.class);
                    intent1.putExtra("Jpush", jpush);
                    getActivity().startActivity(intent1);
                } else {
                    // Types other than 1, 2 and 3 also open the decoded URL; for a null type that
                    // is the official website set by JpushType, and type 5's confirm ends up here
                    // too.
                    intent.setClass(getActivity(), AgreementWebView.class);
                    intent.putExtra("Url", EduolGetUtil.getURLDecoderString(jpush.getUrl()));
                    getActivity().startActivity(intent);
                }

                // Every confirm path closes the dialog and the host activity after starting its
                // target.
                dismiss();
                getActivity().finish();
                break;
        }
    }

    /**
     * Configures the message and button texts from the push type before the dialog shows; type 4
     * and the default case act right away instead of waiting for a click.
     */
    private void JpushType() {
        if (jpush.getType() == null) {
            conmsg.setText(DemoApplication.getInstance().getString(R.string.app_push));
            jpush.setUrl(getString(R.string.official_website));
            txclose.setText(getString(R.string.push_close));
            txtrue.setText(getString(R.string.push_look));
        } else {
            // The type is unboxed here; null was already handled above.
            switch (jpush.getType()) {
                case 1:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setText(getString(R.string.push_close));
                    txtrue.setText(getString(R.string.push_look));
                    break;
                case 2:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setText(getString(R.string.push_close));
                    txtrue.setText(getString(R.string.push_look));
                    break;
                case 3:
                    // A type-3 push with nobody logged in keeps the layout's default texts, but
                    // confirming still logs out.
                    if (DemoApplication.getInstance().getAccount() != null) {
                        conmsg.setText(getString(R.string.push_loginout));
                        txclose.setVisibility(View.GONE);
                        txtrue.setText(getString(R.string.confirm));
                    }
                    break;
                case 4:
                    // Type 4 never waits for input: it hides the button row and forwards the push
                    // straight to SystemActivity, finishing the host.
                    jpus_line.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), SystemActivity.class);
                    intent.putExtra("Jpush", jpush);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                // Type 5 is a notice with only the confirm button.
                case 5:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setVisibility(View.GONE);
                    txtrue.setText(getString(R.string.push_konw));
                    break;
                default:
                    // For an unknown type with a logged-in user, the account is cleared here,
                    // while the dialog is being built, not on confirm; confirming then opens the
                    // push URL.
                    if (DemoApplication.getInstance().getAccount() != null) {
                        DemoApplication.getInstance().setAccount(null);
                        conmsg.setText(getString(R.string.push_loginout));
                        txclose.setVisibility(View.GONE);
                        txtrue.setText(getString(R.string.confirm));
                    } else {
                        // Without an account, an unknown type falls back to the default message
                        // and the official website.
                        conmsg.setText(DemoApplication.getInstance().getString(R.string.app_push));
                        jpush.setUrl(getString(R.string.official_website));
                        txclose.setText(getString(R.string.push_close));
                        txtrue.setText(getString(R.string.push_look));
                    }
                    break;
            }
        }
    }
}
