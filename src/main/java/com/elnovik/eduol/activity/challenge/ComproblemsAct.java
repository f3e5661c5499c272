/*
 * Shows the list of common questions for the course passed as "chaCourse". initData wires the
 * loading view's retry to Initlistview and calls it once when the course and its children exist.
 * Initlistview sends the course id through IProblem and waits for resultCallback, or shows an
 * error at once when offline. The callback parses the response and installs a ComproblemsListAdt,
 * or else shows an error or empty state. initData also retitles the header, hides the share button
 * and shows comproblems_coumts.
 */
package com.elnovik.eduol.activity.challenge;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.AppQuestion;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComproblemsAct extends BaseActivity {
    @BindView(R.id.every_back)
    View every_back;
    @BindView(R.id.every_share)
    TextView every_share;

    @BindView(R.id.every_topname)
    TextView every_topname;

    @BindView(R.id.every_listview)
    ListView every_listview;

    Course allCourse;
    List<AppQuestion> appQuestlist;

    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();

    @BindView(R.id.comproblems_coumts)
    TextView comproblems_coumts;

    LoadingHelper lohelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry reruns the whole request, and it is set before the first call so that a first
        // failure can be retried.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                Initlistview();
            }
        });
        // When the course or its children are missing, no request is made.
        if (allCourse != null && allCourse.getChildrens() != null) {
            Initlistview();
        }

        every_listview.setBackgroundColor(getResources().getColor(R.color.edu_line_color));
        every_topname.setText("常见问题");
        every_share.setVisibility(View.GONE);
        comproblems_coumts.setVisibility(View.VISIBLE);
    }


    @OnClick(value = {R.id.every_back, R.id.every_share, R.id.comproblems_coumts})
    void clicked(View view) {
        // every_share routes here as well but has no case, so its clicks have no effect.
        switch (view.getId()) {
            case R.id.comproblems_coumts:
                EduolGetUtil.GetInformationLink(this);
                break;
            case R.id.every_back:
                finish();
                break;
        }
    }


    private void Initlistview() {
        // Clearing the old result lets the callback tell a fresh failed parse from an earlier
        // success.
        appQuestlist = null;
        pMap = new HashMap<String, String>();
        // Only the course id is sent; concatenating with "" converts it to text for the string
        // map.
        pMap.put("courseId", allCourse.getId() + "");
        lohelper.ShowLoading();
        // Offline, no request is made and the error view appears at once; its retry calls this
        // method again.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(BcdStatic.EduCompromList, pMap, resultCallback);
        } else {
            lohelper.ShowError("");
        }
    }


    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onResponse(String response) {
            BUG.LOG("==获取 所有问题 ===" + response, 3);
            // A null or empty body counts as a failure, not as an empty list.
            if (response == null || response.equals("")) {
                lohelper.ShowError("");
            } else {
                // Only a status of 1 from ReJsonStr gets the body parsed; any other code leaves
                // appQuestlist null and falls through to the empty message.
                if (EduolGetUtil.ReJsonStr(response) == 1) {
                    appQuestlist = iproblem.AppQuestionlist(response, true);
                    // Only a non-null parse result replaces the loading view with the list.
                    if (appQuestlist != null) {
                        every_listview.setDividerHeight(0);
                        ComproblemsListAdt adt = new ComproblemsListAdt(ComproblemsAct.this, appQuestlist);
                        every_listview.setAdapter(adt);
                        every_listview.setSelected(true);
                        lohelper.HideLoading(View.GONE);
                    }
                }
                // Reached after a status other than 1 or a null parse; both show the no-questions
                // message.
                if (appQuestlist == null) {
                    lohelper.ShowEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");
                }
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // Network or request failures show the error view, whose retry reruns Initlistview.
            lohelper.ShowError("");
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


    @Override
    protected int getResViewId() {
        return R.layout.eduol_everday;
    }
}
