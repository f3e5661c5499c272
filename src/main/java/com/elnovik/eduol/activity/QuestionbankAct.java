/*
 * Shows the question-bank home screen for the current default course. It fills a list with the
 * course's child entries and sends taps on ten entry views to other screens, passing the course as
 * the "chaCourse" extra. initData sets up the loading view, the list and the touch effects.
 * Clicked picks the target screen from the tapped view's id, and RefreshData reloads the course
 * from the application object and rebuilds the list. All three share onselcourse, and every
 * navigation is skipped while it is null.
 */
package com.elnovik.eduol.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.book.RecordActivity;
import com.elnovik.eduol.activity.book.TestPagerActivity;
import com.elnovik.eduol.activity.challenge.ChallengeAct;
import com.elnovik.eduol.activity.challenge.EverydayAct;
import com.elnovik.eduol.activity.challenge.RankinglistAct;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.indexview.QbankListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.TouchAmin;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.ui.LoadingHelper;

/**
 * 首页 题库
 */
@SuppressLint("HandlerLeak")
public class QuestionbankAct extends BaseActivity{
	/**
	 * Looked up with findViewById in initData rather than bound by annotation, so it stays null
	 * until initData has run; RefreshData must therefore be called only after initData.
	 */
	MyListView qbank_list;
	QbankListAdt qbankadt ;
	/**
	 * Created in initData over the load_view area; the loading state is hidden only once an
	 * adapter has been set on the list.
	 */
	LoadingHelper lohelper;
	String all_loading="正在加载……";
	@BindView(R.id.qbank_paper)
	TextView qbank_paper;
	@BindView(R.id.qbank_testrecords)
	TextView qbank_testrecords;
	@BindView(R.id.qbank_topic_review)
	TextView qbank_topic_review;
	@BindView(R.id.qbank_mycollection)
	TextView qbank_mycollection;
	@BindView(R.id.qbank_assessment)
	TextView qbank_assessment;
	@BindView(R.id.qbank_xkwb)
	ImageView qbank_xkwb;
	@BindView(R.id.qbank_plist)
	TextView qbank_plist;
	@BindView(R.id.qbank_cctk)
	TextView qbank_cctk;
	@BindView(R.id.qbank_kqyt)
	TextView qbank_kqyt;
	@BindView(R.id.qbank_lday)
	TextView qbank_lday;

	/**
	 * Read once when the activity object is constructed; later changes to the application's
	 * default course reach this screen only through RefreshData.
	 */
	Course onselcourse = DemoApplication.getInstance().getDeftCourse();

