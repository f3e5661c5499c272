/*
 * Shows two rankings in a pager: one by number of questions done and one by coin balance. A header
 * shows the signed-in user's own figures for the current page. Loading is chained. initData starts
 * the question-ranking request only when the intent carries a course. That callback keeps the list
 * and starts the coin-ranking request, and the coin callback builds the pager. Each page build
 * takes the user's own row out of its list into aranking or xkbuser for the header. The isranking
 * flag keeps the header and the switch button in step.
 */
package com.elnovik.eduol.activity.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.adt.TViewPager;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.AppRankingList;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class RankinglistAct extends BaseActivity {

	@BindView(R.id.rank_back)
	View rank_back;
	@BindView(R.id.rank_share)
	TextView rank_share;
	@BindView(R.id.rank_switch_view)
	View rank_switch_view;
	@BindView(R.id.ranking_username)
	TextView ranking_username;
	@BindView(R.id.ranking_rnaks)
	TextView ranking_rnaks;
	@BindView(R.id.ranking_number)
	TextView ranking_number;
	/**
	 * Looked up by hand in initData rather than bound. clicked checks it for null before paging.
	 */
	ViewPager rank_viewPager;
	public int edutxtcl = R.color.eduol_forget_txt;
	public int whitetxtcl = R.color.white;
	Map<String, String> pMap = null;
	ArrayList<View> listvs;// 定义一个ArrayList来存放View
	Course allCourse;
	IProblem iproblem = new ProblemImpl();
	LoadingHelper lohelper;
	List<AppRankingList> rankinglist;
	AppRankingList aranking;
	User xkbuser;
	List<User> xkbuserlist;
	SharePop shPop;
	private RoundImageView perimg;
	/**
	 * Tells IsRankingView which figures to show next and tells clicked which page to move to. Each
	 * successful header fill flips it.
	 */
	boolean isranking = true;
	@Override
	protected int getResViewId() {
		return R.layout.eduol_ranking;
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
	protected void initData(Bundle savedInstanceState) {
		// The course only decides whether loading starts; nothing else here reads it.
		allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
		rank_viewPager = (ViewPager) this.findViewById(R.id.rank_viewPager);
		lohelper = new LoadingHelper(this, this.findViewById(R.id.load_view));
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
			}
		});
		int windowswith=EduolGetUtil.getWindowsWidth(this);
		perimg = (RoundImageView)this.findViewById(R.id.perimg);
		// The avatar side is a sixth of the window width, for example 180 pixels on a 1080-pixel
		// window.
		perimg.getLayoutParams().height= windowswith/6;
		perimg.getLayoutParams().width= windowswith/6;
		perimg.requestLayout();
		User user = DemoApplication.getInstance().getAccount();
		// Without an account, no avatar is requested.
		if (user!=null) {
			ImageLoader.getInstance().displayImage("http://img.example/"+user.getSmalImageUrl(),
					perimg, DemoApplication.getInstance().options());
		}
		shPop = new SharePop(this);
		if (allCourse!=null) {
			RankinglistLoading();
		}
	}

	@OnClick({ R.id.rank_back, R.id.rank_share, R.id.rank_switch_view })
	void clicked(View v) {
		switch (v.getId()) {
		
		case R.id.rank_back:
			this.finish();
			break;
		case R.id.rank_share:
			shPop.showAsDropDown(v, null, null,null);
			break;
		// Changing the page fires pageListener, and its IsRankingView call refills the header and
		// flips isranking. Repeated taps therefore alternate between page 1 and page 0.
		case R.id.rank_switch_view:
			if (rank_viewPager != null) {
				if (!isranking) {
					rank_viewPager.setCurrentItem(1);
				}else {
					rank_viewPager.setCurrentItem(0);
				}
			}
			break;
		default:
			break;
		}
	}



	/**
	 * 初始化排行榜点击页数判定方法
	 */
	public void IsRankingView() {
		// If the object chosen by isranking is null, nothing changes, including the flag.
		if (rank_viewPager != null) {
			if (isranking && aranking != null) {
				rank_switch_view.setBackgroundResource(R.drawable.ranking_switch_xkb);
				ranking_username.setText("" + aranking.getUserName());
				ranking_number.setText(Html.fromHtml("做  <font color=\"#666666\"><big><big>"
						+ aranking.getDidQuestionNum() + "</big></big></font> 题"));
				// A null or zero ranking shows the no-rank text instead of a place number.
				if (aranking.getRanking()!=null && !aranking.getRanking().equals(0)) {
					ranking_rnaks.setText(Html.fromHtml("第  <font color=\"#666666\"><big><big>"
							+ aranking.getRanking() + "</big></big></font> 名"));
				}else {
					ranking_rnaks.setText("暂无排名");
				}
				isranking = false;
				
			}else if (!isranking && xkbuser !=null) {
				ranking_username.setText("" + xkbuser.getNickName());
				ranking_number.setText(Html.fromHtml("<font color=\"#666666\"><big><big>"
						+ xkbuser.getXkwMoney() + "</big></big></font> 个"));
				ranking_rnaks.setText(Html.fromHtml("第  <font color=\"#666666\"><big><big>"
						+ xkbuser.getRanking() + "</big></big></font> 名"));
				rank_switch_view.setBackgroundResource(R.drawable.rangk_switch);
				isranking = true;
			}
		}
	}
	

	/**
	 * Page selection, by swipe or by the switch button, refills the header on every later change.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			IsRankingView();
		}
	};

	/**
	 * 初始化排行榜viewpager
	 */
	private void InitViewPager() {
		// Runs only from the coin callback, after both lists are parsed. A null list leaves its
		// page out.
		listvs = new ArrayList<View>();
		if (rankinglist != null) {
			View vall = getLayoutInflater().inflate(R.layout.eduol_alllist, null);
			ListView all_listview = (ListView) vall.findViewById(R.id.all_listview);
			all_listview.setDividerHeight(0);
			// Sorts in descending order of questions done, so list position matches rank in
			// RankingListAdt. For example, 30, 50, 10 become 50, 30, 10.
			Collections.sort(rankinglist, new Comparator<AppRankingList>() {
				@Override
				public int compare(AppRankingList arg0, AppRankingList arg1) {
					return arg1.getDidQuestionNum().compareTo(arg0.getDidQuestionNum());
				}
			});
			// The last entry with a non-null ranking is taken as the user's own. It is then
			// removed, so the list shows only other users.
			for (AppRankingList appRankingList : rankinglist) {
				if (appRankingList.getRanking()!=null) {
					aranking=appRankingList;
				}
			}
			rankinglist.remove(aranking);
			// Called directly because the page listener is not attached yet. It fills the header
			// with question figures and sets isranking to false.
			IsRankingView();
			all_listview.setAdapter(new RankingListAdt(this, null, rankinglist, 0));
			listvs.add(vall);
		}
		// The coin ranking page, built the same way: the entry with a rank is the user's own.
		if (xkbuserlist != null) {
			View vxkb = getLayoutInflater().inflate(R.layout.eduol_alllist, null);
			ListView xkb_listview = (ListView) vxkb.findViewById(R.id.all_listview);
			xkb_listview.setDividerHeight(0);
			for (User user : xkbuserlist) {
				if (user.getRanking() != null) {
					xkbuser = user;
				}
			}
			xkbuserlist.remove(xkbuser);
			xkb_listview.setAdapter(new RankingListAdt(this, xkbuserlist, null, 1));
			listvs.add(vxkb);
		}

		// The pager holds the question ranking page when rankinglist is non-null, then the coin
		// ranking page.
		TViewPager pageView = new TViewPager(listvs);
		rank_viewPager.setAdapter(pageView);
		rank_viewPager.setCurrentItem(0);// 设置起始页卡
		// Attached after page 0 is set, so only later page selections refill the header.
		rank_viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 获取学考币排行榜接口请求
	 */
	OkHttpClientManager.ResultCallback<String> phxresultCallback;
	{
		// Assigned in an instance initializer, so it exists before initData can send a request.
		phxresultCallback = new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				BUG.LOG("==获取 xkb排行===" + response, 3);
				if (response == null || response.equals("")) {
					lohelper.ShowError("");
				} else {
					// Only a status of 1 leads to parsing the payload under key V. Any other
					// status shows the empty-data message.
					if (EduolGetUtil.ReJsonStr(response) == 1) {
						xkbuserlist = iproblem.XkbUserlist(EduolGetUtil.ReJsonVstr(response, "V"), false);
						if (xkbuserlist != null) {
							InitViewPager();
						}
						// The loading view is hidden whenever the status is 1, even when the
						// parsed list is null and no pager is built.
						lohelper.HideLoading(View.GONE);
					} else {
						lohelper.ShowEmptyData("暂无排行！\n 学员正在上榜中！");
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				lohelper.ShowError("");
			}
		};
	}
	/**
	 * 获取排行榜接口请求
	 */
	OkHttpClientManager.ResultCallback<String> presultCallback;

	{
		presultCallback = new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				BUG.LOG("==获取 排行===" + response, 3);
				if (response == null || response.equals("")) {
					lohelper.ShowError("");
				} else {
					if (EduolGetUtil.ReJsonStr(response) == 1) {
						// The question list is kept, and the coin request follows and shows
						// loading again. The pager waits for that second response.
						rankinglist = iproblem.AppRankinglist(EduolGetUtil.ReJsonVstr(response, "V"), false);
						XkburserlistLoading();
					} else {
						lohelper.ShowEmptyData("暂无排行！\n 学员正在上榜中！");
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				lohelper.ShowError("");
			}
		};
	}

	/**
	 * 获取学考币排行榜
	 */
	public void XkburserlistLoading() {
		// The list is reset and loading shown before the request. When offline, the error view
		// appears and no request is sent.
		xkbuserlist = null;
		lohelper.ShowLoading();
		if (EduolGetUtil.isNetWorkConnected(this)) {
			iproblem.ProblemMethods(BcdStatic.EduXkwMoneyList, pMap, phxresultCallback);
		} else {
			lohelper.ShowError("");
		}
	}

	/**
	 * 获取排行榜
	 */
	public void RankinglistLoading() {
		rankinglist = null;
		lohelper.ShowLoading();
		if (EduolGetUtil.isNetWorkConnected(this)) {
			iproblem.ProblemMethods(BcdStatic.EduRankingList, pMap, presultCallback);
		} else {
			lohelper.ShowError("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clears the application's cached SaveProblem entry on any result, then passes the result
		// to UMShareAPI so share results reach it.
		DemoApplication.getInstance().Clearn("SaveProblem");
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
