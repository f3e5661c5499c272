/*
 * Lists the trial videos of a chosen sub-course in an expandable list and opens a player for the
 * one tapped. A CourseSelectPop is built in finishCreateView only when the parent course has
 * children. It reports a choice through select_comfig, which stores selcourseid and selbxtype and
 * calls loadItemLsit to post them to the video-list endpoint. resultCallback parses the reply into
 * listCourses, builds a fresh adapter wired to chlick and expands every group. With no signed-in
 * account, a choice raises a login prompt instead, and backing out returns the host ViewPager to
 * page 0.
 */
package com.elnovik.eduol.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseExpandableListAdpt;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.base.BaseLazyFragment;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.CourseSelectPop;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseauditionFgmt extends BaseLazyFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    /**
     * Used both to send the video-list request and to parse its reply into courses.
     */
    ICourse icimpl = new CourseImpl();
    /**
     * Zero in both selcourseid and selbxtype means nothing has been chosen yet; close() relies on
     * that, and loadItemLsit sends both as decimal strings.
     */
    public int selcourseid = 0;
    public int selbxtype = 0;
    /**
     * Stays null when allCourse or its children are null, so every caller checks it before showing
     * the menu.
     */
    CourseSelectPop couipopMenu;
    @BindView(R.id.kc_fgmt_id)
    View kc_fgmt_id;
    @BindView(R.id.fgmt_coursename)
    TextView fgmt_coursename;
    @BindView(R.id.fgmt_course_qh)
    TextView fgmt_course_qh;
    @BindView(R.id.fgmt_course_group)
    ExpandableListView fgmt_course_group;
    /**
     * Null until the first successful load; show() treats null as "no list yet", and TrueVidoePlay
     * indexes into it by group and child position.
     */
    List<Course> listCourses;
    @BindView(R.id.load_view)
    View load_view;
    LoadingHelper lohelper;
    CourseExpandableListAdpt cadapter;
    Map<String, String> pMap = null;
    Video selvido;
    ViewPager coursedatil_viewpaper;
    Course allCourse;

    /**
     * Builds and fills a separate fragment rather than this one; the course and pager go straight
     * into fields, not an arguments Bundle, so they live only as long as that instance does.
     */
    public CourseauditionFgmt newInstance(Course allCourse, ViewPager coursedatil_viewpaper) {
        CourseauditionFgmt courseAuditionFgmt = new CourseauditionFgmt();
        courseAuditionFgmt.allCourse = allCourse;
        courseAuditionFgmt.coursedatil_viewpaper = coursedatil_viewpaper;
        return courseAuditionFgmt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping the instance across activity recreation preserves allCourse and the pager, which
        // exist only as fields.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Created here because it needs the bound load_view; its retry button re-runs loadItemLsit
        // with the last stored selection.
        lohelper = new LoadingHelper(getActivity(), load_view);
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadItemLsit();
            }
        });

        if (allCourse != null && allCourse.getChildrens() != null) {
            couipopMenu = new CourseSelectPop(getActivity(), kc_fgmt_id, new CourseSelectPop.ICourseComfig() {
                @Override
                public void select_comfig(Course course, int mBxType) {
                    // A signed-in user with a course, a nonzero type and a pager gets a fresh
                    // load; any other combination while signed in just sends the pager back to
                    // page 0.
                    if (DemoApplication.getInstance().getAccount() != null) {
                        if (course != null && mBxType != 0 && coursedatil_viewpaper != null) {
                            selcourseid = course.getId();
                            selbxtype = mBxType;
                            fgmt_coursename.setText("" + course.getName());
                            loadItemLsit();
                        } else {

                            coursedatil_viewpaper.setCurrentItem(0);
                        }
                    } else {
                        // Both listeners return the pager to page 0 and dismiss the dialog; the
                        // second one also opens LoginAct for a result with request code 10.
                        SweetAlertDialog.OnSweetClickListener onSweetClickListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                coursedatil_viewpaper.setCurrentItem(0);
                                sweetAlertDialog.dismiss();
                            }

                        };
                        SweetAlertDialog.OnSweetClickListener closeListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                coursedatil_viewpaper.setCurrentItem(0);
                                startActivityForResult(new Intent(getContext(), LoginAct.class), 10);
                                sweetAlertDialog.dismiss();
                            }
                        };

                        EduolGetUtil.EduAlertDialog(CourseauditionFgmt.this.getContext(), "您需要登录，才能观看免费视频！", "关闭",
                                "登录", onSweetClickListener, closeListener).show();

                    }
                }

                @Override
                public void close() {
                    if (coursedatil_viewpaper != null) {
                        // Closing the menu leaves the tab only when nothing was ever chosen; after
                        // one selection the earlier list stays on screen.
                        if (selcourseid == 0 && selbxtype == 0) {

                            coursedatil_viewpaper.setCurrentItem(0);
                        }
                    }
                }
            });
        }

    }

    @OnClick({R.id.fgmt_course_qh})
    void Clicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fgmt_course_qh:
                // The menu does not exist when the course has no children, so the tap then does
                // nothing.
                if (couipopMenu != null)
                    couipopMenu.showAsDropDown(view);
                break;
            default:
                break;
        }
    }


    /**
     * Opens the course menu only while no list has loaded yet, such as on a first visit;
     * showListen opens it whenever the pager and menu exist.
     */
    public void show() {
        if (listCourses == null && coursedatil_viewpaper != null) {
            if (coursedatil_viewpaper != null) {
                if (couipopMenu != null)
                    couipopMenu.showAsDropDown(fgmt_course_qh);
            }
        }

    }

    public void showListen() {
        if (coursedatil_viewpaper != null)  {
            if (couipopMenu != null)
                couipopMenu.showAsDropDown(fgmt_course_qh);
        }

    }

    /**
     * Builds a new parameter map per request, e.g. selcourseid 12 and selbxtype 3 give subcourseId
     * "12" and materiaProperId "3". Without a network it shows the error view and sends nothing.
     */
    public void loadItemLsit() {
        pMap = new HashMap<>();
        pMap.put("subcourseId", selcourseid + "");
        pMap.put("materiaProperId", selbxtype + "");
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            icimpl.CourseMethods(BcdStatic.EduDiavideoList, pMap, resultCallback);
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
        return R.layout.course_fgmt_video;
    }

    /**
     * Code 1 rebuilds the list, code 2000 shows the empty-data message, and a null or empty reply
     * shows the error view; any other code leaves the view unchanged.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {

            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    listCourses = null;
                    listCourses = icimpl.listCourseDate(response, true);
                    if (listCourses != null) {

                        cadapter = null;
                        // A new adapter per load, with its selection reset to the first child of
                        // the first group.
                        cadapter = new CourseExpandableListAdpt(getActivity(), listCourses, chlick, false);
                        cadapter.selchildpotions = 0;
                        cadapter.selgroupPosition = 0;
                        fgmt_course_group.setAdapter(cadapter);
                        fgmt_course_group.setDividerHeight(0);
                        fgmt_course_group.setOnChildClickListener(CourseauditionFgmt.this);
                        fgmt_course_group.setOnGroupClickListener(CourseauditionFgmt.this);
                        // Right after setAdapter no group is expanded, so the flat item count
                        // equals the group count, and each group is then expanded in turn.
                        int groupCount = fgmt_course_group.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            fgmt_course_group.expandGroup(i);
                        }

                    }
                    // Runs after code 1 even when parsing gave a null list.
                    lohelper.HideLoading(View.GONE);

                } else if (code == 2000) {
                    lohelper.ShowEmptyData("暂无该课程视频信息！");
                }
            } else {
                lohelper.ShowError("");
            }
        }
    };
    /**
     * Row callbacks from the adapter: FalseVidoePlay hands off to EduolGetUtil.GetBug,
     * TrueVidoePlay starts playback.
     */
    CourseExpandableListAdpt.ChlickVidoe chlick = new CourseExpandableListAdpt.ChlickVidoe() {

        @Override
        public void FalseVidoePlay() {
            EduolGetUtil.GetBug(getActivity());
        }

        @Override
        public void TrueVidoePlay(Video video, int posigroup, int posichild) {
            // Looks the video up in listCourses by position instead of using the video argument,
            // so the positions must match the list given to the adapter.
            selvido = listCourses.get(posigroup).getVideos().get(posichild);
            if (selvido != null) {
                // Records the played row in the adapter so it can mark the current selection.
                cadapter.selchildpotions = posichild;
                cadapter.selgroupPosition = posigroup;

                // The player gets the id as a string, the title, and the URL with every "tk"
                // substring replaced by "s1.v".
                startActivity(new Intent(getActivity(), PlayBlackAct.class)
                        .putExtra("sectionid", String.valueOf(selvido.getId()))
                        .putExtra("Videotitle", selvido.getVideoTitle())
                        .putExtra("VideoUrl",

                                selvido.getVideoUrl().replace("tk", "s1.v"))
                );
            }

        }
    };

    /**
     * Returning true consumes group clicks, so tapping a header cannot collapse the groups
     * expanded after loading.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Returning false leaves child clicks unconsumed; playback goes through the adapter's chlick
     * callbacks.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
