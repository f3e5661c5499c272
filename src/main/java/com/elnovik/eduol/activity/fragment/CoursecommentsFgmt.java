/*
 * Shows a paged list of comments for one course and lets a signed-in user post one.
 * ChallengepagerLoading requests page indexp for selCourse. resultCallback appends that page to
 * listComments, clearing it first on page 1, and gives the list to an adapter created on the first
 * load. Pull-to-refresh resets indexp to 1 and load-more increments it; each ends its spinner
 * after one second, not when the reply arrives. Clicked checks sign-in, text length and a
 * three-second gap, then CommitData posts the text and on success reloads from page 1.
 */
package com.elnovik.eduol.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseCommentListAdt;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.base.BaseLazyFragment;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.AppComment;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursecommentsFgmt extends BaseLazyFragment {

    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_listview;
    CourseCommentListAdt chlist;
    @BindView(R.id.waterdrop_refresh_view_o)
    PullToRefreshLayout waterdrop_refresh_view_o;

    /**
     * One-based page number, sent as pageIndex.
     */
    int indexp = 1;
    /**
     * Time in milliseconds of the last accepted post; 0 means none yet.
     */
    long isTimeOut = 0;
    @BindView(R.id.include_view)
    View include_view;
    @BindView(R.id.load_view)
    View load_view;
    LoadingHelper lohelper;
    Map<String, String> pMap = null;
    IQuestion icimpl = new QuestionImpl();
    /**
     * alllistComments holds only the latest page; listComments accumulates every page shown.
     */
    List<AppComment> alllistComments;
    List<AppComment> listComments = new ArrayList<>();

    SpotsDialog spdialog;

    Course selCourse;

    /**
     * Builds and fills a separate fragment; selCourse lives only in a field, which
     * setRetainInstance in onCreate keeps.
     */
    public CoursecommentsFgmt newInstance(Course selCourse) {
        CoursecommentsFgmt iQuestionFgmt = new CoursecommentsFgmt();
        iQuestionFgmt.selCourse = selCourse;
        return iQuestionFgmt;
    }

    @BindView(R.id.edu_ccmt_post)
    TextView edu_ccmt_post;
    @BindView(R.id.edu_ccmt_txt)
    TextView edu_ccmt_txt;
    @BindView(R.id.edu_ccmt_postview)
    View edu_ccmt_postview;

    @OnClick({R.id.edu_ccmt_post})
    void Clicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.edu_ccmt_post:
                if (DemoApplication.getInstance().getAccount() != null) {
                    // Blank or whitespace-only text, or no course, is rejected; the length check
                    // below counts the untrimmed text, so surrounding spaces count toward the five
                    // characters.
                    if (edu_ccmt_txt.getText().toString().trim().equals("") || selCourse == null) {
                        BUG.ShowMessage(getActivity(), "不能为空！", 1);
                        return;
                    } else if (edu_ccmt_txt.getText().toString().length() < 5) {
                        BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                        return;
                    }
                    // A post at 10000 ms followed by one at 12500 ms is refused (2500 < 3000); one
                    // at 13000 ms goes through. The time is stored as soon as the request is sent,
                    // whatever its outcome.
                    if (isTimeOut != 0 && ((System.currentTimeMillis() - isTimeOut) < 3000)) {
                        BUG.ShowMessage(getActivity(), "禁止快速发言！", 1);
                        return;
                    } else {
                        spdialog = new SpotsDialog(getActivity());
                        spdialog.show();
                        // Hides the soft keyboard before the progress dialog covers the screen.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        CommitData(); //课程评论
                        isTimeOut = System.currentTimeMillis();
                    }
                } else {
                    SweetAlertDialog.OnSweetClickListener onSweetClickListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    // Opens LoginAct for a result with request code 10 and closes the prompt; the
                    // other listener only closes it.
                    SweetAlertDialog.OnSweetClickListener closeListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivityForResult(new Intent(getContext(), LoginAct.class), 10);
                            sweetAlertDialog.dismiss();
                        }
                    };

                    EduolGetUtil.EduAlertDialog(CoursecommentsFgmt.this.getContext(), "您需要登录，才能发表评论哦！", "关闭",
                            "登录", onSweetClickListener, closeListener).show();

                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts the course id, the current text and 0. On code 1 it resets to page 1, clears the input
     * and reloads; the progress dialog is dismissed on error, on success and on any other reply.
     */
    private void CommitData() {
        EduolGetUtil.PostCourseComt(getActivity(), selCourse.getId(), edu_ccmt_txt.getText().toString(), 0, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                spdialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                if (response != null && (!response.equals(""))) {
                    int code = EduolGetUtil.ReJsonStr(response);
                    if (code == 1) {
                        // The adapter keeps its old list until changeData hands it this new one on
                        // the next reply.
                        listComments = null;
                        listComments = new ArrayList<>();
                        indexp = 1;
                        edu_ccmt_txt.setText("");
                        ChallengepagerLoading();
                    }
                }

                spdialog.dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Retry reloads the current indexp page.
        lohelper = new LoadingHelper(getActivity(), load_view);
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                ChallengepagerLoading();
            }
        });
        // include_view stays visible until a reply reaches the end of resultCallback and hides it.
        include_view.setVisibility(View.VISIBLE);
        edu_ccmt_postview.setVisibility(View.VISIBLE);
        waterdrop_listview.setDividerHeight(0);
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Replaced on every pull; each handler ends the spinner after 1000 ms whether or not
            // the reply has arrived.
            Handler mHandler;

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                indexp = 1;
                ChallengepagerLoading();
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                };
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before the request, so a failed page keeps the higher index and
                // retry asks for the same page again.
                indexp++;
                ChallengepagerLoading();
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                };
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        ChallengepagerLoading();

    }

    /**
     * For course id 7 and indexp 2 the map is courseId "7", pageIndex "2". Without a course or a
     * network it shows the error view and sends nothing.
     */
    public void ChallengepagerLoading() {
        if (selCourse != null) {
            pMap = new HashMap<>();
            pMap.put("courseId", selCourse.getId() + "");
            pMap.put("pageIndex", indexp + "");
            lohelper.ShowLoading();
            if (EduolGetUtil.isNetWorkConnected(getActivity())) {
                icimpl.QuestionMethods(BcdStatic.EduCComtList, pMap, resultCallback);
            } else {
                lohelper.ShowError("");
            }

        } else {
            lohelper.ShowError("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.eduol_search_lsitview;
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {

            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Cleared on every reply so a failed parse never reuses the previous page.
                alllistComments = null;
                if (code == 1) {
                    // Only the "V" part of the reply holds the comment list.
                    alllistComments = icimpl.GetCcomtList(
                            EduolGetUtil.ReJsonVstr(response, "V"), false);
                    if (alllistComments != null && listComments != null) {
                        // Page 1 replaces what is shown, later pages append: 10 rows shown plus a
                        // 10-row page 2 gives 20.
                        if (indexp == 1 && listComments.size() > 0)
                            listComments.clear();

                        listComments.addAll(alllistComments);


                        // The adapter is created once, and only while an activity is attached;
                        // later replies swap its data in place.
                        if (chlist != null) {
                            chlist.changeData(listComments);
                            chlist.notifyDataSetChanged();
                        } else {
                            if (getActivity() != null) {
                                chlist = new CourseCommentListAdt(getActivity(),
                                        listComments);
                                waterdrop_listview.setAdapter(chlist);
                            }
                        }


                    }

                } else if (code == 2000) {
                    // With no comment shown at all, the empty message stays; past the last page
                    // the rows already shown stay.
                    if (listComments.isEmpty()) {
                        lohelper.ShowEmptyData("暂无评论！说两句吧！");
                        return;
                    }
                }

                // Reached after code 1, after code 2000 when rows are already shown, and for any
                // other code.
                include_view.setVisibility(View.GONE);
                lohelper.HideLoading(View.GONE);
            }
            else {
                lohelper.ShowError("");
            }

        }

    };
}
