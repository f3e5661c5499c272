/*
 * Shows the intro screen of an exam paper and preloads its questions so the test screen can start
 * with them. initData fills the labels from the Paper extra and calls InderfaceList. InderfaceList
 * turns the Filter extra's keys into a comma list of question ids and requests those questions.
 * resultCallback stores the parsed questions in iproblemList. clicked passes that list, the id
 * string and the paper to TheTestActivity, then closes this screen.
 */
package com.elnovik.eduol.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Filter;
import com.elnovik.eduol.entity.Paper;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestInterfaceActivity extends BaseActivity {
    @BindView(R.id.tif_back)
    TextView tif_back;
    @BindView(R.id.tif_num)
    TextView tif_num;
    @BindView(R.id.tif_time)
    TextView tif_time;
    @BindView(R.id.tif_standard)
    TextView tif_standard;
    @BindView(R.id.tif_instructions)
    TextView tif_instructions;
    @BindView(R.id.tif_name)
    TextView tif_name;
    @BindView(R.id.tif_istest)
    TextView tif_istest;
    @BindView(R.id.tif_btstart)
    TextView tif_btstart;
    String all_loading = "正在加载……";
    Filter filter;
    Paper paper;
    SpotsDialog spdialog;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    List<QuestionLib> iproblemList;
    /**
     * Built once by InderfaceList and forwarded unchanged to the test screen as the Questionstr
     * extra.
     */
    String questionstr = "";

    @Override
    protected int getResViewId() {
        return R.layout.eduol_textinterface;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        filter = (Filter) getIntent().getSerializableExtra("Filter");
        paper = (Paper) getIntent().getSerializableExtra("Paper");
        if (paper != null) {
            tif_name.setText(paper.getPaperName());
            // A paper without an answer time shows a 120-minute default.
            if (paper.getAnswerTime() == null) {
                tif_time.setText("120分钟", TextView.BufferType.SPANNABLE);
            } else {
                tif_time.setText(paper.getAnswerTime() + "分钟",
                        TextView.BufferType.SPANNABLE);
            }
            tif_standard.setText(paper.getPassingScore() + "分及格",
                    TextView.BufferType.SPANNABLE);
            tif_instructions.setText(paper.getIntroduction());
            // The shown count is the server count plus 4800. For example, 200 displays as "5000人".
            // SetSpann then styles the same sum as a number, so both expressions must change
            // together.
            tif_num.setText(paper.getDidUserCount() + 4800 + "人",
                    TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(TestInterfaceActivity.this, tif_num, 0, ""
                    + (paper.getDidUserCount() + 4800), R.color.edu_text_solid,
                    20);
            // Styles the leading score digits. For example, a passing score of 60 highlights "60"
            // within "60分及格".
            EduolGetUtil.SetSpann(TestInterfaceActivity.this, tif_standard, 0,
                    "" + paper.getPassingScore(), R.color.edu_text_solid, 20);
        }
        tif_btstart.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
        tif_istest.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
        InderfaceList();
    }

    @OnClick({R.id.tif_back, R.id.tif_btstart, R.id.tif_istest})
    void clicked(View view) {
        if (view.getId() == R.id.tif_back) {
            finish();
        } else if (view.getId() == R.id.tif_btstart
                || view.getId() == R.id.tif_istest) {
            // Both buttons are disabled before anything starts, so a second tap cannot launch a
            // second test. The untapped button is hidden, and the tapped one shows a loading text.
            tif_btstart.setEnabled(false);
            tif_istest.setEnabled(false);
            if (view.getId() == R.id.tif_istest) {
                tif_btstart.setVisibility(View.GONE);
                tif_istest.setText("正在加载试题...请耐心等候!");
            } else {
                tif_istest.setVisibility(View.GONE);
                tif_btstart.setText("正在加载试题...请耐心等候!");
            }
            // With no question list yet, the screen simply closes.
            if (iproblemList != null) {
                Intent intent = new Intent(TestInterfaceActivity.this,
                        TheTestActivity.class);
                intent.putExtra("Questionstr", questionstr);
                intent.putExtra("Paper", paper);
                Bundle bundle = new Bundle();
                // The cast needs the runtime list to implement Serializable; if it does not, a
                // ClassCastException is thrown here.
                bundle.putSerializable("QuestionLibList",
                        (Serializable) iproblemList);
                intent.putExtras(bundle);
                // IsAnwer is 1 when the answer-mode button was tapped and 0 for the plain start
                // button.
                if (view.getId() == R.id.tif_istest) {
                    intent.putExtra("IsAnwer", 1);
                } else {
                    intent.putExtra("IsAnwer", 0);
                }
                startActivity(intent);
            }
            finish();
        }
    }

    public void InderfaceList() {
        // The TreeMap sorts the filter's keys in natural order, so keys 7 and 3 give "3,7,", with
        // a trailing comma. The keys must be mutually comparable.
        Map<Object, Object> selectmap = new TreeMap<Object, Object>();
        // Without a filter no request is made and iproblemList stays null.
        if (filter == null) {
            return;
        }
        selectmap.putAll(filter.getSecrenmap());
        for (Map.Entry<Object, Object> entry : selectmap.entrySet()) {
            questionstr += entry.getKey() + ",";
        }
        spdialog = new SpotsDialog(TestInterfaceActivity.this, all_loading);
        pMap = new HashMap<String, String>();
        pMap.put("questionIds", questionstr);
        // When offline, the dialog is never shown and no request goes out, so the question list
        // stays null.
        if (EduolGetUtil.isNetWorkConnected(TestInterfaceActivity.this)) {
            spdialog.show();
            iproblem.ProblemMethods(BcdStatic.EduGetQuestionMeth, pMap,
                    resultCallback);
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // A failed request dismisses the dialog, shows a failure message and closes the
            // screen.
            if (spdialog != null && spdialog.isShowing())
                spdialog.dismiss();
            BUG.ShowMessage(TestInterfaceActivity.this, "亲>_<,加载失败！",
                    0);
            finish();
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Any code other than 1 leaves the list null but keeps the screen open. The dialog
                // is dismissed in every case.
                if (code == 1) {
                    iproblemList = iproblem.ListQuestionLibDate(response, true);
                }
            } else {
                BUG.ShowMessage(TestInterfaceActivity.this, "亲>_<,加载失败！",
                        0);
                finish();
            }
            if (spdialog.isShowing())
                spdialog.dismiss();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
