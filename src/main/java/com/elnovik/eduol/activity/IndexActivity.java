/*
 * Shows a course home page: a row of shortcuts that open course-specific screens for the selected
 * course, and a paged news list loaded from the server. initData picks the course, sets up a
 * loading overlay and asks loadLsit for page 1. loadLsit sends the course id, proxy id and page
 * index through CourseImpl. resultCallback then appends each returned page to apList, which
 * NewsListAdt displays. A pull-up loads the next page, while RefreshData starts over at page 1
 * with the application's current default course.
 */
package com.elnovik.eduol.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.challenge.ComproblemsAct;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.indexview.NewsListAdt;
import com.elnovik.eduol.activity.multimedia.Chapterweight;
import com.elnovik.eduol.activity.multimedia.ProcessAct;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.AppNews;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程首页：课程入口与资讯列表
 */
@SuppressLint("HandlerLeak")
public class IndexActivity extends BaseActivity {
    @BindView(R.id.index_gg)
    RelativeLayout index_gg;
    @BindView(R.id.index_wlclose)
    TextView index_wlclose;
    @BindView(R.id.index_wlbg)
    ImageView index_wlbg;
    @BindView(R.id.head_view)
    RelativeLayout head_view;
    @BindView(R.id.index_addwx)
    TextView index_addwx;
    @BindView(R.id.index_lc)
    TextView index_lc;
    @BindView(R.id.index_ksdg)
    TextView index_ksdg;
    @BindView(R.id.index_zjqz)
    TextView index_zjqz;
    @BindView(R.id.index_cjwt)
    TextView index_cjwt;
    @BindView(R.id.index_close)
    View index_close;
    @BindView(R.id.index_customer)
    TextView index_customer;
    /**
     * Rebuilt as a new map on every loadLsit call.
     */
    private Map<String, String> pMap = null;
    String all_loading = "正在加载……";
    private ICourse icCourse = new CourseImpl();
    /**
     * Backing list shared with nListAdt. Pages are only appended here, and only RefreshData clears
     * it, so its size tells resultCallback whether the first page is still empty.
     */
    private List<AppNews> apList = new ArrayList<AppNews>();
    private List<AppNews> apListitem;
    private MyListView index_list;
    private PullToRefreshLayout refresh_view;
    private NewsListAdt nListAdt;
    /**
     * One-based page number sent as pageIndex. onLoadMore raises it before loading, and
     * RefreshData resets it to 1.
     */
    int indexpap = 1;
    private Course onselcourse;
    private LoadingHelper lohelper;


