/*
 * Signs a user in and links to registration, password recovery and the agreement pages. initData
 * requests a token through ILogin.loginMethods, and huoquCallback stores the returned encryptToken
 * and publicKey in the application's pService map. The login click requires the agreement
 * checkbox, hides the keyboard, checks network, phone and password, then posts account, password,
 * push registration id and tags in a key-sorted map. A 1000 status with a parsed User stores it as
 * the current account and closes the screen.
 */
package com.elnovik.eduol.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.dao.impl.LoginImpl;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.hyprid.ui.PayTypeHd;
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
 * 登入
 */
public class LoginAct extends BaseActivity {
    @BindView(R.id.login_back)
    TextView login_back;
    @BindView(R.id.login_regist)
    TextView login_regist;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.btn_forget)
    TextView btn_forget;
    @BindView(R.id.cb_login_protect)
    CheckBox cbLoginProtect;
    @BindView(R.id.login_pwd)
    EditText login_pwd;
    @BindView(R.id.login_ipnumber)
    EditText login_ipnumber;

    private SpotsDialog spdialog;
    private String lgsuccess = "登入成功！";
    private String lgfailure = "登入失败,账号或密码错误！";
    private String lingofailure = "服务器维护中……登入失败！";
    private String lg_loading = "正在登入……";

    /**
     * Filled by huoquCallback from the token response.
     */
    String token;
    String publicKey;
    /**
     * Stays null until a login click builds it.
     */
    private Map<String, String> pMap = null;
    private ILogin ilogin = new LoginImpl();
@Override
protected void initData(Bundle savedInstanceState) {
    // Limits the account field to 11 characters; the password field gets no length filter here.
    login_ipnumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    spdialog = new SpotsDialog(this, lg_loading);
    login.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
    login_regist.setOnTouchListener(new TouchDark(R.color.zt_select_text));
    // Runs on each activity creation; pMap is still null at this point, so no parameters are built
    // for this call.
    ilogin.loginMethods(BcdStatic.EduToken, pMap, huoquCallback);
}

    @OnClick({R.id.login_back, R.id.login_regist, R.id.login, R.id.btn_forget, R.id.ll_check, R.id.tv_login_agreement, R.id.tv_login_privacy})
    void Clicked(View mView) {
        switch (mView.getId()) {
            case R.id.login_back:
                this.finish();
                break;
            case R.id.login_regist:
                // Registration and btn_forget open the same PayTypeHd page with proxy_id; they
                // differ only in flag=1 versus flag=2 and in the title.
                startActivity(new Intent(this, PayTypeHd.class).putExtra("Url", "http://m.app.example/appRegist/registAndEdit.html?id=" + getString(R.string.proxy_id) + "&flag=1").putExtra("Title", getString(R.string.hd_insert_regist)));
                break;
            case R.id.btn_forget:
                startActivity(new Intent(this, PayTypeHd.class).putExtra("Url", "http://m.app.example/appRegist/registAndEdit.html?id=" + getString(R.string.proxy_id) + "&flag=2").putExtra("Title", getString(R.string.hd_insert_uppassword)));
                break;
            case R.id.ll_check:
                // The ll_check row toggles the checkbox, so tapping anywhere in it changes
                // consent.
                cbLoginProtect.setChecked(!cbLoginProtect.isChecked());
                break;
            case R.id.login:
                // Returns rather than breaks, so without consent none of the login steps run.
                if (!cbLoginProtect.isChecked()) {
                    showToast("请阅读并同意用户协议和隐私政策");
                    return;
                }
                // Guarded because getCurrentFocus can be null, and the window token is read from
                // the focused view.
                if (LoginAct.this.getCurrentFocus() != null) {
                    InputMethodManager manager = ((InputMethodManager) LoginAct.this
                            .getSystemService(LoginAct.this.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(LoginAct.this
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                String pwd = login_pwd.getText().toString().trim();
                String phone = login_ipnumber.getText().toString().trim();
                // Each check must pass in turn; the nested ifs stop at the first failure.
                if (EduolGetUtil.isNetWorkConnected(this)) {
                    if (EduolGetUtil.checkIphone(this, phone))
                        if (EduolGetUtil.checkPwd(this, pwd)) {
                            // Natural String order sorts the keys as account, appTag, password,
                            // registrationId, tag.
                            pMap = new TreeMap<>(new Comparator<String>() {
                                @Override
                                public int compare(String obj1, String obj2) {
                                    return obj1.compareTo(obj2);
                                }
                            });
                            pMap.put("account", phone);
                            pMap.put("password", pwd);
                            pMap.put("registrationId", JPushInterface.getRegistrationID(this));
                            // tag joins push_alias and proxy_id with no separator, while appTag
                            // carries proxy_id alone.
                            pMap.put("tag", DemoApplication.getInstance().getString(R.string.push_alias)
                                    + DemoApplication.getInstance().getString(R.string.proxy_id));
                            pMap.put("appTag", DemoApplication.getInstance().getString(R.string.proxy_id));
                            ilogin.loginMethods(BcdStatic.EduLoginMeth, pMap, new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    // A request failure shows the maintenance message and cancels
                                    // the dialog.
                                    BUG.ShowMessage(LoginAct.this, lingofailure, 0);
                                    spdialog.cancel();
                                }

                                @Override
                                public void onResponse(String response) {
                                    if (response != null && !response.equals("")) {
                                        int data = EduolGetUtil.ReJsonStr(response);
                                        // Both the status and the User are parsed from the same
                                        // body before the status is checked.
                                        User loginData = ilogin.LoginDate(response);
                                    /*状态码：1000：登陆成功 1002：登陆密码错误*/
                                        if (data == 1000) {
                                            // A 1000 status with no parsed User shows nothing and
                                            // stays on screen; only a non-null User is stored
                                            // before the activity finishes.
                                            if (loginData != null) {
                                                BUG.ShowMessage(LoginAct.this, lgsuccess, 0);
                                                DemoApplication.getInstance().setAccount(loginData);
                                                finish();
                                            }
                                        } else if (data == 1002) {
                                            BUG.ShowMessage(LoginAct.this, lgfailure, 0);
                                        }
                                    } else BUG.ShowMessage(LoginAct.this, lingofailure, 0);
                                    // Reached on every response path, including statuses other
                                    // than 1000 and 1002, which show no message.
                                    spdialog.cancel();
                                }
                            });
                            // Shown after the request is queued; both callback methods cancel it.
                            spdialog.show();
                        }
                }
                break;
            case R.id.tv_login_agreement: //用户协议
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
                break;
            case R.id.tv_login_privacy://隐私协议
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only status 1 is acted on; errors and other statuses leave token, publicKey and pService
     * unchanged.
     */
    OkHttpClientManager.ResultCallback huoquCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int data = EduolGetUtil.ReJsonStr(response);
                if (data == 1) {
                    // The two values are read by key from the string ReJsonVtr returns and cast to
                    // String.
                    String jsonObjStr = EduolGetUtil.ReJsonVtr(response);
                    token = (String) EduolGetUtil.ReObjJsonStr(jsonObjStr, "encryptToken");
                    publicKey = (String) EduolGetUtil.ReObjJsonStr(jsonObjStr, "publicKey");
                    // Stored on the application instance so they outlive this activity.
                    DemoApplication.getInstance().pService.put("publicKey", publicKey);
                    DemoApplication.getInstance().pService.put("encryptToken", token);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_login;
    }
}
