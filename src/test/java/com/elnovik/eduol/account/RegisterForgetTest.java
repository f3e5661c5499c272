/*
 * Robolectric tests of sign-up and password reset by SMS code against the base class's test
 * server, which keeps issued codes in smsCodes. Each test types a phone number, asks for a code,
 * and reads the issued code from the store so it can send a wrong code first and then the right
 * one. Server replies arrive later, so their toasts are awaited through the toast helper. Toasts
 * from checks made at the tap are asserted straight away. No login is needed; the @Before step
 * only re-arms the shared click guard.
 */
package com.elnovik.eduol.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.login.ForgetAct;
import com.elnovik.eduol.activity.login.RegisterAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** RegisterAct and ForgetAct: nothing in the app starts them, so each test starts the screen itself. */
@RunWith(RobolectricTestRunner.class)
public class RegisterForgetTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void rearm() throws ReflectiveOperationException {
        Ui.rearmClicks();
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast equals the given text instead of asserting at once, because
     * server replies raise their toasts later. An earlier, different toast just keeps it waiting.
     */
    private static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithSmsCode() throws InterruptedException {
        RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        type(act, R.id.regist_ipone, "13900000009");
        Ui.click(act.findViewById(R.id.rg_getiponenum));
        toast(act.getString(R.string.forget_sent_success));
        // The code the server generated for this number; the test learns it only through the
        // store.
        String code = server.store().smsCodes().get("13900000009");
        type(act, R.id.regist_pwd, "newpass1");
        // Picks a six-digit code that must differ from the issued one: 000001 if the issued code
        // happens to be 000000, otherwise 000000.
        type(act, R.id.regist_code, code.equals("000000") ? "000001" : "000000");
        Ui.click(act.findViewById(R.id.regist_btn));
        toast("验证码错误！");
        // A refused code creates no user record.
        assertNull(server.store().user("13900000009"));

        type(act, R.id.regist_code, code);
        Ui.click(act.findViewById(R.id.regist_btn));
        // Registration finishes the screen. Only after that are the toast, the stored password and
        // the app's account checked.
        waitFor(act::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.store().user("13900000009").get("password").getAsString());
        // Registering logs the new user in (Loaginload with the stored account).
        assertEquals("13900000009", app.getAccount().getAccount());
    }

    @Test
    public void registerRules() throws InterruptedException {
        RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        // A four-digit number gets the sent-failed message instead of a code.
        type(act, R.id.regist_ipone, "1234");
        Ui.click(act.findViewById(R.id.rg_getiponenum));
        toast(act.getString(R.string.forget_sent_failed));
        type(act, R.id.regist_ipone, "13800000001");
        // Five characters are outside the allowed password range. The toast is read at once, so
        // this check happens at the tap.
        type(act, R.id.regist_pwd, "abc12");
        Ui.click(act.findViewById(R.id.regist_btn));
        assertEquals(act.getString(R.string.eg_password_range), ShadowToast.getTextOfLatestToast());
        type(act, R.id.regist_pwd, "abc123");
        // A three-digit code is refused at the tap, with the same text the server gives for a
        // wrong code.
        type(act, R.id.regist_code, "123");
        Ui.click(act.findViewById(R.id.regist_btn));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        // A six-digit code passes the checks made at the tap. The server then refuses because
        // 13800000001 is the seeded account, and the screen stays open.
        type(act, R.id.regist_code, "123456");
        Ui.click(act.findViewById(R.id.regist_btn));
        toast("用户已被注册！");
        assertFalse(act.isFinishing());
    }

    @Test
    public void resetPasswordWithSmsCode() throws InterruptedException {
        ForgetAct act = Robolectric.buildActivity(ForgetAct.class).setup().get();
        type(act, R.id.forget_input, "13800000001");
        Ui.click(act.findViewById(R.id.forget_getiponenum));
        toast(act.getString(R.string.forget_sent_success));
        // A second code within the minute is refused.
        ForgetAct again = Robolectric.buildActivity(ForgetAct.class).setup().get();
        type(again, R.id.forget_input, "13800000001");
        Ui.click(again.findViewById(R.id.forget_getiponenum));
        toast(act.getString(R.string.forget_sent_often));

        type(act, R.id.forget_pwd, "fresh789");
        // Same approach as in registration: 111111 when the issued code is 999999, otherwise
        // 999999, so the first attempt is always wrong.
        type(act, R.id.forget_code, "999999".equals(server.store().smsCodes().get("13800000001")) ? "111111" : "999999");
        Ui.click(act.findViewById(R.id.forget));
        toast("验证码错误！");
        type(act, R.id.forget_code, server.store().smsCodes().get("13800000001"));
        Ui.click(act.findViewById(R.id.forget));
        waitFor(act::isFinishing);
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh789", server.store().user("13800000001").get("password").getAsString());
        // A successful reset consumes the code, and this test issued codes for only one number, so
        // the store ends up empty.
        assertTrue(server.store().smsCodes().isEmpty());
    }
}
