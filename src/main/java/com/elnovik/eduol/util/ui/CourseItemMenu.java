/*
 * Builds a full-width popup listing one row per course and passes the chosen Course to the
 * listener through select. The first course is reported while the constructor is still running,
 * before the menu is shown. A row tap closes the menu, then reports that row's course. Null
 * courses appear as blank rows and are never reported, because select skips them.
 */
package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of sub-courses. The constructor reports the first sub-course as the initial
 * choice through RefreshSelectSub; each later pick is reported the same way.
 */
public class CourseItemMenu extends PopupWindow {

    private SelectSubcourseListener listener;

    public CourseItemMenu(Activity context, final List<Course> courses, SelectSubcourseListener listener) {
        super(context);
        this.listener = listener;
        View layout = LayoutInflater.from(context).inflate(R.layout.qbank_course_menu, null);
        ListView list = (ListView) layout.findViewById(R.id.qbank_course_menu_list);
        List<String> names = new ArrayList<String>();
        if (courses != null) {
            for (Course course : courses) {
                // A null course still gets a row, so row positions keep matching indexes in
                // courses; a null name is shown as the text "null" because it is joined with "".
                names.add(course == null ? "" : course.getName() + "");
            }
        }
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.qbank_course_menu_item,
                R.id.qbank_course_menu_name, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The row position indexes courses directly, which holds because names has one
                // entry per course in the same order.
                select(courses.get(position));
            }
        });
        setContentView(layout);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background lets outside touches and the back key close the menu.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs after the listener field is set, so the callback fires during construction, before
        // the caller even holds the menu.
        if (courses != null && courses.size() > 0) {
            select(courses.get(0));
        }
    }

    private void select(Course course) {
        // Both checks are needed: a blank row from a null course reports nothing, and a null
        // listener makes every pick a no-op.
        if (course != null && listener != null) {
            listener.RefreshSelectSub(course);
        }
    }

    /** Told about the chosen sub-course. */
    public interface SelectSubcourseListener {
        void RefreshSelectSub(Course course);
    }
}
