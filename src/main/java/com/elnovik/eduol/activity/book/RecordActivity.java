/*
 * Shows a paged list of practice reports for one subcourse and do-type, fetched from the server
 * and added to a list view. initData reads the intent extras, wires pull-to-refresh, load-more and
 * an optional subcourse drop-down, then makes the first request. Every fetch goes through
 * RecordList, and its answer arrives in resultCallback. pageIndexs and reports are shared by the
 * refresh handlers, the menu listener and the callback. Refresh and subcourse switches reset the
 * page to 1 and empty the list, while load-more only advances the page. The first successful
 * response creates the adapter over reports, and later ones append to that same list.
 */
package com.elnovik.eduol.activity.book;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.adt.RecordListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Report;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.coll_back)
    View coll_back;
    @BindView(R.id.coll_remove)
    TextView coll_remove;
    @BindView(R.id.coll_topname)
    TextView coll_topname;
    /**
     * Rebuilt from scratch on every RecordList call, so no parameter carries over from an earlier
     * page or subcourse.
     */
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    ICourse icourse = new CourseImpl();
    /**
     * The adapter is built over this same list object, so the refresh and menu paths clear it in
     * place rather than assigning a new list.
     */
    List<Report> reports;
    RecordListAdt myadt;
    Course course, allCourse;
    CourseItemMenu couiItemMenu;
    PullToRefreshLayout waterdrop_refresh_view_o;
    MyListView waterdrop_listviewo;
    LoadingHelper lohelper;
    int idCourse, dotypeid;
    /**
     * One-based page number sent as pageIndex; the no-data branch of the callback reads it to tell
     * an empty first page from the end of the list.
     */
    private int pageIndexs = 1;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_collection_del;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both int extras default to 0 when the intent does not carry them.
        idCourse = getIntent().getIntExtra("SubId", 0);
        // Optional; when present its id is added to each request as chapterId.
        course = (Course) getIntent().getSerializableExtra("Courses");
        dotypeid = getIntent().getIntExtra("Dotypeid", 0);
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry asks again for whatever page is current, not for page 1.
                RecordList(pageIndexs);
            }
        });
        coll_remove.setVisibility(View.INVISIBLE);
        waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
        waterdrop_listviewo = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
        waterdrop_refresh_view_o
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // The Handler is created on the UI thread, so the fetch runs there after a
                        // 1000 ms delay. refreshFinish is reported as soon as the request is
                        // issued, not when its response arrives.
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                pageIndexs = 1;
                                if (reports != null) {
                                    reports.clear();
                                }
                                RecordList(pageIndexs);
                                waterdrop_refresh_view_o
                                        .refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // After page 1 is shown, this asks for page 2, and the callback
                                // appends its rows to the existing list.
                                pageIndexs++;
                                RecordList(pageIndexs);
                                waterdrop_refresh_view_o
                                        .loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }.sendEmptyMessageDelayed(0, 1000);
                    }
                });
        coll_topname.setText("章节测试记录");
        // A dotypeid of 3 replaces the heading with the second text; any other value keeps the
        // first.
        if(dotypeid==3){
            coll_topname.setText("模拟考试记录");
        }

		/* 题库切换 */
        lohelper.ShowLoading();
        // The drop-down exists only when allCourse has children. Otherwise the title is disabled,
        // so tapping it opens nothing.
        if (allCourse != null && allCourse.getChildrens() != null) {
            couiItemMenu = new CourseItemMenu(RecordActivity.this,
                    allCourse.getChildrens(),
                    new CourseItemMenu.SelectSubcourseListener() {
                        @Override
                        public void RefreshSelectSub(
                                Course coursetemp) {
                            // Switching subcourse empties the list, restarts at page 1, shows the
                            // chosen name as the title, and refetches with the new id.
                            if (reports != null && reports.size() > 0) {
                                reports.clear();
                            }
                            pageIndexs = 1;
                            idCourse = coursetemp.getId();
                            coll_topname.setText(""
                                    + coursetemp.getName());
                            RecordList(pageIndexs);
                        }
                    });
        } else {
            coll_topname.setEnabled(false);
            RecordList(pageIndexs);
        }
    }

    @OnClick({R.id.coll_back, R.id.coll_remove, R.id.coll_topname})
    void clicked(View view) {
        if (view.getId() == R.id.coll_back) {
            finish();
        } else if (view.getId() == R.id.coll_topname) {
            // Null when no children were available, in which case the tap is ignored.
            if (couiItemMenu != null) {
                couiItemMenu.showAsDropDown(view);
            }
        } else if (view.getId() == R.id.coll_remove) {

        }
    }

    /**
     * Sends subcourseId, doTypeId, pageIndex and, when a chapter course was passed, chapterId.
     * With no network, nothing is sent and the callback never runs, so the loading view stays as
     * it was.
     */
    public void RecordList(int index) {
        pMap = new HashMap<String, String>();
        pMap.put("subcourseId", idCourse + "");
        pMap.put("doTypeId", dotypeid + "");
        pMap.put("pageIndex", String.valueOf(index));
        if (course != null) {
            pMap.put("chapterId", "" + course.getId());
        }
        if (EduolGetUtil.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(BcdStatic.EdugGetPaperReport, pMap,
                    resultCallback);
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // Code 1 means rows were returned, and 2000 means none. Any other code leaves the
                // screen unchanged.
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    // A null adapter marks the first successful load, which creates the adapter.
                    // Later pages go through this branch and append, or toast when the page parses
                    // to no rows.
                    if (myadt != null) {
                        List<Report> temp = iproblem.Reportpot(
                                EduolGetUtil.ReJsonVtr(response), false);
                        if (temp != null && temp.size() > 0) {
                            if (reports == null) {
                                reports = new ArrayList<Report>();
                            }
                            reports.addAll(temp);
                            myadt.notifyDataSetChanged();
                        } else {
                            BUG.showToast(getString(R.string.refresh_nomore));
                        }
                        lohelper.HideLoading(View.GONE);
                    } else {
                        reports = iproblem.Reportpot(
                                EduolGetUtil.ReJsonVtr(response), false);
                        myadt = new RecordListAdt(RecordActivity.this, reports,
                                null);
                        waterdrop_listviewo.setAdapter(myadt);
                        lohelper.HideLoading(View.GONE);
                    }
                } else if (code == 2000) {
                    // On page 2 or later, 2000 means the list has ended and only a toast appears.
                    // On page 1 the empty-data view is shown instead.
                    if (pageIndexs > 1) {
                        BUG.showToast(getString(R.string.refresh_nomore));
                    } else {
                        lohelper.ShowEmptyData("oh! No,暂无数据");
                    }
                }
            } else {
                lohelper.ShowError("");
            }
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
