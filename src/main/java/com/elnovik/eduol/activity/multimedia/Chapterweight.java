/*
 * Shows one HTML page for a chosen subcourse in a WebView: either the exam syllabus or the chapter
 * weights, depending on the "Weightoutline" intent extra (1 or 2). initData reads the extras, sets
 * up the WebView and, when the course has children, builds a dropdown of them. Picking a child
 * stores it in subidCourse and calls Weightoutline, which posts the subcourse id through iappMenu.
 * resultCallback then loads the matching JSON field into the WebView. lohelper switches between
 * the loading, error and empty views, and its retry re-requests subidCourse, so retry works only
 * after a child has been picked.
 */
package com.elnovik.eduol.activity.multimedia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IAppGuidMenu;
import com.elnovik.eduol.dao.impl.AppGuidMenuImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试大纲 / 章节权重界面
 */
public class Chapterweight extends BaseActivity {

	@BindView(R.id.edu_weighback)
	TextView edu_weighback;
	@BindView(R.id.edu_weighname)
	TextView edu_weighname;
	@BindView(R.id.edu_weightxt)
	TextView edu_weightxt;
	@BindView(R.id.edu_weighweb)
	WebView edu_weighweb;

	// 全局下拉框
	CourseItemMenu couiItemMenu;
	/**
	 * subidCourse is the last subcourse picked from the dropdown; it is set only in
	 * RefreshSelectSub.
	 */
	Course idCourse, subidCourse;
	/**
	 * Display mode: 1 is the exam syllabus, 2 is chapter weights; any other value (the default is
	 * 0) sets no title and loads nothing when a response arrives.
	 */
	int weightoutline;
	LoadingHelper lohelper;

	Map<String, String> pMap = null;
	IAppGuidMenu iappMenu = new AppGuidMenuImpl();
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Nothing here requests data on start; the first request goes out when a child is picked
		// from the dropdown.
		idCourse = (Course) getIntent().getSerializableExtra("chaCourse");
		weightoutline = getIntent().getIntExtra("Weightoutline", 0);
		edu_weightxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		lohelper = new LoadingHelper(Chapterweight.this, findViewById(R.id.load_view));
		lohelper.SetListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {
				// Uses subidCourse, which stays null until a child has been picked.
				Weightoutline(subidCourse.getId());
			}
		});

		if (weightoutline == 1) {
			edu_weighname.setText("考试大纲");
		} else if (weightoutline == 2) {
			edu_weighname.setText("章节权重");
		}
		//对WebView有关于网页内容的设置
		WebSettings s = edu_weighweb.getSettings();
		//设置webview支持javascript脚本。
		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		edu_weighweb.setWebChromeClient(new WebChromeClient());
		// DemoWebViewClient keeps link clicks inside this WebView instead of leaving the screen.
		edu_weighweb.setWebViewClient(new DemoWebViewClient());
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setLoadsImagesAutomatically(true);
		
		
		// Without a course or its children no dropdown is built, so tapping the title does
		// nothing.
		if (idCourse != null && idCourse.getChildrens() != null) {
			couiItemMenu = new CourseItemMenu(Chapterweight.this, idCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {

				@Override
				public void RefreshSelectSub(Course course) {
					subidCourse = course;
					edu_weighname.setText(course.getName() + " ");
					Weightoutline(course.getId());
				}
			});
		}


	}
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			lohelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			// A null or empty body counts as an error. State 1 means success and 2000 means no
			// data; any other state leaves the loading view as it is.
			if (response != null && !response.equals("")) {
				int state = EduolGetUtil.ReJsonStr(response);
				if (state == 1) {
					try {
						// The payload object from ReJsonVtr must hold "examSyllabus" (mode 1) or
						// "chapterWeight" (mode 2). Its HTML is loaded with a null base URL.
						JSONObject valJson=new JSONObject(
								EduolGetUtil.ReJsonVtr(response));
						if (weightoutline == 1) {
							edu_weighweb.loadDataWithBaseURL(null, valJson.getString("examSyllabus"),
									"text/html", "utf-8", null);
						} else if (weightoutline == 2) {
							edu_weighweb.loadDataWithBaseURL(null, valJson.getString("chapterWeight"),
									"text/html", "utf-8", null);
						}
					} catch (JSONException e) {
						// If the key is missing, the error is only logged and HideLoading below
						// still runs, so the WebView keeps whatever it showed before.
						e.printStackTrace();
					}
					lohelper.HideLoading(android.view.View.GONE);
				} else if (state == 2000) {
					lohelper.ShowEmptyData("暂无数据！");
				}
			} else {
				lohelper.ShowError("");
			}
		}

	};
	@OnClick({ R.id.edu_weighback, R.id.edu_weighname })
	void Clicked(View v) {
		switch (v.getId()) {
		case R.id.edu_weighback:
			finish();
			break;
		case R.id.edu_weighname:
			if (couiItemMenu != null)
				couiItemMenu.showAsDropDown(edu_weighname);

			break;

		default:
			break;
		}
	}

	public void Weightoutline(int courseId) {
		// The error view is shown first and replaced by the loading view only once a request is
		// sent. With courseId 0 or no network, the error view stays and its retry is offered.
		lohelper.ShowError("");
		pMap = new HashMap<String, String>();
		if (courseId != 0) {
			// The id is sent as a decimal string, e.g. 42 becomes "42".
			pMap.put("subcourseId", courseId + "");
			if (EduolGetUtil.isNetWorkConnected(this)) {
				iappMenu.AppGuidMethods(BcdStatic.EdChapterweight, pMap,
						resultCallback);
				lohelper.ShowLoading();
			}
		}

	}

	/**
	 * 在当前WebView内打开链接
	 */
	class  DemoWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
			// Returning true after loading the URL here means the WebView does not hand the link
			// to another app.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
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

	@Override
	protected int getResViewId() {
		return R.layout.eduol_weightoutline;
	}
}
