/*
 * Plays the videos of one course on a screen that pairs a player with an expandable chapter list.
 * initData reads the course and type from the intent, opens the database, sets up the player and
 * requests the video list. The response fills the list, builds the download popup and expands
 * every group. Tapping a video calls back into TrueVidoePlay, which records the selection and runs
 * playvideo to pick a downloaded file or the stream and a resume position; StartPlayer then plays
 * it. On exit the position is kept three ways: finish hands it to SetVideoRecord, onStop puts it
 * in the application's VideoDown map, and onDestroy writes it to the database before closing
 * dbManager.
 */
package com.elnovik.eduol.activity.course;

import android.annotation.SuppressLint;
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

public class MyCourseVideosAct extends BaseActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SuperPlayer.OnNetChangeListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Value of the intent's "Type" extra; 0 means no type was given, and then initData does not
     * request the list.
     */
    int stype = 0;
    @BindView(R.id.mycourse_explist)
    PinnedHeaderExpandableListView mycourse_explist;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.view_superv)
    View view_superv;
    LoadingHelper lohelper;
    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;
    private ICourse icimpl = new CourseImpl();
    /**
     * selbxtype and selcourseid are sent as materiaProperId and subcourseId by loadItemLsit;
     * progrescnum is the resume position passed to play and the last position read back from the
     * player.
     */
    private int selbxtype = 0, progrescnum = 0, selcourseid = 0;
    private List<Course> listCourses;
    private CourseExpandableListAdpt cadapter;
    /**
     * Source handed to the player, set by playvideo just before StartPlayer reads it.
     */
    private String url = "";
    private Map<String, String> pMap = null;
    private DBManager dbManager;
    Course vCourse;
    private SharePop share;
    private SuperPlayer player;
    Video selvido;
    private VideosdwonPop videosdwonPop;

    /*课程列表访问回调*/
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String re) {
            if (re != null && !re.equals("")) {
                // Status 1 builds the list and 2000 shows the empty-data text; any other status
                // leaves the loading view as it is.
                int st = EduolGetUtil.ReJsonStr(re);
                if (st == 1) {
                    listCourses = icimpl.listCourseDate(re, true);
                    if (listCourses != null) {
                        //初始化
                        cadapter = new CourseExpandableListAdpt(MyCourseVideosAct.this, listCourses, chlick, true);
                        // The popup gets the same course list and the open dbManager; closing it
                        // refreshes the adapter so the list reflects cache changes made in the
                        // popup.
                        videosdwonPop = new VideosdwonPop(MyCourseVideosAct.this,
                                new VideosdwonPop.ICourseComfig() {
                                    @Override
                                    public void select_comfig(Course course, int number) {
                                    }

                                    @Override
                                    public void close() {
                                        if (cadapter != null) {
                                            cadapter.notifyDataSetChanged();
                                        }
                                    }
                                }, listCourses, vCourse, dbManager);
                        // Marks the first video of the first group as the selected row before
                        // anything has been played.
                        cadapter.selchildpotions = 0;
                        cadapter.selgroupPosition = 0;
                        mycourse_explist.setAdapter(cadapter);
                        mycourse_explist.setDividerHeight(0);
                        mycourse_explist.setOnChildClickListener(MyCourseVideosAct.this);
                        mycourse_explist.setOnGroupClickListener(MyCourseVideosAct.this);
                        mycourse_explist.setOnHeaderUpdateListener(MyCourseVideosAct.this);
                        // Taken before the loop because every expandGroup adds that group's
                        // children to the list's item count; while all groups are still collapsed
                        // the count equals the number of groups.
                        int groupCount = mycourse_explist.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            mycourse_explist.expandGroup(i);//初始组展开
                        }
                    }
                    // Runs even when parsing returned null, so the loading view is hidden over an
                    // empty list.
                    lohelper.HideLoading(View.GONE);
                } else if (st == 2000) {
                    lohelper.ShowEmptyData(getString(R.string.live_no_coursevideo));
                }
            } else {
                lohelper.ShowError("");
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        stype = getIntent().getIntExtra("Type", 0);
        vCourse = (Course) getIntent().getSerializableExtra("vCourse");
        share = new SharePop(this);
        lohelper = new LoadingHelper(this, load_view);
        dbManager = new DBManager(this);
        // Stays open for the activity's lifetime; onDestroy closes it after saving the play
        // position.
        dbManager.Open();
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadItemLsit();
            }
        });
        // Without a course, or with Type 0, no request is made and the list stays empty.
        if (vCourse != null && stype != 0) {
            //课程Id
            selcourseid = vCourse.getId();
            //类型
            selbxtype = stype;
            loadItemLsit();
        }
        initPlayer();
        // Limits the downloader to one network thread, once its service is bound; when the service
        // is not yet connected the limit is applied in the bind callback.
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

    public void loadItemLsit() {
        pMap = new HashMap<>();
        pMap.put("subcourseId", selcourseid + "");
        pMap.put("materiaProperId", selbxtype + "");
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(this)) {
            icimpl.CourseMethods(BcdStatic.EduDiavideoList, pMap, resultCallback);
        } else {
            lohelper.ShowError("");
        }
    }

    /**
     * 课程目录的组点击实现
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long Position) {
        // Returning true consumes the tap, so groups, all expanded after loading, cannot be
        // collapsed by the user.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long Position) {
        // Returning false leaves the tap unhandled here; playback is started through the adapter's
        // ChlickVidoe callback instead.
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getPinnedHeader() {
        View v = getLayoutInflater().inflate(R.layout.course_group, null);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // A null listener keeps the pinned header from reacting to taps.
        v.setOnClickListener(null);
        return v;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The list passes -1 when no group is at the top, and the header text is then left
        // unchanged.
        if (firstVisibleGroupPos != -1) {
            Course index = (Course) cadapter.getGroup(firstVisibleGroupPos);
            TextView contitle = (TextView) headerView.findViewById(R.id.course_group_contitle);
            contitle.setText(index.getName());
        }
    }

    @OnClick({R.id.vidos_listcahe, R.id.vidos_ismessg, R.id.video_suggest, R.id.vidos_share})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.vidos_ismessg:
                //信息
                EduolGetUtil.GetInformationLink(this);
                break;
            case R.id.vidos_listcahe:
                if (videosdwonPop != null) {
                    videosdwonPop.showAsDropDown(view);
                }
                break;
            case R.id.vidos_share:
                if (share != null) {
                    // Anchored to the player view.
                    share.showAsDropDown(player, null, null, null);
                }
                break;
            case R.id.video_suggest:
                // The feedback menu opens only for a signed-in account; otherwise the tap does
                // nothing.
                if (DemoApplication.getInstance().getAccount() != null) {
                    new FeedbackPopMenu(MyCourseVideosAct.this, null, 2).showAsDropDown(findViewById(R.id.video_parent));
                }
                break;
        }
    }

    private void StartPlayer() {
        // Hides the placeholder view that covers the player area.
        view_superv.setVisibility(View.GONE);
        if (player != null && selvido != null) {
            // Controls are hidden while the new title and source are set and shown again
            // afterwards.
            player.setHideControl(true);
            player.
                    setTitle("" + selvido.getVideoTitle()).
                    play(url, progrescnum);
            player.setHideControl(false);
        }
        // Redraws the list so the newly selected row is highlighted from the positions set in
        // TrueVidoePlay.
        cadapter.notifyDataSetChanged();
    }

    private void playvideo(Video selvido) {
        dbManager.Open();
        // A section counts as downloaded only when its cache row has down status "1"; otherwise
        // the video is streamed.
        VideoCacheT cacheT = dbManager.SelectBySectionId(String.valueOf(selvido.getId()));//根据小节Id查询缓存信息
        if (cacheT != null && cacheT.getSection_down_status() != null && cacheT.getSection_down_status().equals("1")) {
            // The resume point comes from the stored play time; a value that is not a number
            // throws NumberFormatException here.
            progrescnum = Integer.parseInt(cacheT.getSection_paly_time());
            File file = new File(BcdStatic.savePathString, cacheT.getSection_name() + ".mp4");
            // The file is looked for in the first save directory and then in the second.
            if (!file.exists()) {
                file = new File(BcdStatic.savePathString2, cacheT.getSection_name() + ".mp4");
            }
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri mUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    String ph = String.valueOf(mUri);
                    url = ph.substring(0, ph.lastIndexOf("/") + 1) + cacheT.getSection_name() + ".mp4";
                } else {
                    url = "file://" + cacheT.getSection_down_over_url();
                }
                StartPlayer();
            } else {
                // A downloaded row without a file falls back to the stream but keeps the stored
                // resume point.
                url = selvido.getVideoUrl().replace("tk", "s1.v");
                StartPlayer();
            }
        } else {
            if (selvido != null) {
                // For streams, the resume point comes from the application's VideoDown map, which
                // onStop fills; a video without an entry starts at 0.
                progrescnum = 0;
                VideoDown fvdown = DemoApplication.getInstance().getVideodown(selvido.getId());
                if (fvdown != null) {
                    progrescnum = fvdown.getPlaytime();
                }
            }
            url = selvido.getVideoUrl().replace("tk", "s1.v");
            StartPlayer();
        }
    }

    /**
     * Gives the player and its placeholder the same height, a third of the window height, and
     * registers this activity for network changes.
     */
    private void initPlayer() {
        player = (SuperPlayer) findViewById(R.id.view_super_player);
        view_superv.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        view_superv.requestLayout();
        player.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        player.requestLayout();
        player.setIscaletup(new SuperPlayer.IScaletupe() {

            @Override
            public void VideoSetting() {
            }
        });
        player.setNetChangeListener(true)//设置监听手机网络
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                }).onComplete(new Runnable() {
            @Override
            public void run() {
            }
        }).onInfo(new SuperPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        }).onError(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        }).setTitle("视频播放");//设置显示的title
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());//设置播放器宽高
    }


    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(MyCourseVideosAct.this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(MyCourseVideosAct.this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    //章节视频点击回调
    CourseExpandableListAdpt.ChlickVidoe chlick = new CourseExpandableListAdpt.ChlickVidoe() {
        @Override
        public void TrueVidoePlay(Video vid, int groupPosition, int chidPostions) {
            // The passed video is not used; the clicked video is looked up in listCourses by group
            // and child position.
            selvido = listCourses.get(groupPosition).getVideos().get(chidPostions);
            if (selvido != null) {
                // Saving the positions in the adapter lets StartPlayer's refresh highlight this
                // row.
                cadapter.selchildpotions = chidPostions;
                cadapter.selgroupPosition = groupPosition;
                playvideo(selvido);
            }
        }

        @Override
        public void FalseVidoePlay() {
            EduolGetUtil.GetBug(MyCourseVideosAct.this);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        // A download popup that is open when the activity resumes is dismissed and replaced by a
        // new one, built from the current list and shown again under the cache button.
        if (videosdwonPop != null && listCourses != null) {
            if (videosdwonPop.IsShowing()) {
                videosdwonPop.dimissWindow();
                videosdwonPop = null;
                videosdwonPop = new VideosdwonPop(MyCourseVideosAct.this,
                        new VideosdwonPop.ICourseComfig() {
                            @Override
                            public void select_comfig(Course course, int number) {
                            }

                            @Override
                            public void close() {
                                if (cadapter != null) {
                                    cadapter.notifyDataSetChanged();
                                }
                            }
                        }, listCourses, vCourse, dbManager);
                videosdwonPop.showAsDropDown(vidos_listcahe);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) {
            if (selvido != null) {
                // The final position is written to the database row for this section, which is the
                // value playvideo resumes from when the video is downloaded.
                progrescnum = player.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(selvido.getId()), String.valueOf(progrescnum));
            }
            player.onDestroy();
        }
        // Closes the database opened in initData; playvideo and this method reopen it before each
        // use.
        dbManager.Close();
    }

    @Override
    protected void onStop() {
        if (selvido != null && player != null) {
            // An existing map entry only gets its play time updated; without one, VideoDownSave
            // creates an entry marked as not cached.
            progrescnum = player.getCurrentPosition();
            VideoDown fvdown = DemoApplication.getInstance().getVideodown(selvido.getId());
            if (fvdown != null) {
                fvdown.setPlaytime(progrescnum);
                DemoApplication.getInstance().setVideodown(selvido.getId(), fvdown);
            } else {
                VideoDownSave(false);
            }
        }
        super.onStop();
    }

    /**
     * Builds a VideoDown for the selected video, keyed by its id, with the cache flag passed in,
     * the current progrescnum, the stream URL and the name id + ".mp4". Nothing is stored when
     * there is no selection or the id is null.
     */
    public void VideoDownSave(boolean cacstus) {
        VideoDown fvdown = new VideoDown();
        if (selvido != null) {
            if (selvido.getId() != null) {
                fvdown.setVid(selvido.getId());
                fvdown.setCacheState(cacstus);
                fvdown.setPlaytime(progrescnum);
                fvdown.setPath(selvido.getVideoUrl().replace("tk", "s1.v"));
                fvdown.setVname(selvido.getId() + ".mp4");
                DemoApplication.getInstance().setVideodown(selvido.getId(), fvdown);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (player != null) {
            player.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; when it reports it handled the press, the activity
        // stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Records the position divided by 1000 (for example 95000 becomes 95), playing or paused.
        // This runs before onStop and onDestroy save the raw position.
        if (selvido != null) {
            EduolGetUtil.SetVideoRecord(
                    this,
                    player != null ? player.getCurrentPosition() / 1000 : 0,
                    selvido.getId());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_mycoursevoides;
    }
}
