/*
 * Drives the books screen the way a user reaches it: picks a course, builds the home tab, taps its
 * books button and builds the books activity from the intent that tap started. Once the list has
 * loaded, a logged-in buyer gets the reader for a book with pages and a toast for one without. An
 * account without the purchase sees unlock rows whose dialog leads to the package screen. A course
 * with no books shows the book_write string in the loading prompt instead of rows.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.started;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.PrjectvidoeAct;
import com.elnovik.eduol.activity.book.EbooksActivity;
import com.elnovik.eduol.activity.multimedia.MultimediaAct;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.pay.TaoCanActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Books (MultimediaAct from the home tab) and the book reader (EbooksActivity). */
@RunWith(RobolectricTestRunner.class)
public class BooksTest extends CourseTestBase {

    /** Opens books from the home tab as the logged-in user does. */
    private MultimediaAct openBooks(String course) throws InterruptedException {
        pickCourse(course);
        // The home activity has to exist before the tap so that the started intent is recorded on
        // it; started(home) then supplies that intent, with any extras the tap set, to the books
        // activity.
        PrjectvidoeAct home = Robolectric.buildActivity(PrjectvidoeAct.class).setup().get();
        tap(home.findViewById(R.id.prjv_tgbd));
        MultimediaAct books = Robolectric.buildActivity(MultimediaAct.class, started(home)).setup().get();
        // Loading ends either by hiding the load view once rows are shown, or by replacing the
        // loading text in the prompt, for example with an empty-course message. Waiting on either
        // outcome covers both, and the caller then checks which one it got.
        waitUntil(() -> books.findViewById(R.id.load_view).getVisibility() == View.GONE
                || !"加载中...".equals(text(books, R.id.loading_prompt_text)));
        return books;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Reads through the window's decor view, so an id anywhere in the activity's layout
        // resolves.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void boughtBooksOpenInTheReader() throws InterruptedException {
        CourseSteps.login("13800000001", "abc123");
        MultimediaAct books = openBooks("一级建造师");
        ListView list = books.findViewById(R.id.waterdrop_mylistview_o);
        assertEquals("the e-books (type 2) only", 2, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("建设工程经济（教材）", text(first, R.id.adt_book_name));
        assertEquals("阅读", text(first, R.id.adt_book_read));
        tap(first);
        Intent read = started(books);
        assertEquals(EbooksActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the tapped row's Book as a serializable extra under "Book"; its id
        // has to be that of the first row.
        assertEquals(Integer.valueOf(801), ((Book) read.getSerializableExtra("Book")).getId());
        EbooksActivity reader = Robolectric.buildActivity(EbooksActivity.class, read).setup().get();
        assertEquals("第1页 / 共320页", text(reader, R.id.qbank_ebook_page));

        tap(list.getChildAt(1));
        // started returns null when nothing was started, so null proves the second row's tap
        // opened nothing; the refusal shows up as a toast with the book_write string.
        assertNull("a book without pages does not open", started(books));
        assertEquals(books.getString(R.string.book_write), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void booksAreLockedWithoutAPurchaseAndSomeCoursesHaveNone() throws InterruptedException {
        CourseSteps.login("13800000002", "pass5678");
        MultimediaAct books = openBooks("一级建造师");
        ListView list = books.findViewById(R.id.waterdrop_mylistview_o);
        assertEquals("解锁", text(list.getChildAt(0), R.id.adt_book_read));
        tap(list.getChildAt(0));
        // A locked row's tap opens a dialog instead of an activity, and only its confirm button
        // starts the package screen.
        SweetAlertDialog unlock = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        tap(unlock.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(TaoCanActivity.class.getName(), started(books).getComponent().getClassName());

        // A second openBooks in the same test picks the other course and builds a fresh home tab
        // and books screen.
        MultimediaAct empty = openBooks("执业医师");
        assertEquals(empty.getString(R.string.book_write), text(empty, R.id.loading_prompt_text));
    }
}
