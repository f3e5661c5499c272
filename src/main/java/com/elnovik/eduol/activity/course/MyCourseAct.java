/*
 * Shows the logged-in user's purchased courses. initData shows the empty view, wires the retry
 * button and calls MyCourselist, which sends the account and dlId to the course-list endpoint.
 * resultCallback reads the result code: 1 parses the list, 2000 keeps the empty view, and 1001
 * runs the login flow and then reloads. A non-empty list gets a MyCourseListAdt and replaces the
 * empty view.
 */
package com.elnovik.eduol.activity.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IAppGuidMenu;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.AppGuidMenuImpl;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程页面
 *
 */
@SuppressLint("HandlerLeak")
public class MyCourseAct extends BaseActivity {

	@BindView(R.id.mycourse_listview)
	ListView mycourse_listview;

	@BindView(R.id.mycourse_emptyview)
	View mycourse_emptyview;

	@BindView(R.id.mycourse_addkc)
	TextView mycourse_addkc;

	@BindView(R.id.lvDown_edit)
	TextView lvDown_edit;

	@BindView(R.id.lvDown_topname)
	TextView lvDown_topname;

	List<OrderDetial> orderDetials;
	Map<String, String> pMap = null;

	IAppGuidMenu iMenu = new AppGuidMenuImpl();
	String all_loading = "正在加载……";
	int prjectStartstate;
	LoadingHelper lohelper;
	User user_Info;

	@Override
	protected void initData(Bundle savedInstanceState) {
		prjectStartstate = getIntent().getIntExtra("PrjectStart", 0);
		lvDown_topname.setText(getString(R.string.my_course_topname));
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				MyCourselist();
			}
		});
		// The empty view stays visible until a non-empty list arrives.
		mycourse_listview.setVisibility(View.GONE);
		mycourse_emptyview.setVisibility(View.VISIBLE);
		MyCourselist();
	}

	@Override
	protected int getResViewId() {
		return R.layout.eduol_my_course;
	}

	/**
	 * Each call resets orderDetials to an empty list. A response with any code other than 1 then
	 * leaves the size at 0, and the current adapter is kept.
	 */
	public void MyCourselist() {
		user_Info = DemoApplication.getInstance().getAccount();
		pMap = new HashMap<>();
		orderDetials = null;
		orderDetials = new ArrayList<>(0);
		lohelper.ShowLoading();
		// Without a network or a logged-in account, no request is sent and the error view (with
		// retry) is shown.
		if (!EduolGetUtil.isNetWorkConnected(this) || user_Info == null) {
			lohelper.ShowError("");
		}else{
			pMap.put("account", "" + user_Info.getAccount());
			// dlId comes from the proxy_id string resource.
			pMap.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
			iMenu.AppGuidMethods(BcdStatic.EduMyCourseList, pMap, resultCallback);
		}
	}

	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			lohelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				// ReJsonStr extracts the result code; the list itself is parsed from the "V" value
				// only when the code is 1.
				int result = EduolGetUtil.ReJsonStr(response);
				if (result == 1) {
					orderDetials = iMenu.GetMyCourseList(EduolGetUtil.ReJsonVstr(response, "V"), false);
				} else if (result == 2000) {
					mycourse_emptyview.setVisibility(View.VISIBLE);
				} else if (result == 1001) {
					// On 1001, Loaginload runs the login flow and reloads the list through
					// RefreshView.
					EduolGetUtil.Loaginload(MyCourseAct.this, new OnRefreshView() {
						@Override
						public void RefreshView() {
							MyCourselist();
						}
					});
				}
				if (orderDetials != null) {
					if (orderDetials.size() != 0) {
						MyCourseListAdt adu = new MyCourseListAdt(MyCourseAct.this, orderDetials);
						mycourse_listview.setAdapter(adu);
						mycourse_listview.setVisibility(View.VISIBLE);
						mycourse_emptyview.setVisibility(View.GONE);
					}
				}
				// Loading is hidden for every non-empty response, including codes 2000 and 1001.
				lohelper.HideLoading(View.GONE);
			} else {
				// A null or empty body is treated the same as a network error.
				lohelper.ShowError("");
			}
		}
	};

	/**
	 * Back closes the screen; the add button opens TaoCanActivity only when an account is present
	 * and otherwise does nothing.
	 */
	@OnClick({ R.id.lvDown_back, R.id.mycourse_addkc })
	void Clicked(View v) {
		switch (v.getId()) {
		case R.id.lvDown_back:
			finish();
			break;
		case R.id.mycourse_addkc:
			if(DemoApplication.getInstance().getAccount()!=null){
				startActivity(new Intent(this, TaoCanActivity.class));
			}
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
