/*
 * Lists AppQuestion titles in comproblems_item rows and opens a question's page in
 * AgreementWebView when its row is tapped. The page URL joins BcdStatic.URL_UrlHtml, the prefix
 * appQuestion_ and the question id, so id 12 gives that base followed by appQuestion_12.html. Rows
 * are recycled through a ViewHolder stored as the view tag.
 */
package com.elnovik.eduol.activity.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.entity.AppQuestion;
import com.elnovik.eduol.util.BcdStatic;

import java.util.List;

public class ComproblemsListAdt extends BaseAdapter {

    private Activity mcontext;
    private LayoutInflater inflater;
    List<AppQuestion> prList;

    public ComproblemsListAdt(Activity mcontext, List<AppQuestion> prList) {
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
        this.prList = prList;
    }

    @Override
    public int getCount() {
        // The list must not be null here; ComproblemsAct builds this adapter only after a non-null
        // parse.
        return prList.size();
    }

    @Override
    public Object getItem(int i) {
        return prList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView comproblens_item_context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.comproblems_item, viewGroup,
                    false);
            holder = new ViewHolder();
            holder.comproblens_item_context = (TextView) view.findViewById(R.id.comproblens_item_context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating with "" shows a null title as the text "null".
        holder.comproblens_item_context.setText(prList.get(i).getTitle() + "");
        // A fresh listener per bind ties a recycled row to the question at its current position.
        view.setOnClickListener(new EveryOnclick(prList.get(i)));
        return view;
    }

    public class EveryOnclick implements View.OnClickListener {

        AppQuestion aq;

        public EveryOnclick(AppQuestion eve) {
            this.aq = eve;
        }

        @Override
        public void onClick(View v) {
            mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url", BcdStatic.URL_UrlHtml + "appQuestion_" + aq.getId() + ".html"));
        }
    }
}
