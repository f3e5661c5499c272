/*
 * Robolectric tests run the course-video download sheet and the live-replay sheet from tap to
 * finished file. Each test taps a row's download icon or the download-all button and then polls
 * until a completion condition holds. It then compares the saved file with the served bytes and
 * checks the VideoCacheT database row, the toast and the row's status label. The failure test
 * first edits the store's chapter data so that one download cannot succeed. awaitQueued lets the
 * replay sheet's background queueing thread settle before the polling starts.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnovik.eduol.activity.course.MyCourseVideosAct;
import com.elnovik.eduol.activity.live.CourseLiveHguAct;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest extends DownloadTestBase {
    /**
     * Reads a sheet row's status label. After a finished download it must hold the same string as
     * the completion toast.
     */
    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.course_item_rtxt)).getText().toString();
    }

    @Test
    public void downloadOneVideoFromTheSheet() throws Exception {
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        sheetRow(sheet, 0, 2).findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(() -> done(110101));
        // The whole byte arrays are compared, so a truncated or partial file fails here instead of
        // passing on its existence alone.
        assertArrayEquals(served(110101), Files.readAllBytes(saved("1Z101010 利息的计算").toPath()));
        VideoCacheT row = row(110101);
        assertEquals(11, row.getCourse_id());
        assertEquals(1101, row.getSubject_id());
        // The cache row must record the exact path the file was saved to, not only a status.
        assertEquals(saved("1Z101010 利息的计算").getPath(), row.getSection_down_over_url());
        assertEquals(app.getString(R.string.main__download_completed), ShadowToast.getTextOfLatestToast());
        // The row is fetched from the sheet again, and its label must match the toast.
        assertEquals(app.getString(R.string.main__download_completed), status(sheetRow(sheet, 0, 2)));
    }

    @Test
    public void downloadAllViewableLiveReplays() throws Exception {
        pickCourse("一级建造师");
        CourseLiveHguAct act = Robolectric.buildActivity(CourseLiveHguAct.class).setup().get();
        ExpandableListView list = act.findViewById(R.id.live_hgu_coursegroup);
        // The sheet is opened only after the course list has its adapter.
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListView sheet = openSheet(act.findViewById(R.id.vidos_listcahe));
        // The sheet is laid out before the tap, as on a screen (rows bound later take over pending tasks).
        shadowOf(Looper.getMainLooper()).idle();
        View all = sheet.getRootView().findViewById(R.id.video_all_pop);
        all.performClick();
        // The button disables itself while it queues. Its return to enabled is later one of the
        // signs that the batch is over.
        assertFalse(all.isEnabled());
        // The sheet queues the tasks on its own thread; its database work ends before its 1 s wait.
        awaitQueued();
        // The test waits for both viewable replays and for the re-enabled button, so it cannot end
        // between the last file and the batch's cleanup.
        waitForDownload(() -> done(119001) && done(119002) && all.isEnabled());
        // A null status means download-all never queued this replay.
        assertNull(row(119003).getSection_down_status());
        assertEquals("直播回顾", row(119002).getSubject_name());
        // Only the lengths are compared here, unlike the single-video test, which compares bytes.
        assertEquals(served(119002).length, saved("直播回顾 经济效果评价串讲").length());
        // The pending-count badge is hidden once nothing is left to download.
        assertEquals(View.GONE, sheet.getRootView().findViewById(R.id.video_cahesnum_pop).getVisibility());
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the suffix is checked, because the part before the closing bracket depends on the
        // downloaded title.
        assertTrue(toast, toast.endsWith("》" + app.getString(R.string.main__download_completed)));
    }

    @Test
    public void lockedVideoOffersUnlockAndBoughtTypesDownload() throws Exception {
        ExpandableListView sheet = sheetOfCourseVideos(12, 2);
        // The row itself is tapped, not its download icon, and on a locked video that brings up
        // the dialog.
        sheetRow(sheet, 0, 1).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog must lead to the package purchase screen, which is checked through
        // the next started activity.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(videos.get()).getNextStartedActivity();
        assertEquals(TaoCanActivity.class.getName(), next.getComponent().getClassName());
        // Sub-course 11's second bought type ("2") downloads, though "1" is the first entry.
        sheet = sheetOfCourseVideos(11, 2);
        sheetRow(sheet, 0, 1).findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(() -> done(110103));
    }

    @Test
    public void failedDownloadShowsTheNetworkMessage() throws Exception {
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        // The fifth video entry in the first chapter of course 11's served chapters is changed
        // before the tap, so the next download of that row fails.
        JsonObject video = server.store().videoChapters(11).get(0).getAsJsonObject()
                .getAsJsonArray("videos").get(4).getAsJsonObject();
        video.addProperty("videoUrl", "video/gone.mp4");
        sheetRow(sheet, 0, 3).findViewById(R.id.course_item_videosimg).performClick();
        String message = app.getString(R.string.cache_down_error34);
        // The test waits for the network-error toast, because this case never reaches a completion
        // condition.
        waitForDownload(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the status goes back to "0" and no file is left under the video's
        // name.
        assertEquals("0", row(110102).getSection_down_status());
        assertFalse(saved("1Z101020 资金等值计算").exists());
    }

    /** Waits, without running the main looper, until the sheet's queueing thread sleeps or ends. */
    private static void awaitQueued() throws InterruptedException {
        // The wait is capped at 10 s. After that the test fails with "queueing did not end".
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread worker = null;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // The worker is found by its thread name. If several threads share the name, the
                // last one seen is used.
                if (t.getName().equals("syncThread1")) worker = t;
            }
            // Java's && binds tighter than ||, so the wait ends either when no thread has that
            // name or when the thread is in TIMED_WAITING with a sleep method at the top of its
            // stack.
            if (worker == null || worker.getState() == Thread.State.TIMED_WAITING
                    && worker.getStackTrace().length > 0 && worker.getStackTrace()[0].getMethodName().startsWith("sleep")) {
                return;
            }
            // Only this test thread sleeps. The main looper is not run, so tasks that the worker
            // posts to it stay queued until the polling that follows.
            Thread.sleep(10);
        }
        throw new AssertionError("queueing did not end");
    }
}
