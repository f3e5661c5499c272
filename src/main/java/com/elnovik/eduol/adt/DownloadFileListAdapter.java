/*
 * Keeps the rows waiting for download, read from DBManager, and links each row to its
 * FileDownloader task through the stored frame id. frameId parses that id, and 0 means no task.
 * getView reads progress and status from FileDownloader on every draw, preferring the last text
 * the listener stored in statusTexts. Taps toggle the selection or call startOrPause, which either
 * pauses by id or creates a new task. That task's callbacks go through show, which saves a changed
 * task id to the database. Selection lives in the static isSelected map, keyed by position, and in
 * mSelectedDownloadFileInfos; loadData re-maps both after each reload.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.elnovik.eduol.R;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.listener.FileDownloadLIsteners;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads in progress (DBManager.SelectAllByDownLoad()), each row with its FileDownloader
 * status and progress. In select mode a tap checks or unchecks a row; otherwise it pauses a
 * running task or starts a stopped one. Tasks started with {@link #downloadLIsteners} report back
 * here: a finished task is marked done in the database and leaves the list.
 */
public class DownloadFileListAdapter extends BaseAdapter {

    /** Checked state by row position. */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    private final Activity context;
    private final OnItemSelectListener listener;
    private final LoadingHelper lohelper;
    private final DBManager dbManager;
    /**
     * Replaced on each loadData; the positions in isSelected index into this list.
     */
    private List<VideoCacheT> mDownloadFileInfos = new ArrayList<VideoCacheT>();
    /**
     * Handed to the listener as is, so the caller sees every change.
     */
    private List<VideoCacheT> mSelectedDownloadFileInfos = new ArrayList<VideoCacheT>();
    /** Last status text reported by the listener, by download URL. */
    private final HashMap<String, String> statusTexts = new HashMap<String, String>();
    /** True while the select boxes are shown (edit mode). */
    public boolean vicbSelect = false;

