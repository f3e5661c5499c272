/*
 * Checks that both video players save the watch position to the test server and resume from it.
 * lasts gives a video URL a duration in Robolectric's metadata shadow, so the player knows where
 * the media ends. play from CourseSteps advances playback time. watchRecord reads the seconds the
 * server stored for user 1 under videoRecords. Leaving a player (back key plus lifecycle calls, or
 * finish) is what sends the record, and it arrives asynchronously, so the tests poll with
 * waitUntil.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.play;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static com.elnovik.eduol.course.CourseSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.MyCourseVideosAct;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.entity.Course;
import com.google.gson.JsonObject;
import com.superplayer.library.SuperPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

/** The video players: PlayBlackAct (trial videos) and MyCourseVideosAct (bought courses). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends CourseTestBase {

    /**
     * The same URL goes to the player and into the metadata key, so both must be built here for a
     * lookup to match.
     */
    private String url(int videoId) {
        return server.root() + "video/" + videoId + ".mp4";
    }

    /** The length the media would report for the video (its metadata, as the stand-in player reads it). */
    private void lasts(int videoId, int ms) {
        // The duration is stored as a string of milliseconds under the standard duration key, as
        // the metadata API returns it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url(videoId), new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    /** The watch record the server keeps for user 1 and the video, or null. */
    private Integer watchRecord(int videoId) {
        JsonObject records = server.store().data().getAsJsonObject("videoRecords");
        // Returns null at each missing level: no videoRecords object, no entry for user "1", or
        // none for the video id, with ids used as string keys.
        if (records == null || !records.has("1") || !records.getAsJsonObject("1").has(String.valueOf(videoId))) return null;
        return records.getAsJsonObject("1").get(String.valueOf(videoId)).getAsInt();
    }

    /**
     * Sends down then up, as a real press does.
     */
    private static void back(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void trialPlayerResumesWhereTheUserLeftAndRecordsTheWatchTime() throws InterruptedException {
        CourseSteps.login("13800000001", "abc123");
        // 600000 ms is a ten-minute video.
        lasts(5001, 600000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBlackAct.class)
                .putExtra("sectionid", "5001").putExtra("Videotitle", "1.1 利息的计算").putExtra("VideoUrl", url(5001));
        ActivityController<PlayBlackAct> first = Robolectric.buildActivity(PlayBlackAct.class, intent).setup();
        SuperPlayer player = first.get().findViewById(R.id.view_super_player);
        play(Duration.ofSeconds(95));
        // Positions are in milliseconds, so dividing by 1000 compares whole seconds: 95 after 95 s
        // of play.
        assertEquals(95, player.getCurrentPosition() / 1000);
        back(first.get());
        first.pause().stop().destroy();
        waitUntil(() -> Integer.valueOf(95).equals(watchRecord(5001)));

        ActivityController<PlayBlackAct> again = Robolectric.buildActivity(PlayBlackAct.class, intent).setup();
        SuperPlayer resumed = again.get().findViewById(R.id.view_super_player);
        // The seek to the saved position is posted to the main looper, so it is run before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95, resumed.getCurrentPosition() / 1000);
        // From 95 s, ten more minutes overruns the 600 s length, so playback stops exactly at the
        // end, 600000 ms.
        play(Duration.ofMinutes(10));
        assertFalse("played to its end", resumed.isPlaying());
        assertEquals(600000, resumed.getCurrentPosition());
        back(again.get());
        again.pause().stop().destroy();

        // A third launch shows what was saved for a finished video.
        SuperPlayer third = Robolectric.buildActivity(PlayBlackAct.class, intent).setup().get().findViewById(R.id.view_super_player);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a video watched to its end starts again at 0", 0, third.getCurrentPosition() / 1000);
    }

    @Test
    public void courseVideosPlayInTurnEachFromItsOwnPosition() throws InterruptedException {
        CourseSteps.login("13800000001", "abc123");
        CourseSteps.downloadService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseVideosAct.class)
                .putExtra("vCourse", new Course(11, "建设工程经济")).putExtra("Type", 1);
        ActivityController<MyCourseVideosAct> controller = Robolectric.buildActivity(MyCourseVideosAct.class, intent).setup();
        MyCourseVideosAct videos = controller.get();
        SuperPlayer player = videos.findViewById(R.id.view_super_player);
        View list = videos.findViewById(R.id.mycourse_explist);
        // The video list loads from the server. Playing in 20 ms slices until the player's title
        // shows 1.1 means the first video has started by itself.
        waitUntil(() -> {
            play(Duration.ofMillis(20));
            return !texts(player, "1.1 利息的计算").isEmpty();
        });
        play(Duration.ofSeconds(20));
        // A full pause, stop, restart, resume cycle in between must not lose the 20 s reached.
        controller.pause().stop().restart().resume();

        // texts finds the title TextView; climbing to the list's direct child makes the tap land
        // on the row the list handles.
        View row = texts(list, "1.2 等值计算").get(0);
        while (row.getParent() != list) row = (View) row.getParent();
        tap(row);
        assertEquals("a new video starts at 0", 1, texts(player, "1.2 等值计算").size());
        assertEquals(0, player.getCurrentPosition());
        play(Duration.ofSeconds(5));

        row = texts(list, "1.1 利息的计算").get(0);
        while (row.getParent() != list) row = (View) row.getParent();
        tap(row);
        shadowOf(Looper.getMainLooper()).idle();
        // The 5 s played on 1.2 do not count here: 1.1 goes back to its own 20 s.
        assertEquals("resumes where it was left", 20, player.getCurrentPosition() / 1000);
        play(Duration.ofSeconds(10));
        // Leaving the screen (back on a screen above others) ends in finish().
        videos.finish();
        // 20 s before switching plus 10 s after is the 30 s expected on the server.
        waitUntil(() -> Integer.valueOf(30).equals(watchRecord(5001)));
    }
}
