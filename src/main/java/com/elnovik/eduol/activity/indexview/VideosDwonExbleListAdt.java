/*
 * Drives an expandable list whose groups are courses and whose children are their videos, drawing
 * each video row with its title, free, new or locked marks and download state, and starting a
 * download when a playable row is tapped. getChildView keeps one row view per rewritten video URL
 * in mConvertViews, so download callbacks, which arrive keyed by task URL, can find and redraw the
 * right row through Upshow. A tap creates a FileDownloader task bound to the shared
 * downloadLIsteners, stores a VideoCacheT record naming that task id, and rebinds the list half a
 * second later. On each rebind, row state is rebuilt from that record plus the downloader's live
 * status.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.entity.VideoDown;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.DialogUtil;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.listener.FileDownloadLIsteners;
import com.elnovik.eduol.util.message.BUG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideosDwonExbleListAdt extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<Course> groupList;
	private ChlickVidoe chlick;
	/**
	 * Shared across rows: IsToBuy only reassigns it when a video has a non-zero subcourse id, so a
	 * row without one reads the map an earlier row loaded, or null if none did.
	 */
	private Map<String, Integer> maplistMap;
	/**
	 * Decides how cache records are filled: when null, the tapped group is stored as the course
	 * and a fixed string as the subject; otherwise this course is the course and the group is the
	 * subject.
	 */
	private Course vCourse;
	private DBManager dbManager;
	private Activity mcontext;
	/**
	 * The downloader's own task database, fetched once in the constructor; every use here checks
	 * it for null first.
	 */
	private FileDownloadDatabase database;
	/**
	 * Keyed by the rewritten video URL, the same string the download task carries, which is how
	 * Upshow maps a callback back to its row.
	 */
	private Map<String, View> mConvertViews = new LinkedHashMap<>();


	public VideosDwonExbleListAdt(Activity mcontext, java.util.List<Course> groupList, ChlickVidoe chlick, Course vCourse, DBManager dbManager) {
		super();
		this.mcontext = mcontext;
		this.groupList = groupList;
		this.chlick = chlick;
		this.vCourse = vCourse;
		this.dbManager = dbManager;
		this.inflater = LayoutInflater.from(mcontext);
		this.database = CustomComponentHolder.getImpl().getDatabaseInstance();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		final Video video;
		// getChild reads straight from the group's video list, so a null here only means the list
		// holds a null entry; an empty Video then stands in so the row still renders.
		if (getChild(groupPosition, childPosition) != null) {
			video = (Video) getChild(groupPosition, childPosition);
		} else {
			video = new Video();
		}
		// The same rewrite is applied in setTableValue and Itemclick; all three must agree or
		// Upshow will not find the row for a task URL.
		String url = video.getVideoUrl() != null ? video.getVideoUrl().replace("tk", "s1.v") : "";
		// Rows with no URL are inflated fresh on every bind, never cached, and get neither click
		// handlers nor download state.
		if (TextUtils.isEmpty(url)) {
			mConvertViews.remove(url);
			View row = inflater.inflate(R.layout.course_group_childent, parent, false);
			((TextView) row.findViewById(R.id.course_item_videostxt)).setText(video.getVideoTitle());
			return row;
		}
		// The recycled view the list passes in is ignored; reuse is per URL, so a row never shows
		// another video's download text.
		convertView = mConvertViews.get(url);
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.course_group_childent, parent, false);
			childHolder.course_item_videostxt = (TextView) convertView.findViewById(R.id.course_item_videostxt);
			childHolder.course_item_videosimg = (ImageView) convertView.findViewById(R.id.course_item_videosimg);
			childHolder.course_item_mf = (TextView) convertView.findViewById(R.id.course_item_mf);
			childHolder.course_item_new = (TextView) convertView.findViewById(R.id.course_item_new);
			childHolder.course_item_videosl = (ImageView) convertView.findViewById(R.id.course_item_videosl);
			childHolder.course_item_isvideosl = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);

			childHolder.course_item_rtxt = (TextView) convertView.findViewById(R.id.course_item_rtxt);
			convertView.setTag(childHolder);
			mConvertViews.put(url, convertView);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Cached rows keep whatever an earlier bind or callback set, so the status text is hidden
		// and the icon shown again before the state is worked out anew.
		childHolder.course_item_videostxt.setText("" + video.getVideoTitle());
		childHolder.course_item_videosimg.setVisibility(View.VISIBLE);
		childHolder.course_item_rtxt.setVisibility(View.GONE);

		// Order matters: IsToBuy sets the icon and click handlers first, then IsDownloadStatus may
		// hide the icon and show status text over it.
		IsToBuy(groupPosition, childPosition, convertView, childHolder, video);
		IsDownloadStatus(childHolder, video);
		return convertView;
	}

	/**
	 * Maps a null chapter id to 0 so the cache record always gets a number.
	 */
	private Integer checkId(Integer integer) {
		if (integer == null || "null".equals(integer)) {
			return 0;
		} else {
			return integer;
		}
	}

	/**
	 * 创建下载的视频对象
	 *
	 * @param video
	 */
	private void InsertVideoCacheT(Video video, Course course, String videoname, Course mselCourse, String id) {
		// The record is inserted first and DeleteRepeatTheMessage runs after it, with the
		// DBManager reopened before each call.
		VideoCacheT cacheT = new VideoCacheT();
		if (vCourse == null) {
			cacheT.course_id = mselCourse.getId();
			cacheT.course_name = mselCourse.getName();
			cacheT.subject_id = checkId(video.getChapterId());
			cacheT.subject_name = mcontext.getString(R.string.cache_video_vip_name);
			setTableValue(video, videoname, cacheT, id);
		} else {
			cacheT.course_id = vCourse.getId();
			cacheT.course_name = vCourse.getName();
			cacheT.subject_id = course.getId();
			cacheT.subject_name = course.getName();
			setTableValue(video, videoname, cacheT, id);
		}
		dbManager.Open();
		dbManager.InsertVideoCacheT(cacheT);
		dbManager.Open();
		dbManager.DeleteRepeatTheMessage();
	}

	private void setTableValue(Video video, String videoname, VideoCacheT cacheT, String id) {
		// A down status of "0" sends IsDownloadStatus to the downloader for the live state;
		// section_down_frame_id holds the task id as text and is later read back with
		// Integer.parseInt.
		cacheT.section_id = video.getId();
		cacheT.section_name = video.getVideoTitle();
		cacheT.section_type = String.valueOf(video.getMateriaProper());
		cacheT.section_down_url = video.getVideoUrl().replace("tk", "s1.v");
		cacheT.section_down_status = "0";
		cacheT.section_paly_time = "0";
		// Same path CreateDownload passes to setPath, so the record points at the file the task
		// writes.
		cacheT.section_down_over_url = BcdStatic.savePathString2 + videoname;
		cacheT.section_down_frame_id = id;

	}

	/**
	 * 关闭加载框并刷新列表
	 */
	private void DismissLoad() {
		// Skips the dialog call once the activity is finishing; the list is still notified so rows
		// rebind against the new cache record.
		if (!mcontext.isFinishing()) {
			DialogUtil.dismissLoadingDialog();
		}
		notifyDataSetChanged();
	}

	/**
	 * 显示下载状态
	 */

	public void Upshow(BaseDownloadTask task, String message) {
		if (task == null) {
			return;
		}
		View convertView = mConvertViews.get(task.getUrl());
		if (convertView != null) {
			final ChildHolder childHolder = (ChildHolder) convertView.getTag();
			// Status -3 takes the same color DownLoadOver uses; every other status uses the plain
			// text color.
			if (task.getStatus() == -3) {
				childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
			} else {
				childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));
			}
			childHolder.course_item_rtxt.setText(message);
			childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
			childHolder.course_item_videosimg.setVisibility(View.GONE);
			setBackgroundOnClickListeners(convertView, task.getStatus());
		} else {
			mConvertViews.clear();
			notifyDataSetChanged();
		}

	}


	/**
	 * One listener shared by every task this adapter starts; each callback except warn returns
	 * early unless the task still points at this object, so tasks re-bound elsewhere do not touch
	 * these rows.
	 */
	FileDownloadLIsteners downloadLIsteners = new FileDownloadLIsteners() {

		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.pending(task, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			// Writes a full model so the downloader's table holds the waiting task, then asks the
			// owner to refresh its download view.
			FileDownloadModel model = setFileDownLoadMode(task, soFarBytes, totalBytes);
			//已经添加过数据库的点击就更新数据为等待中1
			if (database != null) {
				database.update(model);
			}
			chlick.UpDownView();
		}

		@Override
		protected void started(BaseDownloadTask task) {
			super.started(task);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			Upshow(task, DemoApplication.getInstance().getString(R.string.ToDownload_tip));
		}

		@Override
		protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
			super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			Upshow(task, DemoApplication.getInstance().getString(R.string.main__getting_resource));
			if (database != null) {
				// Stores total size, etag and file name so a later resume can reuse them.
				database.updateConnected(task.getId(),
						totalBytes,
						task.getEtag(),
						task.getFilename());
			}
		}

		@Override
		protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.progress(task, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			Upshow(task, DemoApplication.getInstance().getString(R.string.ToDownload_tip));
		}

		@Override
		protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.paused(task, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			//暂停的时候更新已下载的字节数
			if (database != null) {
				// Persists the bytes so far so a resumed task continues from there.
				database.updatePause(task.getId(), soFarBytes);
			}

			Upshow(task, DemoApplication.getInstance().getString(R.string.main__paused));
		}

		@Override
		protected void completed(BaseDownloadTask task) {
			super.completed(task);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			chlick.UpDownView();
			BUG.showToast(DemoApplication.getInstance().getString(R.string.main__download_completed));
			Upshow(task, DemoApplication.getInstance().getString(R.string.main__download_completed));
			// The row and toast are updated before the cache record matching this URL is updated.
			dbManager.Open();
			dbManager.UpdateBySectionDownUrl(task.getUrl());
		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
			super.error(task, e);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			// DownloadError turns the cause into a code; -1 and any code outside 1 to 5 keep the
			// default text. For example 2 gives error2, while 3 or 4 give the same text as the
			// default.
			int downerror = EduolGetUtil.DownloadError(task.getErrorCause());
			String errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
			if (downerror != -1) {
				switch (downerror) {
					case 1:
						errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error1);
						break;
					case 2:
						errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error2);
						break;
					case 3:
						errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
						break;
					case 4:
						errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
						break;
					case 5:
						errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error5);
						break;
				}
			} else {
				errorstr = DemoApplication.getInstance().getString(R.string.cache_down_error34);
			}
			BUG.showToast(errorstr);

			Upshow(task, errorstr);
		}

		@Override
		protected void warn(BaseDownloadTask task) {
			super.warn(task);
			// Unlike the other callbacks, there is no listener check here, so any task reaching
			// warn redraws its row if one is cached.
			Upshow(task, DemoApplication.getInstance().getString(R.string.main__existed));
		}
	};

	@NonNull
	private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task, int soFarBytes, int totalBytes) {
		//等待下载的数据
		FileDownloadModel model = new FileDownloadModel();
		model.setId(task.getId());
		model.setUrl(task.getUrl());
		model.setPath(task.getPath(), task.isPathAsDirectory());
		model.setStatus(task.getStatus());
		model.setFilename(task.getFilename());
		model.setSoFar(soFarBytes);
		model.setTotal(totalBytes);
		if (task.getErrorCause() != null) {
			model.setErrMsg(task.getErrorCause().toString());
		}
		model.setETag(task.getEtag());
		return model;
	}


	/**
	 * 有没有购买过课程
	 * 1根据video.getMateriaProper()是子课程的ID去对比 父课程里面的子课程进行匹配 有没有包含这个子课程
	 * 1.1根据Map<String, Integer> maplistMap = DemoApplication.getInstance().getMateriaBuy(video.getSubcourseId());
	 * 1.2如果有直接下载
	 * 1.3如果没有直接购买
	 */
	private void IsToBuy(int groupPosition, int childPosition, final View convertView, final ChildHolder childHolder, final Video video) {
		// Looks up this video's cache record; the downloader model is loaded only when the record
		// names a task id.
		dbManager.Open();
		VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(video.getId()));
		FileDownloadModel model = null;
		if (videoCacheT != null
				&& videoCacheT.getSection_down_frame_id() != null
				&& !videoCacheT.getSection_down_frame_id().equals("")
				&& database != null)
			model = database.find(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
		try {
			/**今天-视频上传日期-小于4天就显示为新视频**/
			String oVideoupTime = video.getUpLoadTime() != null ? video.getUpLoadTime() : "";
			// The upload date is compared with today as yyyy-MM-dd; a difference under 4 shows the
			// new mark, e.g. uploaded yesterday gives 1 and shows it. A parse failure leaves the
			// mark as it was.
			int daysBetweenmun = EduolGetUtil.daysBetween(oVideoupTime, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			if (daysBetweenmun < 4) {
				childHolder.course_item_new.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (video.getSubcourseId() != null && !video.getSubcourseId().equals(0)) {
			maplistMap = DemoApplication.getInstance().getMateriaBuy(video.getSubcourseId());
		}
		// A state of 4 takes the free branch: it shows the free mark and lets the icon start a
		// download with no purchase check.
		if (video.getState().equals(4)) {
			//如果是免费视频直接
			childHolder.course_item_mf.setVisibility(View.VISIBLE);
			childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_play_def);
			childHolder.course_item_videosimg.setOnClickListener(new Itemclick(
					video, groupPosition, childPosition, childHolder));
			// With an existing task, the row click reports that task's status instead of starting
			// another.
			if (model != null) {
				setBackgroundOnClickListeners(convertView, model.getStatus());
			}
		} else {
			if (maplistMap != null) {
				// Bought when any entry matches, not only the last one.
				boolean bought = false;
				for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
					//根据科目ID去匹配课程的是否包含该科目的ID去对比是否购买了 不相等 购买 相等 去下载
					bought = bought || video.getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(video.getMateriaProper()) > -1;
				}
				if (bought) {
					childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_play_def);//去下载
					childHolder.course_item_videosimg.setOnClickListener(new Itemclick(
							video, groupPosition, childPosition, childHolder));
					if (model != null) {
						setBackgroundOnClickListeners(convertView, model.getStatus());
					}
				} else {
					childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_lock);//去购买
					// Locked rows put the purchase prompt on the whole row, while unlocked rows
					// put the download on the icon alone.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ShowToBuy();
						}
					});
				}

			} else {
				childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_lock);//去购买
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ShowToBuy();
					}
				});
			}
		}
	}

	/**
	 * 根据缓存记录显示下载状态
	 */
	private void IsDownloadStatus(final ChildHolder childHolder, Video video) {
		// Looks the record up by video id and falls back to the title when there is none or its
		// status is null. Status "1" shows completed, "0" asks the downloader, and any other value
		// leaves the row as IsToBuy drew it.
		if (video.getId() != null) {
			dbManager.Open();
			VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(video.getId()));
			if ((videoCacheT != null) && (videoCacheT.getSection_down_status() != null)) {
				if (videoCacheT.getSection_down_status().equals("1")) {
					DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
				} else if (videoCacheT.getSection_down_status().equals("0")) {
					setValueForStatue(childHolder, videoCacheT);
				}
			} else {
				dbManager.Open();
				videoCacheT = dbManager.SelectBySectionName(video.getVideoTitle());
				if ((videoCacheT != null) && (videoCacheT.getSection_down_status() != null)) {
					if (videoCacheT.getSection_down_status().equals("1")) {
						DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
					} else if (videoCacheT.getSection_down_status().equals("0")) {
						setValueForStatue(childHolder, videoCacheT);
					}
				}
			}
		}
	}

	private void setValueForStatue(ChildHolder childHolder, VideoCacheT videoCacheT) {
		// Asks the downloader for the task's live status, skipping completed checks, and shows
		// text in place of the icon.
		byte status = FileDownloader.getImpl().
				getStatusIgnoreCompleted(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
		childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));

		childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
		childHolder.course_item_videosimg.setVisibility(View.GONE);
		if (status == 1) {
			// Rebinds the running task to the shared listener so its callbacks reach this adapter
			// again; a result of 0 is shown as paused, anything else as pending.
			if (FileDownloader.getImpl().
					replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), downloadLIsteners) == 0) {
				childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
			} else {
				childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__pending));
			}

		} else if (status == 6) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
		} else if (status == 3) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
		} else if (status == -2) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
		} else if (status == -1) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__download_disk));
		} else if (status == -4) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.cache_down_warn));
		} else if (status == 5) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__retrying_connect_resource));
		} else if (status == 4) {
			DownLoadOver(childHolder, mcontext.getString(R.string.cache_down_load_over));
		} else if (status == -3) {
			DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
		} else if (status == 0) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
		} else if (status == 2) {
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
		} else {
			// Status values not listed above fall back to the existed text.
			childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__existed));
		}
	}

	/**
	 * The status is captured at bind time, so the toast reports that value until the row is bound
	 * again; a status outside the list gives no toast, but the listener still replaces the earlier
	 * row click.
	 */
	private void setBackgroundOnClickListeners(View convertView, final byte status) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (status == 1) {
					BUG.showToast(mcontext.getString(R.string.main__pending));
				} else if (status == 6) {
					BUG.showToast(mcontext.getString(R.string.main__downloading));
				} else if (status == 3) {
					BUG.showToast(mcontext.getString(R.string.main__downloading));
				} else if (status == -2) {
					BUG.showToast(mcontext.getString(R.string.main__paused));
				} else if (status == -1) {
					BUG.showToast(mcontext.getString(R.string.main__download_disk));
				} else if (status == -4) {
					BUG.showToast(mcontext.getString(R.string.main__existed));
				} else if (status == 5) {
					BUG.showToast(mcontext.getString(R.string.main__retrying_connect_resource));
				} else if (status == 4) {
					BUG.showToast(mcontext.getString(R.string.main__download_completed));
				} else if (status == -3) {
					BUG.showToast(mcontext.getString(R.string.main__download_completed));
				}
			}
		});
	}

	/**
	 * Shows a finished-style message in the completion color in place of the play icon.
	 */
	private void DownLoadOver(final ChildHolder childHolder, String message) {
		childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
		childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
		childHolder.course_item_videosimg.setVisibility(View.GONE);
		childHolder.course_item_rtxt.setText(message);
	}

	/**
	 * Owner callback, called from the pending and completed download callbacks.
	 */
	public interface ChlickVidoe {
		void UpDownView();
	}

	private void ShowToBuy() {
		// Cancel only dismisses; the unlock button opens TaoCanActivity before dismissing.
		EduolGetUtil.EduAlertDialog(mcontext,
				mcontext.getString(R.string.video_cache_download),
				mcontext.getString(R.string.cancel),
				mcontext.getString(R.string.Unlocked),
				new SweetAlertDialog.OnSweetClickListener() {//取消
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, new SweetAlertDialog.OnSweetClickListener() { //解锁打开套餐页
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						mcontext.startActivity(new Intent(mcontext, TaoCanActivity.class));
						sweetAlertDialog.dismiss();
					}
				}).show();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they are only stable while the lists do not change order.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getVideos().size();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.course_group, parent, false);
			groupHolder.course_group_contitle = (TextView) convertView.findViewById(R.id.course_group_contitle);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.course_group_contitle.setText(EduolGetUtil.DataForString(groupList.get(groupPosition).getName()));

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getVideos().get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		TextView course_group_contitle;
	}

	class ChildHolder {
		TextView course_item_mf;
		TextView course_item_rtxt;
		TextView course_item_videostxt;
		ImageView course_item_videosimg;
		ImageView course_item_videosl;
		ImageView course_item_isvideosl;
		TextView course_item_new;
	}

	/**
	 * Captures the group and child position at bind time, and the video and holder to pass on when
	 * the icon is tapped.
	 */
	private class Itemclick implements View.OnClickListener {
		int groupPosition;
		int childPosition;
		Video selectvideo;
		ChildHolder childHolder;
		VideoDown vdwonDown;

		private Itemclick(Video video, int groupPosition, int childPosition, ChildHolder childHolder) {
			this.selectvideo = video;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.childHolder = childHolder;
			this.vdwonDown = DemoApplication.getInstance().getVideodown(video.getId());
		}

		@Override
		public void onClick(View view) {
			// The loading dialog is shown before any work, and DismissLoad closes it.
			final Course course = groupList.get(groupPosition);
			DialogUtil.showLoadingDialog(mcontext);
			String url = selectvideo.getVideoUrl().replace("tk", "s1.v");//转码视频地址
			String videoname = toFileName(selectvideo.getVideoTitle() + ".mp4");
			// CreateDownload runs while the arguments are built, so the task has already started
			// and its returned id is what the record stores.
			InsertVideoCacheT(selectvideo, course, videoname, groupList.get(groupPosition), String.valueOf(CreateDownload(url, videoname, childHolder)));
			// Created on the thread running the click, so the delayed message comes back there;
			// after 500 ms it closes the dialog and rebinds the list.
			Handler mhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					DismissLoad();
					super.handleMessage(msg);
				}
			};
			mhandler.sendEmptyMessageDelayed(1, 500);
		}

	}

	/**
	 * Replaces both slash kinds so the title cannot add folders, e.g. "Unit 1/Part A.mp4" becomes
	 * "Unit 1_Part A.mp4".
	 */
	private static String toFileName(String name) {
		return name.replace('/', '_').replace('\\', '_');
	}

	private Integer CreateDownload(String url, String videoname, ChildHolder childHolder) {
		// Writes to savePathString2 plus the name as a file path, not a directory, retries once,
		// and limits progress callbacks to at most 500 and no more than one per second. The holder
		// rides along as the task tag, and the value of start() is returned as the task id.
		return FileDownloader.getImpl()
				.create(url)
				.setPath(BcdStatic.savePathString2 + videoname, false)
				.setAutoRetryTimes(1)
				.setCallbackProgressTimes(500)
				.setMinIntervalUpdateSpeed(1000)
				.setCallbackProgressMinInterval(1000)
				.setTag(childHolder)
				.setListener(downloadLIsteners)
				.start();
	}
}
