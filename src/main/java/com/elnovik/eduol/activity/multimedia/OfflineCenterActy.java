/*
 * Offline centre screen with two pages in a ViewPager: a finished-cache fragment at index 0 and a
 * downloading-cache fragment at index 1. Two title views switch pages, and a thin cursor image
 * slides beneath them. A text line shows used and free space under a storage path. onCreate runs
 * the init steps in a fixed order: text views, cursor, fragment list, then pager. The edit toggle
 * flips isSelect and pushes it to the page-1 fragment, and each page selection refreshes that
 * page's fragment and animates the cursor from the x for the page held in currIndex.
 */
package com.elnovik.eduol.activity.multimedia;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.fragment.CacheLoadFgmt;
import com.elnovik.eduol.activity.fragment.CacheOverFgmt;
import com.elnovik.eduol.adt.OfflieCenterPagerAdt;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.Calculatespace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//---------------------------OfflineCenterActy.java---------------------------//
//离线中心
public class OfflineCenterActy extends FragmentActivity implements View.OnClickListener {

	private TextView pictureTextView;// 离线视频（文字标题）
	private TextView movieTextView;// 离线网课
	private LinearLayout lvDown_back;// 返回
	private TextView lvDown_edit;// 编辑
	private TextView offlieSdsize;// sd卡大小
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentArrayList;// 要加入viewPager中的fragment
	private FragmentManager fragmentManager;
	private ImageView cursor;
	/**
	 * Set in InitImageView to a seventh of the screen width, e.g. 1080 / 7 = 154 px.
	 */
	private int bmpW;// 横线图片宽度
	/**
	 * Start x of the cursor animation when leaving page 0; nothing changes it from 0.
	 */
	private int offset = 0;// 图片移动的偏移量

	/**
	 * Page selected before the current change; onPageSelected reads it to choose the animation
	 * start before overwriting it.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Cursor x for page 1 and, multiplied by 7, the x used when leaving index 2; for a 1080 px
	 * screen these are 154 and 1078.
	 */
	private int position_one;
	private int position_two;
	private LinearLayout linearLayout_download;
	public Context context;
	private DBManager dbManager;
	/**
	 * Edit-mode flag, toggled by the edit button and passed to CacheLoadFgmt.LoadPerview.
	 */
	boolean isSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the Init methods look up views with findViewById.
		setContentView(R.layout.fragment_offliecenter);
		context = this;
		// Created before InitTextView, which opens it and queries the download list.
		dbManager = new DBManager(this);

