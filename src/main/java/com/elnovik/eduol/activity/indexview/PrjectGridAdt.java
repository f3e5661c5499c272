/*
 * Shows a list of Item objects as grid cells and opens the course details screen when a cell is
 * tapped. Each cell has a course name, a price label and an image loaded from a remote URL. The
 * image size is set from the window width only when a cell is first inflated. Recycled cells reuse
 * the ViewHolder kept in the view tag. All cells share one lastClick timestamp, so a second tap on
 * any cell within one second is ignored.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseDetailsAct;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.List;

public class PrjectGridAdt extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	private Activity mcontext;
	List<Item> prList;
	ImageLoader imageLoader;
	/**
	 * Starts at 0, so the first tap always passes the one-second check because the current time is
	 * far past 1000 ms.
	 */
	long lastClick = 0;

	public PrjectGridAdt(Activity context, List<Item> pinglun) {
		mcontext = context;
		this.inflater = LayoutInflater.from(context);
		this.prList = pinglun;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return prList.size();
	}

	@Override
	public Object getItem(int position) {
		return prList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A cell is inflated and its views looked up only when no recycled view is given;
		// otherwise the holder comes from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.prjv_gridview, parent,
					false);

			viewHolder.prjv_gridview_img = (ImageView) convertView
					.findViewById(R.id.prjv_gridview_img);

			viewHolder.prjv_gridview_cname = (TextView) convertView
					.findViewById(R.id.prjv_gridview_cname);

			viewHolder.prjv_gridview_price = (TextView) convertView
					.findViewById(R.id.prjv_gridview_price);

			viewHolder.prjv_gridview_tjian = (TextView) convertView
					.findViewById(R.id.prjv_gridview_tjian);

			int width = EduolGetUtil.getWindowsWidth(mcontext);

			// The image is sized from the screen width. For a 1080 px window the height is
			// 1080/4+15 = 285 and the width is 1080/2-30 = 510.
			viewHolder.prjv_gridview_img.getLayoutParams().height = (width / 4) + 15;

			viewHolder.prjv_gridview_img.getLayoutParams().width = (width / 2) - 30;

			viewHolder.prjv_gridview_img.requestLayout();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.prjv_gridview_cname.setText(prList.get(position).getKcname()
				+ "");
		viewHolder.prjv_gridview_price.setText("¥"
				+ prList.get(position).getDisPrice());

		// The image URL is the fixed prefix joined straight to the item's picUrl, with no
		// separator added.
		String fname = BcdStatic.URL_UrlitemImgs
				+ prList.get(position).getPicUrl();

		viewHolder.prjv_gridview_price.setText("免费试听");

		imageLoader.displayImage(fname, viewHolder.prjv_gridview_img,
				DemoApplication.getInstance().options());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止连续点击
				if (System.currentTimeMillis() - lastClick <= 1000) {
					return;
				}
				lastClick = System.currentTimeMillis();
				// Request code 10 lets the host Activity tell this return apart in
				// onActivityResult. The Item goes in as the "CItem" extra, so Item must be
				// Serializable or Parcelable.
				mcontext.startActivityForResult(new Intent(mcontext,
						CourseDetailsAct.class).putExtra("CItem",
						prList.get(position)), 10);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		ImageView prjv_gridview_img;
		TextView prjv_gridview_cname;
		TextView prjv_gridview_price;
		TextView prjv_gridview_tjian;
	}
}
