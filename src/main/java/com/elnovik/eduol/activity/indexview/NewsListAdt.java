/*
 * Binds each AppNews of the shared list to an indexview_news_item row: the title, blank when it is
 * null, and a thumbnail loaded through the Universal Image Loader singleton with the application's
 * display options. Rows are recycled through a ViewHolder kept in the row's tag. Every getView
 * call therefore resets both views for the current item. A news item without a thumb hides the
 * image view, so the row shows only its title.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.AppNews;
import com.elnovik.eduol.util.BcdStatic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * News rows of the course home: the thumbnail (BcdStatic.URL_UrlImgs + thumb) and the title.
 * The list is shared with the caller, which appends pages and calls notifyDataSetChanged.
 */
public class NewsListAdt extends BaseAdapter {
    private final Activity context;
    private final List<AppNews> newsList;

    public NewsListAdt(Activity context, List<AppNews> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView, which read the list without a null
        // check, are not called for it.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.indexview_news_item, parent, false);
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.ixv_news_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.ixv_news_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppNews news = newsList.get(position);
        holder.title.setText(news.getTitle() == null ? "" : news.getTitle());
        if (news.getThumb() != null && !news.getThumb().equals("")) {
            // Made visible again because a recycled row may come from an item without a thumb,
            // which left the view GONE.
            holder.thumb.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(BcdStatic.URL_UrlImgs + news.getThumb(),
                    holder.thumb, DemoApplication.getInstance().options());
        } else {
            // A recycled row must not keep the previous row's picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.thumb);
            holder.thumb.setImageDrawable(null);
            holder.thumb.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView thumb;
        TextView title;
    }
}
