/*
 * Shows a pager of questions in one of two modes: collected questions (litype 2) or wrong-answer
 * questions. In collected mode the user can toggle a question's collection, and in wrong-answer
 * mode the user can remove questions. onCreate reads the ids and mode from the intent.
 * getCollection then fetches the user's collection list, and only from that request's callbacks
 * does LoadingView request the questions; their reply builds one fragment per question in
 * createViewPagerFragments. VipRemove keeps iproblemList and mViewPagerFragments aligned by index,
 * and pagerid tracks the page being acted on. Locally removed wrong questions are queued in ids,
 * and every exit path goes through Delwrong, which sends them in one request before the activity
 * finishes.
 */
package com.elnovik.eduol.activity.problem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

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
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.WrongOrColltion;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager.ResultCallback;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZcollectionOrDelAct extends FragmentActivity implements
		OnClickListener {
	TextView zuo_btnpagenum, zuo_parsing, test_wrongnum, zuo_colltxt,
			zuo_collection, zuo_remove;
	View zuoti_back, test_Wrong, zuo_collectionView;
	/**
	 * Static; reset to null in onCreate and built only after the questions load, so onClick skips
	 * showing it until then.
	 */
	public static ContactPopMenu coMenu;
	List<QuestionLib> iproblemList;
	private List<Fragment> mViewPagerFragments;
	IProblem iproblem = new ProblemImpl();
	/**
	 * Static pager; onDestroy nulls it only while its context is still this activity.
	 */
	public static ViewPager zuo_vPager;
	/**
	 * CollList holds the user's collection from getCollection and stays null if that request
	 * fails. wrquList comes from the intent and is matched to iproblemList by position.
	 */
	List<WrongOrColltion> CollList, wrquList;
	List<SaveProblem> savplm;
	Map<String, String> pMap = null;
	/**
	 * Comma-terminated ids of wrong questions removed in this session, e.g. "12,15,". Delwrong
	 * sends them on exit, and an empty value just closes the screen.
	 */
	private String ids="";
	String questionstr = "";
	/**
	 * Index of the page the latest click acted on. It is set at the start of each onClick and
	 * adjusted by VipRemove after a page is dropped.
	 */
	int pagerid = 0;
	/**
	 * 2 selects collection mode; initData and onClick treat every other value as wrong-question
	 * mode, and createViewPagerFragments treats 0 specially.
	 */
	private int litype;
	private int PaperId = 0,subcourseId = 0;
	SpotsDialog spdialog;
	StringBuffer questionType = new StringBuffer();
	FragmentPagerAdt fAdapter;
	/**
	 * Whether the analysis is shown. One flag is shared by all pages and applied to each page as
	 * it is selected.
	 */
	boolean isSelect = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to run before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eduol_zuodome_groups);
		super.onCreate(savedInstanceState);
		// 统计1 开始计时
		isTimeOut = System.currentTimeMillis();
		Bundle bundle = this.getIntent().getExtras();
		// questionstr is sent unchanged as the questionIds parameter of the question request.
		questionstr = bundle.getString("Questionstr");
		litype = bundle.getInt("Litype");
		wrquList = (List<WrongOrColltion>) bundle
				.getSerializable("WrongOrColltionList");
		subcourseId=bundle.getInt("SubId");
		PaperId=bundle.getInt("PaperId");
		coMenu = null;
		// Views must be looked up before initData changes them. getCollection then starts the
		// asynchronous chain that ends in building the pages.
		initview();
		getCollection();
		initData();
	}

	/**
	 * 初始化UI
	 */
	private void initData() {
		if (litype == 2) {// 收藏
			test_Wrong.setVisibility(View.GONE);
			zuo_remove.setVisibility(View.VISIBLE);
		} else {// 错题
			zuo_colltxt.setText("移除");
			zuo_collection.setBackgroundResource(R.drawable.icon_zt_delete);
		}
	}

	/**
	 * 控件初始化
	 */
	private void initview() {
		zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
		zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
		zuoti_back = findViewById(R.id.zuoti_back);
		test_Wrong = findViewById(R.id.test_Wrong);
		test_wrongnum = (TextView) findViewById(R.id.test_wrongnum);
		zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
		zuo_collectionView = findViewById(R.id.zuo_collectionView);
		zuo_collection = (TextView) findViewById(R.id.zuo_collection);
		zuo_colltxt = (TextView) findViewById(R.id.zuo_colltxt);
		zuo_remove = (TextView) findViewById(R.id.zuo_remove);

		zuo_btnpagenum.setOnClickListener(this);// 点击题号按钮
		zuo_parsing.setOnClickListener(this);// 查看解析
		zuo_collectionView.setOnClickListener(this);
		zuoti_back.setOnClickListener(this);// 返回按钮
		zuo_remove.setOnClickListener(this);// 移除按钮

	}

	@Override
	public void onClick(View v) {
		// The page shown at click time is stored first; the callbacks below read pagerid when the
		// reply arrives, so another click before then (e.g. on the analysis button) changes which
		// question they update.
		pagerid = zuo_vPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.zuo_btnpagenum:// 题号按钮
			if (coMenu != null)
				coMenu.showAsDropDown(v);
			break;
		case R.id.zuo_collectionView:// 移除收藏
			if (litype == 2) {// 收藏
				if (iproblemList != null) {
					// 防重复点击
					zuo_collectionView.setEnabled(false);
					// With paper id 0 the server's returned state says whether the question is now
					// collected (1) or not.
					EduolGetUtil.Collection(ZcollectionOrDelAct.this,
							iproblemList.get(pagerid), subcourseId, 0,new ResultCallback<String>() {
								
								@Override
								public void onResponse(String response) {
									if (response!=null&&!response.equals("")) {
										if (EduolGetUtil.ReJsonStr(response)==1) {
											try {
												int state = new JSONObject(
														EduolGetUtil
														.ReJsonVtr(response))
														.getInt("state");
											
												// Storing the new state lets onPageSelected show the
												// right button when the user comes back to this
												// page.
												iproblemList.get(pagerid).setCollectionState(
														state);
												if (state== 1) {// 添加成功
													zuo_collection
													.setBackgroundResource(R.drawable.start_normal_press);
													zuo_colltxt.setText("取消收藏");
													BUG.ShowMessage(ZcollectionOrDelAct.this,
															"亲>_<,收藏成功！", 0);
												} else {// 删除成功
													zuo_collection
													.setBackgroundResource(R.drawable.start_normal);
													BUG.ShowMessage(ZcollectionOrDelAct.this,
															"亲>_<,取消成功！", 0);
													zuo_colltxt.setText("添加收藏");
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}else {
											BUG
											.ShowMessage(ZcollectionOrDelAct.this,
													"亲>_<,收藏失败！", 0);
										}
									}
									// This runs for empty responses and failed parses too, so the
									// button never stays disabled once a reply arrives.
									zuo_collectionView
									.setEnabled(true);
								}
								
								@Override
								public void onError(Request request, Exception e) {
									zuo_collectionView
									.setEnabled(true);
									BUG
									.ShowMessage(ZcollectionOrDelAct.this,
											"亲>_<,收藏失败！", 0);
								}
							});
				}

			} else {// 错题移除
				if (iproblemList != null) {
					zuo_collectionView.setEnabled(false);
					// Here the request carries PaperId, and a returned state of 0 is read as the
					// question having been removed.
					EduolGetUtil.Collection(ZcollectionOrDelAct.this,
							iproblemList.get(pagerid), subcourseId, PaperId,new ResultCallback<String>() {
								
								@Override
								public void onResponse(String response) {
							        zuo_collectionView
									.setEnabled(true);
									if (response!=null&&!response.equals("")&&EduolGetUtil.ReJsonStr(response)==1) {
										try {
											int state = new JSONObject(
													EduolGetUtil
													.ReJsonVtr(response))
													.getInt("state");
											iproblemList.get(pagerid).setCollectionState(
													state);
											// VipRemove(false) drops the page without queuing its
											// id. The return skips the failure toast, which any
											// other state or a parse error falls through to.
											if (state == 0) {// 移除成功
												VipRemove(false);
												BUG.ShowMessage(ZcollectionOrDelAct.this,
														"亲>_<,移除成功！", 0);
												return;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									BUG.ShowMessage(ZcollectionOrDelAct.this,
											"亲>_<,移除失败！", 0);
								}
								
								@Override
								public void onError(Request request, Exception e) {
									zuo_collectionView
									.setEnabled(true);
									BUG.ShowMessage(ZcollectionOrDelAct.this,
											"亲>_<,移除失败！", 0);
								}
							});
				}
			}

			break;
		case R.id.zuo_parsing:// 答案解析
			// Only the current page is refreshed now; other pages pick up the flag through
			// onPageSelected.
			if (!isSelect) {
				zuo_parsing.setText("关闭分析");
				isSelect = true;
			} else {
				zuo_parsing.setText("查看分析");
				isSelect = false;
			}
			LookerTest(pagerid);
			break;
		case R.id.zuo_remove:// 错题移除
			// Removal is local only: the page is dropped and its id queued in ids, which is sent
			// when leaving.
			VipRemove(true);
			break;
		case R.id.zuoti_back:// 返回
			// Leaving goes through Delwrong so queued removals are sent before the activity
			// closes.
			Delwrong(ids);
			break;
		}
	}

	// VIP用户移除
	public void VipRemove(boolean isWrong) {
		// 判断当前题目剩余的大小 跟ViewPager同步
		if (mViewPagerFragments.size() != 1) {
			// Fragment, id and question are removed at the same index, and the id is read before
			// iproblemList.remove, so the two lists stay aligned.
			zuo_vPager.removeView(mViewPagerFragments.get(pagerid).getView());
			mViewPagerFragments.remove(pagerid);
			if (isWrong) {
				ids += iproblemList.get(pagerid).getId() + ",";
			}
			iproblemList.remove(pagerid);
			fAdapter.notifyDataSetChanged();
			// With 3 pages and index 2 removed, 3 > 2 so pagerid becomes 1. Removing index 0 keeps
			// pagerid 0, which now shows the former second question.
			if (pagerid + 1 > iproblemList.size()) {
				pagerid--;
			}
			zuo_vPager.setCurrentItem(pagerid);
			// Called directly so the counter and buttons refresh even when the index did not
			// change.
			onPageChangeListener.onPageSelected(pagerid);

		} else {
			// Removing the last page closes the screen instead of leaving an empty pager. In wrong
			// mode the queued ids, this one included, are sent first.
			if (isWrong) {
				ids += iproblemList.get(pagerid).getId() + ",";
				Delwrong(ids);
			} else {
				ZcollectionOrDelAct.this.finish();
			}
		}
	}

	/**
	 * 获取组卷数据
	 */
	public void LoadingView() {
		// The dialog is shown only when a request is actually sent. Without a network nothing is
		// requested and the pager stays empty.
		spdialog = new SpotsDialog(ZcollectionOrDelAct.this, "正在出题...");
		pMap = new HashMap<String, String>();
		pMap.put("questionIds", questionstr);
		if (EduolGetUtil.isNetWorkConnected(ZcollectionOrDelAct.this)) {
			iproblem
					.ProblemMethods(BcdStatic.EduGetQuestionMeth,
							pMap,
									resultCallback);
			spdialog.show();
		}
	}

	public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// The counter uses the fragment count, which after removals equals the pages left.
			zuo_btnpagenum.setText((arg0 + 1) + "/" + mViewPagerFragments.size());
			if (iproblemList == null) {
				return;
			}
			// The button is reset to "add" first and switched to "cancel" only when the state is
			// 1. The size check guards an index just past the end.
			if (litype == 2) {
				zuo_colltxt.setText("添加收藏");
				zuo_collection
						.setBackgroundResource(R.drawable.start_normal);
				if (iproblemList == null && iproblemList.size() == 0) {
					return;
				}
				if (iproblemList.size() == arg0) {
					return;
				}
				if (Integer.valueOf(1).equals(iproblemList.get(arg0).getCollectionState())) {
					zuo_collection
							.setBackgroundResource(R.drawable.start_normal_press);
					zuo_colltxt.setText("取消收藏");
				}
			}
			// Applies the shared analysis flag to the page just shown.
			LookerTest(arg0);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	

	/**
	 * 创建ViewPager
	 */
	private void createViewPagerFragments() {

		// Clears the application's saved-answer entry before the pages are built.
		DemoApplication.getInstance().pService.remove("SaveProblem");

		mViewPagerFragments = new ArrayList<Fragment>();

		for (int i = 0; i < iproblemList.size(); i++) {
			// With litype 0 every question is marked collected without consulting CollList.
			if (litype == 0) {
				iproblemList.get(i).setCollectionState(1);
			} else {
				// Wrong count and time are copied only when the entries at the same index share a
				// question id. A null id stops the loop, so later questions get no page.
				if (iproblemList.get(i) != null && wrquList.get(i) != null) {
					if (iproblemList.get(i).getId() == null) {
						break;
					}
					if (iproblemList.get(i).getId()
							.equals(wrquList.get(i).getQuestionLibId()))
					{
						iproblemList.get(i).setDidWrongCount(
								wrquList.get(i).getDidWrongCount());
						iproblemList.get(i).setWrongTime(
								wrquList.get(i).getWrongTime());
					}
					// A question is marked collected if its id appears anywhere in the user's
					// collection list.
					if (CollList != null) {
						for (int j = 0; j < CollList.size(); j++) {
							if (iproblemList
									.get(i)
									.getId()
									.equals(CollList.get(j)
											.getQuestionLibId())) {
								iproblemList.get(i).setCollectionState(1);
							}
						}
					}
				}
			}
			// Type ids 1 to 5 map to single, multiple, judge, indefinite (which reuses the
			// multiple fragment) and short answer. Each also appends its label to questionType,
			// which the popup menu receives in page order. Any other type id gets no page and no
			// label.
			if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
				mViewPagerFragments.add(ZtiSingleFragment.newInstance(
						iproblemList.get(i), getProblem(i), false));
				questionType.append("单选,");
			} else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
				questionType.append("多选,");
				mViewPagerFragments.add(ZtiMultipleFragment.newInstance(
						iproblemList.get(i), getProblem(i), false));
			} else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
				mViewPagerFragments.add(ZtiJudgeFragment.newInstance(
						iproblemList.get(i), getProblem(i), false));
				questionType.append("判断,");
			} else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
				mViewPagerFragments.add(ZtiMultipleFragment.newInstance(
						iproblemList.get(i), getProblem(i), false));
				questionType.append("不定项,");
			} else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {
				questionType.append("简答,");
				mViewPagerFragments.add(ZtiAnswerFragment.newInstance(
						iproblemList.get(i), getProblem(i), false));
			}

		}
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(),
				zuo_vPager, mViewPagerFragments);
		zuo_vPager.setOnPageChangeListener(onPageChangeListener);
		zuo_vPager.setOffscreenPageLimit(2);
		zuo_vPager.setCurrentItem(0);
		zuo_btnpagenum.setText("1" + "/" + iproblemList.size());
		// In collection mode the first page's collection button is set directly here.
		if (litype == 2) {
			onPageChangeListener.onPageSelected(pagerid);
		}
		coMenu = new ContactPopMenu(ZcollectionOrDelAct.this, iproblemList,
				questionType.toString());
	}

	/**
	 * 获取用户的收藏
	 */
	public void getCollection() {
		// Without a valid course id nothing is fetched. Because LoadingView runs only from this
		// request's callbacks, no questions load either.
		Integer courseId = EduolGetUtil.getCourseIdForApplication();
		if (!EduolGetUtil.CourseIdIsOk(courseId)) {
			return;
		}
		EduolGetUtil.GetCollectionList(ZcollectionOrDelAct.this,courseId,
				subcourseId, null, null,new ResultCallback<String>() {
					
					@Override
					public void onResponse(String response) {
						if (response!=null&&!response.equals("")) {
							if (EduolGetUtil.ReJsonStr(response)==1) {
								CollList = iproblem
										.WrongOrColltionlist(
												EduolGetUtil
												.ReJsonVstr(response,
														"V"),false);
							}
						}
						// 获取试题
						LoadingView();
					}
					
					@Override
					public void onError(Request request, Exception e) {
						LoadingView();
					}
				});
		
	}

	ResultCallback<String> resultCallback = new ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			BUG.showToast(ZcollectionOrDelAct.this,getString(R.string.load_fail_question));
			// A failed question load closes the screen.
			ZcollectionOrDelAct.this.finish();
			spdialog.cancel();
		}

		@Override
		public void onResponse(String response) {
			// A non-empty reply whose status is not 1, or that parses to null, leaves the activity
			// open with no pages. Only an empty reply closes it.
			if (response != null && !response.equals("")) {
				if (EduolGetUtil.ReJsonStr(response) == 1) {
					iproblemList = iproblem
							.ListQuestionLibDate(response,true);
					if (iproblemList != null) {
						createViewPagerFragments();
					}
				}
			} else {
				BUG.showToast(ZcollectionOrDelAct.this,getString(R.string.load_fail_question));
				ZcollectionOrDelAct.this.finish();
			}
			spdialog.cancel();
		}

	};

	/**
	 * 删除错题
	 * 
	 * @param ids
	 */
	public void Delwrong(String ids) {
		// Emptiness is checked on the field while the request sends the argument; each caller here
		// passes the field.
		if (this.ids.trim().equals("")) {
			ZcollectionOrDelAct.this.finish();
			return;
		} else {
			// Without a network no request is made; the failure toast is shown and the activity closes.
			if (EduolGetUtil.isNetWorkConnected(ZcollectionOrDelAct.this)) {
				spdialog = new SpotsDialog(ZcollectionOrDelAct.this,
						getString(R.string.mian_remove_wrong));
				spdialog.show();
				pMap = new HashMap<String, String>();
				pMap.put("ids", ids);
				pMap.put("userId",
						DemoApplication.getInstance().getAccount().getId() + "");
				iproblem.ProblemMethods(BcdStatic.EduDelWrongReview, pMap,
						delwrongsCallback);
			} else {
				BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
				ZcollectionOrDelAct.this.finish();
			}
		}
	}


	ResultCallback<String> delwrongsCallback = new ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
			spdialog.cancel();
			ZcollectionOrDelAct.this.finish();

		}

		@Override
		public void onResponse(String response) {
			// The dialog is cancelled and saved answers are cleared whatever the result.
			spdialog.cancel();
			DemoApplication.getInstance().Clearn("SaveProblem");
			// state stays 0 for an empty reply, so that counts as a failure. A status other than 0
			// or 1 shows no toast, and the screen closes in every case.
			int state = 0;
			if (response != null && !response.equals("")) {
				state = EduolGetUtil.ReJsonStr(response);
				if (state == 1) {
					BUG.showToast(ZcollectionOrDelAct.this,
							getString(R.string.mian_remove_wrong_success));
				}
			}
			if (state == 0) {// 删除失败
				BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
			}
			ZcollectionOrDelAct.this.finish();
		}

	};


	/**
	 * 精简解析
	 */
	public void LookerTest(int arg0) {
		// An index past the list, e.g. a question type that produced no page, only shows a toast.
		if (mViewPagerFragments == null ||mViewPagerFragments.size()<= arg0||mViewPagerFragments.get(arg0)==null) {
			BUG.showToast(ZcollectionOrDelAct.this, getString(R.string.crash_toast));
		} else if (mViewPagerFragments.get(arg0).getClass().getSimpleName()
				.equals("ZtiSingleFragment")) {
			ZtiSingleFragment fragment = ((ZtiSingleFragment) mViewPagerFragments
					.get(arg0));
			fragment.RefreshView(isSelect);
		} else if (mViewPagerFragments.get(arg0).getClass().getSimpleName()
				.equals("ZtiMultipleFragment")) {
			((ZtiMultipleFragment) mViewPagerFragments.get(arg0))
					.RefreshView(isSelect);
		} else if (mViewPagerFragments.get(arg0).getClass().getSimpleName()
				.equals("ZtiAnswerFragment")) {
			((ZtiAnswerFragment) mViewPagerFragments.get(arg0))
					.RefreshView(isSelect);
		} else if (mViewPagerFragments.get(arg0).getClass().getSimpleName()
				.equals("ZtiJudgeFragment")) {
			((ZtiJudgeFragment) mViewPagerFragments.get(arg0))
					.RefreshView(isSelect);
		}
	}

	/**
	 * Finds the saved answer for the question at index id. The first match is also registered with
	 * the application, using the question's chapter and score. Returns null when savplm is null or
	 * nothing matches.
	 */
	public SaveProblem getProblem(int id) {
		if (savplm == null) {
			return null;
		} else {
			for (SaveProblem ph : savplm) {
				if (!ph.getDidQuestionId().equals(iproblemList.get(id).getId()))
					continue;
				DemoApplication.getInstance().setProblem(
						new SaveProblem(iproblemList.get(id).getChapterId(), ph
								.getDidQuestionId(), ph.getDidAnswer(), ph
								.getAnswerCorrect(), iproblemList.get(id)
								.getScore()));
				return ph;
			}
			return null;
		}
	}
	/**
	 * Start time of this screen, set in onCreate.
	 */
	long isTimeOut;
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	
	}
	/**
	 * The back key on press-down is consumed and routed through Delwrong, the same as the back
	 * button, so queued removals are handled before closing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Delwrong(ids);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The static fields are cleared only while they still belong to this instance, so a newer
		// instance's pager and menu are left in place.
		if (zuo_vPager != null && zuo_vPager.getContext() == this) {
			zuo_vPager = null;
			coMenu = null;
		}
		super.onDestroy();
	}
}
