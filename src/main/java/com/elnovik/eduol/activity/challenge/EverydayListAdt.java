/*
 * Feeds a ListView of daily practices. Each row shows whether the practice is done, its subcourse
 * name, and how many users joined and how many questions it has. Tapping a row opens
 * ChallordayZproblemAct for result, passing the practice's question ids, subcourse id and
 * practice-set id. Rows are recycled through a ViewHolder kept as the view's tag. The list passed
 * to the constructor is read directly for the count, the items and the row data.
 */
package com.elnovik.eduol.activity.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.problem.ChallordayZproblemAct;
import com.elnovik.eduol.entity.AppDailyPractice;
import com.elnovik.eduol.entity.AppDailyPracticeSet;
import com.elnovik.eduol.util.TouchDark;

import java.util.List;

public class EverydayListAdt extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity mcontext;// 运行的activity
	List<AppDailyPractice> dPractslist;
	public EverydayListAdt(Activity mcontext ,List<AppDailyPractice> dPractslist) {
		this.mcontext=mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.dPractslist=dPractslist;
	}

	public int getCount() {
		return dPractslist.size();
	}

	public Object getItem(int position) {
		return dPractslist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public class ViewHolder{
		TextView every_item_isstate;
		TextView every_item_cname;
		TextView every_item_messamgtxt;
		@SuppressWarnings("unused")
		ImageView image;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AppDailyPracticeSet dpractice = null;
		// A fresh row looks up its text views once and caches them in the holder. A recycled row
		// takes the holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.everyday_item, parent, false);
			holder.every_item_isstate = (TextView)convertView.findViewById(R.id.every_item_isstate);

			holder.every_item_cname=(TextView)convertView.findViewById(R.id.every_item_cname);
			holder.every_item_messamgtxt=(TextView)convertView.findViewById(R.id.every_item_messamgtxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (dPractslist.get(position)!=null) {
			dpractice=dPractslist.get(position).getAppDailyPracticeSet();
		}
		// A row whose entry or practice set is null is hidden with GONE rather than removed, so
		// getCount still counts it.
		if (dpractice !=null) {
			convertView.setVisibility(View.VISIBLE);
			// The start label is written on every bind because a recycled row may still show the
			// completed label. It is replaced only when the entry's state equals 1.
			holder.every_item_isstate.setText("开始练习");
			if (dPractslist.get(position).getState().equals(1)) {
				holder.every_item_isstate.setText("已完成");
			}

			holder.every_item_cname.setText(""+dpractice.getSubcourseName());
			// The two counts are placed into one sentence. For example, 12 users and 20 questions
			// put 12 and 20 into their slots.
			holder.every_item_messamgtxt.setText("共有"+dpractice.getDidUserNum()+"人参加，总题数"+dpractice.getQuestionNum()+"题");
		}else {
			convertView.setVisibility(convertView.GONE);
		}
		
		
		/*每日练习点击事件*/
		convertView.setOnClickListener(new EveryOnclick(dPractslist.get(position)));
		/*提供点击效果*/
		convertView.setOnTouchListener(new TouchDark(R.color.edu_prj_txt));
		// Every bind replaces the row's click listener, so a recycled row opens the entry it now
		// shows.
		return convertView;
	}
	
	/*每日一练Item点击事件*/
	public class EveryOnclick implements View.OnClickListener{
		/**
		 * Holds the entry captured when its row was bound.
		 */
		AppDailyPractice appDailyPractice;
		public EveryOnclick(AppDailyPractice appDailyPractice) {
			this.appDailyPractice=appDailyPractice;
		}
		@Override
		public void onClick(View v) {
			// Request code 9 marks this launch for the hosting activity's onActivityResult. All
			// three extras are read from the entry's practice set.
			mcontext.startActivityForResult(new Intent(mcontext, ChallordayZproblemAct.class)
			.putExtra("Questionstr", appDailyPractice.getAppDailyPracticeSet().getQuestionIdSet())
			.putExtra("SubcourseId", appDailyPractice.getAppDailyPracticeSet().getSubcourseId())
			.putExtra("DayId", appDailyPractice.getAppDailyPracticeSet().getId())
			, 9);
		}
	}
}
