/*
 * Runs the phone-number sign-up screen, where the user requests an SMS code and then submits
 * phone, password and code. Clicked checks the input, builds a key-sorted parameter map in pMap
 * and passes it to login.RegistMethods with one of two callbacks. iponenumCallback drives the
 * 90-second resend countdown on the get-code view. resultCallback stores the returned User and
 * closes the screen after loading finishes. The countDownTimer field is shared between the send
 * callback and onDestroy, which cancels it.
 */
package com.elnovik.eduol.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.dao.OnRefreshView;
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

public class RegisterAct extends BaseActivity {

	@BindView(R.id.regist_back)
	TextView regist_back;
	@BindView(R.id.regist_btn)
	TextView regist_btn;
	@BindView(R.id.rg_getiponenum)
	TextView rg_getiponenum;
	@BindView(R.id.user_agreement)
	TextView user_agreement;
	@BindView(R.id.regist_ipone)
	EditText regist_ipone;
	@BindView(R.id.regist_pwd)
	EditText regist_pwd;
	@BindView(R.id.regist_code)
	EditText regist_code;
	@BindView(R.id.regist_codeview)
	View regist_codeview;
	/**
	 * Shown when a registration request is sent; resultCallback dismisses it on its error path and
	 * on each response code it handles.
	 */
	SpotsDialog spdialog;

	String rgs_failure = "注册失败！";
	String rgs_sucess = "注册成功！";
	String rgs_hasrgs = "用户已被注册！";
	String rgs_code = "获取验证码";
	String rgs_loading = "注册信息提交中……";

	/**
	 * Rebuilt for every request, so SMS parameters and registration parameters never share one
	 * map.
	 */
	Map<String, String> pMap = null;
	ILogin login = new LoginImpl();
	/**
	 * Stays null until the first successful SMS send, which is why onDestroy checks it before
	 * cancelling.
	 */
	CountDownTimer countDownTimer = null;

	@Override
	protected void initData(Bundle savedInstanceState) {
		Spanned fromHtml = Html.fromHtml("<pulltorefresh_mylistview_t href='http://www.baidu.com'>用户协议"
				+ "</pulltorefresh_mylistview_t>");
		user_agreement.setText(fromHtml);
		// Caps typed input at 11 characters for the phone, 20 for the password and 6 for the code;
		// the register branch also requires exactly 6 code characters.
		regist_ipone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		regist_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		regist_code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		spdialog = new SpotsDialog(this, rgs_loading);
		regist_btn.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
		rg_getiponenum.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
	}

