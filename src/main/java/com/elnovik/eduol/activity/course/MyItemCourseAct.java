/*
 * Lists the course sets of one order. initData takes the order from the intent, shows its name in
 * the title and, when a network is available, requests the course sets for the order's course id.
 * The response keeps only sets whose materiaProper overlaps a key of the order's purchased
 * configuration and hands them, with the order, to the list adapter. The back button closes the
 * screen.
 */
package com.elnovik.eduol.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.CourseSetList;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyItemCourseAct extends BaseActivity {
	String all_loading = "正在加载……";
	@BindView(R.id.mycourseitem_listview)
	ListView mycourseitem_listview;
	@BindView(R.id.lvDown_topname)
	TextView lvDownTopname;
	MyItemCourseListAdt grid;
	/**
	 * crlist holds every parsed set; mFilteredArrayList holds only those that pass the
	 * configuration filter and backs the adapter.
	 */
	List<CourseSetList> mFilteredArrayList,crlist;
	User user_Info;
	Map<String, Integer> maplistMap ;
	OrderDetial orDetial;
	ICourse iCourse=new CourseImpl();
	@BindView(R.id.load_view)
	LinearLayout load_view;
	@Override
	protected int getResViewId() {
		return R.layout.eduol_mycourseitem;
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		orDetial=(OrderDetial)getIntent().getSerializableExtra("OrderDetial");
		user_Info = DemoApplication.getInstance().getAccount();
		// The loading view is hidden from the start and stays hidden; loading and errors are not
		// shown on this screen.
		load_view.setVisibility(View.GONE);
		mycourseitem_listview.setDividerHeight(0);//去掉课程item分割线
		// Without an order in the intent, no request is made and the list stays empty.
		if(orDetial!=null){
			MyItemCourselist();
			lvDownTopname.setText(""+orDetial.getKcname());
		}
	}
	Map<String,String> pMap =null;
	private void MyItemCourselist() {
		// The comparator orders keys by String.compareTo, so parameters are held in sorted key
		// order.
		pMap =new TreeMap<String,String>(new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		pMap.put("courseId", orDetial.getCourseId()+"");
		// Offline, no request is sent and nothing is shown.
		if(EduolGetUtil.isNetWorkConnected(this)){
			iCourse.CourseMethods(BcdStatic.EduCourseListorBx, pMap, resultCallback);
		}
	}
	OkHttpClientManager.ResultCallback resultCallback=new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onResponse(String re) {
			if(re!=null&&!re.equals("")){
				int st=EduolGetUtil.ReJsonStr(re);
				if(st==1){
					// Only the "V" field of the response is parsed; a null result ends the handler
					// before any adapter is set.
					crlist=iCourse.CourseListbxDate(EduolGetUtil.ReJsonVstr(re, "V"), false);
					if(crlist==null){
						return;
					}
					mFilteredArrayList=new ArrayList<CourseSetList>();	
					for (CourseSetList course : crlist) {
						// A course is kept when its materiaProper and a configuration key contain
						// one another either way, for example "AB" matches key "A". It is added
						// once, at the first matching key.
						maplistMap=DemoApplication.getInstance().getConfigBuy(course.getSubcourseId(), orDetial.getConfig());
						if(maplistMap!=null){
							for (Map.Entry<String, Integer> found : maplistMap.entrySet()) {
								if (course.getMateriaProper().indexOf(found.getKey())>-1||found.getKey().indexOf(course.getMateriaProper())>-1) {
									mFilteredArrayList.add(course);
									break;
									}
							}
						}
					}
					// A new adapter is created on every response, replacing whatever the list
					// showed before.
					grid=new MyItemCourseListAdt(MyItemCourseAct.this, mFilteredArrayList, orDetial);
					mycourseitem_listview.setAdapter(grid);
				}
			}
		}

		// Request failures are ignored and leave the list unchanged.
		@Override
		public void onError(Request request, Exception e) {
		}
	};
	@OnClick(R.id.lvDown_back)
	void Clicked(View v){
		switch (v.getId()) {
		case R.id.lvDown_back:
			finish();
			break;
		}
	}
}
