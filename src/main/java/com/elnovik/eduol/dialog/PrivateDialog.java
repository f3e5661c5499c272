/*
 * Center popup asking the user to accept the privacy terms: its message text links its first five
 * characters to the privacy page, a separate label opens the user agreement, and the two buttons
 * report the choice to an OnPopClick callback. Both pages open in AgreementWebView with the
 * address passed as the Url extra, started from the given activity.
 */
package com.elnovik.eduol.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.util.BcdStatic;

public class PrivateDialog extends CenterPopupView {
    private Activity mActivity;

    private OnPopClick mOkClick;

    public PrivateDialog(@NonNull Context context, Activity mActivity, OnPopClick mOkClick) {
        super(context);
        this.mActivity = mActivity;
        this.mOkClick = mOkClick;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView pop_tv_message = findViewById(R.id.pop_tv_message);

        TextView tv_user = findViewById(R.id.tv_user);
        tv_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(new Intent(mActivity, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));

            }
        });


        TextView pop_tv_cancle = findViewById(R.id.pop_tv_cancle);

        TextView pop_tv_ok = findViewById(R.id.pop_tv_ok);

        // 设置支持ClickableSpan点击事件需设置
        pop_tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder(pop_tv_message.getText().toString());

        // The span covers characters 0 to 5 of the text the layout defines; text shorter than five
        // characters makes setSpan throw an IndexOutOfBoundsException.
        builder.setSpan(new TextClick(), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        pop_tv_message.setText(builder);

        pop_tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only notifies the callback; the popup stays open unless the callback
                // dismisses it.
                if (mOkClick != null) mOkClick.onCancle();

            }
        });

        pop_tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK notifies first, then closes the popup itself.
                if (mOkClick != null) mOkClick.onClick();
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_private_view;
    }

    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            mActivity.startActivity(new Intent(mActivity, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
        }

        //不要下滑线 线和字体就不是一个颜色了
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so only this ARGB color is applied to the span text.
            ds.setColor(0xFF5F8CFF);
        }

    }

    public interface OnPopClick {
        /**
         * onClick follows acceptance and onCancle follows refusal; either may run while the popup
         * is still showing.
         */
        void onClick();

        void onCancle();
    }
}
