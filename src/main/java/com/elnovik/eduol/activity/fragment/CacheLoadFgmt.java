/*
 * Shows the video downloads still in progress, read through DBManager.SelectAllByDownLoad, in a
 * ListView driven by DownloadFileListAdapter, and lets the user start or pause them all or delete
 * a chosen set. onCreateView runs initView before initData because initData uses the DBManager,
 * LoadingHelper and views that initView creates. Selection is kept both in
 * mSelectedDownloadFileInfos and in the adapter's static getIsSelected() map, keyed by list
 * position. Deleting a row clears its FileDownloader task, its rows in the app database and in the
 * downloader's own database, and any partial .mp4.temp file, then reloads the screen.
 */
package com.elnovik.eduol.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.elnovik.eduol.R;
import com.elnovik.eduol.adt.DownloadFileListAdapter;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.DialogUtil;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表Fragment
 */
public class CacheLoadFgmt extends Fragment implements View.OnClickListener {


	/** 删除选中Task按钮 */
	private TextView mBtnDelete;
	/**
	 * Select-all toggle; its label switches between the select-all and cancel texts in step with
	 * isallsel.
	 */
	private TextView AllbtnDelete;

	/**
	 * Pause-all and start-all buttons; like the delete buttons, their click listeners are set only
	 * in initData when the list has rows.
	 */
	private TextView lvDown_allpuese;
	private TextView lvDown_allstart;

	/** 任务列表 */
	ListView lvDownloadFileList;

	/**根布局*/
	private View view;

	/** 任务列表Adapter */
	private DownloadFileListAdapter mDownloadFileListAdapter;
	/**
	 * Wraps the load_view area and shows the empty-data message when there is nothing downloading.
	 */
	private LoadingHelper lohelper;
	/** 显示多选布局 */
	private LinearLayout mLnlyOperation;
	/** 显示下载布局 */
	private LinearLayout lvDownloadstart;
	/** 显示编辑布局 */
	private LinearLayout lvDownloadtop;

	/**
	 * Snapshot of the adapter's rows, taken on each select-all tap and in LoadPerview;
	 * SelectAllChx and CancleSelect index into it by position.
	 */
	private List<VideoCacheT> mDownloadFileInfos;

	/**
	 * True after a select-all tap; reset by the next tap, by NoSelectAll after a confirmed
	 * deletion and when LoadPerview enters edit mode.
	 */
	private boolean isallsel = false;

	/** 选中File */
	private List<VideoCacheT> mSelectedDownloadFileInfos = new ArrayList<VideoCacheT>();

