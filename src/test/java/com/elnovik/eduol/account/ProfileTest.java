/*
 * Robolectric tests of profile editing and password change for the seeded account 13800000001, run
 * against the base class's test server. Before each test, the click guard is re-armed and relogin
 * logs the stored account (or the default one) in again through EduolGetUtil.Loaginload, then
 * waits for its callback. Each test builds a screen, types into its EditTexts and taps save
 * through Ui.click. It then checks the server store, the app's in-memory account and the saved
 * preferences. The session-loss test drops server sessions partway through and calls relogin to
 * recover, so relogin must work at any point, not only in @Before.
 */
package com.elnovik.eduol.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.PersonalAct;
import com.elnovik.eduol.activity.personal.ChangepwdAct;
import com.elnovik.eduol.activity.personal.InformationAct;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {
    /**
     * The application singleton holds the logged-in account; the tests read it to see that a save
     * also reached the client side, not just the server.
     */
    private final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void logIn() throws Exception {
        // Re-arming comes before the login so that this test's first tap is not swallowed by a
        // guard that an earlier test left off.
        Ui.rearmClicks();
        relogin();
    }

    /** The stored account logs in again (as at a start), which opens a server session. */
    private void relogin() throws InterruptedException {
        // When an account is already set, its values are reused, so after changePassword the next
        // login uses the new password. Otherwise the seed account 13800000001 with abc123 is used.
        String account = app.getAccount() == null ? "13800000001" : app.getAccount().getAccount();
        String password = app.getAccount() == null ? "abc123" : app.getAccount().getPassword();
        // The rebuilt User carries only account and password, so the nickname checked later has to
        // be filled in by the login.
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        // Loaginload needs an Activity as host; a bare one built and set up by Robolectric is
        // enough.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set the flag, because a captured local variable must
        // be effectively final.
        boolean[] done = {false};
        EduolGetUtil.Loaginload(host, () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Reads the saved account text from the eduol preferences under Emaccount. When nothing is
     * stored it returns an empty string, so a contains check simply fails.
     */
    private String stored() {
        return app.getSharedPreferences("eduol", Context.MODE_PRIVATE).getString("Emaccount", "");
    }

    @Test
    public void editProfileFromPersonalCentre() throws InterruptedException {
        PersonalAct centre = Robolectric.buildActivity(PersonalAct.class).setup().get();
        // Tapping the name starts the profile editor. The started intent is taken from the
        // application's shadow and passed to a newly built InformationAct, because Robolectric
        // does not launch it.
        Ui.click(centre.findViewById(R.id.personall_name));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InformationAct edit = Robolectric.buildActivity(InformationAct.class, intent).setup().get();
        // 学员一 is the seed nickname, which shows the editor is prefilled from the logged-in
        // account.
        assertEquals("学员一", ((EditText) edit.findViewById(R.id.edit_nickname)).getText().toString());
        type(edit, R.id.edit_nickname, "小明同学");
        type(edit, R.id.edit_qq, "123456");
        Ui.click(edit.findViewById(R.id.edit_preservation));
        // The save is asynchronous; the editor finishing marks that the server's reply has been
        // handled.
        waitFor(edit::isFinishing);
        // A successful change must land in three places: the server's user record, the app's
        // account object and the stored preferences.
        assertEquals("小明同学", server.store().user("13800000001").get("nickName").getAsString());
        assertEquals("123456", server.store().user("13800000001").get("qq").getAsString());
        assertEquals("小明同学", app.getAccount().getNickName());
        assertTrue(stored().contains("小明同学"));
    }

    @Test
    public void profileRulesAndSessionLoss() throws InterruptedException {
        InformationAct edit = Robolectric.buildActivity(InformationAct.class).setup().get();
        type(edit, R.id.edit_emailAddress, "not-an-email");
        Ui.click(edit.findViewById(R.id.edit_preservation));
        // The toast is asserted right after the tap, with no wait, so the malformed address is
        // rejected on the client.
        assertEquals(edit.getString(R.string.eg_email_error), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_emailAddress, "new@example.com");

        // The server forgot the session: the save is refused (S=1001) and the screen stays.
        server.store().dropSessions();
        Ui.click(edit.findViewById(R.id.edit_preservation));
        // While the request runs, the save shows a SpotsDialog; once it closes, the refused reply
        // has been handled.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving instanceof SpotsDialog);
        waitFor(() -> !saving.isShowing());
        assertFalse(edit.isFinishing());
        // The seed email is unchanged, which shows the refused save wrote nothing.
        assertEquals("u1@example.com", server.store().user("13800000001").get("email").getAsString());

        // A new login opens a new server session; after it, the same unchanged form saves and the
        // editor finishes.
        relogin();
        Ui.click(edit.findViewById(R.id.edit_preservation));
        waitFor(edit::isFinishing);
        assertEquals("new@example.com", server.store().user("13800000001").get("email").getAsString());
    }

    @Test
    public void changePassword() throws InterruptedException {
        ChangepwdAct act = Robolectric.buildActivity(ChangepwdAct.class).setup().get();
        // Each refusal toast below is read right after its tap, with no wait. The first case is a
        // current password other than the stored abc123.
        type(act, R.id.edit_thispwd, "wrong12");
        type(act, R.id.edit_newpwd, "newpw99");
        type(act, R.id.edit_Repwd, "newpw99");
        Ui.click(act.findViewById(R.id.edit_preservation));
        assertEquals("当前密码错误！", ShadowToast.getTextOfLatestToast());
        type(act, R.id.edit_thispwd, "abc123");
        // The current password is right, but the confirmation differs from the new password.
        type(act, R.id.edit_Repwd, "newpw98");
        Ui.click(act.findViewById(R.id.edit_preservation));
        assertEquals("密码不匹配！", ShadowToast.getTextOfLatestToast());
        // New password and confirmation agree, but they equal the current password.
        type(act, R.id.edit_newpwd, "abc123");
        type(act, R.id.edit_Repwd, "abc123");
        Ui.click(act.findViewById(R.id.edit_preservation));
        assertEquals("新密码和原密码不能相同！", ShadowToast.getTextOfLatestToast());

        // A valid change: the editor finishes, and both the server record and the app's account
        // then hold newpw99.
        type(act, R.id.edit_newpwd, "newpw99");
        type(act, R.id.edit_Repwd, "newpw99");
        Ui.click(act.findViewById(R.id.edit_preservation));
        waitFor(act::isFinishing);
        assertEquals("newpw99", server.store().user("13800000001").get("password").getAsString());
        assertEquals("newpw99", app.getAccount().getPassword());
        // The next start logs in with the new password.
        server.store().dropSessions();
        relogin();
        assertEquals("学员一", app.getAccount().getNickName());
    }
}
