/*
 * Fills a grid with one numbered cell per question in list and colours each cell from the answer
 * records in iniImgs, matched by question id. getView inflates or recycles a cell, resets it to
 * the look captured when it was first inflated, then applies any matching record. The adapter only
 * reads both lists, so changes to them show only after the grid redraws.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;

import java.util.List;

public class SavaPolmGridBigAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/** 已作答记录，用于标记题目的作答状态 */
	List<SaveProblem> iniImgs;
	List<QuestionLib> list;

	private Activity mcontext;

	public SavaPolmGridBigAdapter(Activity context, List<QuestionLib> list,List<SaveProblem> iniImgs1) {
		mcontext = context;
		inflater = LayoutInflater.from(context);
		this.iniImgs = iniImgs1;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Number and colour are set on every call, for inflated and recycled views alike.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.channel_gridview_item,
					parent, false);
			viewHolder.zt_txt = (TextView) convertView
					.findViewById(R.id.channel_gridview_item);
			// The text colours and background are stored before any marking is applied, so a
			// recycled cell can be returned to its unmarked look.
			viewHolder.defaultTextColors = viewHolder.zt_txt.getTextColors();
			viewHolder.defaultBackground = viewHolder.zt_txt.getBackground();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Labels are 1-based: position 0 shows "1" and position 9 shows "10".
		viewHolder.zt_txt.setText((position + 1) + "");
		viewHolder.zt_txt.setTextColor(viewHolder.defaultTextColors);
		viewHolder.zt_txt.setBackgroundDrawable(viewHolder.defaultBackground);
		if(iniImgs!=null){
			for (int i = 0; i < iniImgs.size(); i++) {
				// Every record is checked without stopping at the first match, so if two records
				// share a question id, the later one decides the final look.
				if(list.get(position).getId().equals(iniImgs.get(i).getDidQuestionId())){
					// Any matching record turns the text white first. A value of 1 then replaces
					// that colour, and values other than 2, 4 and 1 leave white text on the
					// default background.
					viewHolder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.white));
					if(iniImgs.get(i).getAnswerCorrect().equals(2)){
						viewHolder.zt_txt.setBackgroundResource(R.drawable.conwdate_true_item_bg);
					}else if (iniImgs.get(i).getAnswerCorrect().equals(4)) {
						viewHolder.zt_txt.setBackgroundResource(R.drawable.conwdate_false_item_bg);
					}else if (iniImgs.get(i).getAnswerCorrect().equals(1) ) {
						viewHolder.zt_txt.setBackgroundResource(R.drawable.conwdate_press_item_bg);
						viewHolder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.eduol_login_txt));
					}
				}
			}
		}
		return convertView;
	}

	public class ViewHolder {
		TextView zt_txt;
		ColorStateList defaultTextColors;
		Drawable defaultBackground;
	}

}
