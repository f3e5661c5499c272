/*
 * Hosts the main screen as a tab container of four child activities, switched by a bottom radio
 * group. onCreate binds views and takes the selected course from the launch intent, or from the
 * application default. isLogin then builds the tabs through intview, either at once or from the
 * callback of a login load. cheacktwo and cheackIndex switch tabs from outside through the static
 * tabHost and static radio buttons, so they need intview to have run first. An ACTION_UPDATEUI
 * broadcast or any activity result rebuilds the tabs and reselects one through Onreshs, and two
 * back presses within two seconds end the process.
 */
package com.elnovik.eduol;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.activity.AboutAct;
import com.elnovik.eduol.activity.PersonalAct;
import com.elnovik.eduol.activity.PrjectvidoeAct;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.indexview.IndexPopMenu;
import com.elnovik.eduol.activity.live.CourseLiveAct;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.dao.IPay;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.PayImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.SharedPreferencesUtil;
import com.elnovik.eduol.util.TouchAmin;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.XkbPopv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.position.OnTopRightCallback;
import zhy.com.highlight.shape.CircleLightShape;

public class MainActivity extends TabActivity {
	@BindView(R.id.bottomRg)
	RadioGroup btn_rG;
	@BindView(R.id.btn_class)
	RadioButton btn_class;
	/**
	 * Current account from the application, read again before each tab decision. Null means no
	 * user, which sends the second and third buttons to LoginAct.
	 */
	private User user_Info;
	@BindView(R.id.indexall_zx)
	TextView indexall_zx;
	@BindView(R.id.btn_persnal)
	RadioButton btn_persnal;
	// 首页菜单显示
	@BindView(R.id.indexall_switch)
	TextView indexall_switch;
	// 课程名称
	@BindView(R.id.indexall_cousename)
	TextView indexall_cousename;
	@BindView(R.id.now_wx)
	ImageView now_wx;
	@BindView(R.id.indexall_topbg)
	View indexall_topbgview;
	@BindView(R.id.main)
	View main;

	/**
	 * Created in onCreate; onActivityResult only checks that it is non-null before starting its
	 * one-time timer.
	 */
	private XkbPopv xbkpop;
	// 菜单
	private IndexPopMenu indxMenu;
	private Unbinder unbinder;
	private String alias;
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
	HighLight mHightLight;

	private String tagstr;
	public static final String ACTION_UPDATEUI = "ACTION_UPDATEUI";

	/**
	 * Static so the static cheacktwo and cheackIndex can reach it. It is assigned on each intview
	 * call and is null until the first one.
	 */
	static TabHost tabHost;
	/**
	 * Id of the button last chosen. Onreshs passes it straight to a new CheckedChangeAll.
	 */
	private int checkeditem;

