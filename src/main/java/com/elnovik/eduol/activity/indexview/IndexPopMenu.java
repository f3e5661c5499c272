/*
 * Drop-down that lists the courses cached in DemoApplication and lets the user switch the default
 * course. The list is a private copy, refilled on each showAsDropDown and read by the inner
 * adapter, which also colors the current default. A pick dismisses the window, stores the course
 * through setDeftCourse, which also saves it to SharedPreferences, then calls RefreshSelect when a
 * listener was given.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the cached courses (DemoApplication.getCouseList()). Picking one makes it
 * the default course, then tells the listener, so the tabs re-read the new default.
 */
public class IndexPopMenu extends PopupWindow {
    private final Activity context;
    private final SelectCouseListener listener;
    /**
     * Copy of the cached list; later changes to the cache show up only on the next showAsDropDown.
     */
    private final List<Course> courses = new ArrayList<Course>();
    private final CourseAdapter adapter = new CourseAdapter();

    public IndexPopMenu(Activity context, SelectCouseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View layout = context.getLayoutInflater().inflate(R.layout.indexview_course_pop, null);
        ListView list = (ListView) layout.findViewById(R.id.ixv_course_list);
        // With no courses the empty view is shown in place of rows.
        list.setEmptyView(layout.findViewById(R.id.ixv_course_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes courses, the same list the adapter draws from, so the tapped
                // row and the stored course always match.
                Course course = courses.get(position);
                dismiss();
                // The default is stored before the listener runs, so RefreshSelect can read the
                // new default back from DemoApplication.
                DemoApplication.getInstance().setDeftCourse(course);
                if (IndexPopMenu.this.listener != null) {
                    IndexPopMenu.this.listener.RefreshSelect(course);
                }
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches and the back key to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Re-reads the course cache (it may have been filled since construction) and drops down.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // clear then addAll keeps the very list object the adapter reads; with no cache the list
        // stays empty and the empty view shows.
        courses.clear();
        List<Course> cached = DemoApplication.getInstance().getCouseList();
        if (cached != null) {
            courses.addAll(cached);
        }
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    public interface SelectCouseListener {
        /**
         * Called with the chosen course after it has already become the default.
         */
        void RefreshSelect(Course course);
    }

    private class CourseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(R.layout.indexview_course_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.ixv_course_name);
            Course course = courses.get(position);
            name.setText(course.getName() == null ? "" : course.getName());
            // The current default course is marked.
            Course deft = DemoApplication.getInstance().getDeftCourse();
            // Courses match by id through equals, so a default whose id is null marks no row;
            // getDeftCourse may read SharedPreferences on its first call.
            boolean current = deft != null && deft.getId() != null && deft.getId().equals(course.getId());
            name.setTextColor(current ? Color.parseColor("#1E90FF") : Color.parseColor("#333333"));
            return convertView;
        }
    }
}
