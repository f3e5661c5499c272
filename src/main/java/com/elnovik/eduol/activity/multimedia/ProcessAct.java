/*
 * Screen showing the steps of a course's process. Prcocess posts the course id to
 * BcdStatic.EdProcess through IAppGuidMenu. On a success code the callback builds one numbered row
 * per AppSignFlow and loads the first step's HTML into the WebView. selperview tracks the
 * highlighted row, and ProcessClick moves the highlight and loads the clicked step's content.
 * LoadingHelper shows the error, loading, empty and hidden states, and its retry button runs
 * Prcocess again.
 */
package com.elnovik.eduol.activity.multimedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IAppGuidMenu;
import com.elnovik.eduol.dao.impl.AppGuidMenuImpl;
import com.elnovik.eduol.entity.AppSignFlow;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.LoadingHelper;
import com.elnovik.eduol.util.ui.XuePopWindows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessAct extends BaseActivity {

    /**
     * Highlighted step row; its view id equals its index because each row gets setId(p).
     */
    View selperview;
    WindowManager windowManager;
    LinearLayout process_item;
    @BindView(R.id.process_web)
    WebView process_web;
    Course idCourse;
    List<AppSignFlow> appSignFlows;
    LoadingHelper lohelper;

    @BindView(R.id.process_sexl)
    TextView process_sexl;
    @BindView(R.id.process_img)
    ImageView process_img;
    @BindView(R.id.process_zx)
    TextView process_zx;
    @BindView(R.id.process_back)
    TextView login_back;

    String lgsuccess = "登入成功！";
    String lgfailure = "登入失败,账号或密码错误！";
    String lg_loading = "正在登入……";

    /**
     * Request parameters, rebuilt on each Prcocess call.
     */
    Map<String, String> pMap = null;

    IAppGuidMenu iappMenu = new AppGuidMenuImpl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Course taken from the "chaCourse" extra; when it is null, Prcocess sends no request and
        // the error view stays.
        idCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        WebSettings webSettings = process_web.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 使用默认的WebChromeClient
        process_web.setWebChromeClient(new WebChromeClient());
        // 在当前WebView内处理链接跳转
        process_web.setWebViewClient(new DemoWebViewClient());
        // Single-column layout fits HTML content to the WebView width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        process_item = (LinearLayout) findViewById(R.id.process_item);
        lohelper=new LoadingHelper(this,findViewById(R.id.load_view));
        // Retry repeats the whole request, and the rows are rebuilt from scratch by the response
        // handler.
        lohelper.SetListener(new LoadingHelper.LoadingListener(){
            @Override
            public void OnRetryClick() {
                Prcocess();
            }
        });
        Prcocess();
    }

    @OnClick({R.id.process_back, R.id.process_zx, R.id.process_sexl})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.process_zx:
                // The information link opens only when a course was passed in.
                if (idCourse!=null) EduolGetUtil.GetInformationLink(this);
                break;
            case R.id.process_back:
                finish();
                break;
            case R.id.process_sexl:
                Popwind();
                break;
        }

    }


    public void Popwind() {
        // The popup is anchored on the row container.
        new XuePopWindows(this, findViewById(R.id.process_item));
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Any request failure shows the error view, from which retry is possible.
            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {

                // A result code of 1 means step data is present and 2000 means none yet, shown as
                // "coming soon". Any other code changes nothing, leaving the loading state set by
                // Prcocess.
                final int i = EduolGetUtil.ReJsonStr(response);

                if (i == 1) {
                    // The "V" field of the JSON holds the step list that AppSignFlowList parses.
                    String vistr = EduolGetUtil.ReJsonVstr(response, "V");
                    appSignFlows = iappMenu.AppSignFlowList(vistr);
                    // Clearing first keeps a retry from adding a second set of rows.
                    process_item.removeAllViews();
                    // An empty list adds no rows, leaves selperview unchanged and still hides the
                    // loading view.
                    for (int p = 0; p < appSignFlows.size(); p++) {
                        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.process_item, null);
                        TextView item_name = (TextView) linearLayout.findViewById(R.id.pcitem_name);
                        TextView item_num = (TextView) linearLayout.findViewById(R.id.pcitem_num);

                        // Numbers shown are 1-based: row index 0 reads "1".
                        item_num.setText("" + (p + 1));
                        item_name.setText(appSignFlows.get(p).getName());
                        // Weight 1 on every row makes them share the container's space equally
                        // along its orientation, e.g. four steps get a quarter each.
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                        // The first row starts highlighted, and its content is what the WebView
                        // shows after loading.
                        if (p == 0) {
                            item_name.setTextColor(getResources().getColor(R.color.edu_process_text));
                            item_num.setTextColor(getResources().getColor(R.color.edu_process_text));
                            linearLayout.setBackgroundResource(R.drawable.process_item_delful);
                            selperview = linearLayout;
                            process_web.loadDataWithBaseURL(null, appSignFlows.get(p).getContent(), "text/html", "utf-8", null);
                        }
                        // The id equals the row index; ProcessClick compares ids to detect a click
                        // on the row already selected.
                        linearLayout.setId(p);
                        linearLayout.setOnClickListener(new ProcessClick(p));
                        process_item.addView(linearLayout);
                    }
                    lohelper.HideLoading(View.GONE);

                } else if (i == 2000) {
                    lohelper.ShowEmptyData("即将发布");
                }
            } else {
                lohelper.ShowError("");
            }
        }
    };

    public class ProcessClick implements View.OnClickListener {
        /**
         * Row index, also the child index in process_item, since rows are added in order after
         * removeAllViews.
         */
        int indx = -1;

        public ProcessClick(int index) {
            indx = index;
        }

        @Override
        public void onClick(View view) {
            // Nothing happens until a response has set selperview.
            if (selperview != null) {
                View vv = process_item.getChildAt(indx);
                // Clicking the row already highlighted does nothing.
                if (selperview.getId() != vv.getId()) {

                    TextView item_name = (TextView) selperview.findViewById(R.id.pcitem_name);
                    TextView item_num = (TextView) selperview.findViewById(R.id.pcitem_num);

                    // The previous row reverts to white text and the process_item_true background
                    // before the new one is highlighted.
                    item_name.setTextColor(getResources().getColor(R.color.white));
                    item_num.setTextColor(getResources().getColor(R.color.white));
                    selperview.setBackgroundResource(R.drawable.process_item_true);
                    process_web.loadDataWithBaseURL(null, appSignFlows.get(indx).getContent(), "text/html", "utf-8", null);

                    TextView item_name0 = (TextView) vv.findViewById(R.id.pcitem_name);
                    TextView item_num0 = (TextView) vv.findViewById(R.id.pcitem_num);

                    item_name0.setTextColor(getResources().getColor(R.color.edu_process_text));
                    item_num0.setTextColor(getResources().getColor(R.color.edu_process_text));
                    vv.setBackgroundResource(R.drawable.process_item_delful);
                    selperview = vv;
                }

            }
        }
    }


    //---------------------课程流程-------------------
    public void Prcocess() {
        // The error view is shown first and replaced by loading only once a request goes out, so
        // with no course or no network the retry view remains.
        lohelper.ShowError("");
        pMap = new HashMap<>();
        if (idCourse!=null) {
            pMap.put("courseId", idCourse.getId() + "");
            if (EduolGetUtil.isNetWorkConnected(this)) {
                iappMenu.AppGuidMethods(BcdStatic.EdProcess, pMap, resultCallback);
                lohelper.ShowLoading();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //------------自定义截获响应事件类-------------
    class DemoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView, and returning true keeps the system from
            // handling the URL itself.
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    protected int getResViewId() {
        return R.layout.eduol_process;
    }
}
