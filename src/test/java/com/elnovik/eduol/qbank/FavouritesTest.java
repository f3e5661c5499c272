/*
 * Checks the favourites flow from the question bank tab for the user that QbankTestSupport logs in
 * before each test. The first test opens the per-chapter counts, follows the tapped row to the
 * question screen, and removes both favourites one at a time. After each removal it checks the
 * page counter, the toast and the ids that the test server keeps. The second test switches
 * sub-course through the title menu and checks that the counts list reloads for each choice.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends QbankTestSupport {

    @Test
    public void goThroughFavouritesAndRemoveThem() throws InterruptedException {
        CollectionOrDelActivity counts = openCounts(R.id.qbank_mycollection);
        assertEquals("第一章 资金时间价值的计算及应用", rowText(counts, 0, R.id.qbank_record_name));
        assertEquals("2题", rowText(counts, 0, R.id.qbank_record_value));
        tapRow(counts, 0);
        // follow asserts that the tapped row started ZcollectionOrDelAct before building it from
        // that intent.
        ZcollectionOrDelAct screen = follow(counts, ZcollectionOrDelAct.class).get();
        assertEquals("1/2", pages(screen));
        screen.findViewById(R.id.zuo_collectionView).performClick();
        // The removal finishes asynchronously, so the test polls until the counter drops from 1/2
        // to 1/1 before reading the toast or the store.
        waitFor(() -> "1/1".equals(counter(screen)));
        assertEquals("亲>_<,移除成功！", ShadowToast.getTextOfLatestToast());
        // stored reads the server store for user 1, not the screen, so this confirms that the
        // removal reached the server.
        assertEquals(List.of(5002, 5006), stored("userCollections"));
        // Removing the last favourite closes the screen.
        screen.findViewById(R.id.zuo_collectionView).performClick();
        // Removing the last page finishes the activity rather than showing an empty pager, so the
        // test waits on isFinishing.
        waitFor(screen::isFinishing);
        assertEquals(List.of(5006), stored("userCollections"));
    }

    @Test
    public void countsFollowTheChosenSubcourse() throws InterruptedException {
        CollectionOrDelActivity counts = openCounts(R.id.qbank_mycollection);
        ListView list = counts.findViewById(R.id.waterdrop_mylistview_o);
        assertEquals(1, list.getAdapter().getCount());
        // Sub-course 12 (建设工程法规及相关知识) from the title menu.
        counts.findViewById(R.id.coll_topname).performClick();
        // Menu row 1 is sub-course 12. The list reloads asynchronously, so the next line polls the
        // first row's name.
        pickSubcourse(1);
        waitFor(() -> rowText(counts, 0, R.id.qbank_record_name).equals("第一章 建设工程基本法律知识"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1题", rowText(counts, 0, R.id.qbank_record_value));
        // Sub-course 13 has none: the empty view.
        counts.findViewById(R.id.coll_topname).performClick();
        pickSubcourse(2);
        // An empty sub-course leaves the adapter with zero rows, which is what shows the empty
        // view.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
