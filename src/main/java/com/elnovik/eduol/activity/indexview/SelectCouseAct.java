/*
 * Screen where the user picks a course from a grid. The list is read from the application's cached
 * course list. If the cache is empty, the screen asks EduolGetUtil to fetch it and reads the cache
 * again. A filled list shows the grid; an empty one shows the LoadingHelper error view, whose
 * retry runs the same load again. Picking a course stores it as the default, opens MainActivity
 * with it and closes this screen.
 */
package com.elnovik.eduol.activity.indexview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.adt.GridBigAdapter;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.List;

/**
 * 选择课程的class
 */
@SuppressLint("HandlerLeak")
public class SelectCouseAct extends BaseActivity {

	GridView index_gridimg;
	GridBigAdapter grid;
	List<Course> liscoutchid;
	LoadingHelper lohelper;

	@Override
	protected int getResViewId() {
		return R.layout.eduol_indexpop;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		index_gridimg = (GridView) findViewById(R.id.index_pop_gridview);

		lohelper = new LoadingHelper(SelectCouseAct.this,
				findViewById(R.id.load_view));
		// The retry button calls LoadCourseList, so the cache is checked again before another
		// fetch is attempted.
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				LoadCourseList();
			}
		});

		LoadCourseList();

		index_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while the list is null, for example before any load has filled
				// it.
				if (liscoutchid != null) {
					startActivity(new Intent(SelectCouseAct.this,
							MainActivity.class).putExtra("oneSelectCouseid",
							liscoutchid.get(position)));
					// The chosen course is saved as the application's default before this screen
					// finishes, so later screens can read it.
					DemoApplication.getInstance().setDeftCourse(
							liscoutchid.get(position));
					finish();
				}
			}
		});
	}

	public void LoadCourseList() {
		liscoutchid = DemoApplication.getInstance().getCouseList();
		lohelper.ShowLoading();
		if (liscoutchid == null || liscoutchid.size() == 0) {
			// The cache is read back right after this call. If it is still null or empty at that
			// point, the error view is shown and recovery is left to retry.
			new EduolGetUtil().GetCouseList(SelectCouseAct.this);
			liscoutchid = DemoApplication.getInstance().getCouseList();

			if (liscoutchid != null && liscoutchid.size() != 0) {
				grid = new GridBigAdapter(SelectCouseAct.this, liscoutchid);
				index_gridimg.setAdapter(grid);
				lohelper.HideLoading(View.GONE);
			} else {
				lohelper.ShowError("");
			}

		} else {
			grid = new GridBigAdapter(SelectCouseAct.this, liscoutchid);
			index_gridimg.setAdapter(grid);
			lohelper.HideLoading(View.GONE);
		}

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
