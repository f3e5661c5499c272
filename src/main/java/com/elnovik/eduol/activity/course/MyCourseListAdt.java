/*
 * Backs a plain list of OrderDetial rows. Each row shows the course image (loaded by ImageLoader
 * from BcdStatic.URL_UrlitemImgs plus the picture path), the course name and the expiry date.
 * Tapping the row or its start button opens MyItemCourseAct for result, passing the order. One
 * lastClick time is shared by every row, so any tap within a second of the last accepted tap is
 * ignored.
 */
package com.elnovik.eduol.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.List;

public class MyCourseListAdt extends BaseAdapter {
	private Activity mcontext;
	List<OrderDetial> prList;
	ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Time in milliseconds of the last accepted tap on any row.
	 */
	long lastClick=0;

	public MyCourseListAdt(Activity mcontext, List<OrderDetial> prList) {
		this.mcontext = mcontext;
		this.inflater = LayoutInflater.from(mcontext);
		this.prList = prList;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return prList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return prList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.mycourse_item, parent, false);
			holder.mycourse_item_img = (ImageView) view.findViewById(R.id.mycourse_item_img);
			holder.mycourse_item_cname = (TextView) view.findViewById(R.id.mycourse_item_cname);
			holder.mycourse_item_ydate = (TextView) view.findViewById(R.id.mycourse_item_ydate);
			holder.mycourse_item_startstdyl = (TextView) view.findViewById(R.id.mycourse_item_startstdyl);
			// Image size comes from the window width: a width of 1080 gives 1080/3 = 360 wide and
			// 1080/5+10 = 226 high. It is set only when a row is inflated; recycled rows keep it.
			int itemheight = EduolGetUtil.getWindowsWidth(mcontext);
			holder.mycourse_item_img.getLayoutParams().height = itemheight / 5 + 10;
			holder.mycourse_item_img.getLayoutParams().width = itemheight / 3;
			holder.mycourse_item_img.requestLayout();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// The expiry time is formatted as yyyy-MM-dd after the label text.
		holder.mycourse_item_ydate.setText("有效期："+EduolGetUtil.stringformat(prList.get(position).getEtime(), "yyyy-MM-dd"));
		holder.mycourse_item_cname.setText(""+prList.get(position).getKcname());
		// The image URL is the shared base URL followed by the order's picture path.
		imageLoader.displayImage(BcdStatic.URL_UrlitemImgs + prList.get(position).getPicUrl(), holder.mycourse_item_img,
				DemoApplication.getInstance().options());
		// A new listener is made on every bind, so a recycled row opens the order now shown in it.
		view.setOnClickListener(new MycourseOnclick(prList.get(position)));
		holder.mycourse_item_startstdyl.setOnClickListener(new MycourseOnclick(prList.get(position)));
		return view;
	}

	public class ViewHolder {
		ImageView mycourse_item_img;
		TextView mycourse_item_cname, mycourse_item_ydate, mycourse_item_startstdyl;
	}

	/**
	 * Opens the course screen for one order, throttled by the adapter-wide lastClick.
	 */
	class MycourseOnclick implements OnClickListener {
		OrderDetial orderDetial;

		public MycourseOnclick(OrderDetial orderDetial) {
			this.orderDetial = orderDetial;
		}

		@Override
		public void onClick(View v) {
			long thisClick = System.currentTimeMillis();
			// Example: taps at 0 ms and 800 ms leave only the first accepted; a tap at exactly
			// 1000 ms is still ignored, and one at 1200 ms is accepted and becomes the new
			// lastClick.
			if (thisClick - lastClick <= 1000) {
				return;

			}else{
				lastClick = thisClick;
			}
			// Request code 10; the result is delivered to the hosting activity.
			mcontext.startActivityForResult(
					new Intent(mcontext, MyItemCourseAct.class).putExtra("OrderDetial", orderDetial), 10);
		}
	}

}
