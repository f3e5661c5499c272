/*
 * Shows each string of the list as a plain TextView built in code, with no layout resource. A
 * recycled TextView is reused and only its text is replaced.
 */
package com.elnovik.eduol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of plain text for QuickInputUtils' quick-input popup list.
 */
public class ListPopWindowAdapter extends BaseAdapter {
    private final List<String> list;
    private final Context context;

    public ListPopWindowAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // This is 12 dp in pixels: at a density of 2.0 the padding is 24 px on every side.
            // setTextSize(14) below is in sp.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(14);
            text.setTextColor(0xFF333333);
        }
        text.setText(list.get(position));
        return text;
    }
}
