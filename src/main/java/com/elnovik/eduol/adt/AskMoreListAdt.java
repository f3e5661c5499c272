/*
 * Turns each Topic of the list into an adt_social_item row. getView recycles rows through
 * SocialHolder. Its of() finds the child views once and stores the holder in the row's tag, and
 * its bind() fills avatar, nickname, time and body. getView then adds the reply count and a click
 * listener for the current topic. bind takes the body text as a parameter, and here it is the
 * topic's title.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.social.ReplyActivity;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Questions asked under one exam question: avatar, nickname, time, the question and its reply
 * count. Tapping a row opens ReplyActivity with extras "Topic" and "SocialType" = "faq". The list
 * is shared with the caller, which appends pages and calls notifyDataSetChanged.
 */
public class AskMoreListAdt extends BaseAdapter {
    private final Activity context;
    private final List<Topic> topics;

    public AskMoreListAdt(Activity context, List<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_social_item, parent, false);
            holder = SocialHolder.of(convertView);
        } else {
            // The tag is a SocialHolder because of() is the only place it is set on rows this
            // adapter inflates.
            holder = (SocialHolder) convertView.getTag();
        }
        final Topic topic = topics.get(position);
        holder.bind(topic, topic.getTitle());
        // A null reply list counts as no replies: 0 gives the bare label, and 3 gives "回复(3)".
        int replies = topic.getAskUserReplyList() == null ? 0 : topic.getAskUserReplyList().size();
        // Set explicitly on every bind rather than relying on the layout's default visibility of
        // the reply view.
        holder.reply.setVisibility(View.VISIBLE);
        holder.reply.setText(replies > 0 ? "回复(" + replies + ")" : "回复");
        // A new listener is set on every bind, so a recycled row opens the topic it shows now, not
        // the one it was built for. The Topic goes into the Intent as a Serializable or Parcelable
        // extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ReplyActivity.class)
                        .putExtra("Topic", topic).putExtra("SocialType", "faq"));
            }
        });
        return convertView;
    }

    /**
     * Row views of adt_social_item, shared with ReplyMoreListAdt.
     */
    static class SocialHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView text;
        TextView reply;

        /**
         * Must run once per inflated row, because it alone sets the tag that getView later casts
         * back.
         */
        static SocialHolder of(View row) {
            SocialHolder holder = new SocialHolder();
            holder.img = (ImageView) row.findViewById(R.id.adt_social_img);
            holder.name = (TextView) row.findViewById(R.id.adt_social_name);
            holder.time = (TextView) row.findViewById(R.id.adt_social_time);
            holder.text = (TextView) row.findViewById(R.id.adt_social_text);
            holder.reply = (TextView) row.findViewById(R.id.adt_social_reply);
            row.setTag(holder);
            return holder;
        }

        /**
         * Fills avatar (BcdStatic.URL_UrlitemImgs + smalImageUrl), nickname, time and text.
         */
        void bind(Topic topic, String body) {
            if (topic.getUser() != null) {
                name.setText(topic.getUser().getNickName() == null ? "" : topic.getUser().getNickName());
                ImageLoader.getInstance().displayImage(BcdStatic.URL_UrlitemImgs + topic.getUser().getSmalImageUrl(),
                        img, DemoApplication.getInstance().options());
            } else {
                // A recycled row must not keep the previous row's avatar.
                name.setText("");
                ImageLoader.getInstance().cancelDisplayTask(img);
                img.setImageDrawable(null);
            }
            // formatTime never throws, so a bad time string cannot break the row.
            time.setText(formatTime(topic.getRecordTime()));
            text.setText(body == null ? "" : body);
        }

        private static String formatTime(String recordTime) {
            // Null and empty times show as blank instead of reaching TimeFormat.
            if (recordTime == null || recordTime.equals("")) {
                return "";
            }
            try {
                return EduolGetUtil.TimeFormat(recordTime);
            } catch (Exception e) {
                // TimeFormat needs "yyyy-MM-dd HH:mm:ss"; anything else is shown as given.
                return recordTime;
            }
        }
    }
}
