/*
 * Fetches the list of AppDailyPractice items for the course passed in the "chaCourse" extra, and
 * shows it in every_listview through an EverydayListAdt. ChallengepagerLoading sends the course
 * id, and the callback either sets a new adapter or moves the LoadingHelper to its error or
 * empty-data state. The same load runs again from the retry button and when a result with request
 * code 9 comes back. The share button opens a SharePop.
 */
package com.elnovik.eduol.activity.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.AppDailyPractice;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EverydayAct extends BaseActivity {
    @BindView(R.id.every_back)
    View every_back;
    @BindView(R.id.every_share)
    TextView every_share;
    @BindView(R.id.every_listview)
    ListView every_listview;
    Map<String, String> pMap = null;
    LoadingHelper lohelper;//对内部进行分装而已
    IProblem iproblem = new ProblemImpl();
    List<AppDailyPractice> dPractslist;
    /**
     * Created in initData after the first load is started, and used only when the share button is
     * clicked.
     */
    SharePop shPop;
    Course allCourse;


    @Override
    protected int getResViewId() {
        return R.layout.eduol_everday;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                ChallengepagerLoading();
            }
        });
        // A course without children triggers no request here.
        if (allCourse != null && allCourse.getChildrens() != null)
            ChallengepagerLoading();
        shPop = new SharePop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 响应点击事件并进行页面跳转
    @OnClick({R.id.every_back, R.id.every_share})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.every_back:
                finish();
                break;
            case R.id.every_share:
                shPop.showAsDropDown(view, null, null, null);
            default:
                break;
        }
    }

    /**
     * @describe 每日一练
     */
    public void ChallengepagerLoading() {
        pMap = new HashMap();
        // Cleared first, so that a reply with a code other than 1 shows the empty-data view
        // instead of reusing the previous list.
        dPractslist = null;
        // With no course, 0 is sent as the course id.
        int cti = allCourse != null ? allCourse.getId() : 0;
        pMap.put("courseId", cti + "");
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(this))
            iproblem.ProblemMethods(BcdStatic.EduDayList, pMap, resultCallback);
        else lohelper.ShowError("");
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
        }

        //获取每日一练
        @Override
        public void onResponse(String response) {
            if (response != null &&
                    !response.equals("")) {
                if (EduolGetUtil.ReJsonStr(response) == 1)
                    dPractslist = iproblem.AppDayslist(response, true);
                if (dPractslist != null) {
                    // Each successful load replaces the adapter instead of updating the old one.
                    EverydayListAdt dAdt = new EverydayListAdt(EverydayAct.this, dPractslist);
                    every_listview.setAdapter(dAdt);
                    every_listview.setDividerHeight(0);
                    lohelper.HideLoading(View.GONE);
                } else {
                    lohelper.ShowEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");
                }
            } else {
                lohelper.ShowError("");
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "SaveProblem" entry is cleared on every returning result, before the request code is
        // checked.
        DemoApplication.getInstance().Clearn("SaveProblem");
        // Only request code 9 reloads the list; other results only go on to the share SDK and the
        // superclass.
        if (requestCode == 9)
            ChallengepagerLoading();
        // Passes the result on to the Umeng share API so that its share flow can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
