/*
 * Shows one multiple-choice question as a Fragment: up to five rich-text check boxes (A–E), a
 * submit button, rating, statistics, the analysis, and below it up to three "faq" topics fetched
 * for the question, with a box for posting a new one. On submit, the checked letters are joined in
 * alphabetical order, compared with the reference answer, and stored as a SaveProblem through
 * DemoApplication.setProblem; the outcome decides whether the wrong-answer area is revealed or the
 * pager advances. SubmitOnClicked serves practice screens and PagerSubmitOnClicked serves test
 * screens, whose behaviour depends on TheTestActivity.isanwer. The handlers share coptions,
 * obanwerstr and lastClick, and use two view flags as state: the option layout's enabled flag
 * means "not yet answered" and zt_choose's enabled flag means "topics already loaded".
 */
package com.elnovik.eduol.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.EbooksActivity;
import com.elnovik.eduol.activity.book.ZuotiDataView;
import com.elnovik.eduol.activity.problem.ChallordayZproblemAct;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.activity.social.AskQuestionsAct;
import com.elnovik.eduol.activity.social.ReplyActivity;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.rictextview.CheckXRichText;
import com.elnovik.eduol.util.rictextview.XRichText;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;
import com.elnovik.eduol.util.ui.ImageDialog;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 此控件 为答题区 多选
 */
public class ZtiMultipleFragment extends Fragment {

	/**
	 * Screen width in pixels, read in onCreateView; the retry icon of the loading view is sized to
	 * a fifth of it.
	 */
	int dyswidth;
	/**
	 * Chooses the submit handler: true wires PagerSubmitOnClicked and also forces the wrong-answer
	 * area open when a saved answer is restored.
	 */
	boolean ispager = false;
	LoadingHelper lohelper;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = DemoApplication.getInstance().options();
	QuestionLib questionLib;
	List<Topic> topics;
	List<Book> teList;
	View view;
	
