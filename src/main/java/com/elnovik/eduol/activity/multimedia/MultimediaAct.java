/*
 * Lists the books of a course in a MyListView. initData reads the course, "Relevant", "bookType"
 * and AppGuidMenu extras. If the course has children, it builds a dropdown whose choice sets
 * selCourse and calls BookList; otherwise it uses the course itself and loads at once. BookList
 * posts subcourseId through iMult, and resultCallback parses the "V" payload into teList, stores
 * it on DemoApplication and sets a new adapter. selCourse, allCourse and Relevant are static, so
 * they are shared across instances and outlive this activity.
 */
package com.elnovik.eduol.activity.multimedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.adt.MultimediaListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IMultimedia;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.MultimediaImpl;
import com.elnovik.eduol.entity.AppGuidMenu;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多媒体资源界面
 */
public class MultimediaAct extends BaseActivity {

	@BindView(R.id.multimedia_back)
	View multimedia_back;
	@BindView(R.id.multimedia_topname)
	TextView multimedia_topname;
	@BindView(R.id.waterdrop_mylistview_o)
	MyListView multimedia_mylistview;
	// 加载更多隐藏布局
	@BindView(R.id.head_view)
	RelativeLayout head_view;
	@BindView(R.id.loadmore_view)
	RelativeLayout loadmore_view;
	@BindView(R.id.pull_incl)
	View pull_incl;
	// 全局下拉框
	CourseItemMenu couiItemMenu;
	MultimediaListAdt myadt;
	LoadingHelper lohelper;
	public static Course selCourse, allCourse;
	IMultimedia iMult = new MultimediaImpl();
	Map<String, String> pMap = null;
	List<Book> teList;
	public static boolean Relevant;
	int bookType;
	/**
	 * Passed to the empty-data view when there is no course to load.
	 */
	AppGuidMenu appgchd;

        @Override
        protected void initData(Bundle savedInstanceState) {
                allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
                Relevant = getIntent().getBooleanExtra("Relevant", false);
                // Defaults to 1 when the extra is missing. Any non-zero value switches the request
                // to EdugetTypeBooks with bookType "2"; only 0 uses EdugetBooks.
                bookType = getIntent().getIntExtra("bookType", 1);
		appgchd = (AppGuidMenu) getIntent().getSerializableExtra("AppGuidMenu");

                lohelper = new LoadingHelper(MultimediaAct.this, findViewById(R.id.load_view));
                lohelper.SetListener(new LoadingHelper.LoadingListener() {

                        @Override
                        public void OnRetryClick() {
                                BookList();
                        }
                });
                // The pull-to-refresh header and load-more footer stay hidden; the list is always
                // loaded whole.
                head_view.setVisibility(View.GONE);
                loadmore_view.setVisibility(View.GONE);
                // Assumes getChildrens() is non-null whenever allCourse is set. With children,
                // nothing loads until a subcourse is picked by tapping the title.
                if (allCourse != null && allCourse.getChildrens().size() != 0) {
                        couiItemMenu = new CourseItemMenu(MultimediaAct.this,
				allCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {

					@Override
					public void RefreshSelectSub(Course course) {
						multimedia_topname.setText(course.getName() + "");
						selCourse = course;
						BookList();
					}
				});
                } else {
                        // If allCourse is null, selCourse is null too, and BookList shows the
                        // empty view with appgchd.
                        selCourse = allCourse;
                        BookList();
                }

	}

	@OnClick({ R.id.multimedia_back, R.id.multimedia_topname })
	void clicked(View v) {
		if (v.getId() == R.id.multimedia_back) {
			finish();
		} else if (v.getId() == R.id.multimedia_topname) {
			// 下拉选择课程框
			if (couiItemMenu != null)
				couiItemMenu.showAsDropDown(multimedia_topname);
		}
	}

	public void BookList() {
		// teList is cleared first, so the first branch is taken only when selCourse is null, and
		// it then shows the empty view.
		teList = null;
		lohelper.ShowLoading();
		String methodName = BcdStatic.EdugetBooks;
		if (selCourse==null || teList != null) {
			if (teList == null || teList.size() == 0) {
				lohelper.HideLoading(View.INVISIBLE);
				lohelper.ShowEmptyData(getString(R.string.book_release),appgchd);
			} else {
				myadt = new MultimediaListAdt(MultimediaAct.this, teList);
				multimedia_mylistview.setAdapter(myadt);
				lohelper.HideLoading(View.GONE);
						}
		} else {
			pMap = new HashMap<String, String>();
			pMap.put("subcourseId", selCourse.getId() + "");
			if (bookType != 0) {
				// Example: with bookType 1 the map is {"subcourseId": id, "bookType": "2"}, sent
				// to EdugetTypeBooks.
				pMap.put("bookType", "2");
				methodName = BcdStatic.EdugetTypeBooks;
			}
			if (EduolGetUtil.isNetWorkConnected(MultimediaAct.this)) {
				// pull_incl is hidden while the request is out and shown again only when a list
				// arrives.
				pull_incl.setVisibility(View.GONE);
				iMult.MultimediaMethods(methodName, pMap, resultCallback);
					} else {
						// Offline, the error view's retry calls BookList again.
						lohelper.ShowError("");
					}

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
				int state = EduolGetUtil.ReJsonStr(response);
				if (state == 1) {
					teList = iMult.ListBookDate(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					// A null list keeps the previous adapter, but the loading view is still
					// hidden.
					if (teList != null) {
						pull_incl.setVisibility(View.VISIBLE);
						DemoApplication.getInstance().setBookList(teList);
						myadt = new MultimediaListAdt(MultimediaAct.this, teList);
						multimedia_mylistview.setAdapter(myadt);
					}
					lohelper.HideLoading(View.GONE);
				} else if (state == 2000) {
					lohelper.ShowEmptyData(getString(R.string.book_write));
				} else if (state == 1001) {
					EduolGetUtil.Loaginload(MultimediaAct.this,
							new OnRefreshView() {

								@Override
								public void RefreshView() {
									BookList();
								}
							});
				}
			} else {
				lohelper.ShowError("");
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity that returns with request code 9 triggers a reload, whatever its
		// resultCode.
		if (requestCode == 9) {
			BookList();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
		return R.layout.eduol_multimedia;
	}

}
