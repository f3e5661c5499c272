/*
 * Lists cached courses from DBManager.SelectByClassId in a ListView through CacheItemCourseAdt, or
 * shows an empty message through LoadingHelper. initData runs from initView, from onCreateView,
 * from onResume and from the retry listener; each run queries the database again and builds a new
 * adapter. UpdataForDB does the same with a new DBManager once initView has run.
 */
package com.elnovik.eduol.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.adt.CacheItemCourseAdt;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.List;

/**
 * 已缓存课程列表Fragment
 */
public class CacheOverFgmt extends Fragment {

	private CacheItemCourseAdt cacheItemCourseAdt;
	private TextView cacheCourseName;
	private RelativeLayout topview;

	private ListView mycourseitemListview;

	/**根布局*/
	private View view;

	private DBManager dbManager;

	private List<VideoCacheT> videoCacheTs;

	private LoadingHelper lohelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.eduol_mycourseitem, container, false);
		initView();
		initData();
		return view;
	}

	private void initView() {

		dbManager = new DBManager(getActivity());
		dbManager.Close();
		dbManager.Open();

		lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));

		// Retry reloads the cached course list from the database.
		lohelper.SetListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {
				initData();
			}
		});

		topview = (RelativeLayout) view.findViewById(R.id.topview);
		cacheCourseName = (TextView) view.findViewById(R.id.cache_course_name);
		mycourseitemListview = (ListView) view.findViewById(R.id.mycourseitem_listview);
		// The course-name header is hidden in this list.
		topview.setVisibility(View.GONE);
		mycourseitemListview.setDividerHeight(0);
		cacheCourseName.setText(getString(R.string.cache_item_courname));

		initData();

	}


	/**
	 * A null or empty query result shows the empty message, but only while the fragment is
	 * attached, since getString needs a context.
	 */
	private void initData() {
		lohelper.ShowLoading();
		dbManager.Open();
		videoCacheTs = dbManager.SelectByClassId();
		if (videoCacheTs != null && videoCacheTs.size() > 0) {
			lohelper.HideLoading(View.GONE);
			cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(), videoCacheTs);
			mycourseitemListview.setAdapter(cacheItemCourseAdt);
		} else {
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_overa));
			}
		}
	}

	public void UpdataForDB() {
		// dbManager is still null before initView, and so are lohelper and the list view, so the
		// call does nothing then.
		if (dbManager == null) {
			return;
		}
		dbManager = new DBManager(getActivity());
		dbManager.Open();
		lohelper.ShowLoading();
		videoCacheTs = dbManager.SelectByClassId();
		if (videoCacheTs != null && videoCacheTs.size() > 0) {
			lohelper.HideLoading(View.GONE);
			cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(), videoCacheTs);
			mycourseitemListview.setAdapter(cacheItemCourseAdt);
		} else {
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_overa));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