	Video videosteList;
	EditText zuodome_ques;
	LinearLayout zuoti_pernView;
	/**
	 * Answer saved earlier for this question, or null when unanswered; a non-null value makes
	 * ReFragmentView restore the answered state instead of offering submit.
	 */
	public SaveProblem saveplm;
	SpotsDialog spdialog;
	Course couresid;// 课程
	/**
	 * Factory that packs the question, any saved answer and the mode flag into the arguments
	 * Bundle, which onCreate reads back under the same three keys.
	 */
	public static ZtiMultipleFragment newInstance(QuestionLib libdata, SaveProblem saveproblem, boolean ispager) {
		ZtiMultipleFragment f = new ZtiMultipleFragment();
		Bundle args = new Bundle();
		args.putSerializable("QuestionLib", libdata);
		args.putSerializable("SaveProblem", saveproblem);
		args.putBoolean("IsPager", ispager);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps fields such as topics and coptions across a configuration
		// change, while onCreateView still inflates fresh views each time.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		questionLib = (QuestionLib) args.getSerializable("QuestionLib");
		saveplm = (SaveProblem) args.getSerializable("SaveProblem");
		ispager = args.getBoolean("IsPager");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// 屏幕尺寸
		dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
		view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
		view.findViewById(R.id.activity_prepare_test_wrongLayout);
		zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
		LinearLayout radioBtnLayout = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		
		// This early check on the situation flag is followed by the check on situation data
		// further down, which sets the final visibility and listener of the same view.
		if (questionLib.getIsSituation().contains("1")) {// 1为情景题
			view.findViewById(R.id.activity_prepare_test_mroe).setVisibility(View.VISIBLE);
			view.findViewById(R.id.activity_prepare_test_mroe).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ZuotiDataView.class).putExtra("QuestionLib", questionLib));
				}
			});
		}
		
		// The option boxes live in a separately inflated layout that is added to radioBtnLayout
		// only after all options and handlers are set up.
		View checkLayout = inflater.inflate(R.layout.check_item, null);
		((XRichText) view.findViewById(R.id.prepare_test_question))
				.callback(textCallback)
				.text("<font color=\"#2b89e9\">("
						+ questionLib.getQuestionType().getName()
						+ ")</font>"
						+ questionLib.getQuestionTitle()
						+ "<font color=\"#8d8c94\"><small>("
						+ questionLib.getScore() + "分)</small></font>");
		XRichText appraise = (XRichText) view.findViewById(R.id.zt_resolution);
		

		RatingBar ratingbar = (RatingBar) view.findViewById(R.id.zt_appraise);
		ratingbar.setRating(questionLib.getDifficulty().intValue());

		TextView analysis = (TextView) view.findViewById(R.id.zt_peoplehave);
		TextView periods = (TextView) view.findViewById(R.id.zt_correct);
		TextView ca = (TextView) view.findViewById(R.id.zt_reference);
		// The shown "done by" count is the stored answered count plus 4800, so an answered count
		// of 200 displays as 5000.
		int maxrand = 4800;
		int num = questionLib.getAnsweredCount().intValue() + maxrand;
		ca.setText("参考答案："+questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);
		analysis.setText("有" + num + "人做过，", TextView.BufferType.SPANNABLE);
		periods.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);

		// The integers 5, 1 and 6 passed here equal the lengths of the fixed Chinese prefixes of
		// each text.
		EduolGetUtil.SetSpann(getActivity(), ca, 5, "参考答案："+questionLib.getObAnswer(), R.color.eduol_inde_txt, 18);
		EduolGetUtil.SetSpann(getActivity(), analysis, 1, "有" + num, R.color.ac_pwelfmxz, 16);
		EduolGetUtil.SetSpann(getActivity(), periods, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);

		// A TreeMap ordered by String.compareTo iterates the keys A, B, C, D, E in that order, so
		// any answer built from it lists letters alphabetically, e.g. "A,C" and never "C,A".
		coptions = new TreeMap<String, CheckBox>(new Comparator<String>() {
			@Override
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});

		// radioBtnd holds check_b and radioBtnb holds check_d; the map keys below, not the
		// variable names, tie each box to its letter.
		CheckXRichText radioBtn = (CheckXRichText) checkLayout.findViewById(R.id.check_a);
		CheckXRichText radioBtnd = (CheckXRichText) checkLayout.findViewById(R.id.check_b);
		CheckXRichText radioBtnc = (CheckXRichText) checkLayout.findViewById(R.id.check_c);
		CheckXRichText radioBtnb = (CheckXRichText) checkLayout.findViewById(R.id.check_d);
		CheckXRichText radioBtnf = (CheckXRichText) checkLayout.findViewById(R.id.check_e);
		
		// Only options with a non-null text enter coptions, so grading and revealing loops touch
		// exactly the options this question has.
		if (questionLib.getA() != null) {
			coptions.put("A", radioBtn);
			radioBtn.callback(checkCallback).text(questionLib.getA() + "");
			radioBtn.setPadding(15, 0, 15, 0);
		} 

		if (questionLib.getB() != null) {
			coptions.put("B", radioBtnd);
			radioBtnd.setVisibility(View.VISIBLE);
			radioBtnd.callback(checkCallback).text(questionLib.getB() + "");
			radioBtnd.setPadding(15, 0, 15, 0);
		}
		
		if (questionLib.getC() != null) {
			radioBtnc.setVisibility(View.VISIBLE);
			coptions.put("C", radioBtnc);
			radioBtnc.callback(checkCallback).text(questionLib.getC() + "");
			radioBtnc.setPadding(15, 0, 15, 0);
		}

		if (questionLib.getD() != null) {
			radioBtnb.setVisibility(View.VISIBLE);
			coptions.put("D", radioBtnb);
			radioBtnb.callback(checkCallback).text(questionLib.getD() + "");
			radioBtnb.setPadding(15, 0, 15, 0);
		}

		if (questionLib.getE() != null) {
			radioBtnf.setVisibility(View.VISIBLE);
			coptions.put("E", radioBtnf);
			radioBtnf.callback(checkCallback).text(questionLib.getE() + "");
			radioBtnf.setPadding(15, 0, 15, 0);
		}

		// zt_choose starts disabled in both modes; LoadPerview treats that as "topics not loaded
		// yet".
		view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);
		if (ispager) {
			view.findViewById(R.id.zt_choose).setEnabled(false);
			view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new PagerSubmitOnClicked(view, checkLayout, questionLib));
		} else {
			view.findViewById(R.id.zt_choose).setEnabled(false);
			view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new SubmitOnClicked(view, checkLayout, questionLib));
		}
		radioBtnLayout.addView(checkLayout);

		// The loading/failure view sits inside zuoti_pernView, the same container the topic rows
		// are added to later; its retry button reloads the topics.
		View load_failure = getActivity().getLayoutInflater().inflate(R.layout.eduol_loading_failure, null);
		TextView tv = (TextView) load_failure.findViewById(R.id.loading_prompt_text);
		tv.setTextSize(12);
		ImageView promopt_refresh = (ImageView) load_failure.findViewById(R.id.prompt_refresh);
		promopt_refresh.getLayoutParams().height = dyswidth / 5;
		promopt_refresh.getLayoutParams().width = dyswidth / 5;
		promopt_refresh.requestLayout();
		zuoti_pernView.addView(load_failure);
		lohelper = new LoadingHelper(getActivity(), load_failure.findViewById(R.id.load_view));
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				LoadPerview();
			}
		});
		// Final say on the situation link: shown with Situatclick only when situation data with
		// content exists, otherwise hidden.
		TextView situtclick = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
		if(questionLib.getSituationData()!=null&&questionLib.getSituationData().getContent()!=null){
			situtclick.setVisibility(View.VISIBLE);
			situtclick.setOnClickListener(new Situatclick());
		}else{
			situtclick.setVisibility(View.GONE);
		}
		
		// The post button shares ZuotiReply with the topic rows; its id routes the click to
		// PostReleaseRelpy, so the null topic is never used.
		view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
		view.findViewById(R.id.error).setOnClickListener(new Situatclick());
		// Runs last because it needs coptions and the submit button already set up to restore a
		// saved answer.
		ReFragmentView();
		return view;
	}
	
	/**
	 * Fetches the first page of up to three "faq" topics for this question and renders them; it
	 * runs at most once successfully, since success enables zt_choose and an enabled zt_choose
	 * makes later calls return early.
	 */
	public void LoadPerview() {
		if (view == null)
			return;
		if (view.findViewById(R.id.zt_choose).isEnabled()) {
			return;
		}
		// The list is replaced before the request, so a later submit sees topics as non-null and
		// does not call this again.
		topics = new ArrayList<Topic>();
		lohelper.ShowError("");
		pMap = new HashMap<String, String>();
		pMap.put("socialType", "faq");
		pMap.put("questionId", questionLib.getId() + "");
		pMap.put("pageIndex", "1");
		pMap.put("pageSize", "3");
		// Without a network connection no request is made and the error state set just above stays
		// visible for a retry.
		if(EduolGetUtil.isNetWorkConnected(getActivity())){
			iqQuestion.QuestionMethods(BcdStatic.EduGetUserSocialList, pMap,
					new OkHttpClientManager.ResultCallback<String>() {
						@Override
						public void onError(Request resquest, Exception e) {
							lohelper.ShowError("");
						}

						@Override
						public void onResponse(String result) {
							if (result != null && !result.equals("")) {
								String msgArray = EduolGetUtil.ReJsonVstr(result, "rows");
								// An empty "rows" array or an unparsable list shows the empty-data
								// message instead of rows.
								if (msgArray.equals("[]") || iqQuestion.GetTopicList(msgArray)==null) {
									lohelper.ShowEmptyData("没有提问哦！");
								} else {
									if (iqQuestion.GetTopicList(msgArray) != null)
										topics.addAll(iqQuestion.GetTopicList(msgArray));
									loadWenview();
									lohelper.HideLoading(View.GONE);
								}
								// Set on both the empty and the filled case, so either counts as
								// loaded; a null or empty body leaves it disabled so retry can
								// load again.
								view.findViewById(R.id.zt_choose).setEnabled(true);
							} else {
								lohelper.ShowError("");
							}
						}

					});
			lohelper.ShowLoading();
		}
	}
	
	/**
	 * Posts the typed text as a new "faq" question for the current course, chapter, account and
	 * question, then puts the returned topic at the top of the list.
	 */
	public void PostReleaseRelpy(final View v) {
		zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
		if (!zuodome_ques.getText().toString().trim().equals("")) {
			// The emptiness check trims but this length check does not, so "ab   " passes the
			// first and counts as 5 characters here.
			if (zuodome_ques.getText().toString().length() < 5) {
				BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
				return;
			}
			// The button stays disabled and the dialog shown until either callback runs; both
			// paths re-enable it and dismiss the dialog.
			v.setEnabled(false);
		  	spdialog = new SpotsDialog(getActivity());
		  	spdialog.show();
			EduolGetUtil.PostReleaseRelpy(getActivity(),"faq",
				DemoApplication.getInstance().getDeftCourse().getId()
			,questionLib.getChapterId(),zuodome_ques.getText().toString().trim()
			,DemoApplication.getInstance().getAccount().getId(),questionLib.getId(),
			new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request resquest, Exception e) {
					v.setEnabled(true);
					spdialog.dismiss();
					BUG.ShowMessage(getActivity(), "提问失败！", 1);
				}

				@Override
				public void onResponse(String result) {
					if (result != null && !result.equals("")) {
						// A status of 1 is treated as success; any other status leaves the list
						// and input unchanged, with no message.
						if (EduolGetUtil.ReJsonStr(result) == 1) {
							zuodome_ques.setText("");
							// Keeps the list at the three-item page size: with three topics the
							// last is dropped before the new one is inserted at index 0.
							if(topics.size()==3)
							topics.remove(topics.get(topics.size()-1));
							if (iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(result, "V")) != null)
							topics.addAll(0,iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(result, "V")));
							// Clearing the container before re-rendering avoids duplicate rows; it
							// also removes the loading/failure view added in onCreateView.
							zuoti_pernView.removeAllViews();
							loadWenview();
						}
					} else {
						BUG.ShowMessage(getActivity(), "提问失败！", 1);
					}
					v.setEnabled(true);
					spdialog.dismiss();
				}
			});
		} else {
			BUG.ShowMessage(getActivity(), "不能为空！", 1);
		}
	}
	
	/**
	 * Adds one row per topic to zuoti_pernView without clearing it, so callers clear the container
	 * first when re-rendering.
	 */
	public void loadWenview(){
		if (getActivity() == null) {
			return;
		}
		for(int i=0;i<topics.size();i++){
			View dvis = getActivity().getLayoutInflater().inflate(R.layout.course_comment_item,null);
			dvis.setPadding(0, 0, 0, 10);
			TextView text_title = (TextView) dvis.findViewById(R.id.ccommt_uname);
			TextView text_context = (TextView) dvis.findViewById(R.id.ccommt_context);
			RoundImageView rulimage = (RoundImageView) dvis.findViewById(R.id.ccommt_perimg);
			TextView text_date = (TextView) dvis.findViewById(R.id.ccommt_date);
			LinearLayout zuoti_huifu = (LinearLayout) dvis.findViewById(R.id.zuoti_huifu);
			View likeimg = dvis.findViewById(R.id.like);
			likeimg.setVisibility(View.INVISIBLE);
			zuoti_huifu.setVisibility(View.VISIBLE);
			
			// Avatars are sized to a tenth of the screen width, e.g. 72 px on a 720 px wide
			// screen.
			int windsw = EduolGetUtil.getWindowsWidth(getActivity());
			rulimage.getLayoutParams().height = windsw / 10;
			rulimage.getLayoutParams().width = windsw / 10;
			rulimage.requestLayout();
			
			if(topics.get(i).getUser()!=null){
			imageLoader.displayImage("http://static.example/" + topics.get(i).getUser().getSmalImageUrl(), rulimage, options);
			text_title.setText(topics.get(i).getUser()
					.getNickName());
			}
			text_context.setText(topics.get(i).getTitle());
			text_date.setText(EduolGetUtil.TimeFormat(topics.get(i).getRecordTime()));
			zuoti_huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
			// Id 1 is how ZuotiReply recognises a click on a whole row and opens that topic's
			// replies.
			dvis.setId(1);
			dvis.setOnClickListener(new ZuotiReply(topics.get(i)));
			zuoti_pernView.addView(dvis);
		}
		// Exactly three topics means a full page, so a "see more" entry is added.
		if(topics.size()==3){
			TextView suretview = new TextView(view.getContext());
			suretview.setGravity(Gravity.CENTER);
			suretview.setText("查看更多");
			suretview.setTextColor(this.getResources().getColor(R.color.pos_txt));
			suretview.setBackgroundResource(R.drawable.textviewbg_graysoild);
			// This TextView has no id, so ZuotiReply takes its last branch and opens
			// AskQuestionsAct for the question; the topic passed here is not used there.
			suretview.setOnClickListener(new ZuotiReply(topics.get(0)));
			suretview.setTextSize(12);
			suretview.setPadding(0, 8, 0, 8);
			zuoti_pernView.addView(suretview);
		}
	}

	/**
	 * One listener class for the reply area, topic rows, the post button and "see more", told
	 * apart by the clicked view's id.
	 */
	public class ZuotiReply implements android.view.View.OnClickListener {
		Topic tslist;

		public ZuotiReply(Topic tslist) {
			this.tslist = tslist;
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// Clicks within 1000 ms of the last recorded one are ignored; only this handler
			// updates lastClick.
			if ((currentTime - lastClick) <= 1000) {
				return;
			}
			lastClick = currentTime;
			if (v.getId() == R.id.zuoti_huifu||v.getId()==1) {
				startActivity(new Intent(getActivity(), ReplyActivity.class)
						.putExtra("Topic", tslist).putExtra("SocialType", "faq"));
			}else if (v.getId() == R.id.zuodome_rp) {
				PostReleaseRelpy(v);
			}else{
				startActivity(new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
			}
		}
	}

	/**
	 * Opens the situation data screen for the "more" link, or the correction pop-up menu for the
	 * error button.
	 */
	public class Situatclick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.activity_prepare_test_mroe){
				startActivity(new Intent
						(getActivity(),
						ZuotiDataView.class)
						.putExtra("QuestionLib", questionLib));
			}else if(v.getId()==R.id.error){
				new FeedbackPopMenu(getActivity(),questionLib,1).showAsDropDown(view);// 纠错
			}
		}
	}
	
	/**
	 * Opens a related book in the reader at the user's stored bookmark; books with zero pages are
	 * ignored.
	 */
	public class SelectBoogk implements View.OnClickListener {
		Book book;

		public SelectBoogk(Book book) {
			this.book = book;
		}

		@Override
		public void onClick(View v) {
			if (book.getPages().intValue() != 0) {
				int userbook = DemoApplication.getInstance().getBookmarks(
						book.getId());
				getActivity().startActivity(
						new Intent(getActivity(), EbooksActivity.class)
								.putExtra("Book", book)
								.putExtra("Relevant", true)
								.putExtra("UserBook", userbook));
			}
		}
	}

	/**
	 * Requests the videos of the chapter and type in videosteList; it does nothing if the request
	 * fails.
	 */
	public class SelectVideos implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			EduolGetUtil.VideosChapter(getActivity(), videosteList.getVideoType(), videosteList.getChapterId(),
					new OkHttpClientManager.ResultCallback<String>() {
						@Override
						public void onError(Request resquest, Exception e) {
						}

						@Override
						public void onResponse(String result) {
							if (result != null && !result.equals("")) {
								EduolGetUtil.ReJsonStr(result);
							}
						}
					});
		}
	}
	
	/**
	 * Practice-mode submit: collects the checked letters, grades them, reveals the answer when
	 * wrong, advances the practice pagers when right, and records the result.
	 */
	public class SubmitOnClicked implements View.OnClickListener {
		View selectid;
		View checkView;
		QuestionLib questionLib;
		public SubmitOnClicked(View selectid, View checkView,
				QuestionLib questionLib) {
				this.selectid = selectid;
				this.checkView = checkView;
				this.questionLib = questionLib;
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// Compares against lastClick, which this handler reads but does not update.
			if ((currentTime - lastClick) <= 1000) {
				return;
			}
			String selectAnswer = "";
			obanwerstr = questionLib.getObAnswer();
			if(coptions==null){
				return;
			}
			// Builds e.g. "A,C," from the checked boxes in key order; the trailing comma is
			// removed after validation.
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				if (entry.getValue().isChecked()) {
					selectAnswer += entry.getKey() + ",";
				}
			}
			TextView tv = (TextView) selectid.findViewById(R.id.zt_choose);
			// Minimum number of checked options: 2, or 1 when the question type id is 4;
			// "A,C,".split(",") has length 2 because trailing empty parts are dropped.
			int ionum=2;
			int questdiv = questionLib.getQuestionType().getId();
			if(questdiv==4){
				ionum=1;
			}
		
			if (!selectAnswer.equals("") && selectAnswer.split(",").length>=ionum) {
				
				// Removes only the last comma, turning "A,C," into "A,C".
				selectAnswer = selectAnswer.substring(0,
						selectAnswer.lastIndexOf(','));
				
				tv.setText("选择答案： "+ selectAnswer, TextView.BufferType.SPANNABLE); // 选中答案
				
				if(coptions==null){
					return;
				}
				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);
					entry.getValue().setEnabled(false);
				}
				int nstat = 2;
				// Mutual containment holds only when both strings are equal, so "A" against "A,C"
				// is wrong (status 4) and "A,C" against "A,C" is right (status 2).
				if (!selectAnswer.contains(obanwerstr)|| !obanwerstr.contains(selectAnswer)) {
					nstat = 4;
					EduolGetUtil.SetSpann(getActivity(), tv, 5, "选择答案： "+ selectAnswer,
							R.color.edu_text_solid, 18);
					// After this pass every option in the reference answer is checked and not
					// selected, and every option the user checked that is not in the answer is
					// selected, which marks the wrong picks.
					for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
						for(int i=0;i<obanwerstr.split(",").length;i++){
							if (entry.getKey().equals(obanwerstr.split(",")[i])) {
								entry.getValue().setChecked(true);
								if (entry.getValue().isChecked()) {
									entry.getValue().setSelected(false);
									entry.getValue().setChecked(true);
								}
								break;
							}
							if (entry.getValue().isChecked()) {// 选择链接答案；
								entry.getValue().setSelected(true);
							}
						}
					}
					// Reveals the wrong-answer area and the question-posting area only for a wrong
					// answer.
					selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
					selectid.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
				} else { // 选择正确答案 查看试题解析
					EduolGetUtil.SetSpann(getActivity(), tv, 5, "选择答案： "+ selectAnswer,
							R.color.eduol_inde_txt, 18);
					// 选择完成跳转下一题
					if (ZgroupsActivity.zuo_vPager != null) {
						ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem()+1);
					}
					if (ZcollectionOrDelAct.zuo_vPager != null) {
						ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem()+1);
					}
				}
				selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
				// Status 2 means right and 4 means wrong; the same codes are used by
				// PagerSubmitOnClicked.
				SaveProblem saveplm = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectAnswer, nstat,questionLib.getScore());
				DemoApplication.getInstance().setProblem(saveplm); // 缓存对象 为生成试卷用
				v.setVisibility(View.GONE); // 提交试题 隐藏确认按钮
				// Loads the topics only on the first submit, while the list is still unset.
				if(topics==null){
					LoadPerview();
				}
			} else {
				BUG.showToast(view.getContext(), "这个多选题,有多个答案");
			}
		}
	}
	
	/**
	 * 刷新试题；
	 */
	public void RefreshView(boolean mipmap) {
		// Shows the analysis and, when mipmap is true, reveals the answer: while the options are
		// still enabled (unanswered) it locks them and checks the correct letters; false unlocks
		// and unchecks them and hides the answer areas again; it ends by loading the topics.
		if (view == null)
			return;
		((XRichText) view.findViewById(R.id.zt_resolution)).callback(textCallback).text(questionLib.getAnalyzeWord()+"");
		// The option layout stays enabled until a submit or a restored wrong answer disables it,
		// so answered questions keep their boxes untouched here.
		boolean isbo = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
		if(isbo){
			// The added comma does not change the split, since "A,C,".split(",") gives "A" and
			// "C"; submit handlers reload obanwerstr from the question before grading.
			obanwerstr =questionLib.getObAnswer()+",";
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				entry.getValue().setClickable(!mipmap);
				entry.getValue().setEnabled(!mipmap);
				for(int i=0;i<obanwerstr.split(",").length;i++){
						// Matches with contains rather than equals, so key "A" is checked when the
						// answer lists "A".
						if (entry.getKey().contains(obanwerstr.split(",")[i])) {
							entry.getValue().setChecked(mipmap);
						}
				}
			}
		}
		
		// When mipmap is false and the question was already answered, the visibility is left as it
		// is.
		if (mipmap) {
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
		} else if(isbo){
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
			view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);
		}
		LoadPerview();
	}

	/**
	 * Restores the answered state from saveplm when this page is shown again; it needs coptions,
	 * so it runs at the end of onCreateView.
	 */
	public void ReFragmentView() {
		if (saveplm != null) {
			obanwerstr = questionLib.getObAnswer();
			((TextView) view.findViewById(R.id.zt_choose)).setText("选择答案： " + saveplm.getDidAnswer());
			// Same equality test as on submit; a wrong saved answer reveals the correct options
			// and disables the option layout, while a matching one only hides the submit button
			// outside pager mode.
			if (!saveplm.getDidAnswer().contains(obanwerstr) || !obanwerstr.contains(saveplm.getDidAnswer())) {
				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);
					for (int i = 0; i < obanwerstr.split(",").length; i++) {
						if (entry.getKey().equals(obanwerstr.split(",")[i])) {
							entry.getValue().setChecked(true);
							if (entry.getValue().isChecked()) {
								entry.getValue().setSelected(false);
								entry.getValue().setChecked(true);
							}
							break;
						}
						if (entry.getValue().isChecked()) {
							entry.getValue().setSelected(true);
						}
					}
					view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
					view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
					view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
				}
			}
			// Pager mode shows the wrong-answer area for any saved answer, right or wrong.
			if (ispager) {
				view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
			}
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Test-mode submit: grades like the practice handler, then either reveals the answer at once
	 * (isanwer 1) or moves the test pagers on after a short delay (isanwer 0).
	 */
	public class PagerSubmitOnClicked implements View.OnClickListener {
		View selectid;
		View checkView;
		QuestionLib questionLib;

		public PagerSubmitOnClicked(View view, View checkView,
				QuestionLib questionLib) {
			this.selectid = view;
			this.checkView = checkView;
			this.questionLib = questionLib;
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastClick) <= 1000) {
				return;
			}
			// 2 means right and 4 means wrong, passed to SaveProblem.
			int IsRight;
			String boolRight = "";
			String selectAnswer = "";
			obanwerstr = questionLib.getObAnswer();
			
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				if (entry.getValue().isChecked()) {
					selectAnswer += entry.getKey() + ",";
				}
			}
			int ionum=2;
			int questdiv = questionLib.getQuestionType().getId();
			if(questdiv==4){
				ionum=1;
			}
			if (!selectAnswer.equals("") && selectAnswer.split(",").length>=ionum) {
				selectAnswer = selectAnswer.substring(0, selectAnswer.lastIndexOf(','));
				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);
					entry.getValue().setEnabled(false);
				}
				
				// Right only when the joined letters equal the reference answer exactly, e.g.
				// "B,D" against "B,D".
				if (selectAnswer.contains(obanwerstr) && obanwerstr.contains(selectAnswer)) {
					IsRight = 2;
				} else {
					IsRight = 4;
					// Wrong picks are marked only when answers are shown immediately.
					if (TheTestActivity.isanwer == 1) {
						for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
							for(int i=0;i<obanwerstr.split(",").length;i++){
								if (entry.getKey().equals(obanwerstr.split(",")[i])) {
									entry.getValue().setChecked(true);
									if (entry.getValue().isChecked()) {
										entry.getValue().setSelected(false);
										entry.getValue().setChecked(true);
									}
									break;
								}
								if (entry.getValue().isChecked()) {
									entry.getValue().setSelected(true);
								}
							}
						}
					}
				}
				boolRight = "选择答案： " + selectAnswer + "";
				
				if(TheTestActivity.isanwer==1){
					TextView tview = (TextView) selectid.findViewById(R.id.zt_choose);
					tview.setText(boolRight);
					// Called before the option layout is disabled below, so RefreshView still sees
					// it enabled and locks the boxes and checks the correct letters.
					RefreshView(true);
				}
				selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
				// In this mode the result is not shown; each test pager that exists is advanced by
				// one page.
				if (TheTestActivity.isanwer==0) { // 跳转下一题
					// The runnable runs on the Handler's looper thread after a 500 ms delay,
					// then the pager moves on.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 选择完成跳转下一题
							if (TheTestActivity.zuo_vPager != null) {
								TheTestActivity.zuo_vPager.setCurrentItem(TheTestActivity.zuo_vPager.getCurrentItem()+1);
							}
							if (ZproblemActivity.zuo_vPager != null) {
								ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem()+1);
							}
							if (ChallordayZproblemAct.zuo_vPager != null) {
								ChallordayZproblemAct.zuo_vPager.setCurrentItem(ChallordayZproblemAct.zuo_vPager.getCurrentItem()+1);
							}
						}
					}, 500);
				}
				// Stored even when the result is not shown, so the cached answers hold both the
				// choice and the status.
				SaveProblem saveplm = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectAnswer,IsRight,questionLib.getScore());
				DemoApplication.getInstance().setProblem(saveplm); // 缓存对象 为生成试卷用
				v.setVisibility(View.GONE); // 提交试题 隐藏确认按钮
			} else {
				BUG.showToast(view.getContext(), "这个多选题,有多个答案");
			}
		}
	}

	/**
	 * Question data access used to load topics and to parse the topic returned by a post.
	 */
	IQuestion iqQuestion = new QuestionImpl();
	Map<String, String> pMap = null;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Option letter to check box, filled in onCreateView; read by both submit handlers,
	 * RefreshView and ReFragmentView.
	 */
	Map<String, CheckBox> coptions;
	/**
	 * Time of the last accepted ZuotiReply click in milliseconds; the submit handlers compare
	 * against it too.
	 */
	long lastClick = 0;
	/**
	 * Reference answer in use, reset from the question by each submit handler and ReFragmentView;
	 * RefreshView stores it with a trailing comma.
	 */
	String obanwerstr;

	/**
	 * 富文本点击事件回调
	 */
	XRichText.Callback textCallback = new XRichText.Callback() {

		@Override
		public boolean onLinkClick(String url) {
			// 处理点击url事件
			// 如果返回true表示你已处理该链接，否则将由系统自动处理
			return false;
		}

		/**
		 * 传入对应url的ImageHolder，便于调整显示的尺寸和样式等
		 * 
		 * @param holder
		 */
		@Override
		public void onFix(XRichText.ImageHolder holder) {
			// Question and analysis images are centred.
			holder.setStyle(XRichText.Style.CENTER);
		}

		@Override
		public void onImageClick(List<String> urlList, int position) {
			List<String> listbm = new ArrayList<String>();
			// Opens the clicked image from the image loader's disk cache file path.
			listbm.add(imageLoader.getDiskCache().get(urlList.get(position)).getPath());
			new ImageDialog(getActivity(), listbm).showAsDropDown(view);
		}
	};

	/**
	 * Callback for the option texts: images are left-aligned, image clicks do nothing and links
	 * are left to the default handling.
	 */
	CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {

		@Override
		public boolean onLinkClick(String url) {
			return false;
		}

		@Override
		public void onImageClick(List<String> urlList, int position) {
			
		}

		
		@Override
		public void onFix(CheckXRichText.ImageHolder holder) {
			holder.setStyle(CheckXRichText.Style.LEFT);
		}
	};
}
