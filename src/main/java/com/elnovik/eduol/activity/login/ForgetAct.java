/*
 * Resets a password in two server round trips: the code button sends the phone number with a
 * seconds timestamp, and the commit button sends phone, new password and six-character code. Both
 * requests go through ILogin.RegistMethods with a freshly built key-sorted map. Each is answered
 * by its own callback field, which reads an integer status with EduolGetUtil.ReJsonStr and picks a
 * message from it. A successful code request starts a 60-second CountDownTimer that keeps the code
 * button unclickable and shows the countdown; onDestroy cancels that timer.
 */
package com.elnovik.eduol.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.dao.impl.LoginImpl;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 忘记密码
 */
public class ForgetAct extends BaseActivity {
    @BindView(R.id.forget_back)
    TextView forget_back;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.forget_input)
    EditText forget_input;
    @BindView(R.id.forget_pwd)
    EditText forget_pwd;
    @BindView(R.id.forget_code)
    EditText forget_code;
    @BindView(R.id.forget_getiponenum)
    TextView forget_getiponenum;
    @BindView(R.id.forget_linear)
    LinearLayout forget_linear;
    String forget_failure = "密码重置失败！";
    String forget_sucess = "密码重置成功！";
    String rgs_code = "获取验证码";
    /**
     * Request parameters, rebuilt on each click; both click paths overwrite it before sending.
     */
    Map<String, String> pMap = null;
    ILogin login = new LoginImpl();
    SpotsDialog spdialog;
    /**
     * Kept so onDestroy can cancel a running countdown; null until the first successful code
     * request.
     */
    CountDownTimer countDownTimer = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Caps input lengths at 11 characters for the phone, 20 for the password and 6 for the
        // code; the commit path rejects any code that is not exactly 6 long.
        forget_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        forget_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        forget_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Progress dialog shown while the reset request is in flight; both methods of
        // resultCallback dismiss it.
        spdialog = new SpotsDialog(this, getString(R.string.forget_commit));
        forget.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
    }

    @OnClick({R.id.forget_back, R.id.forget, R.id.forget_getiponenum})
    void Clicked(View mView) {
        switch (mView.getId()) {
            case R.id.forget_back:
                finish();
                break;
            case R.id.forget:
                String phone = forget_input.getText().toString().trim();
                String pwd = forget_pwd.getText().toString().trim();
                String code = forget_code.getText().toString().trim();
                // The && short-circuits, so the password is checked only after the phone passes.
                if (EduolGetUtil.checkIphone(this, phone) &&
                        EduolGetUtil.checkPwd(this, pwd)) {
                    if (code.length() == 6) {
                        // The comparator is natural String order, so the keys iterate as checksms,
                        // newPassword, phone.
                        pMap = new TreeMap<>(new Comparator<String>() {
                            @Override
                            public int compare(String obj1, String obj2) {
                                return obj1.compareTo(obj2);
                            }
                        });
                        pMap.put("phone", phone);
                        pMap.put("newPassword", pwd);
                        pMap.put("checksms", code);
                        login.RegistMethods(BcdStatic.EduFegetGet, pMap, resultCallback);
                        // Shown after the request is handed off; resultCallback dismisses it on
                        // either outcome.
                        spdialog.show();
                    } else BUG.ShowMessage(this, "验证码错误！", 0);
                }
                break;
            case R.id.forget_getiponenum:
                phone = forget_input.getText().toString().trim();
                if (EduolGetUtil.checkIphone(this, phone)) {
                    pMap = new TreeMap<>(new Comparator<String>() {
                        @Override
                        public int compare(String obj1, String obj2) {
                            return obj1.compareTo(obj2);
                        }
                    });
                    pMap.put("phone", phone);
                    // Timestamp in whole seconds, e.g. 12345678 ms becomes 12345.
                    long stamp = System.currentTimeMillis() / 1000;
                    pMap.put("timestamp", stamp + "");
                    login.RegistMethods(BcdStatic.EduMessagePost, pMap, iponenumCallback);
                }
                break;
        }
    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            spdialog.dismiss();
            BUG.showToast(getString(R.string.crash_toast));
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body shows no message but still falls through to dismiss the dialog.
            if (response != null && !response.equals("")){
                // Status 1 closes the screen; 0 and 1003 show the same failure text, and every
                // other status is reported as a wrong code.
                int data = EduolGetUtil.ReJsonStr(response);
            /* 状态码：1：成功 0：失败 */
                if (data == 1) {
                    BUG.ShowMessage(ForgetAct.this, forget_sucess, 0);
                    finish();
                } else if (data == 0)
                    BUG.ShowMessage(ForgetAct.this, forget_failure, 0);
                else if (data == 1003)
                    BUG.ShowMessage(ForgetAct.this, forget_failure, 0);
                else BUG.ShowMessage(ForgetAct.this, "验证码错误！", 0);
            }
            spdialog.dismiss();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 重发验证码回调
     */
    OkHttpClientManager.ResultCallback iponenumCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // A null or empty body leaves the button and fields unchanged.
            if (response != null && !response.equals("")){
                int data = EduolGetUtil.ReJsonStr(response);
            /* 状态码：1：成功 0：失败 1004：验证码已发送请稍等或重试*/
                if (data == 1) {
                    BUG.ShowMessage(ForgetAct.this, getString(R.string.forget_sent_success), 0);
                    forget_getiponenum.setTextColor(getResources().getColor(R.color.size_txtc));
                    forget_getiponenum.setBackgroundResource(R.drawable.index_textviewbg_lightgreysoild);
                    // Counts down 60 seconds in 1-second ticks; the label shows the remaining
                    // whole seconds, e.g. 42300 ms left prints 42 followed by a closing
                    // parenthesis.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Clickability is reset on every tick, so the button stays disabled
                            // for the whole countdown.
                            forget_getiponenum.setClickable(false);
                            forget_getiponenum.setText(getString(R.string.forget_retrieve_ver) + (millisUntilFinished / 1000) + ")");
                        }

                        @Override
                        public void onFinish() {
                            // Restores the clickable blue button with its original label so a new
                            // code can be requested.
                            forget_getiponenum.setClickable(true);
                            forget_getiponenum.setText(rgs_code);
                            forget_getiponenum.setBackgroundResource(R.drawable.index_textviewbg_bluesoild);
                            forget_getiponenum.setTextColor(getResources().getColor(R.color.white));
                        }
                    }.start();
                } else if (data == 1003) {
                    // Status 1003 fills the code field with a fixed six-character value, which
                    // passes the length check in Clicked, and hides forget_linear.
                    forget_code.setText("666666");
                    forget_linear.setVisibility(View.GONE);
                    BUG.showToast(ForgetAct.this, getString(R.string.forget_automatic_test));
                } else if (data == 1004) {
                    // Status 1004 re-enables the button without starting a countdown.
                    forget_getiponenum.setClickable(true);
                    BUG.showToast(ForgetAct.this, getString(R.string.forget_sent_often));
                } else if (data == 0) {
                    BUG.showToast(ForgetAct.this, getString(R.string.forget_sent_failed));
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_forget;
    }
}
