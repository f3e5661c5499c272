/*
 * Activity screen that changes the signed-in user's password. initData reuses the eduol_editinfor
 * layout, shows only its password section, and reads the account from DemoApplication. On save,
 * Clicked trims the three inputs and checks each with EduolGetUtil.checkPwd. It then requires the
 * new password to differ from the current one, the repeat to match it, and the current input to
 * equal the stored password before PostUserPwd sends account, id and the new password.
 * resultCallback handles the reply: code 1 writes the new password into the user, re-saves the
 * account and closes the screen.
 */
package com.elnovik.eduol.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.dao.impl.LoginImpl;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 修改密码
 *
 */
public class ChangepwdAct extends BaseActivity {
    @BindView(R.id.edit_topname)
    TextView edit_topname;
    @BindView(R.id.edit_inforView)
    View edit_inforView;
    @BindView(R.id.edit_pwdView)
    View edit_pwdView;
    @BindView(R.id.edit_thispwd)
    EditText edit_thispwd;
    @BindView(R.id.edit_newpwd)
    EditText edit_newpwd;
    @BindView(R.id.edit_Repwd)
    EditText edit_Repwd;


    SpotsDialog spdialog;// 缓冲框
    String editpreservation = "保存中……";// 创建缓冲文字

    /**
     * These hold the trimmed inputs of the latest save click. resultCallback reads txtRepwd when
     * the reply arrives, so another save click before then changes the value it stores.
     */
    String txtthispwd;
    String txtnewpwd;
    String txtRepwd;

    String edit_sucess = "保存成功！";
    String edit_failure = "保存失败！";

    User user;

    @BindView(R.id.edit_back)
    TextView edit_back;// 返回

    @Override
    protected int getResViewId() {
        return R.layout.eduol_editinfor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        edit_topname.setText("修改密码");
        edit_pwdView.setVisibility(View.VISIBLE);
        edit_inforView.setVisibility(View.GONE);

        spdialog = new SpotsDialog(this, editpreservation);
        // This user is read once here, and every later save compares against and updates this same
        // object.
        user = DemoApplication.getInstance().getAccount();
    }

    @OnClick({R.id.edit_back, R.id.edit_preservation})
    void Clicked(View view) {
        int i = view.getId();
        if (i == R.id.edit_back) {
            finish();// 返回
        } else if (i == R.id.edit_preservation) {
            txtthispwd = edit_thispwd.getText().toString().trim();
            txtnewpwd = edit_newpwd.getText().toString().trim();
            txtRepwd = edit_Repwd.getText().toString().trim();
            // The && chain stops at the first input that fails checkPwd, so later inputs are not
            // checked on that click.
            if (EduolGetUtil.checkPwd(this, txtthispwd) && EduolGetUtil.checkPwd(this, txtnewpwd) && EduolGetUtil.checkPwd(this, txtRepwd)) {
                // Example: current 'abc123', new 'xyz789', repeat 'xyz789' and stored 'abc123'
                // pass all three tests and reach PostUserPwd. A repeat of 'xyz788' stops at the
                // mismatch message, and a new value of 'abc123' stops at the same-password
                // message.
                if (!txtthispwd.equals(txtnewpwd)) {
                    if (txtRepwd.equals(txtnewpwd)) {
                        if (txtthispwd.equals(user.getPassword())) {
                            PostUserPwd();
                        } else {
                            BUG.ShowMessage(this, "当前密码错误！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        BUG.ShowMessage(this, "密码不匹配！", Toast.LENGTH_SHORT);
                    }
                } else {
                    BUG.ShowMessage(this, "新密码和原密码不能相同！", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    Map<String, String> pMap = null;
    ILogin ilogin = new LoginImpl();

    public void PostUserPwd() {
        // The comparator uses String.compareTo, so the keys come out as account, id, password, the
        // same order natural String ordering would give.
        pMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        pMap.put("account", user.getAccount());
        pMap.put("id", user.getId() + "");
        // txtRepwd is sent as the new password; by this point it equals txtnewpwd.
        pMap.put("password", txtRepwd);

        ilogin.loginMethods(BcdStatic.EduEditUserMeth, pMap, resultCallback);

        // The dialog is shown right after the request is handed off, and both callback paths
        // cancel it.
        spdialog.show();
    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            spdialog.cancel();
            BUG.ShowMessage(ChangepwdAct.this, edit_failure, Toast.LENGTH_SHORT);
        }

        @Override
        public void onResponse(String response) {
            BUG.LOG("修改密码 ====" + response, 3);
            // A null or empty reply skips the code check but still reaches the dialog cancel
            // below.
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Only code 1 counts as success. Code 1002 shows the failure toast, and any other
                // code shows nothing and leaves the screen open.
                if (code == 1) {
                    //设置登录密码
                    user.setPassword(txtRepwd);

                    //修改保存数据
                    DemoApplication.getInstance().Clearn("Emaccount");
                    // The user object already carries the new password here, so setAccount stores
                    // the changed value and the next comparison in Clicked uses it.
                    DemoApplication.getInstance().setAccount(user);
                    BUG.ShowMessage(ChangepwdAct.this, edit_sucess, Toast.LENGTH_SHORT);
                    // finish runs before spdialog.cancel below, so the dialog is cancelled while
                    // the activity is finishing.
                    finish();
                } else if (code == 1002) {
                    BUG.ShowMessage(ChangepwdAct.this, "" + edit_failure, Toast.LENGTH_SHORT);

                }
            }
            spdialog.cancel();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
