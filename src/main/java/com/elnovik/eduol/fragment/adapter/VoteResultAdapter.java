/*
 * Feeds a ListView from a list of BriefVoteEntity results, one row each. getView reuses rows
 * through a ViewHolder kept as the row tag, writes a lettered title, and sets the bar and the
 * count text from percent, which sums the whole list on every call.
 */
package com.elnovik.eduol.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrerex.sdk.module.BriefVoteEntity;
import com.elnovik.eduol.R;

import java.util.List;

/**
 * Rows of a vote result (VoteResultFragment): option letter and text, a bar of its share of all
 * votes, and "N票 P%".
 */
public class VoteResultAdapter extends BaseAdapter {

    private List<BriefVoteEntity> list;
    private LayoutInflater inflater;

    public VoteResultAdapter(List<BriefVoteEntity> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vote_result_item, parent, false);
            holder = new ViewHolder();
            holder.vote_result_title = (TextView) convertView.findViewById(R.id.vote_result_title);
            holder.vote_result_bar = (ProgressBar) convertView.findViewById(R.id.vote_result_bar);
            holder.vote_result_num = (TextView) convertView.findViewById(R.id.vote_result_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BriefVoteEntity entity = list.get(position);
        // Option letters A, B, C... follow the list order.
        String title = entity.getTitle() == null ? "" : entity.getTitle();
        // Position 2 gives "C. title"; the modulo wraps row 26 back to "A" instead of running past
        // Z.
        holder.vote_result_title.setText((char) ('A' + position % 26) + ". " + title);
        int percent = percent(entity.getCount());
        holder.vote_result_bar.setProgress(percent);
        holder.vote_result_num.setText(entity.getCount() + "票  " + percent + "%");
        return convertView;
    }

    /**
     * The share of all votes in whole percent; 0 when nobody voted.
     */
    private int percent(int count) {
        // Recomputed on each call, so the total always matches the list as it is now.
        int total = 0;
        for (BriefVoteEntity e : list) {
            total += e.getCount();
        }
        // Float division before rounding: counts 1 and 2 give 33.3 and 66.7, shown as 33% and 67%.
        // A total of 0 returns 0 and avoids dividing by zero.
        return total <= 0 ? 0 : Math.round(count * 100f / total);
    }

    private static class ViewHolder {
        TextView vote_result_title;
        ProgressBar vote_result_bar;
        TextView vote_result_num;
    }
}
