/*
 * Shows a full-screen popup from the bottom in which the user picks a course type and then a
 * subject, and passes the choice to an ICourseComfig callback. The constructor inflates the layout
 * and then calls CourseListBx, which requests the course list for the application's current
 * course. resultCallback turns the reply into a row of type buttons and a row of subject buttons.
 * The click handlers SelCourseType and SelCourseItem share the fields bxtype, courseid, bxoldView
 * and oldView with the confirm button, which reports the current pair and closes the popup.
 * showAsDropDown must be called to display the inner PopupWindow that holds all the content.
 */
package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.CourseSetList;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseSelectPop extends PopupWindow{
	private Activity context;
	private TextView selfgmt_comfig, selfgmt_close,selfgmt_bx;
	private WordWrapView selfgmt_wordwrapbx, selfgmt_wordwrapkm;
	private ICourseComfig icomfig;
	/**
	 * All content lives in this inner window, not in the PopupWindow this class extends, so
	 * showing and dismissing go through it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Selected type, where 0 means no type is chosen yet; the confirm button does nothing while it
	 * is 0.
	 */
	private int bxtype = 0;
	/**
	 * The type button and subject button currently marked as selected, kept so the next tap can
	 * clear them.
	 */
	View bxoldView,oldView;
	/**
	 * Currently selected subject, or null when the chosen type has no subjects.
	 */
	private Course courseid;
	Map<String, String> pMap = null;
	ICourse icourse = new CourseImpl();
	List<CourseSetList> crlist;
	/**
	 * Both maps keep first-insertion order, so buttons appear in list order. A repeated key keeps
	 * its first position and takes the last name seen.
	 */
	Map<Integer,String> submap=new LinkedHashMap<Integer, String>();
	Map<String,String> meirmap=new LinkedHashMap<String, String>();
	
	private CourseSelectPop(Activity context, int bxtype, View view,
			ICourseComfig icomfig) {
		this.context = context;
		this.icomfig = icomfig;
		View mlayout = View.inflate(context, R.layout.course_selfgmt_pop,
				null);
		//根据设备屏幕的高度自动配置课程布局的高度
		mlayout.findViewById(R.id.selfgmt_conview).getLayoutParams().height=((EduolGetUtil.getWindowsHeigh(context)/5))*3;
		mlayout.findViewById(R.id.selfgmt_conview).requestLayout();
		selfgmt_wordwrapbx = (WordWrapView) mlayout
				.findViewById(R.id.selfgmt_wordwrapbx);
		selfgmt_wordwrapkm = (WordWrapView) mlayout
				.findViewById(R.id.selfgmt_wordwrapkm);
		selfgmt_comfig = (TextView) mlayout.findViewById(R.id.selfgmt_comfig);
		selfgmt_close = (TextView) mlayout.findViewById(R.id.selfgmt_close);
		selfgmt_bx = (TextView) mlayout.findViewById(R.id.selfgmt_bx);
		// A non-zero type hides the type row and its label; the public constructor passes 0, so
		// both stay visible.
		if(bxtype!=0){
			selfgmt_bx.setVisibility(View.GONE);
			selfgmt_wordwrapbx.setVisibility(View.GONE);
		}
		this.bxtype = bxtype;
		popupWindow = new PopupWindow(mlayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		selfgmt_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The listener is told before the window closes.
				CourseSelectPop.this.icomfig.close();
				popupWindow.dismiss();
			}
		});
		selfgmt_comfig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both a subject and a type must be set; otherwise the tap is ignored and the
				// popup stays open.
				if (courseid != null&&CourseSelectPop.this.bxtype != 0) {
					CourseSelectPop.this.icomfig.select_comfig(
							CourseSelectPop.this.courseid,
							CourseSelectPop.this.bxtype);
					popupWindow.dismiss();
				} 
			}
		});
		CourseListBx();
	}
	public CourseSelectPop(Activity context, View view, ICourseComfig icomfig) {
		this(context, 0, view, icomfig);
	}

	@Override
	public void showAsDropDown(View parent) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Drop-down anchoring is ignored and the inner window is shown at the bottom of the
		// parent's window. Focus and outside-touch are set after showing, and update() applies
		// them.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
	}

	/**
	 * Sends the course-list request with courseId, plus materiaProper when a type is already set.
	 * It returns without a request if there is no default course, if the id fails CourseIdIsOk, or
	 * if the device is offline, which leaves both rows empty.
	 */
	public void CourseListBx() {
		if(DemoApplication.getInstance().getDeftCourse()==null){
			return;
		}
		Integer CourseId = EduolGetUtil.getCourseIdForApplication();
		if(!EduolGetUtil.CourseIdIsOk(CourseId))
			return;
		pMap = new HashMap<String, String>();
		pMap.put("courseId", CourseId+"");
		if (this.bxtype != 0) {
			pMap.put("materiaProper", this.bxtype + "");
		}
		if (EduolGetUtil.isNetWorkConnected(context)) {
			icourse.CourseMethods(BcdStatic.EduCourseListorBx, pMap,
					resultCallback);
		}
	}

	/**
	 * Receives either the confirmed subject with its type, or a close notice from the close
	 * button.
	 */
	public interface ICourseComfig {
		void select_comfig(Course course, int bxtype2);
		void close();
	}
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onResponse(String response) {
			// Null or empty replies are ignored.
			if (response != null && !response.equals("")) {
				int state = EduolGetUtil.ReJsonStr(response);
				crlist = null;
				if (state == 1) {
					// Only state 1 builds the rows, and the list is parsed from the reply's V
					// field.
					crlist = icourse.CourseListbxDate(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					// Every entry adds its subject and its type, so each map ends up with one
					// entry per distinct key.
					for (CourseSetList course : crlist) {
						submap.put(course.getSubcourseId(), course.getSubcourseName());
						meirmap.put(course.getMateriaProper(), course.getMateriaProperName());
					}
					int intNo=0;
					// These subject buttons are temporary, because selecting the first type below
					// clears the subject row and rebuilds it for that type only.
					for (Map.Entry<Integer, String> cul : submap.entrySet()) {
						TextView txview=(TextView) context.getLayoutInflater().inflate(R.layout.course_poptextview, null);
						txview.setGravity(Gravity.CENTER);
						txview.setText(cul.getValue());
						Course cours=new Course(cul.getKey(), cul.getValue());
						txview.setOnClickListener(new SelCourseItem(cours));
						if(intNo==0){
							txview.setSelected(true);
							courseid=cours;
							oldView=txview;
						}
						selfgmt_wordwrapkm.addView(txview);
						intNo++;
					}
					intNo=0;
					for (Map.Entry<String, String> mul : meirmap.entrySet()) {
						TextView txview=(TextView) context.getLayoutInflater().inflate(R.layout.course_poptextview, null);
						txview.setGravity(Gravity.CENTER);
						txview.setText(mul.getValue());
						// The type key is parsed with Integer.valueOf, so it must be a numeric
						// string or a NumberFormatException is thrown.
						txview.setOnClickListener(new SelCourseType(Integer.valueOf(mul.getKey())));
						if(intNo==0){
							txview.setSelected(true);
							//触发 设置默认选中的科目项
							new SelCourseType(Integer.valueOf(mul.getKey())).onClick(txview);
							bxtype=Integer.valueOf(mul.getKey());
							bxoldView=txview;
						}
						selfgmt_wordwrapbx.addView(txview);
						intNo++;
					}
				} else if (state == 2000) {
					List<CourseSetList> crolist = crlist;
				}
			}
		}

		@Override
		public void onError(Request request, Exception e) {
		}
	};

	/**
	 * Handles a tap on a type button by making it the only selected type and rebuilding the
	 * subject row with that type's subjects.
	 */
	public class SelCourseType implements OnClickListener {
		int materiaType;

		public SelCourseType(int materiaType) {
			super();
			this.materiaType = materiaType;
		}

		@Override
		public void onClick(View v) {
			selectType(v);
		}

		private void selectType(View v) {
			v.setSelected(true);
			if (bxoldView != null) {
				if (bxoldView != v) {
					bxoldView.setSelected(false);
				}
			}
			bxtype = materiaType;
			bxoldView=v;
			int intNo=0;
			selfgmt_wordwrapkm.removeAllViews();
			// courseid is cleared first, so a type with no matching subjects leaves nothing to
			// confirm.
			courseid = null;
			// crlist must already be filled by a state-1 reply. For example, with entries of types
			// 1, 2, 1, choosing type 1 shows the first and third subjects and preselects the
			// first; the type string is parsed the same way as above.
			for (CourseSetList course : crlist) {
				if(Integer.valueOf(course.getMateriaProper()).equals(materiaType)){
					TextView txview=(TextView) context.getLayoutInflater().inflate(R.layout.course_poptextview, null);
					txview.setGravity(Gravity.CENTER);
					txview.setText(course.getSubcourseName());
					Course cours=new Course(Integer.valueOf(course.getSubcourseId()), course.getSubcourseName());
					txview.setOnClickListener(new SelCourseItem(cours));
					if(intNo==0){
						txview.setSelected(true);
						courseid=cours;
						oldView=txview;
					}
					selfgmt_wordwrapkm.addView(txview);
					intNo++;
				}
			}		
		}

	}
	/**
	 * Handles a tap on a subject button by storing its course as the choice and moving the
	 * selection mark away from the previous subject button.
	 */
	public class SelCourseItem implements OnClickListener {
		Course course;

		public SelCourseItem(Course course) {
			super();
			this.course = course;
		}

		@Override
		public void onClick(View v) {
			v.setSelected(true);
			courseid = course;
			if (oldView != null) {
				if (oldView != v) {
					oldView.setSelected(false);
				}
			}
			oldView=v;
		}
	}
}
