/*
 * Shows the paged list of discussion replies for one question and lets the user post a new
 * question about it. initData reads the QuestionLib extra, wires pull-to-refresh and the loading
 * helper, then requests page 1 through GetSocialLists. Every page request, whether first load,
 * load-more or retry, reuses the shared pMap and index and ends in resultCallback, which appends
 * to topicsAll and creates or refreshes the one adapter. PostReleaseRelpy sends the typed text
 * and, on success, inserts the returned topics at the head of that same topicsAll, so both paths
 * depend on sharing one list and one adapter.
 */
package com.elnovik.eduol.activity.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.adt.AskMoreListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.Topic;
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

public class AskQuestionsAct extends BaseActivity {

    @BindView(R.id.question_back)
    View question_back;
    @BindView(R.id.question_ques)
    EditText question_ques;
    @BindView(R.id.question_qus)
    TextView question_qus;

    /**
     * Used both to send the list request and to parse the JSON rows into Topic objects.
     */
    IQuestion iqQuestion = new QuestionImpl();

    PullToRefreshLayout waterdrop_refresh_view_o;
    MyListView waterdrop_mylistview_o;
    AskMoreListAdt myadt;
    List<Topic> topics;
    Map<String, String> pMap =null;
    /**
     * Holds every page received plus newly posted items; its size being zero is how the callbacks
     * tell "nothing listed yet" from a later page.
     */
    List<Topic> topicsAll = new ArrayList<>();//多个评论集合
    /**
     * Set from the "QuestionId" extra; its id and chapter id feed both the list request and the
     * post, so it must be non-null before GetSocialLists runs.
     */
    public static QuestionLib questioLib ;
    SpotsDialog spdialog;
    /**
     * 1-based page number sent as pageIndex; with page (the pageSize) of 8, index 3 asks for rows
     * 17 to 24.
     */
    int index = 1;
    int page = 8;
    LoadingHelper lohelper;
    @Override
    protected void initData(Bundle savedInstanceState) {
        questioLib = (QuestionLib) getIntent().getSerializableExtra("QuestionId");
        // Caps the typed question at 50 characters.
        question_ques.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
        waterdrop_mylistview_o = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
        waterdrop_mylistview_o.setDivider(null);
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                index++;
                GetSocialLists();
                // The load-more indicator is closed after a fixed 1000 ms, whether or not the
                // response has arrived.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

        lohelper=new LoadingHelper(this,findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry re-requests the current index.
                GetSocialLists();
            }
        });

        // The map must exist before the first GetSocialLists call, which writes into it.
        pMap =new HashMap<>();
        GetSocialLists();
    }

    //监听点击
    @OnClick({ R.id.question_back,
            R.id.question_qus,})
    void clicked(View v) {
        if (v.getId() == R.id.question_back) {
            finish();
        } else if (v.getId() == R.id.question_qus) {//提问
            PostReleaseRelpy(v);
        }
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getCurrentFocus() != null) {
            /**点击空白位置 隐藏软键盘*/
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     *得到更多回复的问题
     */
    public void GetSocialLists(){
        // The same map is overwritten on every call, so only the current page number differs
        // between requests.
        pMap.put("socialType","faq");
        pMap.put("questionId",questioLib.getId()+"");
        pMap.put("pageIndex", index+"");
        pMap.put("pageSize", page+"");
        // Offline, no request is made and resultCallback is not called; the error view is shown
        // instead.
        if(EduolGetUtil.isNetWorkConnected(this)){
            iqQuestion.QuestionMethods(BcdStatic.EduGetUserSocialList, pMap, resultCallback);
        }else {
            lohelper.ShowError("");
        }
    }

    /**
     * 获取讨论列表返回的结果
     */
    OkHttpClientManager.ResultCallback<String> resultCallback=new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Step back so the next load-more asks for the page that failed.
            if (index > 1) {
                index--;
            }
            // The error view's retry reloads index, so it is offered only while nothing is listed;
            // after a failed load-more a pull-up retries.
            if (topicsAll.size() == 0) {
                lohelper.ShowError("");
            } else {
                BUG.ShowMessage(AskQuestionsAct.this, "加载失败！", 1);
            }
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body is handled as a failure through onError, so the same page
            // step-back applies.
            if (response != null && !response.equals("")) {
                String VStr=EduolGetUtil.ReJsonVstr(response, "rows");
                // An empty "rows" array means the requested page is past the end of the list.
                if(!VStr.equals("[]")){
                    topics = iqQuestion.GetTopicList(VStr);
                    // The first non-empty page creates the adapter over topicsAll itself, so later
                    // pages only append to the list and notify.
                    if (topicsAll.size() == 0) {
                        topicsAll.addAll(topics);
                        myadt=new AskMoreListAdt(AskQuestionsAct.this, topicsAll);
                        waterdrop_mylistview_o.setAdapter(myadt);
                    } else {
                        // 添加数据，更新界面
                        topicsAll.addAll(topics);
                        // 通知数据刷新
                        myadt.notifyDataSetChanged();
                    }
                    lohelper.HideLoading(View.GONE);
                }else {
                    BUG.ShowMessage(AskQuestionsAct.this,"没有更多了！",1);
                    // The empty-data view replaces the list only when nothing has been shown;
                    // otherwise the toast alone reports the end.
                    if(topicsAll.size()==0){
                        lohelper.ShowEmptyData("还没有讨论哦！");
                    }
                }
            }else {
                onError(null, null);
            }
        }
    };



    /**
     * 发表回复问题
     */
    public void PostReleaseRelpy(final View v){
        // Blank or whitespace-only text is rejected with a toast and nothing is sent.
        if(!question_ques.getText().toString().trim().equals("")){
            // The button is disabled to block duplicate posts until a callback runs; every exit
            // path below re-enables it.
            v.setEnabled(false);
            Integer courseId = EduolGetUtil.getCourseIdForApplication();
            boolean b = EduolGetUtil.CourseIdIsOk(courseId);
            // An invalid course id stops here, before the progress dialog is created.
            if(!b){
                v.setEnabled(true);
                return;
            }
            spdialog=new SpotsDialog(this);
            spdialog.show();

            // Sends social type "faq", the course id, the question's chapter id, the trimmed text,
            // the signed-in account id and the question id.
            EduolGetUtil.PostReleaseRelpy(this, "faq",courseId ,questioLib.getChapterId(), question_ques.getText().toString().trim(),DemoApplication.getInstance().getAccount().getId(), questioLib.getId(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    spdialog.dismiss();
                    BUG.ShowMessage(AskQuestionsAct.this,"提问失败！",1);
                    v.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        int code=EduolGetUtil.ReJsonStr(response);
                        // Code 1 means success; any other code leaves the text and list untouched.
                        if(code==1){
                            question_ques.setText("");
                            // Topics from the "V" field go to the head of the list so they appear
                            // first.
                            topicsAll.addAll(0,iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(response, "V")));
                            // If the insert brings the list to exactly eight items the last one is
                            // removed, e.g. 7 listed + 1 posted = 8, back to 7; at any other size
                            // nothing is dropped.
                            if(topicsAll.size()==8){
                                topicsAll.remove(topicsAll.get(7));
                            }
                            // myadt is still null if no page has loaded yet, so the adapter is
                            // created here over the same topicsAll.
                            if(myadt!=null){
                                myadt.notifyDataSetChanged();
                            }else {
                                myadt=new AskMoreListAdt(AskQuestionsAct.this, topicsAll);
                                waterdrop_mylistview_o.setAdapter(myadt);
                            }
                        }
                    }else {
                        BUG.ShowMessage(AskQuestionsAct.this,"提问失败！",1);
                    }
                    // Reached for an empty response and for every result code alike.
                    v.setEnabled(true);
                    spdialog.dismiss();
                }
            });
        }else {
            BUG.ShowMessage(this,"不能为空！",1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 实现类，用以实例化当前layout
     */
    @Override
    protected int getResViewId() {
        return R.layout.eduol_questions;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
