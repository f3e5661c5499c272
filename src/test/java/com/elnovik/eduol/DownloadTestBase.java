package com.elnovik.eduol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.elnovik.eduol.activity.course.MyCourseVideosAct;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Download tests: the host's part of FileDownloader (its service, bound when the app binds it),
 * a mounted storage with an empty download folder, and the user of the seed logged in (purchases of sub-courses 11, 12).
 */
public abstract class DownloadTestBase extends AppTestBase {
    private static IBinder downloadService;
    protected final DemoApplication app = DemoApplication.getInstance();
    protected final Gson gson = new Gson();
    protected ActivityController<MyCourseVideosAct> videos;

    @Before
    public void hostDownloadService() {
        Application context = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        if (downloadService == null) {
            Intent intent = new Intent(context, type);
            downloadService = Robolectric.buildService(type, intent).create().get().onBind(intent);
        }
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, type), downloadService);
        // BcdStatic takes its folders from the external storage when first loaded; Robolectric gives
        // each test another one, so they are pointed at this test's (as a device's never changes).
        String external = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        BcdStatic.savePathString = external + "ChapterVideoCache/";
        BcdStatic.savePathString2 = external + ".ChapterVideoCache/";
        File dir = new File(BcdStatic.savePathString2);
        dir.mkdirs();
        // A mounted storage (as a device's is) of 4096 blocks of 4 KB, 1024 of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(dir, 4096, 1024, 1024);
        for (File f : dir.listFiles()) {
            f.delete();
        }
        // ButterKnife's click debounce is static: re-armed by a main-looper post that an earlier
        // test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app.setAccount(gson.fromJson(server.store().user("13800000001"), User.class));
    }

    /** A stalled transfer left by a test is let go, so it does not hold the download thread. */
    @After
    public void releaseStall() {
        server.store().setVideoStall(false);
    }

    /**
     * Like waitFor, but the main looper's clock moves on as it would on a device: FileDownloader
     * hands its callbacks to the main thread with a short delay.
     */
    protected static void waitForDownload(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The course videos screen of a bought sub-course and class type, with its download sheet open. */
    protected ExpandableListView sheetOfCourseVideos(int subcourseId, int type) throws InterruptedException {
        Intent intent = new Intent(app, MyCourseVideosAct.class)
                .putExtra("vCourse", course(subcourseId)).putExtra("Type", type);
        videos = Robolectric.buildActivity(MyCourseVideosAct.class, intent).setup();
        ExpandableListView list = videos.get().findViewById(R.id.mycourse_explist);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return openSheet(videos.get().findViewById(R.id.vidos_listcahe));
    }

    protected Course course(int id) {
        return gson.fromJson(server.store().course(id), Course.class);
    }

    /** The cache row of a video, looked up by its id as the app does (an empty row when none). */
    protected static VideoCacheT row(int videoId) {
        DBManager db = new DBManager(DemoApplication.getInstance());
        db.Open();
        return db.SelectBySectionId(String.valueOf(videoId));
    }

    protected static boolean done(int videoId) {
        return "1".equals(row(videoId).getSection_down_status());
    }

    /** Taps the course list's cache button and returns the download sheet's list. */
    protected static ExpandableListView openSheet(View cacheButton) {
        cacheButton.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView().findViewById(R.id.mycourse_explist_pop);
    }

    /** A video row of the sheet as the list shows it. */
    protected static View sheetRow(ExpandableListView sheet, int group, int child) {
        return sheet.getExpandableListAdapter().getChildView(group, child, false, null, sheet);
    }

    protected static File saved(String title) {
        return new File(BcdStatic.savePathString2 + title + ".mp4");
    }

    /** The bytes the stub server serves for a video. */
    protected static byte[] served(int videoId) throws Exception {
        try (InputStream in = new URL(server.root() + "video/" + videoId + ".mp4").openStream()) {
            return in.readAllBytes();
        }
    }
}
