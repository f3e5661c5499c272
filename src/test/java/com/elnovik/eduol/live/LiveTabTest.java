/*
 * Tests CourseLiveAct, the live lesson list of the default course picked before each test.
 * openLiveTab logs in with a stored account, builds the screen directly and waits for its six
 * rows. Each test taps a row and checks what that lesson's state leads to: a toast, an unlock
 * dialog leading to TaoCanActivity, the live room, an ended-lesson dialog, or PlayBlackAct for a
 * replay. The test server's store shows the view records and room tokens the app sends.
 * openLiveTab, enterRoom and sdk are package-level so LiveRoomTest can drive the same path.
 */
package com.elnovik.eduol.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.live.CourseLiveAct;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.net.HttpRequest;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.zalrerex.activity.LiveNativeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrerex.sdk.rtc.LiveRtcManager;
import com.zalrerex.sdk.rtc.LiveRtcSdk;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Tab 2 of MainActivity (CourseLiveAct): the default course's live lessons and the tap of each state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveTabTest extends AppTestBase {
    /** The default course, whose lessons the live tab lists. */
    static final int COURSE = 1;
    private final DemoApplication app = DemoApplication.getInstance();
    private CourseLiveAct live;

    @Before
    public void defaultCourse() throws InterruptedException {
        // Every test uses this course, whose lessons (COURSE 1) the store holds.
        pickCourse("一级建造师");
    }

    /**
     * Logs in as the app does for a stored account, then opens the live tab's screen. (MainActivity
     * does not run its tabs under Robolectric: TabHost.clearAllTabs fails in intview.)
     */
    CourseLiveAct openLiveTab(String account, String password) throws InterruptedException {
        // The account is set as a stored one would be, then signed in the way the app does at
        // start.
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        boolean[] loggedIn = {false};
        EduolGetUtil.Loaginload(Robolectric.buildActivity(Activity.class).setup().get(), () -> loggedIn[0] = true);
        waitFor(() -> loggedIn[0]);
        live = Robolectric.buildActivity(CourseLiveAct.class).setup().get();
        ListView list = live.findViewById(R.id.courselive_list);
        // Waits for the adapter and all six lesson rows to be laid out, so row() can index any of
        // them.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 6);
        return live;
    }

    /**
     * Rows come from the list's laid-out children, so the index is a screen position.
     */
    private View row(CourseLiveAct live, int position) {
        return ((ListView) live.findViewById(R.id.courselive_list)).getChildAt(position);
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    /** The room sign-in has been answered: its spinner is up and no request thread is left. */
    private static boolean liveLoginAnswered() {
        // Both checks are needed: the spinner can be up while the request is still running, and an
        // idle network says nothing about whether the room sign-in was tried.
        Dialog spinner = ShadowDialog.getLatestDialog();
        if (!(spinner instanceof SpotsDialog) || !spinner.isShowing()) return false;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // startsWith also matches HttpRequest's nested classes, so any frame of that code
                // on any thread counts as a request in flight.
                if (frame.getClassName().startsWith(HttpRequest.class.getName())) return false;
            }
        }
        return true;
    }

    private Intent nextStarted() {
        // Takes the intent off the queue, so a second call returns the next one or null.
        return shadowOf(live).getNextStartedActivity();
    }

    /** Taps the live lesson (row 2) of the open tab and opens the room it starts, until its SDK has entered. */
    ActivityController<LiveNativeActivity> enterRoom() throws InterruptedException {
        // Row 2 is the lesson that is live now. Entering calls the server first, so the room's
        // intent is waited for before the room is built from it.
        row(live, 2).performClick();
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        ActivityController<LiveNativeActivity> room = Robolectric.buildActivity(LiveNativeActivity.class, nextStarted()).setup();
        // Returns only once the room's private SDK reports it has entered.
        waitFor(() -> sdk(room.get()).initialized);
        return room;
    }

    static LiveRtcSdk sdk(LiveNativeActivity room) {
        return ReflectionHelpers.getField(room, "liveSdk");
    }

    @Test
    public void liveTabListsTheLessonsWithTheirStates() throws InterruptedException {
        // Row 1's end time is changed before the list loads, so its row shows 20:05 as the end.
        server.store().liveLessons(1).get(1).getAsJsonObject().addProperty("eTime", "2030-06-02 20:05:00");
        openLiveTab("13800000001", "abc123");
        assertEquals("工程经济直播：资金时间价值", ((TextView) row(live, 0).findViewById(R.id.live_item_name)).getText().toString());
        // The row text joins teacher, date and time range with three spaces between each part.
        assertEquals("王老师   6月1日   19:00 ~ 21:00", ((TextView) row(live, 0).findViewById(R.id.live_item_context)).getText().toString());
        assertEquals("王老师   6月2日   19:00 ~ 20:05", ((TextView) row(live, 1).findViewById(R.id.live_item_context)).getText().toString());
        assertTrue(shown(row(live, 0), R.id.live_item_appointment));   // upcoming, course bought
        assertTrue(shown(row(live, 1), R.id.live_item_xkbnum));        // free
        assertTrue(shown(row(live, 2), R.id.live_item_live));
        assertEquals("直播已结束", ((TextView) row(live, 3).findViewById(R.id.live_item_noappointment)).getText().toString());
        assertTrue(shown(row(live, 4), R.id.live_item_playback));
    }

    @Test
    public void upcomingLessonIsAppointedOrUnlocked() throws InterruptedException {
        openLiveTab("13800000001", "abc123");
        row(live, 0).performClick();
        // For a buyer, an upcoming lesson only shows a toast and opens nothing.
        assertEquals("直播尚未开始，请在开播时间进入观看", ShadowToast.getTextOfLatestToast());

        // A user without the course: the paid lesson asks to unlock, the free one is appointed.
        live.finish();
        openLiveTab("13800000002", "pass5678");
        View locked = row(live, 0);
        assertTrue(shown(locked, R.id.live_item_noappointment));
        assertEquals("预约直播", ((TextView) locked.findViewById(R.id.live_item_noappointment)).getText().toString());
        assertTrue(shown(row(live, 1), R.id.live_item_appointment));
        // For a user without the course, the paid upcoming lesson goes through a confirm dialog to
        // TaoCanActivity with request code 9.
        locked.performClick();
        confirm(dialog());
        ShadowActivity.IntentForResult taocan = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(TaoCanActivity.class.getName(), taocan.intent.getComponent().getClassName());
        assertEquals(9, taocan.requestCode);
    }

    @Test
    public void liveLessonEntersTheRoomUntilLeft() throws InterruptedException {
        openLiveTab("13800000001", "abc123");
        ActivityController<LiveNativeActivity> room = enterRoom();
        Intent intent = room.getIntent();
        assertEquals(Integer.valueOf(1103), ((VideoTeach) intent.getSerializableExtra("videoTeach")).getId());
        assertEquals("工程经济直播：财务分析", ((TextView) room.get().findViewById(R.id.live_native_title)).getText().toString());
        // The token extra is a key into the server's grants, which name the room and the user's
        // nickname.
        JsonObject grant = server.store().liveTokens().getAsJsonObject(intent.getStringExtra("token"));
        assertEquals("R1103", grant.get("roomid").getAsString());
        assertEquals("学员一", grant.get("nickname").getAsString());
        // Entering records a view of type 1 for a live lesson; a replay records type 2.
        JsonObject view = server.store().liveViews().get(0).getAsJsonObject();
        assertEquals("R1103", view.get("roomId").getAsString());
        assertEquals(1, view.get("type").getAsInt());

        // The room is live: the manager is prepared, its controller joins the channel (the desktop
        // commands held until then are let through), and leaving rolls it back and releases it.
        LiveRtcManager manager = sdk(room.get()).liveManager;
        assertEquals("start", ReflectionHelpers.getField(manager, "liveStatus"));
        Object rtc = ReflectionHelpers.getField(manager, "rtcController");
        assertNotNull(ReflectionHelpers.getField(rtc, "stateListener"));
        Object desktop = ReflectionHelpers.getField(manager, "desktopDispatcher");
        // The desktop commands are held while cacheEnabled is true; polling until it is false
        // shows they are now let through.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(desktop, "cacheEnabled"));
        // Leaving for another screen stops the live; coming back enters the room again.
        room.pause();
        assertEquals("stop", ReflectionHelpers.getField(manager, "liveStatus"));
        room.resume();
        waitFor(() -> "start".equals(ReflectionHelpers.getField(manager, "liveStatus")));
        room.get().findViewById(R.id.live_native_back).performClick();
        room.pause().stop().destroy();
        assertEquals("stop", ReflectionHelpers.getField(manager, "liveStatus"));
        assertNull(ReflectionHelpers.getField(rtc, "engine"));
        assertFalse(sdk(room.get()).initialized);
    }

    @Test
    public void roomThatIsNoLongerLiveIsNotEntered() throws InterruptedException {
        openLiveTab("13800000001", "abc123");
        // The lesson turns ended on the server after the list has loaded, so the row still offers
        // the room.
        server.store().liveLessons(COURSE).get(2).getAsJsonObject().addProperty("state", 3);
        row(live, 2).performClick();
        waitFor(LiveTabTest::liveLoginAnswered);
        // The view is still recorded, but no room starts and no token is granted.
        assertEquals("R1103", server.store().liveViews().get(0).getAsJsonObject().get("roomId").getAsString());
        assertNull(nextStarted());
        assertEquals(0, server.store().liveTokens().size());
    }

    @Test
    public void endedLessonOffersThePublicAccount() throws InterruptedException {
        openLiveTab("13800000001", "abc123");
        row(live, 3).performClick();
        SweetAlertDialog ended = dialog();
        assertEquals("直播已结束", ended.getTitleText());
        assertEquals("本场直播已结束，关注微信公众号可获取直播回放", ended.getContentText());
        assertEquals("取消", ended.getCancelText());
        confirm(ended);
        // Confirming without the messaging app installed only shows a toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with that name is enough for the app's check to find it.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        row(live, 3).performClick();
        confirm(dialog());
        assertEquals("公众号已复制，请在微信中粘贴搜索并关注", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The account name is copied to the clipboard, and the app's launch intent opens.
        assertEquals("eduol_study", clip.getText().toString());
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void replayPlaysWhenBoughtOrFreeElseUnlocks() throws InterruptedException {
        openLiveTab("13800000001", "abc123");
        // The buyer's replay row opens PlayBlackAct with the section id and video URL of lesson
        // 1105.
        row(live, 4).performClick();
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent play = nextStarted();
        assertEquals(PlayBlackAct.class.getName(), play.getComponent().getClassName());
        assertEquals("1105", play.getStringExtra("sectionid"));
        assertEquals("http://tk.eduapp.example/live/1105.mp4", play.getStringExtra("VideoUrl"));
        assertEquals(2, server.store().liveViews().get(0).getAsJsonObject().get("type").getAsInt());

        live.finish();
        openLiveTab("13800000002", "pass5678");
        row(live, 4).performClick();
        // The second user without the course gets a dialog for the paid replay and no player
        // starts.
        assertTrue(dialog().isShowing());
        assertNull(nextStarted());
        // Row 5 is a free replay, which plays for this user too.
        row(live, 5).performClick();
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals("1106", nextStarted().getStringExtra("sectionid"));
    }
}
