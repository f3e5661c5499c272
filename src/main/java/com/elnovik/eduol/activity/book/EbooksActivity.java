package com.elnovik.eduol.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.Book;

/**
 * Textbook page for a question. Extras: "Book" (Book), "UserBook" (the saved bookmark page, 0 for
 * none) and "Relevant" (true when opened from a question). Shows the book and the page to read.
 */
public class EbooksActivity extends BaseActivity {

    @Override
    protected int getResViewId() {
        return R.layout.qbank_ebooks_act;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Book book = (Book) getIntent().getSerializableExtra("Book");
        int page = getIntent().getIntExtra("UserBook", 0);
        findViewById(R.id.qbank_ebook_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView pageView = (TextView) findViewById(R.id.qbank_ebook_page);
        if (book == null) {
            pageView.setText("暂无教材");
            return;
        }
        int pages = book.getPages() == null ? 0 : book.getPages();
        ((TextView) findViewById(R.id.qbank_ebook_title)).setText("教材 " + book.getId());
        // The bookmark is a page number; without one the book opens at page 1.
        pageView.setText("第" + Math.max(page, 1) + "页 / 共" + pages + "页");
    }
}
