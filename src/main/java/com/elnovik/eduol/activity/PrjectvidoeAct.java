/*
 * Shows the selected course's class types as a row of tabs above a paged list, with an ad banner
 * on top. initData finds the views and calls VideosList, which posts the course id and proxy id to
 * the server. resultCallback parses the items and either builds tabs and pages through
 * InitViewPager and initTabColumn or removes them through ClearColumns, then loadImgs fills the
 * banner. Tab clicks and page swipes keep the pager, the selected tab (selview) and the tab
 * strip's scroll in step. The banner list aclist is static, so it is fetched once and then reused
 * by every instance.
 */
package com.elnovik.eduol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.activity.fragment.CoursevFragment;
import com.elnovik.eduol.activity.indexview.HZHorizontalScrollView;
import com.elnovik.eduol.activity.indexview.MyViewpager;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.multimedia.MultimediaAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IMultimedia;
import com.elnovik.eduol.dao.IPay;
import com.elnovik.eduol.dao.impl.MultimediaImpl;
import com.elnovik.eduol.dao.impl.PayImpl;
import com.elnovik.eduol.entity.AppAD;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchAmin;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.ImageCycleView;
import com.elnovik.eduol.util.ui.LoadingHelper;
import com.elnovik.eduol.util.ui.MySrcollView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 项目视频课程主类
 * 
 */
public class PrjectvidoeAct extends BaseActivity {
	int PrjectStart;
	@BindView(R.id.coures_live_inter)TextView coures_live_inter;
	@BindView(R.id.coures_zdian)View coures_zdian;
	@BindView(R.id.shade_right)ImageView shade_right;
	@BindView(R.id.shade_left)ImageView shade_left;
	@BindView(R.id.prjv_wdkc)TextView mycourese;
	@BindView(R.id.prjv_tgbd) TextView prjv_tgbd;
	@BindView(R.id.prjv_srcollView) MySrcollView prjv_srcollView;
	@BindView(R.id.prjv_cycleview) ImageCycleView prjv_cycleview;
	private RelativeLayout rl_column;
	HZHorizontalScrollView mHorizontalScrollView;
	MyViewpager mViewPager;
	FragmentPagerAdt fAdapter;
	private List<Fragment> fragments;
	LinearLayout mLinearLayout;
	LoadingHelper lohelper;
	// 当前栏目的ID
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	ImageLoader imageLoader;

	/**
	 * Read when the activity is constructed. RefreshData reads it again, so a caller that changes
	 * the default course must call RefreshData to load the new one.
	 */
	Course onselcourse = DemoApplication.getInstance().getDeftCourse();
	Map<String, String> pMap = null;
	IPay courseimpl = new PayImpl();
	List<Item> getCourseItem;
	/**
	 * Maps each type name to its type number. InitViewPager rebuilds it, and the TreeMap
	 * comparator reads it, so it must be filled before putAll.
	 */
	Map<String, Integer> mapojMap;
	/**
	 * Static, so the banner list outlives this activity and later instances share it. While it is
	 * null, loadImgs fetches it from the network.
	 */
	public static List<AppAD> aclist;
	/**
	 * Read again on every click in Clicked, so a login finished in LoginAct counts on the next
	 * tap.
	 */
	User user_Info;
	@Override
	protected void initData(Bundle savedInstanceState) {
		PrjectStart = getIntent().getIntExtra("PrjectStart", 0);
		imageLoader = ImageLoader.getInstance();
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		mHorizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.HZHorizontalScrollView);
		mLinearLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		mScreenWidth = EduolGetUtil.getWindowsWidth(PrjectvidoeAct.this);
		mViewPager = (MyViewpager) findViewById(R.id.viewPager_home);

