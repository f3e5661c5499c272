/*
 * Drives downloads from the course-videos download sheet into the offline centre. The stub
 * server's video stall holds transfers in progress for the pause, resume and bulk-delete tests.
 * Other tests let downloads finish, then list them by course, play the local files from the saved
 * position and delete them. The helpers tap through the real UI, and results are read back from
 * the cache table through row and done.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.activity.CacheSectionAct;
import com.elnovik.eduol.activity.multimedia.OfflineCenterActy;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.superplayer.library.SuperPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OfflineCentreTest extends DownloadTestBase {

    /** Taps "my downloads" in the open sheet and opens the offline centre it starts. */
    private OfflineCenterActy offlineCentre(ExpandableListView sheet) {
        // The "my downloads" button belongs to the sheet popup, reached through the list's root
        // view. The intent it starts comes from the course videos activity that owns the sheet.
        sheet.getRootView().findViewById(R.id.video_my_pop).performClick();
        Intent intent = shadowOf(videos.get()).getNextStartedActivity();
        return Robolectric.buildActivity(OfflineCenterActy.class, intent).setup().get();
    }

    /** Starts a download from the sheet while the network stalls, and waits until it is connected. */
    private int stalledDownload(ExpandableListView sheet, int group, int child, int videoId) throws InterruptedException {
        // Tapping a row's download icon creates the video's cache row, whose frame id holds the
        // FileDownloader task id. The wait ends once the task is connected or transferring, which
        // is where a stalled transfer stays.
        sheetRow(sheet, group, child).findViewById(R.id.course_item_videosimg).performClick();
        int id = Integer.parseInt(row(videoId).getSection_down_frame_id());
        waitForDownload(() -> FileDownloader.getImpl().getStatusIgnoreCompleted(id) == FileDownloadStatus.progress
                || FileDownloader.getImpl().getStatusIgnoreCompleted(id) == FileDownloadStatus.connected);
        return id;
    }

    private static void confirm() {
        // Confirms the SweetAlert dialog shown most recently.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void pauseAllThenStartAllFinishesTheDownload() throws Exception {
        // The stall keeps the transfer from finishing, so it stays in the centre's loading list.
        server.store().setVideoStall(true);
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        // In sub-course 11, class type 1, row 3 of group 0 is video 110102.
        int task = stalledDownload(sheet, 0, 3, 110102);
        OfflineCenterActy centre = offlineCentre(sheet);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.lvDown_edit_delete).getVisibility());
        // The host's storage: 3072 blocks of 4 KB used (12,582,912 bytes), 1024 free (4,194,304),
        // in the platform formatter's decimal units.
        assertEquals("已用空间：12.58 MB，可用空间：4.19 MB", text(centre, R.id.offlie_sdsize));
        // Only the one stalled download is loading.
        ListView loading = centre.findViewById(R.id.lvDownloadFileList);
        assertEquals(1, loading.getAdapter().getCount());

        centre.findViewById(R.id.lvDown_allpuese).performClick();
        // Paused; the list then lets the download service go (unless another screen still holds it).
        waitForDownload(() -> !FileDownloader.getImpl().isServiceConnected()
                || FileDownloader.getImpl().getStatusIgnoreCompleted(task) == FileDownloadStatus.paused);
        // After pausing, the row's status is "0", and no finished file exists under the video
        // title.
        assertEquals("0", row(110102).getSection_down_status());
        assertFalse(saved("1Z101020 资金等值计算").exists());

        // The stall is lifted before "start all", so the resumed transfer can finish and match the
        // served size.
        server.store().setVideoStall(false);
        centre.findViewById(R.id.lvDown_allstart).performClick();
        waitForDownload(() -> done(110102));
        assertEquals(served(110102).length, saved("1Z101020 资金等值计算").length());
        // A finished download leaves the loading list, and a completion toast is shown.
        waitForDownload(() -> loading.getAdapter().getCount() == 0);
        assertEquals(app.getString(R.string.main__download_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllAndDeleteDownloadsInProgress() throws Exception {
        server.store().setVideoStall(true);
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        stalledDownload(sheet, 0, 3, 110102);
        // A second download (video 110201, row 1 of group 1) also waits behind the stall, so two
        // downloads are in progress.
        sheetRow(sheet, 1, 1).findViewById(R.id.course_item_videosimg).performClick();
        OfflineCenterActy centre = offlineCentre(sheet);
        // Edit mode relabels the button and shows the operation bar; "select all" then counts both
        // downloads in the delete label.
        centre.findViewById(R.id.lvDown_edit_delete).performClick();
        assertEquals(app.getString(R.string.editor_over), text(centre, R.id.lvDown_edit_delete));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.lnlyOperation).getVisibility());
        centre.findViewById(R.id.AllbtnDelete).performClick();
        assertEquals("删除(2)", text(centre, R.id.btnDelete));
        centre.findViewById(R.id.btnDelete).performClick();
        confirm();
        // Deleting clears both rows' status to null, removes the partial ".temp" file and hides
        // the empty loading list.
        waitForDownload(() -> row(110102).getSection_down_status() == null && row(110201).getSection_down_status() == null);
        assertFalse(new File(saved("1Z101020 资金等值计算").getPath() + ".temp").exists());
        assertEquals(View.GONE, centre.findViewById(R.id.lvDownloadFileList).getVisibility());
    }

    @Test
    public void finishedDownloadsPlayLocallyAndAreDeleted() throws Exception {
        // Without a stall, both videos of group 0 (110101 and 110102) download to completion.
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        sheetRow(sheet, 0, 2).findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(() -> done(110101));
        sheetRow(sheet, 0, 3).findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(() -> done(110102));

        OfflineCenterActy centre = offlineCentre(sheet);
        ListView courses = centre.findViewById(R.id.mycourseitem_listview);
        // Both videos belong to sub-course 11, so the centre lists one course, and its tap passes
        // course id "11".
        assertEquals(1, courses.getAdapter().getCount());
        courses.getAdapter().getView(0, null, courses).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals("11", intent.getStringExtra("course_id"));
        CacheSectionAct section = Robolectric.buildActivity(CacheSectionAct.class, intent).setup().get();
        ExpandableListView list = section.findViewById(R.id.cache_mycourse_explist_cache);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // Tapping a video plays its file; the position saved on leaving is where it resumes.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        Intent play = shadowOf(section).getNextStartedActivity();
        // The player is given the local file path, not a network address.
        assertEquals(saved("1Z101010 利息的计算").getPath(), play.getStringExtra("VideoUrl"));
        ActivityController<PlayBlackAct> player = Robolectric.buildActivity(PlayBlackAct.class, play).setup();
        // Three seconds of main-looper time play before the player is paused, stopped and
        // destroyed. The position saved on leaving is in milliseconds, so it is at least 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.pause().stop().destroy();
        int position = Integer.parseInt(row(110101).getSection_paly_time());
        assertTrue(position >= 3000);
        // Only create is run, and the saved position is already in the player view at that point.
        PlayBlackAct again = Robolectric.buildActivity(PlayBlackAct.class, play).create().get();
        SuperPlayer view = again.findViewById(R.id.view_super_player);
        assertEquals(position, view.getCurrentPosition());

        // Edit, "select all" and delete remove both cached videos. The screen finishes once they
        // are gone, and the files and cache status are cleared.
        section.findViewById(R.id.lvDown_edit).performClick();
        assertEquals(View.VISIBLE, section.findViewById(R.id.cache_cache_lnlyOperation).getVisibility());
        section.findViewById(R.id.cache_cache_AllbtnCheck).performClick();
        assertEquals("删除(2)", text(section, R.id.cache_btnDelete));
        section.findViewById(R.id.cache_btnDelete).performClick();
        confirm();
        waitForDownload(section::isFinishing);
        assertFalse(saved("1Z101010 利息的计算").exists());
        assertFalse(saved("1Z101020 资金等值计算").exists());
        assertNull(row(110101).getSection_down_status());
        assertEquals(app.getString(R.string.cache_item_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseVideosPlayTheLocalFileFromItsSavedPosition() throws Exception {
        ExpandableListView sheet = sheetOfCourseVideos(11, 1);
        sheetRow(sheet, 0, 2).findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(() -> done(110101));
        ExpandableListView list = videos.get().findViewById(R.id.mycourse_explist);
        // Playing happens in place on the course videos screen; row 2 of group 0 is the downloaded
        // video 110101.
        list.getExpandableListAdapter().getChildView(0, 2, false, null, list).performClick();
        // The tap's layout pass runs first (its frame moves the clock on), then 4 s of playing.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        videos.pause().stop().destroy();
        int position = Integer.parseInt(row(110101).getSection_paly_time());
        assertTrue(position >= 4000);

        // The screen is opened anew; this replaces videos, so the list is looked up again.
        sheetOfCourseVideos(11, 1);
        list = videos.get().findViewById(R.id.mycourse_explist);
        list.getExpandableListAdapter().getChildView(0, 2, false, null, list).performClick();
        // A downloaded video is played through the app's content provider URI ending in its file
        // name, read from the activity's url field.
        String url = ReflectionHelpers.getField(videos.get(), "url");
        assertTrue(url, url.startsWith("content://com.elnovik.eduol.provider/"));
        assertTrue(url, url.endsWith("/1Z101010 利息的计算.mp4"));
        SuperPlayer player = videos.get().findViewById(R.id.view_super_player);
        // The new player starts from the position saved when the first screen was destroyed.
        assertEquals(position, player.getCurrentPosition());
    }
}
