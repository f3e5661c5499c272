/*
 * Runs a question-answering session: it builds or receives a comma-separated list of question ids,
 * fetches those questions, and shows one answer fragment per question in a ViewPager. Control
 * flows from onCreate to LoadingView, then to resultCallback and createViewPagerFragments. A
 * submit goes from PostTexstPapers to PostPapers, which on success opens IntelligenteActivity with
 * request code 6; onActivityResult then either switches to read-only review or closes. Answers are
 * read from DemoApplication's getsetProblem list. The pager and the page menu are static, so
 * onDestroy clears them only when they belong to this instance.
 */
package com.elnovik.eduol.activity.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.fragment.ZtiAnswerFragment;
import com.elnovik.eduol.activity.fragment.ZtiJudgeFragment;
import com.elnovik.eduol.activity.fragment.ZtiMultipleFragment;
import com.elnovik.eduol.activity.fragment.ZtiSingleFragment;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Filter;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.WrongOrColltion;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;
import com.elnovik.eduol.util.ui.MapValueSorting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 做题 --组卷模式
 */
public class ZgroupsActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Fragments are appended in question order. LookerTest and onPageSelected look up the same
	 * index in this list and in iproblemList.
	 */
	private ArrayList<Fragment> mViewPagerFragments;
	FragmentPagerAdt fAdapter;
	/**
	 * Static and shared by every instance; onDestroy nulls it only when its context is this
	 * activity, so a newer instance's pager survives.
	 */
	public static ViewPager zuo_vPager;
	private Filter filter;
	private TextView zuo_btnpagenum, zuo_parsing, zuo_test, zuo_colltxt;
	public static ContactPopMenu coMenu;
	/**
	 * zuotinum is the number of questions wanted, txnum picks which Filter map supplies ids, and a
	 * PaperStart of -1 selects the practice branch in LoadingView.
	 */
	private int zuotinum, txnum, PaperStart;
	private View zuoti_back, zuo_collectionView;
	private TextView zuo_collection;
	/**
	 * Request parameters; the only key is "questionIds".
	 */
	private Map<String, String> pMap = null;
	private IProblem iproblem = new ProblemImpl();
	List<QuestionLib> iproblemList;
	List<SaveProblem> spromlistAs;

	/**
	 * ViewPager分页监听
	 */
	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			zuo_btnpagenum.setText(((index + 1) + "/" + iproblemList.size()));
			// Label and star are reset before the check, so a previous page's collected look never
			// carries over; only a collection state equal to 1 shows as collected.
			zuo_colltxt.setText(getString(R.string.collection_add));
			zuo_collection.setBackgroundResource(R.drawable.start_normal);
			if (iproblemList != null && iproblemList.size() != 0) {
				if (iproblemList.get(index).getCollectionState() != null && iproblemList.get(index).getCollectionState().equals(1)) {
					zuo_collection.setBackgroundResource(R.drawable.start_normal_press);
					zuo_colltxt.setText(getString(R.string.collection_cancel));
				}
				// Re-applies the current analysis toggle to the newly shown fragment, because the
				// toggle button refreshes only the page that is visible when it is tapped.
				LookerTest(index);
				if ((index + 1) == iproblemList.size()) {
					BUG.showToast(ZgroupsActivity.this, getString(R.string.mian_last_question));
				}
			}
		}
	};
	private SpotsDialog spdialog;
	/**
	 * Start time in milliseconds, set in onCreate and used by PostPapers to compute the elapsed
	 * time.
	 */
	private long isTimeOut;
	/**
	 * Whether analysis is shown; flipped by the analysis button and forced true after the result
	 * screen is cancelled.
	 */
	boolean isSelect = false;
	/**
	 * Time of the last accepted click, used by the one-second debounce in onClick.
	 */
	long lastClick = 0;
	/**
	 * Comma-separated question ids, either taken from the extras or built in LoadingView with a
	 * trailing comma, for example "12,7,30,".
	 */
	String questionstr = "";
	/**
	 * Type labels are appended per question in page order, and the whole string is handed to
	 * ContactPopMenu.
	 */
	StringBuffer questionType = new StringBuffer();
	private List<WrongOrColltion> wrquList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除window标题
		setContentView(R.layout.eduol_zuodome_groups);
		super.onCreate(savedInstanceState);
		isTimeOut = System.currentTimeMillis();

		// The extras are read directly, so the launching intent must supply them; a missing list
		// or filter simply stays null.
		Bundle my = getIntent().getExtras();
		zuotinum = my.getInt("Zuotinum");
		txnum = my.getInt("Txnum");
		filter = (Filter) my.getSerializable("SelectMap");
		PaperStart = my.getInt("PaperStart");
		questionstr = my.getString("Questionstr");
		wrquList = (List<WrongOrColltion>) my.getSerializable("WrongOrColltionList");
		mViewPagerFragments = new ArrayList<>();
		// The menu stays null until the questions load, and onClick skips the page-number button
		// while it is null.
		coMenu = null;
		zuo_btnpagenum = (TextView) findViewById(R.id.zuo_btnpagenum);
		zuo_parsing = (TextView) findViewById(R.id.zuo_parsing);
		zuoti_back = findViewById(R.id.zuoti_back);
		zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
		zuo_collectionView = findViewById(R.id.zuo_collectionView);
		zuo_collection = (TextView) findViewById(R.id.zuo_collection);
		zuo_colltxt = (TextView) findViewById(R.id.zuo_colltxt);
		zuo_test = (TextView) findViewById(R.id.zuo_test);
		zuo_btnpagenum.setOnClickListener(this);
		zuo_parsing.setOnClickListener(this);
		zuo_collectionView.setOnClickListener(this);
		zuoti_back.setOnClickListener(this);
		zuo_test.setVisibility(View.VISIBLE);
		zuo_test.setOnClickListener(this);

		LoadingView();
	}

	@Override
	public void onClick(View v) {
		// A click within 1000 ms of the last accepted one is dropped, and lastClick is updated
		// only for accepted clicks.
		if ((System.currentTimeMillis() - lastClick) <= 1000) {
			return;
		}
		lastClick = System.currentTimeMillis();
		// pagerid is the page the click and its callbacks act on.
		pagerid = zuo_vPager.getCurrentItem();
		switch (v.getId()) {
			case R.id.zuo_btnpagenum:
				if (coMenu != null)
					coMenu.showAsDropDown(v);
				break;
			case R.id.zuoti_back:
				PostTexstPapers();
				break;
			case R.id.zuo_collectionView:
				// Disabled so repeated taps cannot send overlapping collection requests.
				// onResponse and onError enable it again.
				if (iproblemList == null)
					break;
				zuo_collectionView.setEnabled(false);
				EduolGetUtil.Collection(this, iproblemList.get(pagerid), filter.getInforprobm().getSubcourseId(), 0, new OkHttpClientManager.ResultCallback<String>() {
						@Override
						public void onError(Request request, Exception e) {
							BUG.showToast(ZgroupsActivity.this, getString(R.string.collection_error));
							zuo_collectionView.setEnabled(true);
						}

						@Override
						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								if (EduolGetUtil.ReJsonStr(response) == 1) {
									try {
										// The response's inner "state" is written back to the
										// question, so onPageSelected shows the right star when
										// the page is revisited; 1 means collected and any other
										// value means not collected.
										int state = new JSONObject(EduolGetUtil.ReJsonVtr(response)).getInt("state");
										iproblemList.get(pagerid).setCollectionState(state);
										if (state == 1) {
											zuo_collection.setBackgroundResource(R.drawable.start_normal_press);
											zuo_colltxt.setText(getString(R.string.collection_cancel));
											BUG.showToast(ZgroupsActivity.this, getString(R.string.collection_success));
										} else {
											zuo_collection.setBackgroundResource(R.drawable.start_normal);
											BUG.ShowMessage(ZgroupsActivity.this, getString(R.string.cancel_success), 0);
											zuo_colltxt.setText(getString(R.string.collection_add));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									BUG.showToast(ZgroupsActivity.this, getString(R.string.collection_error));
								}
							}
							// Re-enabled after every response, including an empty one.
							zuo_collectionView.setEnabled(true);
						}
					});
				break;
			case R.id.zuo_parsing:
				// Flips the analysis toggle but refreshes only the visible page; other pages pick
				// it up in onPageSelected.
				if (!isSelect) {
					zuo_parsing.setText(getString(R.string.analysis_close));
					isSelect = true;
				} else {
					zuo_parsing.setText(getString(R.string.analysis_look));
					isSelect = false;
				}
				LookerTest(pagerid);
				break;
			case R.id.zuo_test:
				PostTexstPapers();
				break;
		}
	}

	/**
	 * 加载视图
	 */
	public void LoadingView() {
		// The dialog is created here, but it is shown only when a request is actually sent.
		spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
		if (questionstr.equals("")) {
			if (filter == null) {
				return;
			}
			Map<Integer, String> tiMap = null;
			// txnum values 1 to 5 choose their own map, and any other value falls back to
			// getSecrenmap.
			if (txnum == 1) {
				tiMap = filter.getTidanMap();
			} else if (txnum == 2) {
				tiMap = filter.getTiduoMap();
			} else if (txnum == 3) {
				tiMap = filter.getTipanMap();
			} else if (txnum == 4) {
				tiMap = filter.getTibuMap();
			} else if (txnum == 5) {
				tiMap = filter.getTijianeMap();
			} else {
				tiMap = filter.getSecrenmap();
			}
			Map<Integer, String> mapc = null;
			// Paper mode: each id already answered in this paper is removed from the candidate map
			// before the ids are picked.
			if (filter.getInforprobm() != null && filter.getInforprobm() != null && PaperStart != -1
					&& filter.getInforprobm().getDidQuestionIds() != null) {// 模拟试卷
				for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
					tiMap.remove(filter.getInforprobm().getDidQuestionIds()[i]);
				}
			} else if (PaperStart == -1) {// 练习
				// Practice mode caps the count at the map size before excluding done chapters, for
				// example 20 wanted with 15 available gives 15.
				if (tiMap.size() < zuotinum) {
					zuotinum = tiMap.size();
				}
				// mapc keeps a copy of the ids taken before the exclusion. If removing the stored
				// done ids empties the map, the stored list is cleared and the copy is used, so
				// practice starts over from all ids. Each stored id must parse as an Integer.
				mapc = new HashMap<>();// 排除已做的
				String chaptId = DemoApplication.getInstance().getDidChaptId(filter.getSubid());
				if (chaptId != null) {
					mapc.putAll(tiMap);
					String[] chapt = chaptId.split(",");
					for (int i = 0; i < chapt.length; i++) {
						tiMap.remove(Integer.valueOf(chapt[i]));
					}
					if (tiMap.size() == 0) {
						DemoApplication.getInstance().SaveDidChaptId(filter.getSubid(), null);
						tiMap = mapc;
					}
				}
			}
			// Entries are visited in the order that the MapValueSorting comparator, built over
			// tiMap, defines.
			Map<Integer, String> map = new TreeMap<Integer, String>(new MapValueSorting(tiMap));
			map.putAll(tiMap);
			// Ids are added until the count reaches zuotinum, for example 3: "5," then "5,9," then
			// "5,9,2,", which splits into 3 and stops. split drops the trailing empty piece, and a
			// zuotinum of 0 never matches, so in that case every id is taken.
			for (Map.Entry<Integer, String> entry : map.entrySet()) {
				questionstr += entry.getKey() + ",";
				if (questionstr.split(",").length == zuotinum) {
					break;
				}
			}
		}
		pMap = new HashMap<String, String>();
		pMap.put("questionIds", questionstr);
		// Nothing is requested without a network connection or without ids, and the screen then
		// stays empty.
		if (EduolGetUtil.isNetWorkConnected(this) && !questionstr.equals("")) {
			iproblem.ProblemMethods(BcdStatic.EduGetQuestionMeth, pMap, resultCallback);
			spdialog.show();
		}
	}

	/**
	 * 请求返回数据
	 */
	OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			// A failed load dismisses the dialog and closes the screen.
			if (spdialog.isShowing()) {
				spdialog.dismiss();
			}
			BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
			finish();
		}

		@Override
		public void onResponse(String response) {
			// Only an empty response closes the screen; a non-empty one whose code is not 1 leaves
			// it open with no pages.
			if (response != null && !response.equals("")) {
				if (EduolGetUtil.ReJsonStr(response) == 1) {
					iproblemList = iproblem.ListQuestionLibDate(response, true);
					createViewPagerFragments();
				}
			} else {
				BUG.ShowMessage(ZgroupsActivity.this, "亲>_<,加载失败！", 0);
				finish();
			}
			if (spdialog.isShowing()) {
				spdialog.dismiss();
			}
		}
	};

	/**
	 * 创建VewPager
	 */
	private void createViewPagerFragments() {
		// Called before the pages are built, each time questions load.
		DemoApplication.getInstance().Clearn("SaveProblem");
		for (int i = 0; i < iproblemList.size(); i++) {
			// A question whose id matches any QuestionLibId in the list passed in is marked
			// collected, state 1.
			if (wrquList != null) {
				for (int j = 0; j < wrquList.size(); j++) {
					if (iproblemList.get(i).getId().equals(wrquList.get(j).getQuestionLibId())) {
						iproblemList.get(i).setCollectionState(1);
					}
				}
			}
			// A question without a type stops the build here, before the adapter and menu are
			// created.
			if (iproblemList.get(i).getQuestionType() == null) {
				return;
			} else if (iproblemList.get(i).getQuestionType().getId().equals(1)) {// 单选
				mViewPagerFragments.add(ZtiSingleFragment.newInstance(((iproblemList).get(i)), null, false));
				questionType.append(getString(R.string.main_radio));
			} else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {// 多选
				questionType.append(getString(R.string.main_multiple_choices));
				mViewPagerFragments.add(ZtiMultipleFragment.newInstance(((iproblemList).get(i)), null, false));
			} else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {// 判断
				mViewPagerFragments.add(ZtiJudgeFragment.newInstance(((iproblemList).get(i)), null, false));
				questionType.append(getString(R.string.main_judgment));
			} else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {// 不定
				mViewPagerFragments.add(ZtiMultipleFragment.newInstance(((iproblemList).get(i)), null, false));
				questionType.append(getString(R.string.main_uncertainty));
			} else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {// 简答
				questionType.append(getString(R.string.main_short_answer));
				mViewPagerFragments.add(ZtiAnswerFragment.newInstance(((iproblemList).get(i)), null, false));
			}
		}
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
		zuo_vPager.setOnPageChangeListener(onPageChangeListener);
		// Called directly because attaching the listener does not report the page already shown,
		// so page 0 gets its counter, star and analysis state this way.
		onPageChangeListener.onPageSelected(0);
		zuo_vPager.setCurrentItem(0);
		zuo_btnpagenum.setText(("1/" + iproblemList.size()));
		// Built after the loop so the menu receives every label.
		coMenu = new ContactPopMenu(this, iproblemList, questionType.toString());
	}

	int pagerid = 0;

	/**
	 * 提交试卷
	 */
	public void PostPapers() {
		// isTimeOut keeps the start time from onCreate, so a resubmit sends the whole time again.
		long usedTime = System.currentTimeMillis() - isTimeOut;
		// If either the saved answers or the questions are null, the screen closes with RESULT_OK;
		// if the answer list is empty, it closes without setting a result.
		List<SaveProblem> setProblem = DemoApplication.getInstance().getsetProblem();
		if (setProblem != null && iproblemList != null) {
			spdialog = new SpotsDialog(this, getString(R.string.evaluation_result));
			if (setProblem.size() > 0) {
				// The elapsed time is truncated to whole seconds, for example 95400 ms becomes
				// "95".
				spdialog.show();
				// The elapsed time is sent in seconds.
				EduolGetUtil.SavaUserPapger(this, 1, filter.getInforprobm().getSubcourseId(), filter.getSubid(), 0, questionstr.toString(), (usedTime / 1000) + "", true,
						setProblem, new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void onError(Request request, Exception e) {
								spdialog.dismiss();
								SubmitAgain();
							}

							@Override
							public void onResponse(String response) {
								spdialog.dismiss();
								if (response != null && !response.equals("")) {
									int state = EduolGetUtil.ReJsonStr(response);
									if (state == 1) {
										// On success, the raw response goes to the result screen
										// as "Message" under request code 6, which
										// onActivityResult handles.
										startActivityForResult(new Intent(ZgroupsActivity.this, IntelligenteActivity.class)
												.putExtra("SubId", filter.getInforprobm().getSubcourseId()).putExtra("Message", response).putExtra("Charperid", filter.getSubid()), 6);
									} else if (state == 1001) {// 重新登录
										// Code 1001 runs the login flow and then calls PostPapers
										// again, which recomputes the elapsed time from isTimeOut.
										EduolGetUtil.Loaginload(ZgroupsActivity.this, new OnRefreshView() {
											@Override
											public void RefreshView() {
												PostPapers();
											}
										});
									} else {
										// Any other code offers a retry.
										spdialog.dismiss();
										SubmitAgain();
									}
								} else {
									BUG.showToast(ZgroupsActivity.this, getString(R.string.submit_papers_error));
								}
								if (spdialog.isShowing()) {
									spdialog.dismiss();
								}
							}
						});
			} else {
				finish();
			}

		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 再次交卷
	 */
	private void SubmitAgain() {
		// No dialog is shown once the activity is finishing. The first button gives up and closes,
		// and the second retries PostPapers.
		if (!isFinishing()) {
			EduolGetUtil.EduAlertDialog(ZgroupsActivity.this, getString(R.string.main_finish_job_again), getString(R.string.main_give_up), getString(R.string.main_finish_job),
					new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							finish();
						}
					}, new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							PostPapers();
						}
					}).show();
		}
	}

	/**
	 * 交卷
	 */
	public void PostTexstPapers() {
		String contentText = "";
		final String secondText;
		String firstText;
		SweetAlertDialog.OnSweetClickListener secondListener;
		SweetAlertDialog.OnSweetClickListener firstListener;
		// Both counts treat a null list as 0, and subtract is questions minus answers, for example
		// 10 questions with 7 answers gives 3 unanswered.
		int Questionlength = (iproblemList != null ? iproblemList.size() : 0);
		spromlistAs = DemoApplication.getInstance().getsetProblem();
		int msig = spromlistAs != null ? spromlistAs.size() : 0;
		// Nothing answered: firstListener leaves with RESULT_OK, secondListener only closes the
		// dialog.
		if (msig == 0) {
			// secondListener only closes the dialog, so the user stays on the questions.
			secondListener = new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			};
			firstListener = new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					setResult(RESULT_OK);
					finish();
				}
			};
			contentText = "您一道题都没有做哦！相信自己！";
			firstText = "下次再说";
			secondText = "继续做题";
		} else {
			final int subtract = Questionlength - msig;
			// Some questions are unanswered: the first button submits, the second closes the
			// dialog, and the count appears in highlighted HTML.
			if (subtract > 0) {
				firstText = getString(R.string.mian_finish_job);
				secondText = "继续做题";
				contentText = "您还有<font color=\"#f2a501\">" + (subtract) + "</font>题没做，是否交卷?";
				firstListener = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						PostPapers();
					}
				};
				secondListener = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};
			} else if (subtract == 0) {
				// Everything is answered: the first button has no text, and only the second button
				// submits.
				contentText = getString(R.string.mian_commit_Papers);
				secondText = getString(R.string.mian_finish_job);
				firstText = "";
				firstListener = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};
				secondListener = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						PostPapers();
					}
				};
			} else {
				// More answers than questions gives empty texts and null listeners.
				firstText = secondText = contentText = "";
				firstListener = secondListener = null;
			}
		}
		EduolGetUtil.EduAlertDialog(this, contentText, firstText, secondText,
				firstListener, secondListener).show();
	}

	/**
	 * 分析统计
	 */
	public void LookerTest(int index) {
		// Out-of-range or null entries are skipped without effect.
		if (mViewPagerFragments != null && (mViewPagerFragments.size() > index)) {
			if (mViewPagerFragments.get(index) != null) {
				// The match uses the simple class name string, so only these four exact fragment
				// classes are refreshed.
				if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("ZtiSingleFragment")) {
					((ZtiSingleFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
				} else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("ZtiMultipleFragment")) {
					((ZtiMultipleFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
				} else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("ZtiAnswerFragment")) {
					((ZtiAnswerFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
				} else if (mViewPagerFragments.get(index).getClass().getSimpleName().equals("ZtiJudgeFragment")) {
					((ZtiJudgeFragment) mViewPagerFragments.get(index)).RefreshView(isSelect);
				}
			}
		}
	}

	/**
	 * 统计返回
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the result screen is cancelled, this screen becomes a review: submit and analysis
		// buttons are hidden, back closes directly, and analysis is forced on. Any other outcome
		// closes this screen.
		if (requestCode == 6 && resultCode == RESULT_CANCELED) {
			zuo_parsing.setVisibility(View.INVISIBLE);
			zuo_test.setVisibility(View.GONE);
			zuoti_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			isSelect = true;
			pagerid = zuo_vPager.getCurrentItem();
			// Only the current page is refreshed here; the others take isSelect when they are
			// selected.
			LookerTest(pagerid);
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only while the submit button is visible, so in review mode it falls
		// through to the default handling.
		if (zuo_test.getVisibility() == View.VISIBLE) {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				PostTexstPapers();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
		super.onDestroy();
		// The context check keeps a newer instance's static pager and menu from being cleared by
		// an older instance's destroy.
		if (zuo_vPager != null && zuo_vPager.getContext() == this) {
			zuo_vPager = null;
			coMenu = null;
		}
	}
}
