/*
 * Backs one list view with one of two lists, picked by type when the adapter is built. Type 0
 * shows AppMoneySource rows from prList, with the fixed icon and a "+" amount. Type 1 shows
 * AppMoneyLogs rows from appMoneyLogs, with a formatted date and the amount coloured by sign.
 * getCount, getItem and getView all read only the list that matches type, so the other list may be
 * null. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.elnovik.eduol.activity.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.AppMoneyLogs;
import com.elnovik.eduol.entity.AppMoneySource;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.img.RoundImageView;

import java.io.Serializable;
import java.util.List;

public class CurrencyListAdt extends BaseAdapter {
    /**
     * Set once by the constructor's ch argument and never changed, so an adapter shows only one
     * kind of row for its whole life.
     */
    int type = 0;//0 学考币任务 1学考币详情
    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * Read only when type is 0, and must be non-null then; null is passed for type 1.
     */
    List<AppMoneySource> prList;
    /**
     * Read only when type is 1. The caller keeps this reference, so rows appended to it appear
     * after notifyDataSetChanged.
     */
    List<AppMoneyLogs> appMoneyLogs;


    public CurrencyListAdt(Activity context, List<AppMoneySource> prList, List<AppMoneyLogs> appMoneyLogs, int ch) {
        mcontext = context;
        inflater = LayoutInflater.from(context);
        this.prList = prList;
        this.type = ch;
        this.appMoneyLogs = appMoneyLogs;
    }

    @Override
    public int getCount() {
        // Counts only the list chosen by type, so a type 0 adapter with a null appMoneyLogs still
        // works.
        return type == 0 ? prList.size() : appMoneyLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return (Serializable) (type == 0 ? prList.get(position) : appMoneyLogs.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list grows or
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row is inflated and its four child views are looked up once; recycled rows get
        // them back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.currency_item, parent, false);
            vh.currency_item_date = (TextView) convertView.findViewById(R.id.currency_item_date);
            vh.currency_item_name = (TextView) convertView.findViewById(R.id.currency_item_name);
            vh.currency_item_num = (TextView) convertView.findViewById(R.id.currency_item_num);
            vh.currency_item_img = (RoundImageView) convertView.findViewById(R.id.currency_item_img);


            EduolGetUtil.getWindowsWidth(mcontext);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may come from either layout state, so both branches set the visibility of
        // the image and the date every time.
        if (type == 0) {
            vh.currency_item_img.setBackgroundResource(R.drawable.icon_xkb1);
            // Appending "" makes the value a String, so a null memo shows as "null".
            vh.currency_item_name.setText(prList.get(position).getMemo() + "");
            // A money value of 5 shows as "+5" in the task list, whatever its sign.
            vh.currency_item_num.setText("+" + prList.get(position).getXkwMoney() + "");
            vh.currency_item_img.setVisibility(View.VISIBLE);
            vh.currency_item_date.setVisibility(View.GONE);
        } else {
            vh.currency_item_name.setText(appMoneyLogs.get(position).getTitle() + "");
            // Log amounts are shown as stored: -3 shows "-3" and 5 shows "5", with no sign added.
            vh.currency_item_num.setText(appMoneyLogs.get(position).getXkwMoney() + "");
            vh.currency_item_date.setText(EduolGetUtil.TimeFormat(appMoneyLogs.get(position).getDtime()) + "");
            vh.currency_item_img.setVisibility(View.GONE);
            vh.currency_item_date.setVisibility(View.VISIBLE);
            // Only amounts above zero take eduol_inde_txt; zero and negative amounts take
            // edu_text_solid. Both branches run so that a recycled row never keeps the other
            // colour.
            if (appMoneyLogs.get(position).getXkwMoney() > 0) {
                vh.currency_item_num.setTextColor(mcontext.getResources().getColor(R.color.eduol_inde_txt));
            } else {
                vh.currency_item_num.setTextColor(mcontext.getResources().getColor(R.color.edu_text_solid));
            }
        }
        convertView.setOnClickListener(new CurrencyOnclick());
        return convertView;
    }

    public class ViewHolder {
        TextView currency_item_date, currency_item_name, currency_item_num;
        RoundImageView currency_item_img;
    }

    public class CurrencyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
}