	/**
	 * Created in initView, reopened before each query and closed in onDestroy.
	 */
	private DBManager dbManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cache_load, container, false);
		// Order matters: initData reads dbManager, lohelper and the view fields that initView
		// sets.
		initView();
		initData();
		return view;
	}

	/**
	 * Unbinds FileDownloader when it reports no connected service, sets up the database and
	 * loading helper, and looks up the views; no click listeners are attached here.
	 */
	private void initView() {
		if (!FileDownloader.getImpl().isServiceConnected()) {
			FileDownloader.getImpl().unBindService();
		}
		dbManager = new DBManager(getActivity());
		dbManager.Close();
		dbManager.Open();

		lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));

		mBtnDelete = (TextView) view.findViewById(R.id.btnDelete);
		AllbtnDelete = (TextView) view.findViewById(R.id.AllbtnDelete);
		lvDown_allpuese = (TextView) view.findViewById(R.id.lvDown_allpuese);
		lvDown_allstart = (TextView) view.findViewById(R.id.lvDown_allstart);
		mLnlyOperation = (LinearLayout) view.findViewById(R.id.lnlyOperation);
		lvDownloadstart = (LinearLayout) view.findViewById(R.id.lvDownloadstart);
		lvDownloadtop = (LinearLayout) view.findViewById(R.id.lvDownloadtop);

		lvDownloadFileList = (ListView) view.findViewById(R.id.lvDownloadFileList);

	}

	/**
	 * The list counts as empty when the query gives null, no rows, or a first row without a
	 * section_down_url; then the list and edit bar are hidden and the empty message is shown.
	 */
	private void initData() {
		dbManager.Open();
		List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
		if (videoCacheTs == null || videoCacheTs.size() <= 0 || videoCacheTs.get(0).getSection_down_url() == null) {
			lohelper.HideLoading(View.INVISIBLE);
			// getString needs the fragment attached to an Activity.
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
			lvDownloadtop.setVisibility(View.GONE);
			lvDownloadFileList.setVisibility(View.GONE);
		} else {
			// The adapter is built only once, so later calls (such as after a deletion) neither
			// replace it nor register the button listeners again; they only switch to the empty
			// layout when nothing is left.
			if (mDownloadFileListAdapter != null) {
				return;
			}
			lohelper.HideLoading(View.GONE);
			lvDownloadtop.setVisibility(View.VISIBLE);
			lvDownloadFileList.setVisibility(View.VISIBLE);
			//Adapter初始化
			mDownloadFileListAdapter = new DownloadFileListAdapter(getActivity(), onItemSe, lohelper, dbManager);
			lvDownloadFileList.setAdapter(mDownloadFileListAdapter);
			lvDownloadFileList.setDividerHeight(0);//消除item之间的横线
			mBtnDelete.setOnClickListener(this);
			AllbtnDelete.setOnClickListener(this);
			lvDown_allpuese.setOnClickListener(this);
			lvDown_allstart.setOnClickListener(this);
		}


	}


	/**
	 * Called by the adapter when a row is checked; selectCount is used as the position key in the
	 * static selection map. The label counts the list it is given, so checking a third row after
	 * two others shows "删除(3)". Each call reinstalls the delete click listener so it captures the
	 * latest selection.
	 */
	DownloadFileListAdapter.OnItemSelectListener onItemSe = new DownloadFileListAdapter.OnItemSelectListener() {
		@Override
		public void onSelected(int selectCount, List<VideoCacheT> selectDownloadFileInfos) {
			mBtnDelete.setText("删除" + "(" + selectDownloadFileInfos.size() + ")");
			DownloadFileListAdapter.getIsSelected().put(selectCount, true);
			mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
			MbtnDeletOnclick(selectDownloadFileInfos);

		}

		// When the selection becomes empty, the label goes back to plain "删除", which the delete
		// listener treats as nothing selected, and the select-all label is reset.
		@Override
		public void onNoneSelect(int selectCount, List<VideoCacheT> selectDownloadFileInfos) {
			if (selectDownloadFileInfos.size() != 0) {
				mBtnDelete.setText("删除" + "(" + selectDownloadFileInfos.size() + ")");
			} else {
				mBtnDelete.setText("删除");
				AllbtnDelete.setText("全选");
				mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
			}
			MbtnDeletOnclick(selectDownloadFileInfos);
			DownloadFileListAdapter.getIsSelected().put(selectCount, false);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Refreshes mDownloadFileInfos from the adapter before selecting or clearing, so both
			// helpers work on the current rows.
			case R.id.AllbtnDelete:
				mDownloadFileInfos = mDownloadFileListAdapter.getmDownloadFileInfos();
				if (!isallsel) {
					isallsel = true;
					AllbtnDelete.setText("取消");
					SelectAllChx();
				} else {
					isallsel = false;
					AllbtnDelete.setText("全选");
					CancleSelect();
				}
				break;
			// Limits FileDownloader to one network thread, after binding when no service is
			// connected, then starts a task for each database row that has both a download URL and
			// a section name; other rows are skipped.
			case R.id.lvDown_allstart:
				if (mDownloadFileListAdapter == null) {
					return;
				}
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
				DialogUtil.showLoadingDialog(getActivity());
				dbManager.Open();
				List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
				for (int i = 0; i < videoCacheTs.size(); i++) {
					if (videoCacheTs.get(i).getSection_down_url() == null || videoCacheTs.get(i).getSection_name() == null) {
						continue;
					}
					// Each file is written to savePathString2 plus the section name plus ".mp4";
					// the false flag marks the path as a file, not a directory. Progress goes to
					// the adapter's shared downloadLIsteners, with one automatic retry.
					FileDownloader.getImpl().create(videoCacheTs.get(i).getSection_down_url().replace("tk", "s1.v"))
							.setPath(BcdStatic.savePathString2 + videoCacheTs.get(i).getSection_name() + ".mp4", false)
							.setAutoRetryTimes(1)
							.setCallbackProgressTimes(800)
							.setMinIntervalUpdateSpeed(1000)
							.setCallbackProgressMinInterval(1000)
							.setListener(mDownloadFileListAdapter.downloadLIsteners)
							.start();
				}
				mDownloadFileListAdapter.updateShow(false);
				// The loading dialog closes after a fixed 1500 ms delay, not when the tasks report
				// that they started.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
				break;
			// Pauses each row by the numeric download id stored as text in section_down_frame_id,
			// skipping null or empty ids; Integer.parseInt throws on any other non-numeric value.
			// It then unbinds the service if it is connected.
			case R.id.lvDown_allpuese:
				if (mDownloadFileListAdapter == null) {
					return;
				}
				DialogUtil.showLoadingDialog(getActivity());
				dbManager.Open();
				List<VideoCacheT> videoCacheTList = dbManager.SelectAllByDownLoad();
				for (VideoCacheT videoCacheT : videoCacheTList) {
					if (videoCacheT.getSection_down_frame_id() != null && !videoCacheT.getSection_down_frame_id().equals("")) {
						FileDownloader.getImpl().pause(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
					}
				}
				if (FileDownloader.getImpl().isServiceConnected()) {
					FileDownloader.getImpl().unBindService();
				}
				mDownloadFileListAdapter.updateShow(false);
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
				break;
		}

	}

	/**
	 * Works only while the adapter is in selection mode (vicbSelect): every position 0..n-1 is
	 * marked true, every row is copied into the selection list, and that list is handed to the
	 * adapter.
	 */
	private void SelectAllChx() {
		if (mDownloadFileListAdapter.vicbSelect && mDownloadFileListAdapter != null) {
			if (mDownloadFileInfos != null) {
				// 清空选中
				mSelectedDownloadFileInfos.clear();
				for (int i = 0; i < mDownloadFileInfos.size(); i++) {
					DownloadFileListAdapter.getIsSelected().put(i, true);
					mSelectedDownloadFileInfos.add(mDownloadFileInfos.get(i));
				}
				mDownloadFileListAdapter.setmSelectedDownloadFileInfos(mSelectedDownloadFileInfos);
				mDownloadFileListAdapter.notifyDataSetChanged();
			}
		}
		// With four rows the label reads "删除(4)" and the delete listener is reinstalled with the
		// full selection.
		if (mDownloadFileInfos.size() > 0) {
			mBtnDelete.setText("删除" + "(" + mDownloadFileInfos.size() + ")");
			mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
			MbtnDeletOnclick(mSelectedDownloadFileInfos);
		}
	}

	/**
	 * Marks every position false, removes those rows from the selection list and gives the list
	 * back to the adapter; the delete label is reset in every case.
	 */
	private void CancleSelect() {
		if (mDownloadFileListAdapter.vicbSelect && mDownloadFileListAdapter != null) {
			if (mDownloadFileInfos != null) {
				for (int i = 0; i < mDownloadFileListAdapter.getmDownloadFileInfos().size(); i++) {
					DownloadFileListAdapter.getIsSelected().put(i, false);
					// 清空删除选中项
					mSelectedDownloadFileInfos.remove(mDownloadFileInfos.get(i));
				}
				mDownloadFileListAdapter.setmSelectedDownloadFileInfos(mSelectedDownloadFileInfos);
				mDownloadFileListAdapter.notifyDataSetChanged();
			}
		}
		mBtnDelete.setText("删除");
		mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
	}

	/**
	 * 多选删除按钮点击事件
	 *
	 * @param selectDownloadFileInfos 选中的文件
	 */
	private void MbtnDeletOnclick(final List<VideoCacheT> selectDownloadFileInfos) {

		// Replaces the delete button's listener each time it is called, binding it to the given
		// selection list.
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View btnView) {

				// Reinstalls the listener with the same list before acting on this click.
				MbtnDeletOnclick(selectDownloadFileInfos);

				// A label of exactly "删除" means nothing is selected, so the click does nothing.
				if (((TextView) btnView).getText().equals("删除")) {
					return;
				}

				// With rows selected, a confirmation dialog appears; cancel only closes it. An
				// empty list shows a toast instead.
				if (selectDownloadFileInfos.size() != 0) {
					EduolGetUtil.EduAlertDialog(getActivity(), getString(R.string.video_delete_sure), getString(R.string.cancel), getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}, new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							NoSelectAll();

							// Deletion runs in a later main-loop message, 10 ms on, after the
							// dialog has closed and the labels are reset.
							new Handler() {
								@Override
								public void handleMessage(Message msg) {
									deleteDownloadFiles(selectDownloadFileInfos);
									super.handleMessage(msg);
								}
							}.sendEmptyMessageDelayed(1, 10L);
						}

						// Collects the URL of each non-null row and removes its task, then deletes
						// the database rows by those URLs, refreshes the adapter and lets initData
						// switch to the empty layout if no rows remain.
						private void deleteDownloadFiles(List<VideoCacheT> selectDownloadFileInfos) {
							List<String> sect_urls = new ArrayList<String>();
							for (VideoCacheT videoCacheT : selectDownloadFileInfos) {
								if (videoCacheT == null) continue;
								sect_urls.add(videoCacheT.getSection_down_url());
								removeTask(videoCacheT);
							}
							dbManager.Open();
							dbManager.DeleteBySectionUrls(sect_urls);
							updateAdapter(false);
							initData();
						}
					}).show();


				} else {
					BUG.showToast(getActivity(), getString(R.string.video_delete));
				}
			}
		});

	}

	/**
	 * 取消全选选中项
	 */
	private void NoSelectAll() {
		// Clears isallsel so the next select-all tap selects instead of cancelling.
		isallsel = false;
		mBtnDelete.setText("删除");
		AllbtnDelete.setText("全选");
		mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
		mBtnDelete.setClickable(true);
	}

	/**
	 * Always asks the adapter to refresh with updateShow(true). With isDetectRunningTasks set, it
	 * also queries the database again, creating a DBManager if none exists and an Activity is
	 * attached; with no Activity it goes straight to the empty layout.
	 */
	public void updateAdapter(boolean isDetectRunningTasks) {
		if (mDownloadFileListAdapter != null) {
			mDownloadFileListAdapter.updateShow(true);
		}
		if (isDetectRunningTasks) {
			//最新获取数据库所有数据
			if (dbManager != null) {
				dbManager.Open();
				refreshView();
			} else {
				if (getActivity() != null) {
					dbManager = new DBManager(getActivity());
					dbManager.Open();
					refreshView();
				} else {
					NoDataLayout();
				}
			}
		}
	}

	/**
	 * Only ever switches to the empty layout; it never shows the list again.
	 */
	private void refreshView() {
		List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
		if (videoCacheTs == null || videoCacheTs.size() < 1 || videoCacheTs.get(0).getSection_down_url() == null) {
			NoDataLayout();
		}
	}

	private void NoDataLayout() {
		// The view fields are null until onCreateView runs, and updateAdapter is public, so this
		// can be reached before they are set.
		if (lvDownloadtop != null && lvDownloadFileList != null) {
			lvDownloadtop.setVisibility(View.GONE);
			lvDownloadFileList.setVisibility(View.GONE);
			lohelper.HideLoading(View.INVISIBLE);
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the rows each time the fragment returns to the foreground.
		if (mDownloadFileListAdapter != null) {
			mDownloadFileListAdapter.updateShow(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dbManager != null) {
			dbManager.Close();
		}
	}

	/**
	 * isPause true enters edit mode: the operation bar is shown, the start bar hidden, isallsel
	 * and every position flag cleared, and the adapter switched to selection mode. isPause false
	 * switches back and resets the delete and select-all labels. It does nothing until the adapter
	 * exists.
	 */
	public void LoadPerview(boolean isPause) {
		if (mDownloadFileListAdapter != null) {
			mDownloadFileInfos = mDownloadFileListAdapter.getmDownloadFileInfos();
			if (isPause) {
				mLnlyOperation.setVisibility(View.VISIBLE);
				lvDownloadstart.setVisibility(View.GONE);
				isallsel = false;
				for (int i = 0; i < mDownloadFileInfos.size(); i++) {
					DownloadFileListAdapter.getIsSelected().put(i, false);
					mSelectedDownloadFileInfos.remove(mDownloadFileInfos.get(i).getSection_down_frame_id());
				}

				mDownloadFileListAdapter.ViewSelect(true);
				mDownloadFileListAdapter.notifyDataSetChanged();
			} else {
				mLnlyOperation.setVisibility(View.GONE);
				lvDownloadstart.setVisibility(View.VISIBLE);
				if (mDownloadFileListAdapter != null) {
					mDownloadFileListAdapter.ViewSelect(false);
					mBtnDelete.setText("删除");
					AllbtnDelete.setText("全选");
					mBtnDelete.setClickable(true);
					mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
					mDownloadFileListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * The downloader task is cleared by the numeric id in section_down_frame_id together with
	 * section_down_over_url; parseInt throws if that id is null or not a number. The app row is
	 * then deleted by section id and the task is removed from the downloader's database.
	 */
	private void removeTask(VideoCacheT videoCacheT) {
		FileDownloader.getImpl().clear(Integer.parseInt(videoCacheT.getSection_down_frame_id()), videoCacheT.getSection_down_over_url());
		dbManager.Open();
		dbManager.DeleteBySectionId(String.valueOf(videoCacheT.getSection_id()));
		// 从下载器数据库中移除该任务
		CustomComponentHolder.getImpl().getDatabaseInstance().remove(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
		// Looks for the partial file under savePathString first, then under savePathString2, where
		// start-all writes.
		File file = new File(BcdStatic.savePathString, videoCacheT.getSection_name() + ".mp4.temp");
		if (!file.exists()) {
			file = new File(BcdStatic.savePathString2, videoCacheT.getSection_name() + ".mp4.temp");
		}
		if (file.exists()) {
			file.delete();
		}
	}

}
