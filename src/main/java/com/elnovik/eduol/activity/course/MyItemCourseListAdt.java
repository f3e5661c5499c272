/*
 * Adapts a list of CourseSetList rows to plain TextViews built in code. Each row shows the
 * sub-course name and the material type name; tapping it starts MyCourseVideosAct with a Course
 * built from the sub-course id and name, plus the material type as an int.
 */
package com.elnovik.eduol.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.CourseSetList;
import com.elnovik.eduol.entity.OrderDetial;

import java.util.List;

/**
 * The bought sub-courses of an order, one row per sub-course and material type. A tap opens the
 * videos of that sub-course and type.
 */
public class MyItemCourseListAdt extends BaseAdapter {
	private final Activity mcontext;
	private final List<CourseSetList> list;

	public MyItemCourseListAdt(Activity mcontext, List<CourseSetList> list, OrderDetial orDetial) {
		this.mcontext = mcontext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns TextViews, so a recycled convertView can be cast safely to
		// one; the padding values are in pixels.
		TextView row = convertView == null ? new TextView(mcontext) : (TextView) convertView;
		final CourseSetList item = list.get(position);
		row.setPadding(32, 32, 32, 32);
		row.setTextSize(16);
		row.setText(item.getSubcourseName() + "  " + item.getMateriaProperName());
		// The listener is set again on every call because a recycled row may now stand for a
		// different item.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getMateriaProper must be a decimal integer string, e.g. "2" gives Type 2; any
				// other value makes parseInt throw NumberFormatException when the row is tapped.
				mcontext.startActivity(new Intent(mcontext, MyCourseVideosAct.class)
						.putExtra("vCourse", new Course(item.getSubcourseId(), item.getSubcourseName()))
						.putExtra("Type", Integer.parseInt(item.getMateriaProper())));
			}
		});
		return row;
	}
}
