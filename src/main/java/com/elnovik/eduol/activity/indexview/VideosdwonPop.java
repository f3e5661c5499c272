/*
 * Shows a bottom popup that lists courses and their videos in a pinned-header expandable list, and
 * lets the user queue every purchased video for offline download in one tap. The download-all
 * button runs HandlerDownload on a background thread. For each video it compares the app's cache
 * row (DBManager) with FileDownloader's own record, then starts a new task, restarts one or skips
 * it, and stores the new cache rows in one batch. Every task started here shares one listener,
 * which writes progress into FileDownloader's database, marks the cache row on completion and
 * shows a toast on error. A handler then dismisses the loading dialog and refreshes the adapter
 * and the count badge.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.multimedia.OfflineCenterActy;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.DialogUtil;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.listener.FileDownloadLIsteners;
import com.elnovik.eduol.util.message.BUG;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Group clicks are consumed so groups stay expanded, and the pinned header is supplied and
 * relabelled by this class.
 */
public class VideosdwonPop extends PopupWindow implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Used to inflate views, show the loading dialog and start OfflineCenterActy for a result.
     */
    Activity context;
    private TextView selfgmt_close_pop, video_all_pop, video_my_pop, video_cahesnum_pop;
    private PinnedHeaderExpandableListView mycourse_explist_pop;
    /**
     * Message code the download thread sends to the handler once HandlerDownload has finished.
     */
    private int UPDATA_ADAPTER = 1;
    private List<Course> listCourses;
    private Course vCourse;
    private VideosDwonExbleListAdt cadapter;
    private DBManager dbManager;
    private ICourseComfig icomfig;
    /**
     * The window that is actually shown and dismissed; showAsDropDown, dimissWindow and IsShowing
     * all act on this field rather than on the superclass.
     */
    private PopupWindow popupWindow;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the popup, so
     * construction must happen on a thread with a Looper, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATA_ADAPTER) {
                DialogUtil.dismissLoadingDialog();// 加载框
                if (cadapter != null) {
                    cadapter.notifyDataSetChanged();
                    DownNUm();//更新显示数量
                }
                // Re-enables the download-all button that AllDwonVideos disabled before starting
                // its thread.
                video_all_pop.setEnabled(true);
            }
        }
    };
    /**
     * Callback from the list adapter so the count badge is recounted whenever a row changes a
     * download.
     */
    VideosDwonExbleListAdt.ChlickVidoe chlick = new VideosDwonExbleListAdt.ChlickVidoe() {
        @Override
        public void UpDownView() {
            DownNUm();
        }
    };
    /**
     * FileDownloader's own database, fetched once in the constructor; callbacks skip writing when
     * it is null.
     */
    private FileDownloadDatabase database;
    /**
     * One listener instance is attached to every task created in HandlerDownload; each callback
     * returns early when the task's listener is not this instance, so tasks started elsewhere are
     * not recorded here.
     */
    FileDownloadLIsteners downloadLIsteners = new FileDownloadLIsteners() {

        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            super.pending(task, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // Builds a full model snapshot from the task and overwrites the stored record with it.
            FileDownloadModel fileDownloadModel = setFileDownLoadMode(task, soFar, total);
            if (database != null) {
                database.update(fileDownloadModel);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {
            super.connected(task, etag, isContinue, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            if (database != null) {
                // Stores the total size, ETag and file name once the connection is made.
                database.updateConnected(task.getId(), total, task.getEtag(), task.getFilename());
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            //添加队列中 下载完毕信息提示 下载完毕更新缓存信息
            BUG.showToast("《" + task.getFilename() + "》" + DemoApplication.getInstance().getString(R.string.main__download_completed));
            // The badge is recounted before the cache row is updated on the next lines, so this
            // count is read before the finished row changes.
            VideosdwonPop.this.DownNUm();
            dbManager.Open();
            // Matches the cache row by the task URL, which is the derived download URL also stored
            // in section_down_url.
            dbManager.UpdateBySectionDownUrl(task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // Code -1, 3, 4 and any unlisted code all end with the error34 text; only 1, 2 and 5
            // get their own text. For example, code 2 on a task named "a.mp4" shows "《a.mp4》"
            // followed by the error2 text.
            int TYPE_EXCEPTION = EduolGetUtil.DownloadError(task.getErrorCause());
            String errStr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
            if (TYPE_EXCEPTION != -1) {
                //错误类型
                switch (TYPE_EXCEPTION) {
                    case 1:
                        errStr = DemoApplication.getInstance().getString(R.string.cache_down_error1);
                        break;
                    case 2:
                        if (task.getFilename() != null && task.getFilename().length() > 0) {
                            errStr = "《" + task.getFilename() + "》" + DemoApplication.getInstance().getString(R.string.cache_down_error2);
                        } else {
                            errStr = DemoApplication.getInstance().getString(R.string.cache_down_error2);
                        }
                        break;
                    case 3:
                        errStr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
                        break;
                    case 4:
                        errStr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
                        break;
                    case 5:
                        errStr = DemoApplication.getInstance().getString(R.string.cache_down_error5);
                        break;
                    default:
                        break;
                }
            } else {
                errStr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
            }
            BUG.showToast(errStr);
        }
    };

    /**
     * 构造函数
     */
    public VideosdwonPop(Activity context, ICourseComfig config, List<Course> listCourses, Course vCourse, DBManager dbManager) {
        this.context = context;
        this.icomfig = config;
        this.listCourses = listCourses;
        this.vCourse = vCourse;
        this.dbManager = dbManager;
        database = CustomComponentHolder.getImpl().getDatabaseInstance();
        View view = initView(context);
        initData(view);
    }


    @NonNull
    private View initView(Activity context) {
        View view = View.inflate(context, R.layout.vidoes_dwon_pop, null);
        // Division happens first and truncates, so a 1000 px window gives 1000 / 8 = 125, then 125
        // * 5 = 625 px for the content area.
        view.findViewById(R.id.selfgmt_conview_pop).getLayoutParams().height = EduolGetUtil.getWindowsHeigh(context) / 8 * 5;
        view.findViewById(R.id.selfgmt_conview_pop).requestLayout();
        video_all_pop = view.findViewById(R.id.video_all_pop);
        video_my_pop = view.findViewById(R.id.video_my_pop);
        video_cahesnum_pop = view.findViewById(R.id.video_cahesnum_pop);

        selfgmt_close_pop = (TextView) view.findViewById(R.id.selfgmt_close_pop);
        mycourse_explist_pop = (PinnedHeaderExpandableListView) view.findViewById(R.id.mycourse_explist_pop);
        return view;
    }

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initData(View view) {
        // The inner window fills the screen; the layout itself sizes the visible content area.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口特性
        popupWindow.setAnimationStyle(R.style.PopupAnimation);// 动画
        selfgmt_close_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dimissWindow();
            }
        });
        video_all_pop.setOnClickListener(new AllDwonVideos());
        video_my_pop.setOnClickListener(new View.OnClickListener() {//查看已下载
            @Override
            public void onClick(View view) {
                // Request code 1; the result is delivered to the host activity's onActivityResult.
                context.startActivityForResult(new Intent(context, OfflineCenterActy.class), 1);
            }
        });

        GetvidoesList(listCourses);
        DownNUm();

        // The close view must be focusable in touch mode to receive key events, which is how the
        // back key reaches the listener below.
        selfgmt_close_pop.setFocusable(true);
        selfgmt_close_pop.setFocusableInTouchMode(true);
        // There is no check on the key action, so icomfig.close() runs on every back key event
        // delivered here, while dismiss is guarded by isShowing. Returning false lets the event
        // keep propagating.
        selfgmt_close_pop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    //点击回退关闭监听器
                    icomfig.close();
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Notifies the host before dismissing; unlike the back key path, it calls dismiss without
     * checking isShowing.
     */
    public void dimissWindow() {
        icomfig.close();
        popupWindow.dismiss();


    }

    /*
     * 添加Video下载
     *
     * */
    private void HandlerDownload() {
        List<VideoCacheT> listCaches = new ArrayList<>();
        for (Course course : listCourses) {//遍历课程
            List<Video> videos = course.getVideos();
            if (videos != null) {
                Video video = null;
                for (int video_i = 0; video_i < videos.size(); video_i++) {//遍历video
                    video = videos.get(video_i);//获取Video
                    if (IsToBuy(video) && video.getVideoUrl() != null) {//已经购买
                        // Downlaodm applies the same replacement when it fills section_down_url,
                        // so the comparison on the next lookup and the URL matched on completion
                        // agree with it; both places must change together.
                        String urlD = video.getVideoUrl().replace("tk", "s1.v");//下载地址
                        String file_name = toFileName(video.getVideoTitle()) + ".mp4";
                        boolean record_Isok = false;//下载任务地址与缓存记录一致
                        boolean file_same_url = false;//缓存记录中已有相同下载地址
                        // The database is opened before each query, here and throughout this
                        // class.
                        dbManager.Open();
                        VideoCacheT vcacheT = dbManager.SelectBySectionId(String.valueOf(video.getId()));
                        if (vcacheT != null && vcacheT.getSection_down_url() != null) {//判断是否有数据库数据
                            if (vcacheT.getSection_down_url().equals(urlD)) {
                                file_same_url = true;
                                // Checks the downloader's own record for this section, not the
                                // app's cache table.
                                // A finished row keeps an empty frame id (UpdateBySectionDownUrl), so it has no record.
                                FileDownloadModel fDModel = TextUtils.isEmpty(vcacheT.getSection_down_frame_id()) ? null : CustomComponentHolder.getImpl().getDatabaseInstance().find(Integer.parseInt(vcacheT.getSection_down_frame_id()));
                                if (fDModel != null && fDModel.getUrl() != null) {//判断地址一致
                                    if (fDModel.getUrl().equals(urlD)) {
                                        record_Isok = true;
                                    }
                                }
                            }
                        }
                        // Stays 0 unless the new-download branch below assigns the id returned by
                        // start().
                        int task_id = 0;
                        if (file_same_url && !record_Isok) {//已有缓存记录，只重新下载
                            FileDownloader.getImpl().create(urlD)
                                    .setPath(BcdStatic.savePathString2 + file_name, false)
                                    .setAutoRetryTimes(1)
                                    .setCallbackProgressTimes(500)
                                    .setMinIntervalUpdateSpeed(1000)
                                    .setCallbackProgressMinInterval(1000)
                                    .setTag(urlD + file_name)
                                    .setListener(downloadLIsteners)
                                    .start();
                            // A restarted task adds no cache row, and the row's stored frame id is
                            // left as it was.
                            continue;
                        }
                        if (!file_same_url) {
                            // The id returned by start() becomes the row's frame id, which the
                            // lookup above uses to find the downloader's record on a later pass.
                            task_id = FileDownloader.getImpl().create(urlD)
                                    .setPath(BcdStatic.savePathString2 + file_name, false)
                                    .setAutoRetryTimes(1)
                                    .setCallbackProgressTimes(500)
                                    .setMinIntervalUpdateSpeed(1000)
                                    .setCallbackProgressMinInterval(1000)
                                    .setTag(urlD + file_name)
                                    .setListener(downloadLIsteners)
                                    .start();
                            VideoCacheT vcache = new VideoCacheT();
                            // With no parent course, the listed course is the course level and the
                            // video's chapter is the subject, under a fixed subject name. With a
                            // parent course, vCourse is the course level and the listed course
                            // becomes the subject.
                            if (vCourse == null) {//系列课
                                vcache.course_id = course.getId();
                                vcache.course_name = course.getName();
                                vcache.subject_id = video.getChapterId();
                                vcache.subject_name = "直播回顾";
                                Downlaodm(video, file_name, vcache, String.valueOf(task_id));
                            } else {//单科
                                vcache.course_id = vCourse.getId();
                                vcache.course_name = vCourse.getName();
                                vcache.subject_id = course.getId();
                                vcache.subject_name = course.getName();
                                Downlaodm(video, file_name, vcache, String.valueOf(task_id));
                            }
                            listCaches.add(vcache);

                        }

                    }
                }
            }
        }
        // Rows are written only when at least one new task was started; duplicates are removed
        // after the batch insert.
        if (listCaches.size() > 0) {
            dbManager.Open();//批量添加下载信息到数据库
            dbManager.InsertMoreVideoCacheT(listCaches);
            dbManager.Open();//删除重复记录
            dbManager.DeleteRepeatTheMessage();
        }
    }

    /**
     * The badge shows the number of rows returned by SelectAllByDownLoad and is hidden when that
     * result is null or empty. It is called at start-up, from the adapter callback, from the
     * handler and on each completed task.
     */
    public void DownNUm() {
        dbManager.Open();
        List<VideoCacheT> records = dbManager.SelectAllByDownLoad();
        if (records != null && records.size() != 0) {
            video_cahesnum_pop.setVisibility(View.VISIBLE);
            video_cahesnum_pop.setText(records.size() + "");
        } else {
            video_cahesnum_pop.setVisibility(View.GONE);
        }
    }

    public void GetvidoesList(List<Course> list) {
        // A new adapter is created on every call, sharing the same click callback, parent course
        // and DBManager.
        cadapter = new VideosDwonExbleListAdt(context, list, chlick, vCourse, dbManager);
        mycourse_explist_pop.setAdapter(cadapter);
        mycourse_explist_pop.setDividerHeight(0);
        mycourse_explist_pop.setOnHeaderUpdateListener(this);
        mycourse_explist_pop.setOnChildClickListener(this);
        mycourse_explist_pop.setOnGroupClickListener(this);
        // The count is read once at loop start, so expanding groups inside the loop doesn't move
        // the bound.
        for (int i = 0, count = mycourse_explist_pop.getCount(); i < count; i++) {
            mycourse_explist_pop.expandGroup(i);
        }
    }

    @Override
    public View getPinnedHeader() {
        // The header reuses the group row layout; clearing its click listener leaves header taps
        // without a click action.
        View headerView = context.getLayoutInflater().inflate(R.layout.course_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(null);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // A position of -1 means no group is visible, and the header keeps its last text.
        if (firstVisibleGroupPos != -1) {
            Course firstVisibleGroup = (Course) cadapter.getGroup(firstVisibleGroupPos);
            TextView textView = headerView.findViewById(R.id.course_group_contitle);
            textView.setText(firstVisibleGroup.getName());
        }
    }

    //下载全部缓存
    public class AllDwonVideos implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.setEnabled(false);//禁止重复点击
            DialogUtil.showLoadingDialog(context);
            if (listCourses != null) {
                Thread DwThread1 = new Thread("syncThread1") {
                    @Override
                    public void run() {
                        super.run();
                        synchronized (this) {
                            try {
                                HandlerDownload();
                                this.sleep(1000);
                                Message message = new Message();
                                message.what = UPDATA_ADAPTER;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                DwThread1.start();
            }
        }
    }

    //标题中的路径分隔符替换为下划线，文件保存在下载目录内
    private static String toFileName(String title) {
        // String.valueOf turns a null title into "null". Example: "Unit 1/Part 2" becomes "Unit
        // 1_Part 2", so the file stays inside the download directory.
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    //填充缓存记录信息
    private void Downlaodm(Video video, String file_name, VideoCacheT vcache, String task_id) {
        // Fills the fields shared by both course layouts. Status and play time start at "0", the
        // finished path equals the task's save path, and the frame id is the task id as text.
        vcache.section_id = video.getId();
        vcache.section_name = video.getVideoTitle();
        vcache.section_type = String.valueOf(video.getMateriaProper());
        vcache.section_down_url = video.getVideoUrl().replace("tk", "s1.v");
        vcache.section_down_status = "0";
        vcache.section_paly_time = "0";
        vcache.section_down_over_url = BcdStatic.savePathString2 + file_name;
        vcache.section_down_frame_id = task_id;
    }

    //是否可看
    private boolean IsToBuy(Video video) {
        // The purchase map is looked up only for a non-null, non-zero subcourse id. Without a map,
        // only a video in state 4 counts as purchased.
        Map<String, Integer> map = null;
        if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
            map = DemoApplication.getInstance().getMateriaBuy(video.getSubcourseId());
        }
        // State 4 makes the video downloadable whatever the purchase map holds.
        if (video.getState().equals(4))
            return true;
        if (map != null) {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // A match needs only a substring relation in either direction, e.g. key "A"
                // matches property "AB". Every entry is checked, as the list adapter does.
                if (video.getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(video.getMateriaProper()) > -1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * close() is called from both the close button and the back key, before the window is
     * dismissed.
     */
    public interface ICourseComfig {
        void select_comfig(Course course, int flay);

        void close();
    }

    /// next 监听事件
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the click, so tapping a group header does not collapse it.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks unhandled here, so the list's default handling
        // continues.
        return false;
    }

    public boolean IsShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    @Override
    public void showAsDropDown(View parent) {
        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 设置显示的位置
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 设置弹出窗口可点击行
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    @NonNull
    private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task, int soFar, int total) {
        FileDownloadModel fileDownloadMode = new FileDownloadModel();
        fileDownloadMode.setId(task.getId());
        fileDownloadMode.setUrl(task.getUrl());
        fileDownloadMode.setPath(task.getPath(), task.isPathAsDirectory());
        fileDownloadMode.setStatus(task.getStatus());
        fileDownloadMode.setFilename(task.getFilename());
        fileDownloadMode.setSoFar(soFar);
        fileDownloadMode.setTotal(total);
        if (task.getErrorCause() != null) {
            fileDownloadMode.setErrMsg(task.getErrorCause().toString());
        }
        fileDownloadMode.setETag(task.getEtag());
        return fileDownloadMode;
    }


}
