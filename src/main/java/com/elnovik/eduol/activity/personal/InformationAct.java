/*
 * Activity screen that edits the signed-in user's profile. initData caps phone input at 11
 * characters, sets the title, and fills the fields from the account kept by DemoApplication. On
 * save, Clicked trims six inputs and requires a valid nickname and phone. It checks qq, email,
 * full name and id card only when they are not empty, and any failed check ends the click with no
 * request. PostUser sends these values with account and id through LoginImpl. resultCallback
 * copies them into the user and re-saves it when the reply code is 1.
 */
package com.elnovik.eduol.activity.personal;

import android.os.Bundle;
import android.text.InputFilter;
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
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 个人信息修改
 *
 */
public class InformationAct extends BaseActivity {
    @BindView(R.id.edit_topname)
    TextView edit_topname;
    @BindView(R.id.edit_preservation)
    TextView edit_preservation;
    @BindView(R.id.edit_ipnumber)
    EditText edit_ipnumber;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_qq)
    EditText edit_qq;
    @BindView(R.id.edit_emailAddress)
    EditText edit_emailAddress;
    @BindView(R.id.edit_zsName)
    EditText edit_zsName;
    @BindView(R.id.edit_idCard)
    EditText edit_idCard;


    SpotsDialog spdialog;// 缓冲框
    String editpreservation = "保存中……";// 创建缓冲文字

    String txtnickname;
    String txtphone;
    String txtqq;
    String txtemailAddress;
    String txtzsName;
    String txtidCard;
    String txtipnumber;


    String edit_sucess = "保存成功！";
    String edit_failure = "保存失败！";

    User user;// 个人信息

    @Override
    protected int getResViewId() {
        return R.layout.eduol_editinfor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // LengthFilter(11) drops characters beyond the eleventh, whether typed or pasted. It is
        // set before Editxt runs, so a stored phone passed through setText is cut to 11 characters
        // as well.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});// 设置手机号 输入11位自动不能输入

        spdialog = new SpotsDialog(this, editpreservation);// 创建保存中缓冲框

        edit_topname.setText("修改个人信息");// 标题
        edit_preservation.setOnTouchListener(new TouchDark(R.color.eduol_ji_bgcolor));
        // This runs after the phone filter and dialog are set up, and it loads the user object
        // that PostUser and resultCallback use later.
        Editxt();// 初始化数据

    }

    public void Editxt() {
        // When no account is stored, the fields keep their layout text and user stays null.
        user = DemoApplication.getInstance().getAccount();
        if (user != null) {
            // The account is shown in edit_ipnumber but is not read back on save; PostUser sends
            // user.getAccount() instead.
            edit_ipnumber.setText(user.getAccount());
            edit_nickname.setText(user.getNickName());
            edit_phone.setText(user.getPhone());
            edit_qq.setText(user.getQq());
            edit_emailAddress.setText(user.getEmail());
            edit_zsName.setText(user.getFullName());
            edit_idCard.setText(user.getIdCard());
        }

    }

    @BindView(R.id.edit_back)
    TextView edit_back;// 返回

    @OnClick({R.id.edit_back, R.id.edit_preservation})
    void Clicked(View view) {
        int i = view.getId();
        if (i == R.id.edit_back) {
            finish();// 返回
        } else if (i == R.id.edit_preservation) {
            txtnickname = edit_nickname.getText().toString().trim();
            txtphone = edit_phone.getText().toString().trim();
            txtqq = edit_qq.getText().toString().trim();
            txtemailAddress = edit_emailAddress.getText().toString().trim();
            txtzsName = edit_zsName.getText().toString().trim();
            txtidCard = edit_idCard.getText().toString().trim();

            // Nickname and phone are always validated, even when empty. && skips checkIphone when
            // the nickname check fails.
            if (EduolGetUtil.checkUsername(this, txtnickname) && EduolGetUtil.checkIphone(this, txtphone)) {
                if (!txtqq.equals("")) {
                    if (!EduolGetUtil.checkQQ(this, txtqq)) {// 判断qq输入是否正确
                        return;
                    }
                }
                if (!txtemailAddress.equals("")) {
                    if (!EduolGetUtil.isEmail(this, txtemailAddress)) {// 判断邮箱输入是否正确
                        return;
                    }
                }
                if (!txtzsName.equals("")) {
                    if (!EduolGetUtil.checkFullname(this, txtzsName)) {// 输入证书名是否正确
                        return;
                    }
                }
                if (!txtidCard.equals("")) {
                    if (!EduolGetUtil.isidCard(this, txtidCard)) {// 判断身份证输入是否正确
                        return;
                    }
                }
                PostUser();// 调用修改接口
            }
        }
    }

    Map<String, String> pMap = null;
    ILogin ilogin = new LoginImpl();

    public void PostUser() {
        // compareTo is case-sensitive, so the keys go out as account, email, fullName, id, idCard,
        // nickName, phone, qq, with 'id' placed before its longer prefix match 'idCard'.
        pMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        pMap.put("account", user.getAccount());
        pMap.put("nickName", txtnickname);
        pMap.put("phone", txtphone);
        pMap.put("id", user.getId() + "");
        pMap.put("qq", txtqq);
        pMap.put("email", txtemailAddress);
        pMap.put("fullName", txtzsName);
        pMap.put("idCard", txtidCard);

        // This uses the same method constant as the password screen, but the request carries
        // profile fields and no password.
        ilogin.loginMethods(BcdStatic.EduEditUserMeth, pMap, resultCallback);

        spdialog.show();
    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

            // The dialog is cancelled on this error path as well as on every reply path below.
            BUG.ShowMessage(InformationAct.this, edit_failure, Toast.LENGTH_SHORT);
            spdialog.cancel();
        }

        @Override
        public void onResponse(String response) {
            BUG.LOG("修改信息 ====" + response, 3);
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Only code 1 updates the user. Code 1002 shows the failure message, and any other
                // code or an empty reply only cancels the dialog and leaves the form open.
                if (code == 1) {
                    //更新个人信息
                    user.setNickName(txtnickname);
                    // The in-memory user changes only after the server accepts the save, so a
                    // failed save leaves the held account unchanged.
                    user.setPhone(txtphone);
                    user.setQq(txtqq);
                    user.setEmail(txtemailAddress);
                    user.setFullName(txtzsName);
                    user.setIdCard(txtidCard);

                    //修改保存数据
                    DemoApplication.getInstance().Clearn("Emaccount");
                    // The account is re-saved with the updated fields, so a later Editxt on this
                    // screen shows the new values.
                    DemoApplication.getInstance().setAccount(user);
                    BUG.ShowMessage(InformationAct.this, edit_sucess, Toast.LENGTH_SHORT);
                    finish();
                } else if (code == 1002) {
                    BUG.ShowMessage(InformationAct.this, "" + edit_failure, Toast.LENGTH_SHORT);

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
