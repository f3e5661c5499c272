/*
 * Checks CourseLiveHguAct, the replay list for a course's live lessons. open logs in with a stored
 * account through EduolGetUtil.Loaginload, picks the course and builds the screen. The tests then
 * check the grouped list, automatic play of the first free replay, the unlock path for a locked
 * one, the toolbar's popups and link, and the message for a course without replays. The tall
 * screen qualifier gives the list room for its rows, which the tests reach with getChildAt.
 */
package com.elnovik.eduol.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.live.CourseLiveHguAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.superplayer.library.SuperPlayer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** CourseLiveHguAct: the replay videos of the default course's live lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveReplaysTest extends AppTestBase {
    /**
     * The application singleton, whose account the login reads.
     */
    private final DemoApplication app = DemoApplication.getInstance();
    private CourseLiveHguAct replays;

    /** Robolectric binds services to no binder: hand FileDownloader its own service's binder. */
    @Before
    public void downloaderService() {
        // The service is created through Robolectric and its binder registered for that component
        // name, so a bindService call from FileDownloader connects to it.
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(name));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
    }

    private void open(String course) throws InterruptedException {
        app.setAccount(new Gson().fromJson("{\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        // A one-element array lets the callback lambda set the flag that waitFor polls.
        boolean[] loggedIn = {false};
        // The login only needs some Activity as context, so a bare one is built.
        EduolGetUtil.Loaginload(Robolectric.buildActivity(Activity.class).setup().get(), () -> loggedIn[0] = true);
        waitFor(() -> loggedIn[0]);
        pickCourse(course);
        replays = Robolectric.buildActivity(CourseLiveHguAct.class).setup().get();
    }

    private ExpandableListView list() {
        return replays.findViewById(R.id.live_hgu_coursegroup);
    }

    private SuperPlayer player() {
        return replays.findViewById(R.id.view_super_player);
    }

    private String playing() {
        // Returns the player's title only while it plays, read from its private titleView; null
        // when stopped, so a wait on it means that replay is playing.
        return player().isPlaying() ? ((TextView) ReflectionHelpers.getField(player(), "titleView")).getText().toString() : null;
    }

    private static PopupWindow popup() {
        // The application shadow keeps the last popup shown; comparing instances tells whether a
        // click opened a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void replaysAreListedPlayedAndUnlocked() throws InterruptedException {
        open("一级建造师");
        // Four children are the expanded group row plus its three replays, which the children
        // count confirms.
        waitFor(() -> list().getExpandableListAdapter() != null && list().getChildCount() == 4);
        assertEquals(3, list().getExpandableListAdapter().getChildrenCount(0));
        waitFor(() -> "直播回顾 资金时间价值串讲".equals(playing()));   // the first free replay plays by itself

        list().getChildAt(2).performClick();                 // a bought replay
        waitFor(() -> "直播回顾 经济效果评价串讲".equals(playing()));

        list().getChildAt(3).performClick();                 // a locked one
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        ShadowActivity.IntentForResult unlock = shadowOf(replays).getNextStartedActivityForResult();
        assertEquals(TaoCanActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(9, unlock.requestCode);
    }

    @Test
    public void toolbarOpensShareDownloadFeedbackAndAdvice() throws InterruptedException {
        open("一级建造师");
        waitFor(() -> list().getExpandableListAdapter() != null);
        PopupWindow shown = null;
        for (int id : new int[]{R.id.vidos_share, R.id.vidos_listcahe, R.id.video_suggest}) {
            replays.findViewById(id).performClick();
            // Each button must show a popup different from the one just dismissed.
            assertTrue(popup() != shown && popup().isShowing());   // share sheet, download sheet, feedback
            shown = popup();
            shown.dismiss();
            // The wait turns the looper once, which lets the next click through.
            waitFor(() -> true);   // ButterKnife lets the next click through after a looper turn
        }
        replays.findViewById(R.id.vidos_ismessg).performClick();
        assertEquals(AgreementWebView.class.getName(), shadowOf(replays).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseWithoutReplaysSaysSo() throws InterruptedException {
        open("二级建造师");
        waitFor(() -> textShown("暂无直播课程"));
    }

    private boolean textShown(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only under the load view, where the empty message is shown;
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case.
        replays.findViewById(R.id.load_view).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