    public DownloadFileListAdapter(Activity context, OnItemSelectListener listener, LoadingHelper lohelper,
                                   DBManager dbManager) {
        this.context = context;
        this.listener = listener;
        this.lohelper = lohelper;
        this.dbManager = dbManager;
        // The static map is replaced on every construction, so getIsSelected returns the map of
        // the most recently built adapter.
        isSelected = new HashMap<Integer, Boolean>();
        loadData();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public List<VideoCacheT> getmDownloadFileInfos() {
        return mDownloadFileInfos;
    }

    /**
     * Replaces the selected rows; later taps update the given list.
     */
    public void setmSelectedDownloadFileInfos(List<VideoCacheT> mSelectedDownloadFileInfos) {
        // The given list is used, not copied, and loadData later prunes it.
        this.mSelectedDownloadFileInfos = mSelectedDownloadFileInfos != null
                ? mSelectedDownloadFileInfos : new ArrayList<VideoCacheT>();
    }

    /**
     * Shows or hides the select boxes. Either way the selection starts empty.
     */
    public void ViewSelect(boolean select) {
        vicbSelect = select;
        // Every position is set to false rather than removed, so there is one entry per row.
        mSelectedDownloadFileInfos.clear();
        for (int i = 0; i < mDownloadFileInfos.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Redraws the rows; with reload the rows are first re-read from the database.
     */
    public void updateShow(boolean reload) {
        if (reload) {
            loadData();
        }
        notifyDataSetChanged();
    }

    /**
     * Re-reads the rows. Rows still present keep their checked state (matched by URL); selected
     * rows that are gone are dropped. With no row left the empty view is shown.
     */
    private void loadData() {
        dbManager.Open();
        List<VideoCacheT> rows = dbManager.SelectAllByDownLoad();
        mDownloadFileInfos = rows != null ? rows : new ArrayList<VideoCacheT>();
        List<VideoCacheT> kept = new ArrayList<VideoCacheT>();
        // Cleared because positions may shift after a reload, and the loop below rebuilds it from
        // URLs. Example: a selected row that moves from position 2 to 1 is found by URL, and
        // position 1 is marked checked.
        isSelected.clear();
        for (int i = 0; i < mDownloadFileInfos.size(); i++) {
            VideoCacheT row = mDownloadFileInfos.get(i);
            VideoCacheT sel = findByUrl(mSelectedDownloadFileInfos, row.getSection_down_url());
            isSelected.put(i, sel != null);
            if (sel != null) {
                kept.add(sel);
            }
        }
        // kept holds elements taken from the selection itself, so retainAll drops exactly the
        // selected rows whose URL is no longer among the rows.
        mSelectedDownloadFileInfos.retainAll(kept);
        // The isFinishing check keeps the empty view from being shown on an activity that is
        // closing.
        if (mDownloadFileInfos.size() == 0 && lohelper != null && !context.isFinishing()) {
            lohelper.ShowEmptyData(context.getString(R.string.cache_nodata));
        }
    }

    private static VideoCacheT findByUrl(List<VideoCacheT> list, String url) {
        // Rows without a URL never match, so they are never found as selected by URL.
        if (url == null) {
            return null;
        }
        for (VideoCacheT vct : list) {
            if (url.equals(vct.getSection_down_url())) {
                return vct;
            }
        }
        return null;
    }

    /**
     * The row of a task: same FileDownloader id as the stored frame id, or same URL.
     */
    private VideoCacheT findRow(BaseDownloadTask task) {
        String frameId = String.valueOf(task.getId());
        for (VideoCacheT vct : mDownloadFileInfos) {
            // The frame id is compared first, as a string against task.getId(), and the URL is
            // only a fallback.
            if (frameId.equals(vct.getSection_down_frame_id())) {
                return vct;
            }
        }
        return findByUrl(mDownloadFileInfos, task.getUrl());
    }

    private static int frameId(VideoCacheT vct) {
        try {
            // A null or non-numeric id gives 0, which the callers treat as no task.
            return Integer.parseInt(vct.getSection_down_frame_id());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return mDownloadFileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadFileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_download_item, parent, false);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.adt_down_check);
            holder.name = (TextView) convertView.findViewById(R.id.adt_down_name);
            holder.course = (TextView) convertView.findViewById(R.id.adt_down_course);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.adt_down_progress);
            holder.status = (TextView) convertView.findViewById(R.id.adt_down_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoCacheT vct = mDownloadFileInfos.get(position);
        holder.name.setText(vct.getSection_name() == null ? "" : vct.getSection_name());
        String course = vct.getCourse_name() == null ? "" : vct.getCourse_name();
        if (vct.getSubject_name() != null) {
            course = course + " " + vct.getSubject_name();
        }
        holder.course.setText(course);
        holder.check.setVisibility(vicbSelect ? View.VISIBLE : View.GONE);
        holder.check.setChecked(Boolean.TRUE.equals(isSelected.get(position)));

        int id = frameId(vct);
        // Byte counts come from the downloader, and both are 0 when there is no task.
        long soFar = id != 0 ? FileDownloader.getImpl().getSoFar(id) : 0;
        long total = id != 0 ? FileDownloader.getImpl().getTotal(id) : 0;
        // Long arithmetic before the cast: 30,000,000 of 120,000,000 bytes gives 3,000,000,000 /
        // 120,000,000 = 25, a product int arithmetic would overflow.
        holder.progress.setProgress(total > 0 ? (int) (soFar * 100 / total) : 0);
        // No task gives INVALID_STATUS, which statusText shows as paused.
        byte status = id != 0 ? FileDownloader.getImpl().getStatusIgnoreCompleted(id) : FileDownloadStatus.INVALID_STATUS;
        // The listener's last text wins while the downloader still knows the task.
        String text = statusTexts.get(vct.getSection_down_url());
        // INVALID_STATUS overrides any stored text because the downloader does not know the task.
        if (text == null || status == FileDownloadStatus.INVALID_STATUS) {
            text = statusText(status);
        }
        // The percent is appended only while downloading with a known total, for example the
        // downloading text plus " 25%".
        if (status == FileDownloadStatus.progress && total > 0) {
            text = text + " " + (soFar * 100 / total) + "%";
        }
        holder.status.setText(text);

        // position and vct are captured per bind, so taps act on the row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vicbSelect) {
                    toggle(position, vct);
                } else {
                    startOrPause(vct);
                }
            }
        });
        return convertView;
    }

    private String statusText(byte status) {
        switch (status) {
            case FileDownloadStatus.pending:
                return context.getString(R.string.main__pending);
            case FileDownloadStatus.started:
            case FileDownloadStatus.connected:
                return context.getString(R.string.main__getting_resource);
            case FileDownloadStatus.progress:
                return context.getString(R.string.main__downloading);
            case FileDownloadStatus.retry:
                return context.getString(R.string.main__retrying_connect_resource);
            case FileDownloadStatus.blockComplete:
            // blockComplete and completed share the finished text.
            case FileDownloadStatus.completed:
                return context.getString(R.string.cache_down_load_over);
            case FileDownloadStatus.error:
                return context.getString(R.string.main__download_disk);
            case FileDownloadStatus.warn:
                return context.getString(R.string.cache_down_warn);
            default:
                // Paused, or not known to the downloader (never started in this process).
                return context.getString(R.string.main__paused);
        }
    }

    /**
     * Checks or unchecks one row and tells the listener (with the row position).
     */
    private void toggle(int position, VideoCacheT vct) {
        // A missing entry counts as unchecked, so the first tap checks the row.
        boolean select = !Boolean.TRUE.equals(isSelected.get(position));
        isSelected.put(position, select);
        if (select) {
            // The contains check keeps the same row from being added twice.
            if (!mSelectedDownloadFileInfos.contains(vct)) {
                mSelectedDownloadFileInfos.add(vct);
            }
            if (listener != null) {
                listener.onSelected(position, mSelectedDownloadFileInfos);
            }
        } else {
            // Removed by URL because the selected element may be an object read before a reload,
            // not this vct.
            VideoCacheT sel = findByUrl(mSelectedDownloadFileInfos, vct.getSection_down_url());
            if (sel != null) {
                mSelectedDownloadFileInfos.remove(sel);
            }
            if (listener != null) {
                listener.onNoneSelect(position, mSelectedDownloadFileInfos);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Pauses a running task, or (re)starts a stopped one the way "全部开始" does.
     */
    private void startOrPause(VideoCacheT vct) {
        int id = frameId(vct);
        // For the in-flight states reported by isIng, a tap only pauses.
        if (id != 0 && FileDownloadStatus.isIng(FileDownloader.getImpl().getStatusIgnoreCompleted(id))) {
            FileDownloader.getImpl().pause(id);
            notifyDataSetChanged();
            return;
        }
        // Without a URL or a name, neither the source nor the target path can be built, so the tap
        // does nothing.
        if (vct.getSection_down_url() == null || vct.getSection_name() == null) {
            return;
        }
        // The task is created right away, and the network thread limit of 1 is applied once the
        // service binds.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        }
        // The target is savePathString2 + section name + ".mp4", the path CacheSectionAdt falls
        // back to for playback; false marks it as a file, not a directory. The task retries once
        // automatically and sends at most 800 progress callbacks, no more often than every second.
        FileDownloader.getImpl().create(vct.getSection_down_url().replace("tk", "s1.v"))
                .setPath(BcdStatic.savePathString2 + vct.getSection_name() + ".mp4", false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(800)
                .setMinIntervalUpdateSpeed(1000)
                .setCallbackProgressMinInterval(1000)
                .setListener(downloadLIsteners)
                .start();
        // Stored before the first callback so the row shows pending at once. The key is the stored
        // URL, not the task's URL.
        statusTexts.put(vct.getSection_down_url(), context.getString(R.string.main__pending));
        notifyDataSetChanged();
    }

    /**
     * Shows a task's state on its row. A task whose id differs from the stored frame id gets the
     * new id saved, so pause and delete reach it.
     */
    private void show(BaseDownloadTask task, String text) {
        VideoCacheT row = findRow(task);
        // Tasks whose row has left the list are ignored.
        if (row == null) {
            return;
        }
        // A restarted task can get a new id, and saving it keeps frameId and findRow pointing at
        // the live task.
        if (!String.valueOf(task.getId()).equals(row.getSection_down_frame_id())) {
            row.setSection_down_frame_id(String.valueOf(task.getId()));
            dbManager.Open();
            dbManager.UpdataDownloadIdBySectionId(String.valueOf(row.getSection_id()), task.getId());
        }
        statusTexts.put(row.getSection_down_url(), text);
        notifyDataSetChanged();
    }

    /**
     * Listener for tasks started from the download list.
     */
    public FileDownloadLIsteners downloadLIsteners = new FileDownloadLIsteners() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            show(task, context.getString(R.string.main__pending));
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            show(task, context.getString(R.string.main__getting_resource));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            show(task, context.getString(R.string.main__downloading));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            show(task, context.getString(R.string.main__paused));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            VideoCacheT row = findRow(task);
            dbManager.Open();
            // Marks the row done by its stored URL, or by the task's own URL when no row matches.
            dbManager.UpdateBySectionDownUrl(row != null ? row.getSection_down_url() : task.getUrl());
            BUG.showToast(context.getString(R.string.main__download_completed));
            // The reload re-reads the list from the database, which drops the finished row.
            updateShow(true);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            String text;
            // The task's recorded cause is preferred over the callback's throwable, and codes
            // other than 1, 2 and 5 share one message.
            switch (EduolGetUtil.DownloadError(task.getErrorCause() != null ? task.getErrorCause() : e)) {
                case 1:
                    text = context.getString(R.string.cache_down_error1);
                    break;
                case 2:
                    text = context.getString(R.string.cache_down_error2);
                    break;
                case 5:
                    text = context.getString(R.string.cache_down_error5);
                    break;
                default:
                    text = context.getString(R.string.cache_down_error34);
                    break;
            }
            show(task, text);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            show(task, context.getString(R.string.cache_down_warn));
        }
    };

    static class ViewHolder {
        CheckBox check;
        TextView name;
        TextView course;
        ProgressBar progress;
        TextView status;
    }

    public interface OnItemSelectListener {
        void onSelected(int position, List<VideoCacheT> selectDownloadFileInfos);

        void onNoneSelect(int position, List<VideoCacheT> selectDownloadFileInfos);
    }
}
