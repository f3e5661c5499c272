/*
 * Robolectric tests run the personal-centre tab inside MainActivity, both with a stored account
 * and without one. openCentre stores the account if asked, starts the main screen on the picked
 * course, switches to tab "4", and keeps the MainActivity in a field for later tab checks. The
 * tests cover the header's account details and download badge, cache clearing, the agreement
 * links, sharing with its coin reward, feedback, and logout. They also cover a logged-in-elsewhere
 * push that clears the header, the login prompt when logged out, and the about screen's links.
 * Intents are read one at a time from the application's shadow, and installing a fake package
 * changes which branch the share and about buttons take.
 */
package com.elnovik.eduol.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.AboutAct;
import com.elnovik.eduol.activity.PersonalAct;
import com.elnovik.eduol.activity.PushDialogActivity;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.dialog.PushDialogFragment;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.start.Screen;
import com.elnovik.eduol.util.BcdStatic;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();
    /**
     * Set by openCentre and used later to switch tabs and check the current tab tag.
     */
    private MainActivity main;

    @Before
    public void rearm() throws ReflectiveOperationException {
        Ui.rearmClicks();
    }

    /** The app started (with or without a stored account) on the picked course, on tab 4. */
    private PersonalAct openCentre(boolean loggedIn) throws InterruptedException {
        // The account must be stored before MainActivity is built, because the header reads it
        // when the screen is set up.
        if (loggedIn) {
            app.setAccount(new Gson().fromJson("{\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        }
        main = Robolectric.buildActivity(MainActivity.class, pickCourse("一级建造师")).setup().get();
        // The test waits for tab "1" to exist before tapping, then casts the activity registered
        // under tag "4".
        waitFor(() -> main.getLocalActivityManager().getActivity("1") != null);
        Ui.click(main.findViewById(R.id.btn_persnal));
        return (PersonalAct) main.getLocalActivityManager().getActivity("4");
    }

    private static Intent started() {
        // Each call takes the next started intent, so consecutive calls return consecutive
        // launches, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void centreShowsAccountAndDownloads() throws InterruptedException {
        // One unfinished download row with status "0" is inserted before the centre opens, so the
        // badge must read "1".
        VideoCacheT row = new VideoCacheT();
        row.setSection_down_status("0");
        row.setSection_name("第1讲");
        row.setCourse_name("建设工程经济");
        row.setSubject_name("精讲班");
        row.setSection_type("1");
        row.setSection_down_url("http://v.eduapp.example/1.mp4");
        row.setSection_paly_time("0");
        row.setSection_down_over_url("");
        row.setSection_down_frame_id("1");
        DBManager db = new DBManager(app);
        db.Open();
        db.InsertVideoCacheT(row);
        PersonalAct centre = openCentre(true);
        String shown = Screen.text(centre);
        assertTrue(shown, shown.contains("学员一\n") && shown.contains("学考币 (120)"));
        // The pattern allows a negative day count, for a membership that has expired.
        Matcher days = Pattern.compile("会员还剩(-?\\d+)天").matcher(shown);
        assertTrue(shown, days.find());
        long expected = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 12, 31));
        // One day of slack allows for the app and the test counting across a day boundary or time
        // zone differently, around a fixed end date.
        assertTrue(Math.abs(Long.parseLong(days.group(1)) - expected) <= 1);
        assertEquals("1", ((TextView) centre.findViewById(R.id.btn_personl_vsimg)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_personl_exit).getVisibility());

        Ui.click(centre.findViewById(R.id.btn_personl_clear));
        // The main looper is advanced 1000 ms so that the delayed cache-cleared toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(centre.getString(R.string.clean_sucess), ShadowToast.getTextOfLatestToast());
        Ui.click(centre.findViewById(R.id.btn_service));
        assertEquals(BcdStatic.USER_AGREEMENT, started().getStringExtra("Url"));
        Ui.click(centre.findViewById(R.id.btn_private));
        Intent privacy = started();
        assertEquals(AgreementWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals(BcdStatic.USER_PRIVACY, privacy.getStringExtra("Url"));
    }

    @Test
    public void shareFeedbackAndLogout() throws InterruptedException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing the com.tencent.mm package lets the share popup's wx_hy button send a share
        // instead of taking another branch.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PersonalAct centre = openCentre(true);

        Ui.click(centre.findViewById(R.id.personl_share));
        PopupWindow sharePop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.click(sharePop.getContentView().findViewById(R.id.wx_hy));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text must include the app's download
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(centre.getString(R.string.app_share_download_url)));
        // Sharing earns coins. The local account and the store's user record must both reach 125.
        waitFor(() -> app.getAccount().getXkwMoney() == 125);
        assertEquals(125, server.store().user("13800000001").get("xkwMoney").getAsInt());

        Ui.click(centre.findViewById(R.id.btn_personl_feed));
        PopupWindow feedback = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) feedback.getContentView().findViewById(R.id.error_etxt)).setText("视频无法缓存");
        Ui.click(feedback.getContentView().findViewById(R.id.error_post));
        waitFor(() -> server.store().questionFeedback().size() == 1);
        assertEquals("视频无法缓存", server.store().questionFeedback().get(0).getAsJsonObject().get("errorContent").getAsString());
        // The feedback is stored with errorType "2" and the typed text as errorContent.
        assertEquals("2", server.store().questionFeedback().get(0).getAsJsonObject().get("errorType").getAsString());
        // The thank-you text appears in a dialog only after the post returns, so the test polls
        // for it.
        waitFor(() -> Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("感谢您的反馈"));

        Ui.click(centre.findViewById(R.id.btn_personl_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.click(confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertNull(app.getAccount());
        // Logout clears both the in-memory account and the "Emaccount" preference, then returns to
        // tab "1".
        assertNull(app.getSharedPreferences("eduol", Context.MODE_PRIVATE).getString("Emaccount", null));
        assertEquals("1", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void logoutElsewhereClearsTheHeader() throws InterruptedException {
        PersonalAct centre = openCentre(true);
        // Switches to the home tab, so the push arrives while the centre is not showing.
        Ui.click(main.findViewById(R.id.btn_rman));
        // "Logged in elsewhere" arrives as a push while the home tab is shown, and the user confirms it.
        JPushInterface.deliverMessage(app, "", "{\"type\":3}");
        // Running the main looper lets the push handling start PushDialogActivity, whose intent is
        // read just below.
        shadowOf(Looper.getMainLooper()).idle();
        PushDialogActivity push = Robolectric.buildActivity(PushDialogActivity.class, started()).setup().get();
        Ui.click(((PushDialogFragment) push.getSupportFragmentManager().findFragmentByTag("PushDialogFragment"))
                .getView().findViewById(R.id.to_sure));
        // Going back to tab 4 re-renders the header, which must now show the logged-out text and
        // no name, coins, membership days or VIP badge.
        Ui.click(main.findViewById(R.id.btn_persnal));
        String shown = Screen.text(centre);
        assertTrue(shown, shown.contains(centre.getString(R.string.login_state_no)) && !shown.contains("学员一")
                && !shown.contains("学考币 (") && !shown.contains("会员还剩"));
        assertEquals(View.GONE, centre.findViewById(R.id.personall_vipimg).getVisibility());
    }

    @Test
    public void loggedOutPromptsAndAbout() throws InterruptedException {
        PersonalAct centre = openCentre(false);
        // Without an account the exit button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.btn_personl_exit).getVisibility());
        Ui.click(centre.findViewById(R.id.btn_personl_feed));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(prompt.getWindow().getDecorView()).contains(centre.getString(R.string.person_back)));
        Ui.click(prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        // Confirming the prompt leads to LoginAct.
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());

        Ui.click(centre.findViewById(R.id.btn_about));
        AboutAct about = Robolectric.buildActivity(AboutAct.class, started()).setup().get();
        assertTrue(Screen.text(about).contains(about.getString(R.string.about_version_number)));
        Ui.click(about.findViewById(R.id.about_official));
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(about.getString(R.string.official_website), browser.getDataString());
        Ui.click(about.findViewById(R.id.about_public));
        assertEquals(about.getString(R.string.about_public_installation), ShadowToast.getTextOfLatestToast());
        // Before the package is installed, the button only shows a toast and starts nothing.
        assertNull(started());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Ui.click(about.findViewById(R.id.about_public));
        // Once com.tencent.mm is installed, the same button opens that package and puts the public
        // account's name on the clipboard.
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.about_no_public_number), clip.getText().toString());
    }
}
