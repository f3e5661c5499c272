/*
 * Shows the courses of one subcourse, either as saved courses or as wrong answers depending on the
 * Litype intent extra; the subcourse is picked from a drop-down menu. Picking a subcourse sets
 * courseid and calls CollectionOrDellist, which posts the application's course id to one of two
 * endpoints. resultCallback then parses the reply, keeps only the courses whose pid equals
 * courseid, and hands them to a RecordListAdt. LoadingHelper switches between the loading, error
 * and empty states. The list is also reloaded whenever another activity returns a result here.
 */
package com.elnovik.eduol.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.adt.RecordListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionOrDelActivity extends BaseActivity {
  /**
   * This field is static, so the value set by the most recently created instance is seen by all
   * instances. 0 selects the first title and any other value the second. Only 2 switches the
   * endpoint.
   */
  public static int litype;
  PullToRefreshLayout waterdrop_refresh_view_o;
  MyListView waterdrop_listviewo;
  ICourse icourse = new CourseImpl();
  List<Course> coureslist;
  List<Course> coureslistsrmove;
  Course allCourse;
  CourseItemMenu couiItemMenu;
  /**
   * The selected subcourse id stays 0 until the menu reports a choice, so a reload before then
   * filters against 0.
   */
  int courseid;
  RecordListAdt myadt;
  Map<String, String> pMap = null;
  LoadingHelper lohelper;
  @BindView(R.id.coll_back)
  View coll_back;
  @BindView(R.id.coll_remove)
  TextView coll_remove;
  @BindView(R.id.coll_topname)
  TextView coll_topname;
  /**
   * A transport error and a null or empty body both end in the error state.
   */
  OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
    @Override
    public void onError(Request request, Exception e) {
      lohelper.ShowError("");
    }

    @Override
    public void onResponse(String response) {
      if (response == null || response.equals("")) {
        lohelper.ShowError("");
        return;
      }
      // Status 1 means success and 2000 means no data; any other status leaves the current loading
      // state as it is.
      int headstr = EduolGetUtil.ReJsonStr(response);
      if (headstr == 1) {// 成功
        // The list is rebuilt on every reply, so rows from an earlier subcourse do not carry over.
        // For example, pids 5, 7 and 5 with a courseid of 5 give two rows.
        coureslistsrmove = new ArrayList<Course>();
        coureslist = icourse.listCourseDate(EduolGetUtil.ReJsonVstr(response, "V"), false);
        if (coureslist != null) {
          for (Course cou : coureslist) {
            // Null entries and null pids are skipped instead of failing.
            if (cou != null && cou.getPid() != null && cou.getPid().equals(courseid)) {
              coureslistsrmove.add(cou);
            }
          }
        }
        // A new adapter is set even when the filtered list is empty, which clears the rows of the
        // previous subcourse.
        myadt = new RecordListAdt(CollectionOrDelActivity.this, null, coureslistsrmove);
        waterdrop_listviewo.setAdapter(myadt);
        if (coureslistsrmove.size() == 0) {
          lohelper.ShowEmptyData("oh! No,暂无数据");
        } else {
          lohelper.HideLoading(View.GONE);
        }
      } else if (headstr == 2000) {
        lohelper.ShowEmptyData("oh! No,暂无数据");
      }
    }
  };

  @Override
  protected int getResViewId() {
    return R.layout.eduol_collection_del;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
    litype = getIntent().getIntExtra("Litype", 0);
    lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
    // Retry from the error view repeats the same request.
    lohelper.SetListener(new LoadingHelper.LoadingListener() {
      @Override
      public void OnRetryClick() {
        CollectionOrDellist();
      }
    });
    waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
    waterdrop_listviewo = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
    waterdrop_listviewo.setDivider(null);
    // Both gestures only stop the spinner after 1000 ms; neither one reloads data.
    waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下来刷新
        new Handler() {
          @Override
          public void handleMessage(Message msg) {
            // 千万别忘了告诉控件刷新完毕了哦！
            waterdrop_refresh_view_o.refreshFinish(PullToRefreshLayout.SUCCEED);
          }
        }.sendEmptyMessageDelayed(0, 1000);
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
          @Override
          public void handleMessage(Message msg) {
            waterdrop_refresh_view_o.loadmoreFinish(PullToRefreshLayout.SUCCEED);
          }
        }.sendEmptyMessageDelayed(0, 1000);
      }
    });

    coll_remove.setVisibility(View.INVISIBLE);
    if (litype == 0) {
      coll_topname.setText("我的收藏");
    } else {
      coll_topname.setText("我的错题");
    }
    // The menu is built only when the passed course has children; otherwise tapping the title
    // tries again through initMenu.
    if (allCourse != null && allCourse.getChildrens() != null) {
      couiItemMenu = new CourseItemMenu(this, allCourse.getChildrens(),
          new CourseItemMenu.SelectSubcourseListener() {
            @Override
            public void RefreshSelectSub(Course record) {
              courseid = record.getId();
              coll_topname.setText("" + record.getName());
              CollectionOrDellist();
            }
          });
    }
  }

  @OnClick({ R.id.coll_back, R.id.coll_topname }) void clicked(View v) {
    if (v.getId() == R.id.coll_back) {
      this.finish();
    } else if (v.getId() == R.id.coll_topname) {
      // If the menu doesn't exist yet, the first tap only builds it and a later tap shows it.
      if (couiItemMenu != null) {
        couiItemMenu.showAsDropDown(v);
      } else {
        initMenu();
      }
    }
  }

  /**
   * Builds the same menu with the same selection handling as initData, and does nothing while the
   * course has no children.
   */
  private void initMenu() {
    if (allCourse != null && allCourse.getChildrens() != null) {
      couiItemMenu = new CourseItemMenu(this, allCourse.getChildrens(),
          new CourseItemMenu.SelectSubcourseListener() {
            @Override
            public void RefreshSelectSub(Course record) {
              courseid = record.getId();
              coll_topname.setText("" + record.getName());
              CollectionOrDellist();
            }
          });
    }
  }

  @SuppressWarnings("static-access")
  public void CollectionOrDellist() {
    Integer id = EduolGetUtil.getCourseIdForApplication();
    // An invalid id returns silently and leaves the current list and state untouched.
    if (!EduolGetUtil.CourseIdIsOk(id)) {
      return;
    }
    coureslistsrmove = new ArrayList<Course>();
    // Without a logged-in account no request is sent and the error view is shown.
    if (DemoApplication.getInstance().getAccount() == null) {
      lohelper.ShowError("");
    } else {
      lohelper.ShowError("");
      pMap = new HashMap<String, String>();
      pMap.put("courseId", id + "");// 目录课程id
      String url = BcdStatic.EdugetSubcourseCount;
      // 2 is the only value that switches the endpoint; 0 and 1 both use the subcourse count URL.
      if (litype == 2) {
        url = BcdStatic.EdugGtWrongReviewCount;
      }
      // When offline, no request is made and the error state set above stays; when online, loading
      // is shown right after the call is handed off.
      if (EduolGetUtil.isNetWorkConnected(this)) {
        icourse.CourseMethods(url, pMap, resultCallback);
        lohelper.ShowLoading();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any returning activity triggers a full reload, whatever its request or result code.
    coureslistsrmove = new ArrayList<Course>();
    CollectionOrDellist();
    super.onActivityResult(requestCode, resultCode, data);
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
