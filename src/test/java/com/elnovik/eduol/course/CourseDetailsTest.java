/*
 * Checks the course details screen for items looked up in the test server's store for course 1:
 * the header, the trial tab with its popup chooser of class type and sub-course, and the buy
 * button. open builds the screen with the chosen Item as the CItem extra. pickTrial works the
 * latest popup window, and tapRow climbs from a title's text view to the list row that carries the
 * click listener. A tap that should navigate is checked through started(), which returns the next
 * started intent or null, and a refused tap is checked through the latest dialog's title.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.started;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static com.elnovik.eduol.course.CourseSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseDetailsAct;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Course details (CourseDetailsAct): details tab, trial videos tab with its sub-course picker, buy button. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest extends CourseTestBase {

    /**
     * Items are read from the store's list for course 1 and converted to Item with Gson. If no
     * entry has itemId, item stays null and the activity gets a null CItem extra.
     */
    private CourseDetailsAct open(int itemId) throws InterruptedException {
        pickCourse("一级建造师");
        Item item = null;
        for (JsonElement e : server.store().items(1)) {
            if (e.getAsJsonObject().get("id").getAsInt() == itemId) item = new Gson().fromJson(e, Item.class);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsAct.class).putExtra("CItem", item);
        CourseDetailsAct details = Robolectric.buildActivity(CourseDetailsAct.class, intent).setup().get();
        // Runs the main-thread tasks queued during setup, so the header views hold the item's data
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Opens the trial tab, picks the type and sub-course chips in the popup and confirms. */
    private View pickTrial(CourseDetailsAct details, String type, String subcourse) throws InterruptedException {
        // Takes the most recent popup the application has shown, so the trial tab or its switch
        // button has to have just opened the chooser.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = popup.getContentView();
        // The type chips are filled after a load; waiting for at least one child keeps texts()
        // from coming back empty and get(0) from throwing.
        waitUntil(() -> ((ViewGroup) pop.findViewById(R.id.selfgmt_wordwrapbx)).getChildCount() > 0);
        tap(texts(pop.findViewById(R.id.selfgmt_wordwrapbx), type).get(0));
        tap(texts(pop.findViewById(R.id.selfgmt_wordwrapkm), subcourse).get(0));
        tap(pop.findViewById(R.id.selfgmt_comfig));
        // Returns the group that lists the trial sections; its rows arrive later, which row()
        // waits for.
        return details.findViewById(R.id.fgmt_course_group);
    }

    private TextView row(View list, String title) throws InterruptedException {
        // Waits instead of reading at once, because the rows load after the confirm tap.
        waitUntil(() -> !texts(list, title).isEmpty());
        return texts(list, title).get(0);
    }

    /** Taps the list row holding the title (the row, not its text, has the listener). */
    private void tapRow(View list, String title) throws InterruptedException {
        View row = row(list, title);
        while (row.getParent() != list) row = (View) row.getParent();
        tap(row);
    }

    @Test
    public void detailsThenTrialVideosPlayOrOfferUnlock() throws InterruptedException {
        CourseSteps.login("13800000001", "abc123");
        CourseDetailsAct details = open(104);
        assertEquals("工程经济VIP全程班", ((TextView) details.findViewById(R.id.cdailt_cname)).getText().toString());
        assertEquals("¥2980", ((TextView) details.findViewById(R.id.cdailt_price)).getText().toString());

        tap(texts(details.findViewById(R.id.challenge_mgroup_cxt), "试听").get(0));
        // Tapping the trial label moves the pager to page 1.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.coursedatil_viewpaper)).getCurrentItem());
        View list = pickTrial(details, "精讲班", "建设工程经济");
        tapRow(list, "1.1 利息的计算");
        Intent play = started(details);
        assertEquals(PlayBlackAct.class.getName(), play.getComponent().getClassName());
        // The section id and a video URL built from the server root both identify section 5001.
        assertEquals("5001", play.getStringExtra("sectionid"));
        assertEquals(server.root() + "video/5001.mp4", play.getStringExtra("VideoUrl"));
        tapRow(list, "1.2 等值计算");
        assertEquals("5002", started(details).getStringExtra("sectionid"));

        // The switch button reopens the chooser, so pickTrial works the newest popup again. The
        // sections are shown in the same group, so list is reused.
        tap(details.findViewById(R.id.fgmt_course_qh));
        pickTrial(details, "VIP全程班", "建设工程法规及相关知识");
        tapRow(list, "1.3 VIP专题");
        // For this account the VIP section starts nothing; the unlock dialog appears instead, and
        // its confirm leads to the package screen.
        assertNull(started(details));
        SweetAlertDialog unlock = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.eg_unlock_course), unlock.getTitleText());
        tap(unlock.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(TaoCanActivity.class.getName(), started(details).getComponent().getClassName());
    }

    @Test
    public void freeVideosPlayForAnyAccountOthersNeedThePurchase() throws InterruptedException {
        CourseDetailsAct loggedOut = open(101);
        tap(loggedOut.findViewById(R.id.coursedails_sting));
        // The comments tab (made with the trial tab) has its reply before the pager leaves it.
        ListView comments = loggedOut.findViewById(R.id.waterdrop_mylistview_o);
        waitUntil(() -> comments.getAdapter() != null);
        pickTrial(loggedOut, "精讲班", "建设工程经济");
        // Logged out, confirming the chooser already shows a login dialog before any row is
        // tapped, and its confirm opens the login screen.
        SweetAlertDialog login = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您需要登录，才能观看免费视频！", login.getTitleText());
        tap(login.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(LoginAct.class.getName(), started(loggedOut).getComponent().getClassName());

        // For the second account the first section plays but the second starts nothing and leaves
        // a dialog showing.
        CourseSteps.login("13800000002", "pass5678");
        CourseDetailsAct details = open(101);
        tap(details.findViewById(R.id.coursedails_sting));
        View list = pickTrial(details, "精讲班", "建设工程经济");
        tapRow(list, "1.1 利息的计算");
        assertEquals("5001", started(details).getStringExtra("sectionid"));
        tapRow(list, "1.2 等值计算");
        assertNull(started(details));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buyNeedsLogin() throws InterruptedException {
        // Before login, buy starts nothing and shows the unlock-course dialog; after login the
        // same button opens the package screen carrying item 104.
        CourseDetailsAct details = open(104);
        tap(details.findViewById(R.id.coursedails_buy));
        assertNull(started(details));
        assertEquals(details.getString(R.string.main_unlock_the_course),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        CourseSteps.login("13800000001", "abc123");
        tap(details.findViewById(R.id.coursedails_buy));
        Intent buy = started(details);
        assertEquals(TaoCanActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(Integer.valueOf(104), ((Item) buy.getSerializableExtra("CItem")).getId());
    }
}
