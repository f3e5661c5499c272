/*
 * Draws each ScreeningState name as a grid cell. The cell at selectIndex is blue with white text,
 * and every other cell is light grey with dark grey text. Selection starts at position 0 and
 * changes only through setSelectIndex, which does not redraw by itself.
 */
package com.elnovik.eduol.adt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.ScreeningState;

import java.util.List;

/**
 * Question-type tabs (全部/单选/多选/...) of ChaptersActivity's popup; the selected tab is blue.
 */
public class ChpterTypeGridAdt extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ScreeningState> list;
    private int selectIndex = 0;

    public ChpterTypeGridAdt(Context context, List<ScreeningState> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /** Grid position of the highlighted tab; call notifyDataSetChanged to redraw. */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qbank_type_grid_item, parent, false);
        }
        // There is no holder, so the name view is found again on each call.
        TextView name = (TextView) convertView.findViewById(R.id.qbank_type_name);
        name.setText(list.get(position).getName());
        // Both branches set the background and text color, so a recycled cell never keeps the
        // highlight of the position it last showed.
        if (position == selectIndex) {
            name.setBackgroundColor(0xFF1E88E5);
            name.setTextColor(0xFFFFFFFF);
        } else {
            name.setBackgroundColor(0xFFF0F0F0);
            name.setTextColor(0xFF555555);
        }
        return convertView;
    }
}
