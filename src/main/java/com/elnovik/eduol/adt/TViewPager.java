/*
 * Pages through a fixed list of ready-made views. instantiateItem attaches the view at a position
 * and returns that same view as the page key, and destroyItem detaches it, so the adapter creates
 * no views itself.
 */
package com.elnovik.eduol.adt;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TViewPager extends PagerAdapter {

	// 界面列表
	private ArrayList<View> pageViews = null;

	public TViewPager(ArrayList<View> views) {
		this.pageViews = views;

	}

	// 销毁view对象
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity comparison works because the key returned by instantiateItem is the view.
		return view == object;
	}

}
