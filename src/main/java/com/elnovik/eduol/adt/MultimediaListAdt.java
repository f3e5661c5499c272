/*
 * Lists books as rows showing name, page count and a read or unlock label, and each row's click
 * leads to opening or unlocking that book. Whether a book counts as bought is worked out from the
 * static MultimediaAct.selCourse and the purchase map held by DemoApplication. It is checked both
 * when a row is drawn and again on click. The adapter only reads the books list it is given.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.EbooksActivity;
import com.elnovik.eduol.activity.multimedia.MultimediaAct;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.message.BUG;

import java.util.List;
import java.util.Map;

/**
 * Books of the selected sub-course (MultimediaAct.selCourse). A book opens in EbooksActivity
 * (extras "Book", "Relevant", "UserBook" = saved bookmark page) when the account has bought
 * something of that sub-course; otherwise the unlock dialog (EduolGetUtil.GetBug) is shown, whose
 * package screen returns to MultimediaAct with request code 9.
 */
public class MultimediaListAdt extends BaseAdapter {
    private final Activity context;
    private final List<Book> books;

    public MultimediaListAdt(Activity context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: the three TextViews are looked up once per inflated row and stored in
        // its tag, so recycled rows skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_multimedia_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.adt_book_name);
            holder.pages = (TextView) convertView.findViewById(R.id.adt_book_pages);
            holder.read = (TextView) convertView.findViewById(R.id.adt_book_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Book book = books.get(position);
        holder.name.setText(book.getName() == null ? "" : book.getName());
        // A null page count is shown as 0 pages; open() treats the same case as not yet written.
        int pages = book.getPages() == null ? 0 : book.getPages();
        holder.pages.setText("共" + pages + "页");
        // isBought() is evaluated once per bound row, so every row shows the same label for the
        // current sub-course.
        holder.read.setText(isBought() ? "阅读" : "解锁");
        // The listener is replaced on every bind, so a recycled row opens the book now at its
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(book);
            }
        });
        return convertView;
    }

    /**
     * True when the account's order holds any material of the selected sub-course.
     */
    private boolean isBought() {
        // Without a selected sub-course there is no id to look purchases up by, so everything
        // shows as locked.
        if (MultimediaAct.selCourse == null) {
            return false;
        }
        // Any entry in the map counts as bought; a null or empty map means nothing of the
        // sub-course was bought.
        Map<String, Integer> buy = DemoApplication.getInstance().getMateriaBuy(MultimediaAct.selCourse.getId());
        return buy != null && !buy.isEmpty();
    }

    private void open(Book book) {
        // Checked again at click time, so the state at that moment decides and not the state when
        // the row was drawn.
        if (!isBought()) {
            EduolGetUtil.GetBug(context);
            return;
        }
        // Null or 0 pages: only a toast is shown and no reader opens.
        if (book.getPages() == null || book.getPages() == 0) {
            BUG.showToast(context, context.getString(R.string.book_write));
            return;
        }
        context.startActivity(new Intent(context, EbooksActivity.class)
                .putExtra("Book", book)
                .putExtra("Relevant", MultimediaAct.Relevant)
                .putExtra("UserBook", DemoApplication.getInstance().getBookmarks(book.getId())));
    }

    static class ViewHolder {
        TextView name;
        TextView pages;
        TextView read;
    }
}
