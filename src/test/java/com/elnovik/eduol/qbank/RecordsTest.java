/*
 * Checks the test-record list and what it leads to, for the user that QbankTestSupport logs in.
 * openRecords opens the records screen from the tab and waits for its adapter. openReview taps the
 * first record, follows it to LookAnswerActivity and waits for the pager. The tests check a
 * record's row and its review pages, paging with pull-up until the server has no more, and a
 * favourite added on a review page reaching both the server store and the favourites counts.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.book.RecordActivity;
import com.elnovik.eduol.activity.problem.LookAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends QbankTestSupport {

    private RecordActivity openRecords() throws InterruptedException {
        QuestionbankAct tab = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        tab.findViewById(R.id.qbank_testrecords).performClick();
        RecordActivity records = follow(tab, RecordActivity.class).get();
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        // The list is filled asynchronously, and rowText and tapRow need an adapter, so this waits
        // for it.
        waitFor(() -> list.getAdapter() != null);
        return records;
    }

    private LookAnswerActivity openReview(RecordActivity records) throws InterruptedException {
        tapRow(records, 0);
        LookAnswerActivity review = follow(records, LookAnswerActivity.class).get();
        // pages is called only for its wait, so the review's pager is built before the tests read
        // counters or fragments.
        pages(review);
        return review;
    }

    @Test
    public void recordOpensItsReview() throws InterruptedException {
        RecordActivity records = openRecords();
        assertEquals("工程经济模拟试卷一", rowText(records, 0, R.id.qbank_record_name));
        assertEquals("1.0分", rowText(records, 0, R.id.qbank_record_value));
        LookAnswerActivity review = openReview(records);
        // Pages by type: 5001 (single, answered A), 5004 (multiple), 5003 (judge).
        assertEquals("1/3", counter(review));
        // The first fragment belongs to the first page, 5001, which was answered A in the record.
        Fragment first = review.getSupportFragmentManager().getFragments().get(0);
        assertEquals("选择答案： A", ((TextView) first.getView().findViewById(R.id.zt_choose)).getText().toString());
    }

    @Test
    public void recordsComePageByPage() throws InterruptedException {
        RecordActivity records = openRecords();
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        // The first page holds 10 records. One pull-up loads an 11th, and a second pull-up finds
        // no more.
        assertEquals(10, list.getAdapter().getCount());
        pullUp(records);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // The toast log is cleared so the wait below sees only the toast from the second pull-up.
        ShadowToast.reset();
        pullUp(records);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(records.getString(R.string.refresh_nomore), ShadowToast.getTextOfLatestToast());
        // The count stays at 11, so the empty page added no rows.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void favouriteAddedOnAQuestionPageShowsUp() throws InterruptedException {
        LookAnswerActivity review = openReview(openRecords());
        ((ViewPager) review.findViewById(R.id.zuo_groupsViewPager)).setCurrentItem(2);
        review.findViewById(R.id.zuo_collectionView).performClick();
        // The label switches to 取消收藏 only after the server accepts, so the test polls it before
        // checking the toast.
        waitFor(() -> "取消收藏".equals(((TextView) review.findViewById(R.id.zuo_colltxt)).getText().toString()));
        assertEquals("亲>_<,收藏成功！", ShadowToast.getTextOfLatestToast());
        // The new id 5003 is appended after the three seeded favourites.
        assertEquals(List.of(5001, 5002, 5006, 5003), stored("userCollections"));
        CollectionOrDelActivity counts = openCounts(R.id.qbank_mycollection);
        // The chapter row now reads 3题, one more than the 2题 FavouritesTest reads before any
        // change.
        assertEquals("3题", rowText(counts, 0, R.id.qbank_record_value));
    }
}