	/**
	 * Course named in the header. It is public and static and is replaced whenever the course menu
	 * reports a choice.
	 */
	public static Course onselcourse;
	/**
	 * Found with findViewById rather than bound, and static so the static tab helpers can check
	 * them.
	 */
	static RadioButton btn_rhut;
	static RadioButton btn_rman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eduol_index);
		unbinder = ButterKnife.bind(this);
		btn_rhut = (RadioButton) findViewById(R.id.btn_rhut);
		btn_rman = (RadioButton) findViewById(R.id.btn_rman);

		// The launch extra wins. If it is absent, the application default is used, and if that is
		// also null the header name is left unset.
		onselcourse = (Course) getIntent().getSerializableExtra(
				"oneSelectCouseid");
		// Push alias string followed by the proxy id; only printed below.
		tagstr = DemoApplication.getInstance().getString(R.string.push_alias)
				+ DemoApplication.getInstance().getString(R.string.proxy_id);
		// Push alias string followed by the JPush registration ID of this device.
		alias = DemoApplication.getInstance().getString(R.string.push_alias)
				+ JPushInterface.getRegistrationID(this);
		if (onselcourse == null) {
			onselcourse = DemoApplication.getInstance().getDeftCourse();
		}
		xbkpop = new XkbPopv(this);
		user_Info = DemoApplication.getInstance().getAccount();
		if (onselcourse != null) {
			indexall_cousename.setText("" + onselcourse.getName());
		}
		// A course chosen in the drop-down updates the header and onselcourse, then asks each of
		// tabs "1" to "3" to reload. A tab whose activity has not been created yet returns null
		// from getActivity and is skipped.
		indxMenu = new IndexPopMenu(this,
				new IndexPopMenu.SelectCouseListener() {
					@Override
					public void RefreshSelect(Course onecourse) {
						indexall_cousename.setText("" + onecourse.getName());
						onselcourse = onecourse;
						PrjectvidoeAct prjectvidoeAct = null;
						CourseLiveAct courseLiveAct = null;
						QuestionbankAct qbankAct = null;
						if (getLocalActivityManager().getActivity("1") != null) {
							prjectvidoeAct = (PrjectvidoeAct) getLocalActivityManager()
									.getActivity("1");
						}
						if (getLocalActivityManager().getActivity("2") != null) {
							courseLiveAct = (CourseLiveAct) getLocalActivityManager()
									.getActivity("2");
						}
						if (getLocalActivityManager().getActivity("3") != null) {
							qbankAct = (QuestionbankAct) getLocalActivityManager()
									.getActivity("3");
						}
						if (prjectvidoeAct != null) {
							prjectvidoeAct.RefreshData();
						}
						if (courseLiveAct != null) {
							courseLiveAct.RefreshData();
						}
						if (qbankAct != null) {
							qbankAct.RefreshData();
						}
					}
				});
		// Builds the tabs, possibly only once Loaginload calls back, so tabHost may still be unset
		// right after this line.
		isLogin();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATEUI);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(UImReceiver, filter);
		// 第一次打开才有
		if (DemoApplication.getInstance().getIsOnly() == null) {
			// Waits 2000 ms, with empty ticks every 700 ms, so the buttons have been laid out when
			// btn_rhut.getWidth() is read. Before layout the width is 0.
			new CountDownTimer(2000, 700) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
						// Four steps in order: btn_rman, btn_rhut shifted left by its own width,
						// btn_class and btn_persnal, each with its own tip layout and a circle
						// shape. autoRemove(false) with enableNext keeps the overlay up, and each
						// tap moves to the next step.
						mHightLight = new HighLight(MainActivity.this)
								.intercept(true)
								.anchor(findViewById(R.id.main))
								.addHighLight(R.id.btn_rman,
										R.layout.activity_one,
										new OnTopPosCallback()
										,
										new CircleLightShape())
								.addHighLight(R.id.btn_rhut,
										R.layout.activity_two,
										new OnTopPosCallback(-btn_rhut
												.getWidth()),
										new CircleLightShape())
								.addHighLight(R.id.btn_class,
										R.layout.activity_three,
										new OnTopRightCallback(), new CircleLightShape())
								.addHighLight(R.id.btn_persnal,
										R.layout.activity_four,
										new OnTopRightCallback(), new CircleLightShape())
								.autoRemove(false).enableNext()
								.setClickCallback(new HighLightInterface.OnClickCallback() {
									@Override
									public void onClick() {
										if (mHightLight.isShowing()) {
											mHightLight.next();
										}
									}
								});
						mHightLight.show();
						DemoApplication.getInstance().setIsOnly("true");
				}
			}.start();
		}
		indexall_zx.setOnTouchListener(new TouchAmin());
		System.out.println("alias==" + alias + "===" + tagstr);
		loadweixin();

	}

	/**
	 * The switch text and the course name both open the same course menu below indexall_switch.
	 * now_wx opens the link from EduolGetUtil, and indexall_zx opens AboutAct.
	 */
	@OnClick({ R.id.indexall_switch, R.id.indexall_cousename, R.id.now_wx,
			R.id.indexall_zx })
	void Clicked(View v) {
		if (v.getId() == R.id.indexall_switch
				|| v.getId() == R.id.indexall_cousename) {
			if (indxMenu != null) {
				indxMenu.showAsDropDown(indexall_switch);
			}
		} else if (v.getId() == R.id.now_wx) {
			EduolGetUtil.GetInformationLink(MainActivity.this);
		} else if (v.getId() == R.id.indexall_zx) {
			Intent intent = new Intent(MainActivity.this, AboutAct.class);
			startActivity(intent);
		}
	}

	/**
	 * Does nothing before the first intview or when tab "2" is already shown. Checking btn_rhut
	 * also fires CheckedChangeAll, which opens LoginAct if no user is set.
	 */
	public static void cheacktwo() {
		if (tabHost != null) {
			if (!tabHost.getCurrentTabTag().equals("2")) {
				tabHost.setCurrentTabByTag("2");
				btn_rhut.setChecked(true);
			}
		}
	}

	/**
	 * Needs tabHost set by intview first, since it is used here without a null check.
	 */
	public static void cheackIndex() {
		tabHost.setCurrentTabByTag("1");
		btn_rman.setChecked(true);
	}

	/**
	 * 初始化主页
	 */

	public void intview() {
		// clearAllTabs lets the repeated calls from onActivityResult and the broadcast rebuild
		// exactly four tabs instead of adding duplicates. The tags "1" to "4" are what every other
		// method switches on.
		tabHost = getTabHost();
		tabHost.clearAllTabs();
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
				.setContent(new Intent(MainActivity.this, PrjectvidoeAct.class)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
				.setContent(new Intent(MainActivity.this, CourseLiveAct.class)));
		tabHost.addTab(tabHost.newTabSpec("3")
				.setIndicator("3")
				.setContent(new Intent(MainActivity.this, QuestionbankAct.class)));
		tabHost.addTab(tabHost
				.newTabSpec("4")
				.setIndicator("4")
				.setContent(new Intent(MainActivity.this, PersonalAct.class)));
		btn_rG.setOnCheckedChangeListener(new CheckedChangeAll());
	}

	// 登陆
	public void isLogin() {
		// A stored account with a network connection gets a login load first, and the tabs are
		// built in its callback. Otherwise the tabs are built at once.
		if (user_Info != null && EduolGetUtil.isNetWorkConnected(this)) {
			EduolGetUtil.Loaginload(this, new OnRefreshView() {

				@Override
				public void RefreshView() {
					intview();
				}
			});
		} else {
			intview();
		}
	}

	// 切换控件监听
	class CheckedChangeAll implements RadioGroup.OnCheckedChangeListener {
		/**
		 * Resets the header background and visibility first, so the colour or hidden state of the
		 * previous tab does not carry over. Button rman always shows tab "1", and persnal shows
		 * "4" with the header hidden. Button class shows "3" with its own header colour only when
		 * a user is set. Without a user, rhut and class open LoginAct with request code 10, and
		 * onActivityResult then rebuilds the tabs.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {

			user_Info = DemoApplication.getInstance().getAccount();
			indexall_topbgview.setBackgroundResource(R.drawable.alltop_bg);
			indexall_topbgview.setVisibility(View.VISIBLE);
			if (checkId == btn_rman.getId()) {
				tabHost.setCurrentTabByTag("1");
				checkeditem = btn_rman.getId();
			} else if (checkId == btn_rhut.getId()) {
				checkeditem = btn_rhut.getId();
				if (user_Info != null) {
					// With a user but no default course, the choice is recorded but the shown tab
					// does not change.
					if (DemoApplication.getInstance().getDeftCourse() != null) {
						tabHost.setCurrentTabByTag("2");
					}
				} else {
					startActivityForResult(new Intent(MainActivity.this,
							LoginAct.class), 10);
				}
			} else if (checkId == btn_class.getId()) {
				checkeditem = btn_class.getId();

				if (user_Info != null) {
					indexall_topbgview.setBackgroundColor(getResources()
							.getColor(R.color.qbank_topbg));
					tabHost.setCurrentTabByTag("3");
				} else {
					startActivityForResult(new Intent(MainActivity.this,
							LoginAct.class), 10);
				}
			} else if (checkId == btn_persnal.getId()) {
				checkeditem = btn_persnal.getId();
				indexall_topbgview.setVisibility(View.GONE);
				tabHost.setCurrentTabByTag("4");
			}
		}
	}

	// 返回登陆到主页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever the request code, rebuilds the tabs and reselects one, so a login
		// made in LoginAct takes effect.
		user_Info = DemoApplication.getInstance().getAccount();
		intview();
		Onreshs();

		// With a user, an unset XkbOnly flag and xbkpop created, a one-second timer sets the flag
		// to "true" unless the activity is finishing by then.
		if (user_Info != null && DemoApplication.getInstance().getXkbOnly() == null && xbkpop != null) {
			new CountDownTimer(1000, 600) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					if (!MainActivity.this.isFinishing()) {
						DemoApplication.getInstance().setXkbOnly("true");
					}
				}
			}.start();
		}

		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to UMShareAPI so its share flows get their callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// 自定义广播接收器Broadcast
	BroadcastReceiver UImReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An ACTION_UPDATEUI broadcast does the same rebuild and reselect as a return from
			// another activity.
			if (intent.getAction().equals(ACTION_UPDATEUI)) {
				intview();
				Onreshs();
			}
		}
	};

	/**
	 * With a user, it reloads tab "2" if that tab exists and checks btn_rhut. Without one, it
	 * checks btn_rman.
	 */
	public void Onreshs() {
		user_Info = DemoApplication.getInstance().getAccount();
		if (user_Info != null) {
			// 如果是登陆状态
			if (getLocalActivityManager().getActivity("2") != null) {
				CourseLiveAct courseLiveAct = (CourseLiveAct) getLocalActivityManager()
						.getActivity("2");
				if (courseLiveAct != null) {
					courseLiveAct.RefreshData();
				}
			}
			checkeditem = btn_rhut.getId();
			btn_rhut.setChecked(true);
		} else {
			checkeditem = btn_rman.getId();
			btn_rman.setChecked(true);
		}
		// Called directly because setChecked fires no change event when the button is already
		// checked, and the switch must happen anyway.
		new CheckedChangeAll().onCheckedChanged(btn_rG, checkeditem);
	}

	/**
	 * A back press stamps isTimeOut and shows the exit message. A second press within 2000 ms
	 * pauses and unbinds FileDownloader, finishes, removes the guide and calls System.exit(0).
	 * Example: presses at 5000 and 6500 ms exit, while presses at 5000 and 7500 ms only show the
	 * message again. Returning true consumes the key, so the default back handling never runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 再按一次退出
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - isTimeOut > 2000) {
				BUG.ShowMessage(MainActivity.this, getString(R.string.main_out), 1);
				isTimeOut = System.currentTimeMillis();
			} else {
				if (FileDownloader.getImpl()
						.isServiceConnected()) {
					FileDownloader.getImpl()
							.pauseAll();
					FileDownloader.getImpl()
							.unBindService();
				}
				finish();
				if (mHightLight != null) {
					mHightLight.remove();
				}
				System.exit(0);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * Time of the last back press that showed the prompt. Starting at 0 makes the first press
	 * always prompt.
	 */
	long isTimeOut = 0;
	private List<String> permissionsList = new ArrayList<String>();
	private static final String[] permissionsArray = new String[] {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.CALL_PHONE" };

	@Override
	protected void onDestroy() {
		unregisterReceiver(UImReceiver);
		super.onDestroy();

	}

	/**
	 * Sends the application course id and the proxy id to BcdStatic.EdWeixin through PayImpl, only
	 * when a network is connected. The reply arrives in resultCallback.
	 */
	public void loadweixin() {

		IPay pay = new PayImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId", String.valueOf(EduolGetUtil.getCourseIdForApplication()));
		map.put("id", DemoApplication.getInstance().getString(R.string.proxy_id));
		if (EduolGetUtil.isNetWorkConnected(this)) {
			pay.BanXingMethods(BcdStatic.EdWeixin, map, resultCallback);
		}

	}

	/**
	 * Reads the "domain" string from the JSON "V" object and saves it in shared preferences under
	 * DAI_LI_DOMAIN. Null or empty replies and request errors save nothing, and parse failures are
	 * printed.
	 */
	OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {

		}

		@Override
		public void onResponse(String response) {
			Log.d("dbc", "onResponse: = " + response);
			if (response != null && !response.equals("")) {
				try {
					JSONObject jobinfo = new JSONObject(response);
					JSONObject jobv = jobinfo.getJSONObject("V");
					String domain = jobv.getString("domain");
					SharedPreferencesUtil.savaString(MainActivity.this,
							"DAI_LI_DOMAIN", "DAI_LI_DOMAIN", domain);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	};
}
