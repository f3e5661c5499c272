/*
 * Lists Course objects as rows, each showing the course name and a random "people studying" count.
 * Tapping a row opens ChaptersActivity with the tapped course and the whole list. The exception is
 * a non-VIP user on a course whose share flag for its pid is still 0. That user first gets a
 * dialog asking them to share to WeChat Moments. Only a successful share sets the flag to 1 and
 * opens the chapters. Every path that opens the chapters builds the same Intent: "chaCourse",
 * "AllCourse" wrapped in a CourseList, and "isCoursetrue" set to true.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.ChaptersActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.CourseList;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.List;
import java.util.Random;

/**
 * 课程展示列表
 */
public class QbankListAdt extends BaseAdapter {
	List<Course> iniImgs;
	private LayoutInflater inflater; // 视图容器
	private Activity mcontext;

	public QbankListAdt(Activity context, List<Course> data) {
		mcontext = context;
		this.inflater = LayoutInflater.from(context);
		this.iniImgs = data;
	}

	@Override
	public int getCount() {
		return iniImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return iniImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater
					.inflate(R.layout.eduol_qbank_item, parent, false);

			viewHolder.qitem_cname = (TextView) convertView
					.findViewById(R.id.qitem_cnmae);
			viewHolder.qitem_messamgtxt = (TextView) convertView.findViewById(R.id.qitem_messamgtxt);

			viewHolder.qitem_progressbar = (ProgressBar) convertView
					.findViewById(R.id.qitem_progressbar);

			// The progress bar is hidden once, when the row is inflated, and nothing in this
			// adapter shows it again.
			viewHolder.qitem_progressbar.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.qitem_cname.setText(iniImgs.get(position).getName() + "");
		// A new number from 0 to 999 is drawn on every bind, so the count changes whenever a row
		// is rebound while scrolling.
		viewHolder.qitem_messamgtxt.setText("有 "+new Random().nextInt(1000)+" 人正在学习");

		// A new listener is attached on every bind and tied to this position's course, so a
		// recycled row never opens the course it showed before.
		convertView.setOnClickListener(new SelectCourse(iniImgs.get(position)));

		return convertView;
	}

	public class ViewHolder {
		TextView qitem_cname;
		TextView qitem_messamgtxt;

		ProgressBar qitem_progressbar;
	}
	
	/**
	 * Click handler bound to one Course. It decides whether to gate the chapters screen behind a
	 * share, based on the current user's VIP flag and the per-pid share flag.
	 */
	public class SelectCourse implements View.OnClickListener {
		Course qcourse;

		public SelectCourse(Course qcourse) {
			this.qcourse = qcourse;
		}

		@Override
		public void onClick(View v) {
			User user = DemoApplication.getInstance().getAccount();
			if (qcourse != null) {
				// An ifVip of 0 takes the share-gated path. Any other value opens the chapters
				// directly, as in the last else branch.
				if (user.getIfVip() == 0) {
					// A share flag of 0 for this course's pid means no successful share has been
					// recorded yet. Any other value skips the dialog.
					if (DemoApplication.getInstance().getConfigShare(
							qcourse.getPid()) == 0) {
						SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								EduolGetUtil
										.ShareDialog(
												mcontext,
												SHARE_MEDIA.WEIXIN_CIRCLE,
												new UMShareListener() {

													@Override
													public void onResult(
															SHARE_MEDIA arg0) {// 分享成功

														// The share is recorded against the pid, not the
														// course. Later taps on any course with the same pid
														// then skip the dialog.
														DemoApplication
																.getInstance()
																.setConfigShare(
																		qcourse.getPid(),
																		1);
														Bundle getbundle = new Bundle();
														CourseList courseList = new CourseList();
														courseList
																.setCourses(iniImgs);

														getbundle
																.putSerializable(
																		"AllCourse",
																		courseList);

														mcontext.startActivity(new Intent(mcontext, ChaptersActivity.class)
														.putExtra("chaCourse", qcourse)
														.putExtras(getbundle).putExtra("isCoursetrue", true));

													}

													// Error, cancel and start do nothing, so the flag
													// stays 0 and the dialog appears again on the next
													// tap.
													@Override
													public void onError(SHARE_MEDIA arg0,
															Throwable arg1) {
													}

													@Override
													public void onCancel(
															SHARE_MEDIA arg0) {
													}

													@Override
													public void onStart(SHARE_MEDIA arg0) {
													}

												},
												DemoApplication
														.getInstance()
														.getString(
																R.string.share_wechats));
							}
						};

						// The close button only dismisses the dialog. It neither shares nor opens
						// the chapters.
						SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						};

						EduolGetUtil
								.EduAlertDialog(
										mcontext,
										"【分享到朋友圈】以后即可免费做题"
										,
										"关闭", "确定",
										cancelListener, confirmListener).show();
					} else {
						// Same Intent as the post-share path: the full list travels as a
						// Serializable CourseList under "AllCourse".
						Bundle getbundle = new Bundle();
						CourseList courseList = new CourseList();
						courseList.setCourses(iniImgs);
						getbundle.putSerializable("AllCourse",
								courseList);
						mcontext.startActivity(new Intent(mcontext, ChaptersActivity.class)
												.putExtra("chaCourse", qcourse)
												.putExtras(getbundle).putExtra("isCoursetrue", true));
					}
				} else {
					Bundle getbundle = new Bundle();
					CourseList courseList = new CourseList();
					courseList.setCourses(iniImgs);
					getbundle.putSerializable("AllCourse",
							courseList);
					mcontext.startActivity(new Intent(mcontext, ChaptersActivity.class)
							.putExtra("chaCourse", qcourse)
							.putExtras(getbundle).putExtra("isCoursetrue", true));
				}

			}
		}
	}

}