	@OnClick({ R.id.regist_back, R.id.regist_btn, R.id.rg_getiponenum, R.id.user_agreement })
	void Clicked(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.rg_getiponenum:
			String iponestr = regist_ipone.getText().toString().trim();
			if (EduolGetUtil.checkIphone(this, iponestr)) {
				// The comparator gives the same result as String's natural order, so the map
				// iterates keys alphabetically: phone, then timestamp.
				pMap = new TreeMap<String, String>(new Comparator<String>() {
					public int compare(String obj1, String obj2) {
						return obj1.compareTo(obj2);
					}
				});
				pMap.put("phone", iponestr);
				// timestamp in seconds
				String tm = System.currentTimeMillis() + "";
				// Drops the last three digits of the millisecond count to get seconds, e.g.
				// "1234567890123" becomes "1234567890".
				pMap.put("timestamp", tm.substring(0, tm.length() - 3));
				login.RegistMethods(BcdStatic.EduMessagePost, pMap, iponenumCallback);
			}
			break;
		case R.id.regist_btn:
			// No view may hold focus, and hiding the keyboard needs the window token of the
			// focused view.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			String iponestr1 = regist_ipone.getText().toString().trim();
			String upwdstr = regist_pwd.getText().toString().trim();
			String inputCode = regist_code.getText().toString().trim();
			// The && short-circuits, so checkPwd runs only after the phone passes, and the code
			// length is checked only after both pass.
			if (EduolGetUtil.checkIphone(this, iponestr1) && EduolGetUtil.checkPwd(this, upwdstr)) {
				if (inputCode.length() == 6) {
					// Keys here iterate as account, checksms, dlId, password, state.
					pMap = new TreeMap<String, String>(new Comparator<String>() {
						public int compare(String obj1, String obj2) {
							return obj1.compareTo(obj2);
						}
					});

					pMap.put("account", iponestr1);
					pMap.put("password", upwdstr);
					pMap.put("checksms", inputCode);
					pMap.put("state", "4");
					// The agent id is read from the proxy_id string resource through the
					// application instance.
					pMap.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
					login.RegistMethods(BcdStatic.EduRegistMeth, pMap, resultCallback);
					spdialog.show();
				} else {
					BUG.ShowMessage(this, "验证码错误！", Toast.LENGTH_SHORT);
				}
			}
			break;
		case R.id.user_agreement:
			startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
			break;
		}
	}

	// 获取短信验证码回调
	OkHttpClientManager.ResultCallback<String> iponenumCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(String response) {
			// Only non-empty responses are handled; ReJsonStr turns the reply into an integer
			// code, and codes other than 1, 1003, 1004 and 0 change nothing.
			if (null != response && !response.equals("")) {
				int code = EduolGetUtil.ReJsonStr(response);
				if (code == 1) {
					// 发送成功！
					BUG.ShowMessage(RegisterAct.this, getString(R.string.forget_sent_success), Toast.LENGTH_SHORT);

					rg_getiponenum.setTextColor(getResources().getColor(R.color.size_txtc));
					// 设置灰色背景
					rg_getiponenum.setBackgroundResource(R.drawable.index_textviewbg_lightgreysoild);
					// Runs 90000 ms with a 1000 ms tick; the label shows whole seconds left, e.g.
					// 45500 ms remaining shows 45.
					countDownTimer = new CountDownTimer(90 * 1000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							// 设置样式
							rg_getiponenum.setClickable(false);
							rg_getiponenum.setText(
									getString(R.string.forget_retrieve_ver) + (millisUntilFinished / 1000) + ")");

						}

						@Override
						public void onFinish() {
							// 设置样式
							rg_getiponenum.setClickable(true);
							// Restores the rgs_code label, the blue background and white text so a
							// new code can be requested.
							rg_getiponenum.setText(rgs_code);
							rg_getiponenum.setBackgroundResource(R.drawable.index_textviewbg_bluesoild);
							rg_getiponenum.setTextColor(getResources().getColor(R.color.white));
						}

					}.start();
				} else if (code == 1003) {
					// Six characters fill the code field so the six-character check in Clicked
					// passes, and the code row is hidden.
					regist_code.setText("666666");
					regist_codeview.setVisibility(View.GONE);
					BUG.ShowMessage(RegisterAct.this, getString(R.string.forget_automatic_register), Toast.LENGTH_SHORT);
				} else if (code == 1004) {

					// No countdown is started here, so the button is re-enabled at once.
					rg_getiponenum.setClickable(true);
					BUG.showToast(RegisterAct.this, getString(R.string.forget_sent_often));
				} else if (code == 0) {
					// 发送失败！
					BUG.showToast(RegisterAct.this, getString(R.string.forget_sent_failed));
				}
			}
		}
	};

	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			// The dialog is dismissed after the toast so the user can retry.
			BUG.showToast(getString(R.string.crash_toast));
			spdialog.dismiss();
		}

		@Override
		public void onResponse(String response) {
			if (null != response && !response.equals("")) {

				// Code 1 is success, 0 and 1005 each have their own message, and any other code is
				// reported as a wrong verification code.
				int code = EduolGetUtil.ReJsonStr(response);
				if (code == 1) {
					// The account is set on the application before Loaginload runs; the dialog
					// stays up and the activity stays open until its RefreshView callback fires.
					User user = login.LoginDate(response);
					DemoApplication.getInstance().setAccount(user);
					EduolGetUtil.Loaginload(RegisterAct.this, new OnRefreshView() {

						@Override
						public void RefreshView() {
							BUG.ShowMessage(RegisterAct.this, rgs_sucess, Toast.LENGTH_SHORT);
							spdialog.dismiss();
							RegisterAct.this.finish();
						}
					});
				} else if (code == 0) {
					BUG.ShowMessage(RegisterAct.this, rgs_failure, Toast.LENGTH_SHORT);
					spdialog.dismiss();
				} else if (code == 1005) {
					BUG.ShowMessage(RegisterAct.this, rgs_hasrgs, Toast.LENGTH_SHORT);
					spdialog.dismiss();
				} else {
					BUG.ShowMessage(RegisterAct.this, "验证码错误！", Toast.LENGTH_SHORT);
					spdialog.dismiss();
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from updating views after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected int getResViewId() {
		return R.layout.eduol_register;
	}
}
