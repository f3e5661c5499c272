package com.elnovik.eduol.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab "2" of MainActivity: the live lessons of the default course (EduAppLive), shown through
 * LiveListAdt. The list is loaded when the tab is built and again on RefreshData.
 */
public class CourseLiveAct extends BaseActivity {

    private ListView live_list;
    private LoadingHelper lohelper;
    private LiveListAdt liveadt;
    private ICourse icimpl = new CourseImpl();
    /**
     * Appointed lessons keyed by VideoTeach id. The list reply carries no appointments, so it
     * stays empty.
     */
    private Map<String, Boolean> vmap = new HashMap<String, Boolean>();

    @Override
    protected int getResViewId() {
        return R.layout.courselive_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        live_list = (ListView) findViewById(R.id.courselive_list);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LiveList();
            }
        });
        LiveList();
    }

    /**
     * Re-reads the default course and reloads the list. Called by MainActivity after a course
     * pick or a login.
     */
    public void RefreshData() {
        LiveList();
    }

    /**
     * Without a default course or a network the error view (with retry) is shown.
     */
    private void LiveList() {
        Course onselcourse = DemoApplication.getInstance().getDeftCourse();
        if (onselcourse == null) {
            lohelper.ShowError("");
            return;
        }
        if (!EduolGetUtil.isNetWorkConnected(this)) {
            lohelper.ShowError(getString(R.string.not_connect));
            return;
        }
        lohelper.ShowLoading();
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("courseId", "" + onselcourse.getId());
        icimpl.CourseMethods(BcdStatic.EduAppLive, pMap, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                lohelper.ShowError("");
            }

            @Override
            public void onResponse(String response) {
                int s = EduolGetUtil.ReJsonStr(response);
                if (s == 1) {
                    List<VideoTeach> list = parseList(EduolGetUtil.ReJsonVstr(response, "V"));
                    if (list == null || list.isEmpty()) {
                        lohelper.ShowEmptyData(getString(R.string.live_no_livevideo));
                    } else {
                        showList(list);
                        lohelper.HideLoading(View.GONE);
                    }
                } else if (s == 2000) {
                    lohelper.ShowEmptyData(getString(R.string.live_no_livevideo));
                } else {
                    lohelper.ShowError("");
                }
            }
        });
    }

    /**
     * A new adapter each time, since LiveListAdt reads the default course and the order only
     * when it is built.
     */
    private void showList(List<VideoTeach> list) {
        liveadt = new LiveListAdt(this, list, vmap);
        live_list.setAdapter(liveadt);
    }

    /**
     * JSON array of VideoTeach; null when empty or unparsable.
     */
    private List<VideoTeach> parseList(String json) {
        if (json == null || json.equals("")) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<VideoTeach>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * After a package purchase (9) or the live room (1) the purchase state may have changed, so
     * the list is built again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 || requestCode == 1) {
            LiveList();
        }
    }
}
