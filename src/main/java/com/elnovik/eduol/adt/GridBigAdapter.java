/*
 * Adapter behind a course grid: each cell is one Course from the given list, showing only its
 * name. Cells are recycled through convertView, and the list is read on every call, so changes to
 * it show after notifyDataSetChanged.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Course;

import java.util.List;

/**
 * Course grid of SelectCouseAct: one cell per course, showing its name.
 */
public class GridBigAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Course> list;

    public GridBigAdapter(Activity context, List<Course> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getItem and getView are only called with positions
        // below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it does not follow a course when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is kept, so findViewById runs on every bind; a recycled cell only has its
        // text replaced. Concatenating with "" turns a null name into the text "null".
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qbank_course_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.qbank_course_grid_name))
                .setText(list.get(position).getName() + "");
        return convertView;
    }
}
