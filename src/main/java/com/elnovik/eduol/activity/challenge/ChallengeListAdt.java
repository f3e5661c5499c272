/*
 * Adapts a list of AppChallenge records to challenge_item rows, each showing the question count,
 * the difficulty as text and as stars, and the rule parsed as HTML. The row's state picks its
 * status label and button text: 0 not started, 1 failed but continuable, 2 completed and
 * continuable. Both the whole row and its start button open ChallordayZproblemAct for that
 * challenge through startActivityForResult on the given activity with request code 0, the code
 * ChallengeAct.onActivityResult reacts to.
 */
package com.elnovik.eduol.activity.challenge;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.problem.ChallordayZproblemAct;
import com.elnovik.eduol.entity.AppChallenge;

import java.util.List;

public class ChallengeListAdt extends BaseAdapter {

    private Activity mcontext;
    private LayoutInflater inflater;
    private List<AppChallenge> prList;

    public ChallengeListAdt(Activity mcontext, List<AppChallenge> prList) {
        // With a null activity the constructor returns early and every field stays null; getCount
        // then reports 0, so no row is built.
        if (mcontext == null) {
            return;
        }
        this.mcontext = mcontext;
        this.prList = prList;

        inflater = LayoutInflater.from(mcontext);
    }

    public int getCount() {
        // A null list counts as empty.
        return (prList != null ? prList.size() : 0);
    }

    public Object getItem(int i) {
        return prList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds a row's child views, stored on the row with setTag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        ImageView image;
        TextView challenge_item_context;
        TextView challenge_item_ndu;
        TextView challenge_item_qusnum;
        TextView challenge_item_start;
        TextView challenge_item_deflstart;
        RatingBar appraise;

    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.challenge_item, parent, false);
            holder.challenge_item_context = (TextView) convertView.findViewById(R.id.challenge_item_context);
            holder.challenge_item_qusnum = (TextView) convertView.findViewById(R.id.challenge_item_qusnum);
            holder.challenge_item_ndu = (TextView) convertView.findViewById(R.id.challenge_item_ndu);
            holder.challenge_item_start = (TextView) convertView.findViewById(R.id.challenge_item_start);
            holder.challenge_item_deflstart = (TextView) convertView.findViewById(R.id.challenge_item_deflstart);
            holder.appraise = (RatingBar) convertView.findViewById(R.id.appraise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text wraps the value between two string resources, a prefix and a suffix, such as
        // the prefix, then 20, then the suffix.
        holder.challenge_item_qusnum.setText(mcontext.getString(R.string.change_total) + prList.get(position).getAppChallengeSet().getQuestionNum() + mcontext.getString(R.string.change_question));
        holder.challenge_item_ndu.setText(mcontext.getString(R.string.change_difficulty) + prList.get(position).getAppChallengeSet().getLevel() + mcontext.getString(R.string.change_level));
        // The same level drives the stars, so level 3 shows a rating of 3.
        holder.appraise.setRating(Integer.valueOf(prList.get(position).getAppChallengeSet().getLevel()));
        // Concatenating with "" turns a null rule into the text "null" before HTML parsing instead
        // of passing null.
        holder.challenge_item_context.setText(Html.fromHtml("" + prList.get(position).getAppChallengeSet().getRule()));

        // Every bind sets a fresh listener tied to the current item, replacing the one left by
        // this row's previous position.
        convertView.setOnClickListener(new StartChangeOnclick(prList.get(position)));

        // equals compares with boxed Integer values, so the state must be an Integer of 0, 1 or 2;
        // any other value leaves the label, button text and button listener as they were.
        if (prList.get(position).getState().equals(0)) {              //未开始

            // Not started: the status label is hidden and the button reads as a start.
            holder.challenge_item_deflstart.setVisibility(View.GONE);
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_Start_challenging));

        } else if (prList.get(position).getState().equals(1)) {       //未完成

            // Unfinished: the label shows the failed text and the button offers to continue.
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_deflstart.setText(mcontext.getString(R.string.change_challenging_failed));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));

        } else if (prList.get(position).getState().equals(2)) {        //已完成   继续挑战

            // The label shows "已完成" for a completed challenge; its text is set because a recycled
            // row may still show "挑战失败".
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_deflstart.setText("已完成");
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));

        }
        return convertView;
    }

    /**
     * Holds the challenge captured at bind time, so a click launches that challenge even after the
     * row is reused.
     */
    class StartChangeOnclick implements View.OnClickListener {
        AppChallenge appChallenge;

        public StartChangeOnclick(AppChallenge appChallenge) {
            this.appChallenge = appChallenge;
        }

        @Override
        public void onClick(View v) {
            // Sends the challenge's question id set, subcourse id and challenge id as extras and
            // starts for result with code 0, so the hosting activity can refresh its list when
            // this returns.
            mcontext.startActivityForResult(new Intent(mcontext, ChallordayZproblemAct.class).putExtra("Questionstr", appChallenge.getAppChallengeSet().getQuestionIdSet()).putExtra("SubcourseId", appChallenge.getAppChallengeSet().getSubcourseId()).putExtra("ChallId", appChallenge.getAppChallengeSet().getId()), 0);
        }
    }

}
