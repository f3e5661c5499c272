package com.elnovik.eduol.adt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Topic;

import java.util.List;

/**
 * Replies to one question: avatar, nickname, time and the reply text (content, or title when a
 * reply has no content). Rows are not clickable. The list is shared with the caller, which puts
 * new replies first and calls notifyDataSetChanged.
 */
public class ReplyMoreListAdt extends BaseAdapter {
    private final Activity context;
    private final List<Topic> topics;

    public ReplyMoreListAdt(Activity context, List<Topic> topics) {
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
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskMoreListAdt.SocialHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_social_item, parent, false);
            holder = AskMoreListAdt.SocialHolder.of(convertView);
        } else {
            holder = (AskMoreListAdt.SocialHolder) convertView.getTag();
        }
        Topic topic = topics.get(position);
        // GetTopic may give null for an unreadable reply; show an empty row rather than crash.
        if (topic == null) {
            topic = new Topic();
        }
        holder.bind(topic, topic.getContent() != null ? topic.getContent() : topic.getTitle());
        holder.reply.setVisibility(View.GONE);
        return convertView;
    }
}