		InitTextView();
		InitImageView();
		// InitFragment must run before InitViewPager, because the pager adapter is built from
		// fragmentArrayList and fragmentManager.
		InitFragment();
		InitViewPager();

	}

	@Override
	protected void onResume() {
		// Portrait is requested again on every resume, but only when the current request differs.
		if (OfflineCenterActy.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			OfflineCenterActy.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == lvDown_back) {// 返回
			finish();
		} else if (v == lvDown_edit) {// 编辑
			// The button label doubles as the mode state: the "editor" text means not editing, so
			// a click switches to "editor_over" and sets isSelect; any other text switches back.
			if (lvDown_edit.getText().toString().equals(getString(R.string.editor))){
				lvDown_edit.setText(getString(R.string.editor_over));
				isSelect = true;
			} else {
				lvDown_edit.setText(getString(R.string.editor));
				isSelect = false;
			}
			// With no fragments there is no page 1 to update, so the label change is the only
			// effect.
			if (fragmentArrayList == null || fragmentArrayList.size() == 0){return;} 
			// Moves to page 1 before applying edit mode, so the fragment that receives the mode is
			// the one on screen.
			mViewPager.setCurrentItem(1);
			((CacheLoadFgmt)fragmentArrayList.get(1)).LoadPerview(isSelect);
			
		}
	}

	private void InitTextView() {
		lvDown_edit = (TextView) findViewById(R.id.lvDown_edit_delete);
		lvDown_back = (LinearLayout) findViewById(R.id.lvDown_back_download);
		pictureTextView = (TextView) findViewById(R.id.picture_text);
		movieTextView = (TextView) findViewById(R.id.movie_text);
		offlieSdsize = (TextView) findViewById(R.id.offlie_sdsize);

		// Back gets the activity as listener here; edit only gets it below when cached downloads
		// exist.
		lvDown_back.setOnClickListener(this);
		
		// Each title maps to a fixed page index through MyOnClickListener.
		pictureTextView.setOnClickListener(new MyOnClickListener(0));
		movieTextView.setOnClickListener(new MyOnClickListener(1));
		
		File root =new File(BcdStatic.savePathString2);  
        // Used space is total minus available, e.g. total 32 GB and 12 GB available give "20 GB
        // used, 12 GB free".
        long totalSpace= Calculatespace.getTotalExternalMemorySize(root); 
        long availableExternalMemorySize= Calculatespace.getAvailableExternalMemorySize(root);
        offlieSdsize.setText(getString(R.string.cache_ram_used) + 
        		Calculatespace.FormatSize(this, totalSpace-availableExternalMemorySize) +
        		getString(R.string.cache_ram_idle)+ 
        		Calculatespace.FormatSize(this, availableExternalMemorySize));
		// The database must be open before SelectAllByDownLoad.
		dbManager.Open();
        List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
        // Edit is offered only when the download list is non-empty and its first record has a
        // non-empty download URL; otherwise the button is hidden and never gets a click listener.
        if (videoCacheTs != null && videoCacheTs.size() > 0 &&
        		videoCacheTs.get(0).getSection_down_url().length() > 0){
        	lvDown_edit.setText(getString(R.string.editor));
			lvDown_edit.setOnClickListener(this);
        	
        } else {
        	lvDown_edit.setVisibility(View.GONE);
        }
	}

	/**
	 * 初始化Viewpager页
	 */
	private void InitViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.vPager);
		mViewPager.setAdapter(new OfflieCenterPagerAdt(fragmentManager,
				fragmentArrayList));
		// With two pages and a limit of one, both fragments stay created while either is shown.
		mViewPager.setOffscreenPageLimit(1);// 可以在左右有一个的预加载
		mViewPager.setCurrentItem(0);// 选择的位置
		// Reset and highlight both use R.color.white.
		resetTextViewTextColor();
		pictureTextView.setTextColor(getResources().getColor(R.color.white));
		// Attached after setCurrentItem(0), so the initial selection does not call onPageSelected
		// and page 0's UpdataForDB does not run at start.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();// 获取和保存当前屏幕的信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率的宽度
		bmpW = screenW / 7;// 获取图片宽度
		setBmpW(cursor, bmpW);// 设置图片宽度为屏幕宽度的1/7
		offset = 0;// 动画的偏移量
		position_one = (int) (screenW / 7.0);// 第二个位置
		position_two = position_one * 7;// 第三个位置
	}

	private void InitFragment() {
		fragmentArrayList = new ArrayList<Fragment>();
		fragmentArrayList.add(new CacheOverFgmt()); // 第一个页卡
		fragmentArrayList.add(new CacheLoadFgmt()); // 第二个页卡
		fragmentManager = getSupportFragmentManager();
	}

	private void setBmpW(ImageView img, int newWidth) {
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		lp.width = newWidth;
		// Height is fixed at 3 px; this needs the layout params the cursor already has from the
		// inflated layout.
		lp.height = 3;
		img.setLayoutParams(lp);
	}

	// 恢复文字颜色
	private void resetTextViewTextColor() {
		pictureTextView.setTextColor(this.getResources().getColor(
				R.color.white));
		movieTextView.setTextColor(this.getResources().getColor(
				R.color.white));
	}

	/**
	 * 监听点击事件 实现页面滚动
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index passed to setCurrentItem when the title is clicked.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	}

	/**
	 * 监听页面的变化 改变页面背景和动画
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 页面滚动状态改变的时候触发
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * 页面滚动的时候触发
		 */
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		/**
		 * 页面选择的时候触发
		 */
		@Override
		public void onPageSelected(int arg0) {
			// Stays null when no case matches the previous index, and then no cursor animation
			// starts.
			Animation animation = null;
			switch (arg0) {
			// Page 0 reloads its list from the database on every selection, and the cursor slides
			// back to x 0.
			case 0:
				((CacheOverFgmt) fragmentArrayList.get(0)).UpdataForDB();
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					resetTextViewTextColor();
					pictureTextView.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
					resetTextViewTextColor();
					pictureTextView.setTextColor(getResources().getColor(R.color.white));
				}
				
				break;
			// Page 1 refreshes its adapter on every selection; coming from page 0 the cursor moves
			// from offset 0 to position_one, e.g. 0 → 154.
			case 1:
				((CacheLoadFgmt) fragmentArrayList.get(1)).updateAdapter(true);
				
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0,
							0);
					resetTextViewTextColor();
					movieTextView.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
					movieTextView.setTextColor(getResources().getColor(R.color.white));
				}
				break;
			}
			// Updated only after the switch, because the switch needs the previous page to pick
			// the start x.
			currIndex = arg0;
			if (animation != null) {

				// TranslateAnimation moves only the drawing, so without fill-after the cursor
				// would jump back to its layout position after 300 ms.
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