	@Override
	protected void initData(Bundle savedInstanceState) {
 
		lohelper=new LoadingHelper(this, findViewById(R.id.load_view));
		// A retry tap is accepted but triggers no reload here.
		lohelper.SetListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {

			}
		});
		// If there is no course or it has no children, nothing below hides this loading view; it
		// stays visible until RefreshData finds a course.
		lohelper.ShowLoading();
		// qbank_kqyt ends up with the TouchAmin listener set further down, because each
		// setOnTouchListener call replaces the view's earlier touch listener.
		qbank_kqyt.setOnTouchListener(new TouchDark(R.color.zt_select_text));//随机练习
		qbank_list=(MyListView) findViewById(R.id.qbank_list);
		// Both the course and its child list must be non-null before the adapter is built;
		// otherwise no adapter is set and the list shows nothing.
		if (null != onselcourse && null != onselcourse.getChildrens()) {
			qbankadt = new QbankListAdt(QuestionbankAct.this, onselcourse.getChildrens());
			qbank_list.setAdapter(qbankadt);
			qbank_list.setDividerHeight(0);
			qbank_list.setFocusable(false);
			lohelper.HideLoading(View.GONE);
		}
		qbank_paper.setOnTouchListener(new TouchAmin());//模拟试卷
		qbank_lday.setOnTouchListener(new TouchAmin());//每日一练
		qbank_testrecords.setOnTouchListener(new TouchAmin());//测试记录
		qbank_topic_review.setOnTouchListener(new TouchAmin());//题目回顾
		qbank_mycollection.setOnTouchListener(new TouchAmin());//我的收藏
		qbank_assessment.setOnTouchListener(new TouchAmin());//智能测评
		qbank_kqyt.setOnTouchListener(new TouchAmin());//随机练习
		qbank_cctk.setOnTouchListener(new TouchAmin());//错题特刊
		qbank_plist.setOnTouchListener(new TouchAmin());//排行榜
		qbank_xkwb.setOnTouchListener(new TouchAmin());//学科挖宝
	}


	@Override
	protected int getResViewId() {
		return R.layout.eduol_questionbank;
	}

	/**
	 * Reached through the click listeners that QuestionbankAct_ViewBinding installs for these ten
	 * ids; every case checks onselcourse, so a tap with no course does nothing.
	 */
	@OnClick({R.id.qbank_paper,R.id.qbank_testrecords,R.id.qbank_topic_review,R.id.qbank_plist,R.id.qbank_mycollection,R.id.qbank_assessment,
			R.id.qbank_kqyt,R.id.qbank_cctk,R.id.qbank_xkwb,R.id.qbank_lday
	})
	void Clicked(View view){
		switch (view.getId()) {
			case R.id.qbank_mycollection:
			// Both entries open the same screen, and Litype tells them apart: tapping topic review
			// sends 2, tapping my collection sends 0.
			case R.id.qbank_topic_review:
			{
				//根据类型传值，跳入对应页面
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this,CollectionOrDelActivity.class)
							.putExtra("CourseId", onselcourse.getId())
							.putExtra("chaCourse",onselcourse)
							.putExtra("Litype",view.getId()==R.id.qbank_topic_review?2:0));
				}

			}
			break;
			case R.id.qbank_testrecords:
				// Opens the records for the course id sent as SubId, filtered by Dotypeid 3.
				if (onselcourse!=null){
					//查看智能测评的记录
					Intent toRec=new Intent(QuestionbankAct.this,RecordActivity.class);
					toRec.putExtra("SubId",onselcourse.getId());
					toRec.putExtra("Dotypeid",3);//3=智能测评
					toRec.putExtra("chaCourse",onselcourse);
					startActivity(toRec);

				}
			break;
			case R.id.qbank_paper:			//跳转模拟考试页面
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this, TestPagerActivity.class)
							.putExtra("chaCourse", onselcourse));
				}

				break; 
			case R.id.qbank_lday:				//每日一练
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this, EverydayAct.class)
							.putExtra("chaCourse", onselcourse));
				}
				break;
			case R.id.qbank_xkwb:				//学科挖宝
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this, ChallengeAct.class)
							.putExtra("chaCourse", onselcourse));
				}

				break;
			case R.id.qbank_assessment:			//智能测评
				// IntelligenteActivity receives both the course object and its id as SubId.
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this, IntelligenteActivity.class)
							.putExtra("chaCourse",onselcourse).putExtra("SubId", onselcourse.getId()));
				}
				break;
			case R.id.qbank_plist:			//排行榜   带入当前科目
				if (onselcourse!=null){
					startActivity(new Intent(QuestionbankAct.this, RankinglistAct.class)
							.putExtra("chaCourse", onselcourse));
				}

				break;
			// The two ids fall through to one branch. The inner switch sets materiaProper to 2 for
			// qbank_cctk and 3 for qbank_kqyt, so the starting value 1 is replaced for every id
			// that reaches here. The qbank_paper case opens the same TestPagerActivity without
			// this extra.
			case R.id.qbank_kqyt:				//随机练习
			case R.id.qbank_cctk:				//错题特刊

				//根据类型传值，跳入对应页面
				if (onselcourse!=null){
					int materiaProper = 1; //2：错题特刊 3：随机练习
						switch (view.getId()){
							case R.id.qbank_cctk:				//错题特刊
								materiaProper = 2; //错题特刊
								break;
							case R.id.qbank_kqyt:				//随机练习
								materiaProper = 3; //随机练习
								break;
						}
					startActivity(new Intent(QuestionbankAct.this, TestPagerActivity.class)
							.putExtra("chaCourse", onselcourse)
							.putExtra("materiaProper", materiaProper)
							);
				}
				break;

		} 
	}
 
	/**
	 * Re-reads the default course and builds a new adapter from its children. It requires only a
	 * non-null course, and it uses qbank_list and lohelper, which initData creates.
	 */
	public void RefreshData() {
	  onselcourse = DemoApplication.getInstance().getDeftCourse();
	  if (onselcourse != null) {
			qbankadt = new QbankListAdt(QuestionbankAct.this, onselcourse.getChildrens());
			qbank_list.setAdapter(qbankadt); 
			lohelper.HideLoading(View.GONE);
	  }
	}
	 
	/**
	 * After the base handling, every activity result is also passed on to UMShareAPI.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Both lifecycle overrides only call the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onPause() {
		super.onPause();

	}

}