    @SuppressWarnings("static-access")
    @Override
    protected void initData(Bundle savedInstanceState) {
        head_view.setVisibility(View.GONE);
        // Falls back to MainActivity's static course when the application has no default. If both
        // are null and the device is online, loadLsit sends nothing and the loading overlay stays
        // up.
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        if (onselcourse == null) {
            onselcourse = MainActivity.onselcourse;
        }
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));//找到整一个布局
        // Retry reloads the current indexpap page without changing it.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                lohelper.ShowLoading();
                loadLsit();
            }
        });
        lohelper.ShowLoading();
        if (DemoApplication.getInstance() != null && DemoApplication.getInstance().getHdong() != null) {
            index_addwx.setText("" + DemoApplication.getInstance().getHdong());
        }
        index_list = (MyListView) findViewById(R.id.index_list);
        index_list.setFocusable(false);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down does not reload anything; it just ends the refresh animation at
                // once.
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after page 1 is shown, a pull-up sets indexpap to 2 and requests page
                // 2, whose items are appended below page 1.
                indexpap++;
                loadLsit();
            }
        });
        nListAdt = new NewsListAdt(this, apList);
        index_list.setAdapter(nListAdt);

        loadLsit();
    }

    /**
     * 根据控件的ID正确的响应事件
     *
     * @param view
     */
    @OnClick({R.id.index_wlclose, 2131231204, R.id.index_lc, R.id.index_ksdg,
            R.id.index_zjqz, R.id.index_cjwt, R.id.index_close, R.id.index_customer})
    void Clicked(View view) {
        // Each course-dependent shortcut opens its screen only when onselcourse is set; otherwise
        // the tap does nothing.
        if (R.id.index_wlclose == view.getId()) {//移除网络公告
            index_gg.setVisibility(View.GONE);
        } else if (view.getId() == R.id.index_lc) { // 课程流程
            if (onselcourse != null) {
                startActivity(new Intent(this, ProcessAct.class).putExtra("chaCourse",
                        onselcourse));
            }
        } else if (view.getId() == R.id.index_ksdg) {//章节点
            if (onselcourse != null) {
                // Opens the same Chapterweight screen that index_zjqz opens, but with
                // Weightoutline set to 1 here and 2 there.
                startActivity(new Intent(this, Chapterweight.class).putExtra(
                        "chaCourse", onselcourse).putExtra("Weightoutline", 1));
            }
        } else if (view.getId() == R.id.index_zjqz) {// 章节权重
            if (onselcourse != null) {
                startActivity(new Intent(this, Chapterweight.class).putExtra(
                        "chaCourse", onselcourse).putExtra("Weightoutline", 2));
            }
        } else if (view.getId() == R.id.index_cjwt) {
            if (onselcourse != null) {
                startActivity(new Intent(this, ComproblemsAct.class).putExtra(
                        "chaCourse", onselcourse));
            }
        } else if (view.getId() == R.id.index_close) { // 点击返回
            finish();
        } else if (view.getId() == R.id.index_customer) {
            EduolGetUtil.GetInformationLink(this);
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_indexsy;
    }

    /**
     * Unlike initData, this has no MainActivity fallback. With no default course, it only empties
     * the shown list and leaves indexpap at 1.
     */
    public void RefreshData() {
        indexpap = 1;
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        if (apList != null && nListAdt != null) {
            apList.clear();
            nListAdt.notifyDataSetChanged();
        }
        if (onselcourse != null) {
            lohelper.ShowLoading();
            loadLsit();
        }
    }

    public void loadLsit() {
        // Offline, the error overlay is shown and no request is made; its retry button comes back
        // through here.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            pMap = new HashMap<String, String>();
            // pMap has already been replaced at this point, so a null course leaves an empty map
            // behind and sends no request.
            if (onselcourse == null) {
                return;
            }
            pMap.put("courseId", onselcourse.getId() + "");
            pMap.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
            pMap.put("pageIndex", indexpap + "");
            icCourse.CourseMethods(BcdStatic.EduNesw, pMap, resultCallback);
        } else {
            lohelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
            refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

        @Override
        public void onResponse(String t) {
            // A null or empty body is treated as a failure, in the same way as onError.
            if (t == null || t.equals("")) {
                lohelper.ShowError("");
            } else {
                // A 2000 code counts as "no data" only while nothing has been loaded yet. On later
                // pages, the reply goes on to NewsDate parsing, and a null result there shows the
                // no-more toast.
                if (EduolGetUtil.ReJsonStr(t) == 2000 && apList.size() == 0) {
                    lohelper.ShowEmptyData("暂无数据,选择其它课程！");
                } else {
                    apListitem = icCourse.NewsDate(t, true);
                    if (apListitem != null) {
                        apList.addAll(apListitem);
                        nListAdt.notifyDataSetChanged();
                        // The overlay is hidden only once parsed items have actually arrived.
                        lohelper.HideLoading(View.GONE);
                    } else {
                        BUG.showToast(IndexActivity.this, "没有更多了~");
                    }
                }
            }
            // The load-more footer is closed one second after every reply, whether or not items
            // arrived. A Handler bound to the looper of the thread running this callback does the
            // closing. onError closes the footer immediately instead.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }

            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
