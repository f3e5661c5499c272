/*
 * Plays a course's lecture videos in an embedded player and lists them in an expandable list
 * grouped by course. initData requests the list through the course DAO. A tapped row reaches
 * playvideo through the adapter callback; playvideo picks a local .mp4 or a network URL plus a
 * resume offset, and StartPlayer hands both to the player. The fields url and progrescnum carry
 * that state between methods. The position is written back on stop (to the application's per-video
 * VideoDown map), on destroy (to the local cache table) and on finish (as a study record in whole
 * seconds).
 */
package com.elnovik.eduol.activity.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.okhttp.Request;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseExpandableListAdpt;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.activity.indexview.VideosdwonPop;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.entity.VideoDown;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the list, pinned-header and player network listener interfaces so those components
 * call back into this activity directly; the list listeners are attached only after the course
 * list has loaded.
 */
public class CourseLiveHguAct extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SuperPlayer.OnNetChangeListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {


    @BindView(R.id.live_hgu_coursegroup)
    PinnedHeaderExpandableListView mycourse_explist;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.view_superv)
    View view_superv;
    private LoadingHelper lohelper;
    private List<Course> listCourses;
    private CourseExpandableListAdpt cadapter;
    /**
     * Read from the application once, when the activity is constructed; if it is null, initData
     * skips both player setup and list loading.
     */
    private Course onselcourse = DemoApplication.getInstance().getDeftCourse();
    private ICourse icimpl = new CourseImpl();
    Video selvido;
    private SuperPlayer player;
    @BindView(R.id.live_hgu_id)
    View live_hgu_id;
    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;

    SharePop share;
    private DBManager dbManager;
    /**
     * Sent as materiaProperId on every list request; nothing in this class changes it from 4.
     */
    private int selbxtype = 4;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_livehg;
    }

    @Override
    protected void initData(Bundle bundle) {
        share = new SharePop(this);
        dbManager = new DBManager(this);
        // Closing before opening resets any connection left from earlier; playvideo and onDestroy
        // call Open again before they touch the table, and onDestroy closes it at the end.
        dbManager.Close();
        dbManager.Open();
        lohelper = new LoadingHelper(this, load_view);
        // Retry repeats the same list request with the same course and type.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadItemLsit();
            }
        });
        // loadItemLsit dereferences onselcourse without a check, so this guard is what keeps it
        // from running with no course.
        if (onselcourse != null) {
            initPlayer();
            loadItemLsit();
        }
        // Limits FileDownloader to one network thread, so downloads run one at a time; when the
        // service is not yet bound, the limit is applied in the bind callback once the connection
        // exists.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
    }


    /**
     * Adapter callback for a chosen video row: FalseVidoePlay delegates to EduolGetUtil.GetBug and
     * TrueVidoePlay starts playback.
     */
    CourseExpandableListAdpt.ChlickVidoe chlick = new CourseExpandableListAdpt.ChlickVidoe() {

        @Override
        public void FalseVidoePlay() {
            EduolGetUtil.GetBug(CourseLiveHguAct.this);
        }

        @Override
        public void TrueVidoePlay(Video video, int selgroupPosition,
                                  int selchildpotions) {
            // The video is looked up from listCourses by position rather than taken from the
            // passed argument. The positions are stored on the adapter before playback, and
            // StartPlayer's notifyDataSetChanged redraws the rows with them.
            selvido = listCourses.get(selgroupPosition).getVideos().get(selchildpotions);
            if (selvido != null) {
                cadapter.selchildpotions = selchildpotions;
                cadapter.selgroupPosition = selgroupPosition;
                playvideo(selvido);
            }
        }
    };


    /**
     * Result handling: code 1 builds the adapter, download popup and listeners. Code 2000 shows
     * the empty-data message. A null or empty body, a request error, or no network shows the error
     * view with its retry. Any other code leaves the loading view as it is.
     */
    public void loadItemLsit() {
        // A new map is built for each call, so a retry sends the current course id and type.
        pMap = new HashMap<String, String>();
        pMap.put("courseId", onselcourse.getId() + "");
        pMap.put("materiaProperId",selbxtype+"");
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(this)) {
            icimpl.CourseMethods(BcdStatic.EduLiveVidoesList, pMap, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    lohelper.ShowError("");
                }

                @Override
                public void onResponse(String jsonStr) {
                    if (jsonStr != null && !jsonStr.equals("")) {
                        int code = EduolGetUtil.ReJsonStr(jsonStr);
                        if (code == 1) {
                            // If parsing yields null, the loading view is still hidden and the
                            // list keeps whatever adapter it had.
                            listCourses = icimpl.listCourseDate(jsonStr, true);
                            if (listCourses != null) {
                                cadapter = new CourseExpandableListAdpt(CourseLiveHguAct.this, listCourses, chlick, true);
                                // The download popup exists only after a successful load, so the
                                // cache button in Clicked does nothing before then;
                                // onActivityResult rebuilds it.
                                videosdwonPop = new VideosdwonPop(CourseLiveHguAct.this, new VideosdwonPop.ICourseComfig() {
                                    @Override
                                    public void select_comfig(Course course, int groupPosition) {

                                    }

                                    @Override
                                    public void close() {
                                        if (cadapter != null) {
                                            cadapter.notifyDataSetChanged();
                                        }
                                    }
                                }, listCourses, null, dbManager);
                                // Selection starts at group 0, child 0, but nothing plays until a
                                // row is tapped, because playvideo is reached only through
                                // TrueVidoePlay.
                                cadapter.selchildpotions = 0;
                                cadapter.selgroupPosition = 0;
                                mycourse_explist.setAdapter(cadapter);
                                mycourse_explist.setDividerHeight(0);
                                mycourse_explist.setOnChildClickListener(CourseLiveHguAct.this);
                                mycourse_explist.setOnGroupClickListener(CourseLiveHguAct.this);
                                mycourse_explist.setOnHeaderUpdateListener(CourseLiveHguAct.this);
                                // Read once before expanding. While every group is collapsed this
                                // count equals the group count, so for example 3 groups give count
                                // 3 and groups 0, 1 and 2 are expanded.
                                int count = mycourse_explist.getCount();
                                for (int i = 0; i < count; i++) {
                                    mycourse_explist.expandGroup(i);
                                }
                            }
                            lohelper.HideLoading(View.GONE);
                        } else if (code == 2000) {
                            lohelper.ShowEmptyData(getString(R.string.live_no_livevideo));
                        }
                    } else {
                        lohelper.ShowError("");
                    }
                }
            });
        } else {
            lohelper.ShowError("");
        }
    }

    /**
     * Hides the placeholder and plays url from the offset progrescnum, both set by playvideo just
     * before. cadapter must already exist, which holds because rows can only be tapped after a
     * load.
     */
    private void StartPlayer() {
        view_superv.setVisibility(View.GONE);
        if (player != null && selvido != null) {
            player.setHideControl(true);
            // Appending an empty string turns a null title into the text null instead of passing
            // null.
            player.setTitle(selvido.getVideoTitle() + "").play(url, progrescnum);
            player.setHideControl(false);
        }
        cadapter.notifyDataSetChanged();
    }

    /**
     * Chooses a source and an offset. With cache status 1 and the file present, it plays the local
     * file from the cached play time. With status 1 but the file in neither folder, it plays the
     * network URL from the cached time. In every other case it plays the network URL from the
     * VideoDown play time, or from 0 if there is none.
     */
    private void playvideo(Video selvido) {
        dbManager.Open();
        // Reset first so a previous video's position is never reused for this one.
        progrescnum = 0;
        VideoCacheT cache = dbManager.SelectBySectionId(String.valueOf(selvido.getId()));
        if (cache != null && cache.getSection_down_status() != null) {
            if (cache.getSection_down_status().equals("1")) {
                // Integer.parseInt throws NumberFormatException if the stored play time is not a
                // plain integer.
                progrescnum = Integer.parseInt(cache.getSection_paly_time());
                // The file is looked for under savePathString first and then under
                // savePathString2, named after the section.
                File saveFile = new File(BcdStatic.savePathString, cache.getSection_name() + ".mp4");
                if (!saveFile.exists()) {
                    saveFile = new File(BcdStatic.savePathString2, cache.getSection_name() + ".mp4");
                }
                if (saveFile.exists()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", saveFile);
                        String urlx = String.valueOf(fileUri);
                        // Everything up to and including the last slash is kept, and the section
                        // name plus .mp4 is appended; a section named lesson1 gives
                        // .../lesson1.mp4.
                        String url3 = urlx.substring(0, urlx.lastIndexOf("/") + 1) + cache.getSection_name() + ".mp4";
                        url = url3;
                    } else {
                        url = "file://" + cache.getSection_down_over_url();
                    }
                    StartPlayer();
                } else {
                    // The network URL is the video URL with every tk replaced by s1.v; the same
                    // replacement is used in the other branches and in VideoDownSave.
                    url = (selvido.getVideoUrl().replace("tk", "s1.v"));
                    StartPlayer();
                }
            } else {
                if (selvido != null) {
                    // This is the in-memory record that onStop keeps up to date.
                    VideoDown vd = DemoApplication.getInstance().getVideodown(selvido.getId());
                    if (vd != null) {
                        progrescnum = vd.getPlaytime();
                    }
                }
                url = (selvido.getVideoUrl().replace("tk", "s1.v"));
                StartPlayer();
            }
        } else {
            if (selvido != null) {
                VideoDown vd = DemoApplication.getInstance().getVideodown(selvido.getId());
                if (vd != null) {
                    progrescnum = vd.getPlaytime();
                }
            }
            url = (selvido.getVideoUrl().replace("tk", "s1.v"));
            StartPlayer();
        }
    }

    /**
     * The placeholder and the player both get one third of the window height; a 1920-pixel window
     * gives 640 each.
     */
    private void initPlayer() {
        player = (SuperPlayer) this.findViewById(R.id.view_super_player);
        view_superv.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        view_superv.requestLayout();
        player.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        player.requestLayout();
        // Only the network callbacks do anything; the prepared, complete, info and error callbacks
        // are empty.
        player.setNetChangeListener(true)//设置监听手机网络的变化
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared() {

                    }
                })

                .onComplete(new Runnable() {

                    @Override
                    public void run() {
                    }
                })
                .onInfo(new SuperPlayer.OnInfoListener() {

                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {

                    @Override
                    public void onError(int what, int extra) {

                    }
                })
                .setTitle("视频播放");
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());

    }

    /**
     * Each popup opens only if it has been built, and feedback opens only when an account is
     * present; otherwise the tap has no effect.
     */
    @OnClick({R.id.vidos_listcahe, R.id.vidos_ismessg, R.id.video_suggest, R.id.vidos_share})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.vidos_share:
                // The share popup is anchored below the player view.
                if (share != null)
                    share.showAsDropDown(player, null, null, null);
                break;
            case R.id.vidos_listcahe:
                if (videosdwonPop != null)
                    videosdwonPop.showAsDropDown(view);
                break;
            case R.id.vidos_ismessg:
                EduolGetUtil.GetInformationLink(this);
                break;
            case R.id.video_suggest:
                if (DemoApplication.getInstance().getAccount() != null)
                    new FeedbackPopMenu(CourseLiveHguAct.this, null, 2).showAsDropDown(findViewById(R.id.live_hgu_id));
                break;

        }
    }


    /**
     * Request parameters shared with loadItemLsit, which replaces them on each call.
     */
    private Map<String, String> pMap = null;

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2,
                                int arg3, long arg4) {
        // Returning false leaves child clicks to the list; playback is started by the adapter's
        // ChlickVidoe callback, not here.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
                                long arg3) {
        // Returning true consumes group clicks, so tapping a header cannot collapse the groups
        // expanded after loading.
        return true;
    }

    @Override
    public View getPinnedHeader() {
        View headerView = null;
        // A new header view is inflated on each call, with a null parent, so explicit list layout
        // params are set on it.
        headerView = this.getLayoutInflater().inflate(R.layout.course_group,null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(null);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // -1 means no group is at the top, so the header text is left unchanged.
        if (groupPosition != -1) {
            Course firstItem = (Course) cadapter.getGroup(groupPosition);
            ((TextView) headerView.findViewById(R.id.course_group_contitle)).setText(firstItem.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Lifecycle events are forwarded so the player can pause and resume with the activity.
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        // The current position is written to the cache table by section id. Open is called again
        // because this runs after onStop, and the connection is closed last.
        super.onDestroy();

        if (player != null) {
            if (selvido != null) {
                // getCurrentPosition is in milliseconds here, as finish divides it by 1000.
                progrescnum = player.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(selvido.getId()), String.valueOf(progrescnum));
            }
            player.onDestroy();

        }
        dbManager.Close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // If the player handles the back press itself, the activity stays open.
            if (player.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Wi-Fi and mobile changes are ignored; only disconnect and no-network show a short toast.
     */
    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        // Saves the position before super.onStop. An existing VideoDown is updated in place and
        // stored again; otherwise VideoDownSave creates one marked as not cached.
        if (selvido != null) {
            if (player != null) {
                progrescnum = player.getCurrentPosition();
                VideoDown vd = DemoApplication.getInstance().getVideodown(selvido.getId());
                if (vd != null) {
                    vd.setPlaytime(progrescnum);
                    DemoApplication.getInstance().setVideodown(selvido.getId(), vd);
                } else {
                    VideoDownSave(false);
                }
            }
        }
        super.onStop();
    }

    /**
     * Builds a fresh record keyed by video id, with the converted network path and a file name of
     * id plus .mp4 (id 57 gives 57.mp4); nothing is stored when there is no video or its id is
     * null.
     */
    public void VideoDownSave(boolean iscache) {
        VideoDown vd = new VideoDown();
        if (selvido != null) {
            if (selvido.getId() != null) {
                vd.setVid(selvido.getId());
                vd.setCacheState(iscache);
                vd.setPlaytime(progrescnum);
                vd.setPath(selvido.getVideoUrl().replace("tk", "s1.v"));
                vd.setVname(selvido.getId() + ".mp4");
                DemoApplication.getInstance().setVideodown(selvido.getId(), vd);
            }
        }
    }

    private VideosdwonPop videosdwonPop;
    /**
     * Source chosen by playvideo and read by StartPlayer.
     */
    private String url = "";
    /**
     * Resume offset passed to the player, later overwritten with the current position when
     * leaving.
     */
    int progrescnum = 0;

    /**
     * Reports whole seconds watched, playing or paused. For example, 95400 ms reports 95.
     */
    @Override
    public void finish() {
        if (selvido != null) {
            int study = 0;
            if (player != null) {
                // With no player the record is sent with 0 seconds.
                study = player.getCurrentPosition() / 1000;
            }
            EduolGetUtil.SetVideoRecord(this, study, selvido.getId());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI for every request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request code 1, the download popup is dismissed, recreated with the same list and
        // database manager, and shown again under the cache button.
        if (requestCode == 1) {
            if (videosdwonPop != null && listCourses != null) {
                videosdwonPop.dimissWindow();
                videosdwonPop = null;
                videosdwonPop = new VideosdwonPop(CourseLiveHguAct.this, new VideosdwonPop.ICourseComfig() {
                    @Override
                    public void select_comfig(Course course, int groupPosition) {

                    }

                    @Override
                    public void close() {
                        if (cadapter != null)
                            cadapter.notifyDataSetChanged();
                    }
                }, listCourses, null, dbManager);
                videosdwonPop.showAsDropDown(vidos_listcahe);
            }
        }
    }


}
