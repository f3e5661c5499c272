/*
 * Feeds a ListView with one of two rankings: question counts from AppRankingList when that list is
 * given, otherwise coin balances from User. Each row shows a rank badge, a name, a number and an
 * avatar. The image loader fetches the avatar asynchronously using the application's shared
 * display options. Count and items come from rankinglist when it is non-null and from prList
 * otherwise. The rank shown is just the list position, so the caller's order is the ranking.
 * rktype only affects the unit label.
 */
package com.elnovik.eduol.activity.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.AppRankingList;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.img.RoundImageView;

import java.util.List;

public class RankingListAdt extends BaseAdapter {
	int rktype = 0;// 0，排行榜 1，学考币排行榜
	private LayoutInflater inflater;
	private Activity mcontext;// 运行的activity
	List<AppRankingList> rankinglist;
	List<User> prList;
	DisplayImageOptions options = DemoApplication.getInstance().options();
    long lastClick = 0;

	ImageLoader imageLoader;
	public RankingListAdt(Activity mcontext ,List<User> prList,List<AppRankingList> rankinglist,int rktype) {
		this.mcontext=mcontext;
		imageLoader=ImageLoader.getInstance();
		inflater = LayoutInflater.from(mcontext);
		this.prList=prList;
		this.rktype=rktype;
		this.rankinglist=rankinglist;
	}

	public int getCount() {
		return rankinglist!=null?rankinglist.size():prList.size();
	}

	public Object getItem(int position) {
		return rankinglist!=null?rankinglist.get(position):prList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder{
		TextView rnak_item_limg;
		TextView rank_item_mun;
		TextView rank_item_ursename;
		RoundImageView rank_item_userimg;
		TextView rank_item_muntxt;

	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ranking_item, parent, false);
			holder.rnak_item_limg = (TextView)convertView.findViewById(R.id.rnak_item_limg);
			holder.rank_item_ursename = (TextView)convertView.findViewById(R.id.rank_item_ursename);
			holder.rank_item_muntxt = (TextView)convertView.findViewById(R.id.rank_item_muntxt);
			holder.rank_item_mun = (TextView)convertView.findViewById(R.id.rank_item_mun);
			holder.rank_item_userimg = (RoundImageView) convertView.findViewById(R.id.rank_item_userimg);
			// Sizing happens only when a row is first inflated, because recycled rows keep their
			// layout params. On a 1080-pixel-wide window the avatar becomes 120 by 120.
			int windowswith=EduolGetUtil.getWindowsWidth(mcontext);
			holder.rank_item_userimg.getLayoutParams().height= windowswith/9;
			holder.rank_item_userimg.getLayoutParams().width= windowswith/9;
			holder.rank_item_userimg.requestLayout();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge text is cleared first because a recycled row from position 3 or later may
		// still carry its number while it now shows a medal.
		holder.rnak_item_limg.setText("");
		// The first three positions get medal backgrounds. Any later position shows its one-based
		// rank on the plain badge: position 3 shows 4.
		if (position==0) {
			holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top1);
		}else if (position==1) {
			holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top2);
		}else if (position==2) {
			holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top3);
		}else {
			holder.rnak_item_limg.setText(""+(position+1));
			holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_topb);
		}
		if (rankinglist!=null) {
			holder.rank_item_ursename.setText(""+rankinglist.get(position).getUserName());
			holder.rank_item_mun.setText(""+rankinglist.get(position).getDidQuestionNum());
			// The avatar address is a fixed prefix joined with the entry's photo path.
			imageLoader.displayImage("http://img.example/"+rankinglist.get(position).getUserPhoto(), holder.rank_item_userimg, options);
		}else if (prList!=null) {
			holder.rank_item_ursename.setText(""+prList.get(position).getNickName());
			holder.rank_item_mun.setText(""+prList.get(position).getXkwMoney());
			imageLoader.displayImage("http://img.example/"+prList.get(position).getSmalImageUrl(), holder.rank_item_userimg, options);
		}
		// For type 1 the unit label is set to the coin measure word.
		if (this.rktype==1) {
			holder.rank_item_muntxt.setText("个");
		}
		return convertView;
	}
}
