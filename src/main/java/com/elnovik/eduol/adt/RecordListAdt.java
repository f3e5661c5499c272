/*
 * Serves either test records or chapter question counts, depending on which list the constructor
 * gets. A non-null reports list always takes precedence. Rows share one layout with name, info and
 * value fields. A click opens a detail screen built from the row's data. For records, LookAnswer
 * turns the record's delimited id, answer and correctness strings into SaveProblem entries. For
 * chapters, LookQuestions builds the id string and list from questionIds, and the same helper also
 * supplies the row count shown.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.problem.LookAnswerActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.DidRecord;
import com.elnovik.eduol.entity.Report;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.WrongOrColltion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Two lists in one adapter. With reports (RecordActivity) each row is a test record and opens
 * LookAnswerActivity with its saved answers. With courses (CollectionOrDelActivity) each row is a
 * chapter with its favourite or wrong-question count and opens ZcollectionOrDelAct for it.
 */
public class RecordListAdt extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private List<Report> reports;
    private List<Course> courses;

    public RecordListAdt(Activity context, List<Report> reports, List<Course> courses) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // A non-null reports list wins even when empty: then the list shows no rows even if
        // courses were given.
        if (reports != null) {
            return reports.size();
        }
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Same precedence as getCount, so positions always index the list that is being shown.
        return reports != null ? reports.get(position) : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept; each bind looks the three fields up again and overwrites their text
        // and click listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qbank_record_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.qbank_record_name);
        TextView info = (TextView) convertView.findViewById(R.id.qbank_record_info);
        TextView value = (TextView) convertView.findViewById(R.id.qbank_record_value);
        if (reports != null) {
            final Report report = reports.get(position);
            name.setText(report.getName() != null ? report.getName() : "测试记录");
            info.setText(report.getRecordTime() != null ? report.getRecordTime() : "");
            value.setText(report.getExamScore() != null ? report.getExamScore() + "分" : "");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LookAnswer(report);
                }
            });
        } else {
            final Course course = courses.get(position);
            name.setText(course.getName() + "");
            // litype is a static field of CollectionOrDelActivity read on every bind: 0 labels
            // favourites, any other value wrong questions.
            info.setText(CollectionOrDelActivity.litype == 0 ? "我的收藏" : "我的错题");
            // The count is the number of usable question ids from questionIds, not the raw row
            // count.
            value.setText(questionIds(course).size() + "题");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LookQuestions(course);
                }
            });
        }
        return convertView;
    }

    /**
     * Opens the record read-only with the answers it saved.
     */
    private void LookAnswer(Report report) {
        List<SaveProblem> answers = new ArrayList<SaveProblem>();
        // An empty id string gives no entries, because "".split(",") would yield one empty
        // element.
        String ids = report.getDidQuestionIdSet() == null ? "" : report.getDidQuestionIdSet();
        String[] idArr = ids.length() == 0 ? new String[0] : ids.split(",");
        // Answers and correctness flags are separated by "|", and the limit -1 keeps trailing
        // empty fields so index i stays aligned with idArr. For example, ids "12,15,20" with
        // answers "A||C" and flags "1|0|" give answers A, "" and C with flags 1, 0 and 0, because
        // an empty flag counts as 0.
        String[] answerArr = report.getDidAnswerSet() == null ? new String[0] : report.getDidAnswerSet().split("\\|", -1);
        String[] correctArr = report.getAnswerCorrectSet() == null ? new String[0] : report.getAnswerCorrectSet().split("\\|", -1);
        for (int i = 0; i < idArr.length; i++) {
            try {
                // Ids are trimmed, so "12, 15" parses. A non-numeric id or flag throws
                // NumberFormatException and only that index is skipped.
                Integer id = Integer.valueOf(idArr[i].trim());
                String answer = i < answerArr.length ? answerArr[i] : "";
                Integer correct = i < correctArr.length && correctArr[i].trim().length() > 0
                        ? Integer.valueOf(correctArr[i].trim()) : 0;
                answers.add(new SaveProblem(report.getChapterId(), id, answer, correct, null));
            } catch (NumberFormatException e) {
                // A malformed entry is left out; the question still shows, unanswered.
            }
        }
        // DidRecord gets the raw id string, so LookAnswerActivity still has every id, including
        // ones skipped above. Null sub-course or paper ids are sent as 0.
        context.startActivity(new Intent(context, LookAnswerActivity.class)
                .putExtra("SaveProblemList", (Serializable) answers)
                .putExtra("SubId", report.getSubcourseId() == null ? 0 : report.getSubcourseId().intValue())
                .putExtra("DirRecord", new DidRecord(ids))
                .putExtra("PaperId", report.getPaperId() == null ? 0 : report.getPaperId().intValue()));
    }

    /**
     * Opens the chapter's favourites (litype 0) or wrong questions (litype 2). The result makes
     * CollectionOrDelActivity reload its counts.
     */
    private void LookQuestions(Course course) {
        List<Integer> ids = questionIds(course);
        // A chapter without usable ids does nothing on click.
        if (ids.size() == 0) {
            return;
        }
        StringBuilder questionstr = new StringBuilder();
        List<WrongOrColltion> wrongs = new ArrayList<WrongOrColltion>();
        for (Integer id : ids) {
            // Each id is followed by a comma, so ids 4 and 9 give "4,9," with a trailing comma.
            questionstr.append(id).append(',');
            wrongs.add(new WrongOrColltion(id));
        }
        // Started for a result with request code 0; litype is passed as it stood at click time.
        context.startActivityForResult(new Intent(context, ZcollectionOrDelAct.class)
                .putExtra("Questionstr", questionstr.toString())
                .putExtra("Litype", CollectionOrDelActivity.litype)
                .putExtra("WrongOrColltionList", (Serializable) wrongs)
                .putExtra("SubId", course.getPid() == null ? 0 : course.getPid().intValue())
                .putExtra("PaperId", 0), 0);
    }

    /** Question ids of a chapter: the first column of its questionIdTypes rows. */
    private List<Integer> questionIds(Course course) {
        // Rows that are null or empty, or whose first cell is null, are skipped, so the result may
        // be shorter than the array.
        List<Integer> ids = new ArrayList<Integer>();
        Integer[][] rows = course.getQuestionIdTypes();
        if (rows != null) {
            for (Integer[] row : rows) {
                if (row != null && row.length > 0 && row[0] != null) {
                    ids.add(row[0]);
                }
            }
        }
        return ids;
    }
}
