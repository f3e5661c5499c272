/*
 * Shows a finished set of questions again for review. onCreate reads the saved answers, the
 * collected-question list, the record and the paper id from the intent extras, then LoadingView
 * requests the questions listed in the record. The reply arrives in resultCallback, which parses
 * the questions, sorts them by type id and calls createViewPagerFragments; that builds one
 * fragment per question, paired with its saved answer through getProblem. onPageSelected keeps the
 * page counter and collection star in step with the shown page, and onClick toggles collection of
 * that question over the network.
 */
package com.elnovik.eduol.activity.problem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.fragment.ZtiAnswerFragment;
import com.elnovik.eduol.activity.fragment.ZtiJudgeFragment;
import com.elnovik.eduol.activity.fragment.ZtiMultipleFragment;
import com.elnovik.eduol.activity.fragment.ZtiSingleFragment;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.DidRecord;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.WrongOrColltion;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LookAnswerActivity extends FragmentActivity implements View.OnClickListener {

	FragmentPagerAdt fAdapter;
	/**
	 * Static, like coMenu, so it outlives this instance; onDestroy clears both only while the
	 * pager still belongs to this activity.
	 */
	public static ViewPager zuo_vPager ;
	ArrayList<View> iniImgs = new ArrayList<View>();
	Map<String, String> pMap = null;
	/**
	 * 新建试题接口
	 */
	IProblem iproblem= new ProblemImpl();
	/**
	 * Stays empty when no DidRecord was passed, and LoadingView then disables the page menu and
	 * loads nothing.
	 */
	String questionstr="";
	/**
	 * Saved answers from the extras; may be null, in which case getProblem pairs no question with
	 * an answer.
	 */
	List<SaveProblem> savplm;
	/**
	 * Null until a successful reply is parsed; onClick skips collection while it is null.
	 */
	List<QuestionLib> iproblemList;
	/**
	 * Questions whose ids appear here are marked collected before their fragments are built.
	 */
	List<WrongOrColltion> wrquList;
	private ArrayList<Fragment> mViewPagerFragments;
	public static ContactPopMenu coMenu;
	/**
	 * 试题练习选项
	 */
	TextView zuo_btnpagenum,zuo_collection;
	/**
	 * 答案解析
	 */
	TextView zuo_parsing;
	
	TextView zuo_colltxt;
	/**
	 * 收藏布局
	 */
	View zuo_collectionView;
	/**
	 * 返回按钮
	 */
	View zuoti_back;
	/**
	 * 加载
	 */
	SpotsDialog spdialog;
	
	int idCourse;
	/**
	 * Bundle.getInt gives 0 when the extra is absent; the value is sent with each collection
	 * request.
	 */
	int PaperId=0;//记录试卷id
	DidRecord dir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws when the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eduol_zuodome_groups);
		super.onCreate(savedInstanceState);
		spdialog=new SpotsDialog(this, getString(R.string.mian_out_of_question));
		Bundle bundle = this.getIntent().getExtras(); // 获得页面传过来的值
		savplm= (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
		idCourse=bundle.getInt("SubId");
		wrquList=(List<WrongOrColltion>) bundle.getSerializable("WrongOrColltionList");
		dir= (DidRecord) bundle.getSerializable("DirRecord");
		PaperId=bundle.getInt("PaperId");
		if (dir!=null) {
			questionstr = dir.getDidQuestionIdSet(); // 得到试题ID集
		}
		
		zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
		//关于答案解析
		zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
		// Kept invisible but still laid out, so the toolbar keeps its spacing.
		zuo_parsing.setVisibility(View.INVISIBLE);
		
		zuoti_back = findViewById(R.id.zuoti_back);
		//初始化滑动界面
		zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);

		zuo_collectionView = findViewById(R.id.zuo_collectionView);
		//收藏
		zuo_collection= (TextView) findViewById(R.id.zuo_collection);
		//收藏提示文本
		zuo_colltxt= (TextView) findViewById(R.id.zuo_colltxt);
		
		zuo_btnpagenum.setOnClickListener(this);
		zuo_collectionView.setOnClickListener(this);
		zuoti_back.setOnClickListener(this);
		LoadingView();
	}

	/**
	 * Time of the last accepted click; clicks within 2000 ms of it are dropped.
	 */
	long lastClick=0;
	StringBuffer questionType = new StringBuffer();
	/**
	 * 设置监听
	 * 
	 * @param v
	 *            单击对象View
	 */
	@Override
	public void onClick(View v) {
		// Example: a click at 10000 ms is accepted, one at 11500 ms is ignored and does not move
		// lastClick, one at 12001 ms is accepted.
		if((System.currentTimeMillis()-lastClick)<=2000){
			return;
		}
		lastClick=System.currentTimeMillis();
		// The collection callback reads pagerid again, so it must be set before the request
		// starts.
		pagerid=zuo_vPager.getCurrentItem();// 页面上标
		switch (v.getId()) {
		case R.id.zuoti_back://返回
			finish();
			break;
		case R.id.zuo_btnpagenum:
			if (coMenu != null) {
				coMenu.showAsDropDown(v);
			}
			break;
		case R.id.zuo_collectionView:
			// Disabled until a reply arrives so a second collection request cannot start;
			// onResponse and onError enable it again, whatever the reply holds.
			if (iproblemList!=null) {
				// Disabled so a second collection request cannot start before the reply;
				// onResponse and onError enable it again.
				zuo_collectionView.setEnabled(false);
				// 收藏回调
				EduolGetUtil.Collection(LookAnswerActivity.this, iproblemList.get(pagerid), idCourse,PaperId, new OkHttpClientManager.ResultCallback<String>() {
					
					@Override
					public void onResponse(String response) {
						if(response!=null&&!response.equals("")){
							int Code=EduolGetUtil.ReJsonStr(response);
							// Only code 1 updates the state; any other code just shows a failure
							// message.
							if(Code==1){
								try {
									JSONObject jsonoblect;
									jsonoblect = new JSONObject(EduolGetUtil.ReJsonVtr(response));
									int state=jsonoblect.getInt("state");
									// Written back into the question so onPageSelected shows the
									// right star when this page is selected again.
									iproblemList.get(pagerid).setCollectionState(state);
									if (state==1) {
										zuo_collection.setBackgroundResource(R.drawable.start_normal_press);
										zuo_colltxt.setText("取消收藏");
										BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,收藏成功！", Toast.LENGTH_SHORT);
									}
									else {
										zuo_collection.setBackgroundResource(R.drawable.start_normal);
										BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,取消成功！", Toast.LENGTH_SHORT);
										zuo_colltxt.setText("添加收藏");
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else {
								BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,收藏失败！", Toast.LENGTH_SHORT);
							}
						}
						// Runs for an empty reply too, which shows no message.
						zuo_collectionView.setEnabled(true);
					}
					
					@Override
					public void onError(Request request, Exception e) {
						BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,收藏失败！", Toast.LENGTH_SHORT);
						zuo_collectionView.setEnabled(true);
						
					}
				});
			}
			break;
		
		}
	}
	int pagerid;
	/**
	 * 初始化视图
	 */
	public void LoadingView() {
		// A new map on each call, holding only the question id set.
		pMap = new HashMap<String, String>();
		if(questionstr.equals("")){
			zuo_btnpagenum.setEnabled(false);
			return;
		}
		pMap.put("questionIds", questionstr);
		// With no network nothing is requested and no dialog shows, so the pager stays empty.
		if(EduolGetUtil.isNetWorkConnected(this)){
			iproblem.ProblemMethods(BcdStatic.EduGetQuestionMeth,pMap, resultCallback);
			// Dismissed in onResponse and onError.
			spdialog.show();
		}
	}

	/**
	 * 通过FragmentPagerAdt，给viewpager设置多个fragment
	 */
	private void createViewPagerFragments() {
		// Clears the cached entry before getProblem stores new ones through setProblem.
		DemoApplication.getInstance().pService.remove("SaveProblem");
		mViewPagerFragments = new ArrayList<Fragment>();
		for (int i = 0; i < iproblemList.size(); i++) {
			if (wrquList!=null) {
				for (int j = 0; j < wrquList.size(); j++) {
					// Nested scan over both lists; a question matching any collected id gets state
					// 1.
					if (iproblemList.get(i).getId().equals(wrquList.get(j).getQuestionLibId())) {
						iproblemList.get(i).setCollectionState(1);
					}
				}
			}
			// Type ids 1 to 5 pick the fragment; 4 reuses the multiple-choice fragment, and a
			// question with any other id gets no fragment. Labels join in page order, e.g.
			// "单选,单选,判断," for the menu.
			if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
				mViewPagerFragments.add(new ZtiSingleFragment().newInstance(iproblemList.get(i), getProblem(i),true));
				questionType.append("单选,");
			} else if(iproblemList.get(i).getQuestionType().getId().equals(2)) {
				questionType.append("多选,");
				mViewPagerFragments.add(new ZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i),true));
			}else if(iproblemList.get(i).getQuestionType().getId().equals(3)){
				mViewPagerFragments.add(new ZtiJudgeFragment().newInstance(iproblemList.get(i), getProblem(i),true));
				questionType.append("判断,");
			}else if(iproblemList.get(i).getQuestionType().getId().equals(4)){
				mViewPagerFragments.add(new ZtiMultipleFragment().newInstance(iproblemList.get(i), getProblem(i),true));
				questionType.append("不定项,");
			}else if(iproblemList.get(i).getQuestionType().getId().equals(5)){
				questionType.append("简答,");
				mViewPagerFragments.add(new ZtiAnswerFragment().newInstance(iproblemList.get(i), getProblem(i),true));
			}
		}
		/**
		 * 利用FragmentPagerAdt，给viewpager设置多个fragment
		 */
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
		/**
		 * 设置viewpager监听事件
		 */
		zuo_vPager.setOnPageChangeListener(onPageChangeListener);
		// Called directly so the first page's counter, star and preview are set as soon as the
		// fragments exist.
		onPageChangeListener.onPageSelected(0);
		/**
		 * 初始化PopupWindow 传入试题集合
		 */
		coMenu = new ContactPopMenu(LookAnswerActivity.this, iproblemList,questionType.toString());
	}

	/**
	 * viewpager监听事件
	 */
	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		/**
		 * 页面跳转完后监听调用
		 */
		public void onPageSelected(int position) {
			// Position is zero-based, so page 0 of 12 questions reads "1/12". The star is reset
			// before the state check.
			zuo_btnpagenum.setText((position + 1) + "/"+ iproblemList.size());
			zuo_colltxt.setText("添加收藏");
			zuo_collection.setBackgroundResource(R.drawable.start_normal);
			if (iproblemList==null) {
				return;
			}
			// A null collection state counts as not collected.
			if (iproblemList.get(position).getCollectionState()!=null&&iproblemList.get(position).getCollectionState()==1) {
				zuo_collection.setBackgroundResource(R.drawable.start_normal_press);
				zuo_colltxt.setText("取消收藏");
			}
			if (mViewPagerFragments.size()==0) {
				return;
			}
			// Picks the fragment type by its simple class name before calling LoadPerview; any
			// other class gets no call.
			if (mViewPagerFragments.get(position).getClass().getSimpleName().equals("ZtiSingleFragment")) {
				((ZtiSingleFragment) mViewPagerFragments.get(position)).LoadPerview();
			}else if (mViewPagerFragments.get(position).getClass().getSimpleName().equals("ZtiMultipleFragment")) {
				((ZtiMultipleFragment) mViewPagerFragments.get(position)).LoadPerview();
			}else if (mViewPagerFragments.get(position).getClass().getSimpleName().equals("ZtiAnswerFragment")) {
				((ZtiAnswerFragment) mViewPagerFragments.get(position)).LoadPerview();
			}else if (mViewPagerFragments.get(position).getClass().getSimpleName().equals("ZtiJudgeFragment")) {
				((ZtiJudgeFragment) mViewPagerFragments.get(position)).LoadPerview();
			}

		}

		/**
		 * 在滚动完成前监听调用
		 */
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};
	
	
	/**
	 * 回调execute结果
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback=new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onResponse(String response) {
			// An empty reply closes the screen, while onError only shows a message and leaves it
			// open.
			if(response==null||response.equals("")){
				BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", Toast.LENGTH_SHORT);
				finish();		
			
			}
			else {
				
				int Code=EduolGetUtil.ReJsonStr(response);
				// With any other code the list stays as it was and no fragments are built; the
				// dialog is still dismissed.
				if(Code==1){
					iproblemList = iproblem.ListQuestionLibDate(response,true);
					if (iproblemList == null) {
					} else {
						// 按题型升序排序
						Collections.sort(iproblemList,new Comparator<QuestionLib>(){ 
							@Override
							public int compare(QuestionLib arg0, QuestionLib arg1) {
								// Collections.sort is stable, so type ids [3,1,2,1] become
								// [1,1,2,3] with equal types kept in server order.
								return arg0.getQuestionType().getId().compareTo(arg1.getQuestionType().getId());
							}
						});
						/**
						 * 给viewpager设置多个fragment加数据
						 */
						createViewPagerFragments();
					}
				}
				
			}
			spdialog.dismiss();
		}
		@Override
		public void onError(Request request, Exception e) {
			BUG.ShowMessage(LookAnswerActivity.this, "亲>_<,加载失败！", Toast.LENGTH_SHORT);
			spdialog.dismiss();
			
		}
	}; 
	/**
	 * 根据试题id更新缓存
	 * */
	public SaveProblem getProblem(int i){
		// Returns the first saved answer whose question id matches question i, or null when none
		// matches.
		if (savplm==null) {
			return null;
		}
		for(SaveProblem problem:savplm){
			if (problem.getDidQuestionId().equals(iproblemList.get(i).getId())) {
				// Stores a copy built from the question's chapter id and score and the saved
				// answer's fields.
				DemoApplication.getInstance().setProblem(new SaveProblem(iproblemList.get(i).getChapterId(), problem.getDidQuestionId(), problem.getDidAnswer(), problem.getAnswerCorrect(), iproblemList.get(i).getScore()));
				return problem;
			}
		}
		return null;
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
	protected void onDestroy() {
		// A newer instance may already have replaced the static pager, so only this activity's own
		// references are cleared.
		if (zuo_vPager != null && zuo_vPager.getContext() == this) {
			zuo_vPager = null;
			coMenu = null;
		}
		super.onDestroy();
	}
}
