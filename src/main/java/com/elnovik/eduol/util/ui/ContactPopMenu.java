package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.adt.SavaPolmGridBigAdapter;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.List;

/**
 * 答题卡: a bottom popup with every question number, coloured by the answers saved so far.
 * Tapping a number moves the host's question pager (R.id.zuo_groupsViewPager) to that page.
 * questionType holds one label per page, each followed by ",", e.g. "单选,单选,判断,".
 */
public class ContactPopMenu extends PopupWindow {

    private Activity context;
    private List<QuestionLib> questions;
    private String[] labels;
    private LinearLayout sheet;

    public ContactPopMenu(Activity context, List<QuestionLib> questions, String questionType) {
        super(context);
        this.context = context;
        this.questions = questions;
        labels = (questionType == null || questionType.length() == 0) ? new String[0] : questionType.split(",");
        View layout = LayoutInflater.from(context).inflate(R.layout.qbank_contact_pop, null);
        sheet = (LinearLayout) layout.findViewById(R.id.qbank_contact_sheet);
        layout.findViewById(R.id.qbank_contact_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(EduolGetUtil.getWindowsHeigh(context) * 3 / 5);
        // A background lets outside touches and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Rebuilds the sheet with the current answers and shows it at the bottom of the screen.
     */
    @Override
    public void showAsDropDown(View anchor) {
        fillSheet();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void fillSheet() {
        sheet.removeAllViews();
        if (questions == null) {
            return;
        }
        // Legend of the type runs, e.g. "单选 1-10   判断 11-15".
        StringBuilder legend = new StringBuilder();
        int start = 0;
        while (start < labels.length) {
            int end = start + 1;
            while (end < labels.length && labels[end].equals(labels[start])) {
                end++;
            }
            legend.append(labels[start]).append(' ').append(start + 1);
            if (end - start > 1) {
                legend.append('-').append(end);
            }
            legend.append("   ");
            start = end;
        }
        TextView header = new TextView(context);
        header.setText(legend.toString().trim());
        header.setTextColor(0xFF666666);
        header.setPadding(8, 8, 8, 16);
        sheet.addView(header);

        // The adapter numbers its cells by position; the grid is new on every show.
        CustomGridView grid = new CustomGridView(context, null);
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setVerticalSpacing(12);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new SavaPolmGridBigAdapter(context, questions,
                DemoApplication.getInstance().getsetProblem()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View pager = context.findViewById(R.id.zuo_groupsViewPager);
                if (pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null
                        && position < ((ViewPager) pager).getAdapter().getCount()) {
                    ((ViewPager) pager).setCurrentItem(position);
                }
                dismiss();
            }
        });
        sheet.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
