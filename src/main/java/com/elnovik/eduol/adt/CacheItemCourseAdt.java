/*
 * Shows one row per VideoCacheT of the list, with the course name and the section type after a
 * fixed label. Each row links to that group's videos. Rows are recycled through a ViewHolder in
 * the tag, and null names and types show as blank text.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.CacheSectionAct;
import com.elnovik.eduol.db.table.VideoCacheT;

import java.util.List;

/**
 * Finished downloads grouped by course and section type (rows of DBManager.SelectByClassId()).
 * Tapping a row opens CacheSectionAct with the extras "course_id", "section_type" and
 * "title_name" (the course name), all as strings.
 */
public class CacheItemCourseAdt extends BaseAdapter {
    private final Activity context;
    private final List<VideoCacheT> videoCacheTs;

    public CacheItemCourseAdt(Activity context, List<VideoCacheT> videoCacheTs) {
        this.context = context;
        this.videoCacheTs = videoCacheTs;
    }

    @Override
    public int getCount() {
        return videoCacheTs == null ? 0 : videoCacheTs.size();
    }

    @Override
    public Object getItem(int position) {
        return videoCacheTs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_cache_course_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.adt_cache_course_name);
            holder.type = (TextView) convertView.findViewById(R.id.adt_cache_course_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoCacheT vct = videoCacheTs.get(position);
        holder.name.setText(vct.getCourse_name() == null ? "" : vct.getCourse_name());
        // A null section type leaves just the label with its trailing space.
        holder.type.setText("资料类型 " + (vct.getSection_type() == null ? "" : vct.getSection_type()));
        // The listener is set again on each getView, so the captured vct matches the row's current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only course_id is converted to a string here. section_type and title_name are
                // passed as stored and may be null, unlike the blank text shown in the row.
                context.startActivity(new Intent(context, CacheSectionAct.class)
                        .putExtra("course_id", String.valueOf(vct.getCourse_id()))
                        .putExtra("section_type", vct.getSection_type())
                        .putExtra("title_name", vct.getCourse_name()));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView type;
    }
}