		// The retry button of the error view repeats the same request.
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				VideosList();
			}
		});

		VideosList();
		mycourese.setOnTouchListener(new TouchAmin());
		prjv_tgbd.setOnTouchListener(new TouchAmin());
		coures_live_inter.setOnTouchListener(new TouchAmin());
		coures_zdian.setOnTouchListener(new TouchAmin());
		// The banner height is a quarter of the screen height minus 30 pixels, e.g. 1920 / 4 - 30
		// = 450. requestLayout applies the changed params.
		prjv_cycleview.getLayoutParams().height = EduolGetUtil
				.getWindowsHeigh(PrjectvidoeAct.this) / 4 - 30;
		prjv_cycleview.requestLayout();
	}
	@Override
	protected int getResViewId() {
		return R.layout.prjv_main;
	}

	public void RefreshData() {
		onselcourse = DemoApplication.getInstance().getDeftCourse();
		VideosList();
	}
	// 首次载入时，获取栏目数据，根据栏目数据动态生成 栏目标签和内容标签
	public void VideosList() {
		// Without a course or a network connection no request is sent, and the error view with its
		// retry is shown instead.
		if (onselcourse != null) {
			lohelper.ShowLoading();
			pMap = new HashMap<String, String>();
			pMap.put("courseId", "" + onselcourse.getId());
			pMap.put("dlId", DemoApplication.getInstance().getString(
					R.string.proxy_id));
			if (EduolGetUtil.isNetWorkConnected(PrjectvidoeAct.this)) {
				//请求课程结构 列表
				courseimpl.BanXingMethods(BcdStatic.EduCourseList, pMap,resultCallback);
			} else {
				lohelper.ShowError("");
			}
		} else {
			lohelper.ShowError("");
		}
	}
	OkHttpClientManager.ResultCallback resultCallback =new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			// A network failure only shows the error view; tabs from an earlier load stay in
			// place.
			lohelper.ShowError("");
		}
		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				// ReJsonStr returning 1 marks success, and the items are then parsed from the "V"
				// value of the response.
				if (EduolGetUtil.ReJsonStr(response) == 1) {
					getCourseItem = courseimpl.listItem(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					// An empty item list still hides the loading view. In that case the previous
					// tabs and pages are removed, no new tabs are built and the banner is reloaded.
					if (getCourseItem != null && getCourseItem.size() != 0) {
						InitViewPager();
						loadImgs();
					} else {
						ClearColumns();
					}
					lohelper.HideLoading(View.GONE);
				} else {
					// The server answers 2000 for a course without items: the previous course's
					// tabs and pages go too.
					ClearColumns();
					lohelper.ShowError("");
				}
			} else {
				lohelper.ShowError("");
			}

		}
	};
	/** Removes the tabs and pages of an earlier load and reloads the banner for onselcourse. */
	private void ClearColumns() {
		mLinearLayout.removeAllViews();
		mViewPager.setAdapter(null);
		// Here resetHeight gets -1, while initTabColumn passes 0 and page changes pass the page
		// index.
		mViewPager.resetHeight(-1);
		loadImgs();
	}
	/**
	 * All four bound views route here through the debounced listeners set in
	 * PrjectvidoeAct_ViewBinding.
	 */
	@OnClick({R.id.prjv_wdkc,R.id.coures_zdian,R.id.prjv_tgbd,R.id.coures_live_inter})
	void Clicked(View v){
		user_Info=DemoApplication.getInstance().getAccount();
		if (v.getId()==R.id.coures_live_inter) {
			EduolGetUtil.GetInformationLink(this);
		}else if (v.getId()==R.id.coures_zdian) {
			startActivity(new Intent (this, IndexActivity.class));
		}else if (v.getId()==R.id.prjv_wdkc) {
			// The MyCourseAct and MultimediaAct buttons both send a logged-out user to LoginAct
			// with request code 10. onActivityResult does not check that code itself.
			if (user_Info==null) {
				startActivityForResult(
						new Intent(PrjectvidoeAct.this, LoginAct.class), 10);
			} else {
				startActivity(new Intent(PrjectvidoeAct.this,
						MyCourseAct.class).putExtra("PrjectStart", 2));
			}
		}else if (v.getId()==R.id.prjv_tgbd) {
			if (user_Info== null) {
				startActivityForResult(
						new Intent(PrjectvidoeAct.this, LoginAct.class), 10);
			}else if(onselcourse!=null){
				startActivity(new Intent(this,MultimediaAct.class).putExtra("chaCourse", onselcourse));
			}
		}
	}
	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		fragments = new ArrayList<Fragment>();
		mapojMap = new HashMap<String, Integer>();
		// Items that share a type name collapse into one key, and the last item's type number
		// wins.
		for (int i = 0; i < getCourseItem.size(); i++) {
			mapojMap.put(getCourseItem.get(i).getBanxingTypeName() + "",
					getCourseItem.get(i).getBanxingType());
		}

		// Sorts the names by descending type number, e.g. {A=1, B=3, C=2} iterates as B, C, A.
		// compare never returns 0, so names with equal type numbers each keep their own entry.
		Map<String, Integer> treeMap = new TreeMap<String, Integer>(
				new Comparator<String>() {
					@Override
					public int compare(String obj1, String obj2) {
						// 降序排序
						if (mapojMap.get(obj2) <= mapojMap.get(obj1)) {
							return -1;
						} else {
							return 1;
						}
					}
				});
		treeMap.putAll(mapojMap);

		// initTabColumn fills fragments, so it has to run before the adapter is built from that
		// list.
		initTabColumn(treeMap);
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(),
				mViewPager, fragments);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	private void initTabColumn(Map<String, Integer> treeMap) {
		// Removes the tabs of an earlier load before adding new ones.
		mLinearLayout.removeAllViews();
		mHorizontalScrollView.setParam(PrjectvidoeAct.this, mScreenWidth,
				mLinearLayout, shade_left, shade_right, null,rl_column);
		// 获取编译栏目信息

		int count = 0;
		// Each entry gives one tab and one page, in sorted order. count serves as both the tab
		// view's id and the page index, so tab N opens page N.
		for (Map.Entry<String, Integer> entry : treeMap.entrySet()) {
			View mView = getLayoutInflater().inflate(R.layout.check_prj, null);
			TextView ckView = (TextView) (mView
					.findViewById(R.id.check_prjtxt));

			// 获取该栏目的数据列表
			List<Item> lists = new ArrayList<Item>(0);
			// A page gets every item whose type number equals the entry's value.
			for (int i = 0; i < getCourseItem.size(); i++) {
				if (entry.getValue().equals(getCourseItem.get(i).getBanxingType())) {
					lists.add(getCourseItem.get(i));
				}
			}

			fragments.add(new CoursevFragment().newInstance(lists, mViewPager, count));
			ckView.setId(count);
			ckView.setText(entry.getKey() + "");

			// Only the tab at columnSelectIndex, 0 here, starts selected and becomes selview.
			if (columnSelectIndex == count) {
				selview = ckView;
				ckView.setSelected(true);
			}
			count++;
			ckView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tab's id is its page index. The strip then scrolls so the tab before the
					// clicked one starts at the left edge: with 120-pixel tabs, id 3 scrolls to
					// 240.
					mViewPager.setCurrentItem(v.getId());
					if (selview != null)
						selview.setSelected(false);
					v.setSelected(true);
					selview = v;
					mHorizontalScrollView.scrollTo((v.getId() - 1)
							* ckView.getWidth(), 0);
				}
			});
			mLinearLayout.addView(mView);
		}
		mHorizontalScrollView.setFocusable(true);
		mHorizontalScrollView.setFocusableInTouchMode(true);
		mHorizontalScrollView.requestFocus();

		mViewPager.resetHeight(0);
		// Returns the outer scroll view to the top after the rebuild.
		prjv_srcollView.smoothScrollTo(0, 0);

	}
	/**
	 * The tab currently marked selected. Tab clicks and page changes share it so the previous tab
	 * can be unselected.
	 */
	View selview;
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// Mirrors a tab click for swipes: it selects the matching tab and scrolls so that tab
			// starts at the left edge, e.g. page 2 with 120-pixel tabs scrolls to 240.
			mViewPager.resetHeight(arg0);
			View v = mLinearLayout.getChildAt(arg0);
			if (null != v) {
				v.setSelected(true);
				selview.setSelected(false);
				selview = v;
				mHorizontalScrollView.scrollTo(arg0 * v.getWidth(), 0);
			}
		}
	};
	ArrayList<AppAD> infos = new ArrayList<AppAD>();

	public void loadImgs() {
		// Once aclist is set, it is reused without a request. An error or an empty body leaves it
		// null, so the next call fetches again.
		if (aclist == null) {
			EduolGetUtil.GetImg(PrjectvidoeAct.this,
					new OkHttpClientManager.ResultCallback<String>() {
						@Override
						public void onError(Request request, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							IMultimedia appAD = new MultimediaImpl();
							if (response != null && !response.equals("")) {
								aclist = appAD.ListAppAD(
										EduolGetUtil.ReJsonVstr(response, "V"), true);

							}
							// The banner is filled only when at least one ad was parsed.
							if(aclist != null && aclist.size() > 0){
								LoadingView(aclist);
							}
						}
					}, false);
		} else {
			LoadingView(aclist);
		}
	}
	/**
	 * The parameter hides the static field of the same name.
	 */
	public void LoadingView(List<AppAD> aclist) {
		infos.clear();
		// Keeps the ads whose course id equals the current course's id, e.g. ads for courses 5, 7
		// and 5 with course 5 selected leave two. With no course selected, none are kept.
		for (int i = 0; i < aclist.size(); i++) {
			if(onselcourse != null){
				if(aclist.get(i).getCourseId().equals(onselcourse.getId())){			
					infos.add(aclist.get(i));
				}
			}
			
		}
		// When nothing matches, a blank AppAD is added, so the cycle view gets at least one entry.
		if(infos.size() == 0){
			infos.add(new AppAD());
		}
		prjv_cycleview.setImageResources(infos, mAdCycleViewListener);
		prjv_cycleview.setFocusable(true);
		prjv_cycleview.setFocusableInTouchMode(true);
		prjv_cycleview.requestFocus();
	}
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		public void onImageClick(AppAD info, int postion, View imageView) {
			// 在这个位置点击图片进入广告链接
			if (info.getAdUrl() != null && !info.getAdUrl().trim().equals("")) {
				startActivity(new Intent(PrjectvidoeAct.this,
						AgreementWebView.class)
						.putExtra("Url", info.getAdUrl()));
			}
		}
	
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
				// The app background shows until the image loads, and the image path is appended
				// to URL_UrlitemImgs.
				imageView.setBackgroundResource(R.drawable.app_bg);
				imageLoader.displayImage(BcdStatic.URL_UrlitemImgs + imageURL, imageView,DemoApplication.getInstance().options());
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results, including the one from LoginAct, also go to UMShareAPI's handler.
		UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
