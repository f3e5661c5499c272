/*
 * Robolectric tests run LoginAct against the test server's store. On start the screen fetches an
 * encryption token, and it refuses to log in until the agreement row is ticked. It also rejects
 * bad passwords locally before sending anything and reports wrong credentials and an unreachable
 * server with toasts. After a successful login, a new MainActivity logs in again with the stored
 * account and picks up changed profile data. The register and forgot-password buttons each open
 * PayTypeHd on a registration URL with a different flag, and each page's bridge call shows its
 * toast and closes the page.
 */
package com.elnovik.eduol.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.hyprid.js.PayTypeJS;
import com.elnovik.eduol.hyprid.ui.PayTypeHd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void rearm() throws ReflectiveOperationException {
        Ui.rearmClicks();
    }

    /**
     * Fills both fields exactly as given, empty strings included, and then taps the login button
     * through Ui.click.
     */
    private static void login(LoginAct act, String phone, String pwd) {
        ((EditText) act.findViewById(R.id.login_ipnumber)).setText(phone);
        ((EditText) act.findViewById(R.id.login_pwd)).setText(pwd);
        Ui.click(act.findViewById(R.id.login));
    }

    @Test
    public void logInThenRestartLogsInAgain() throws InterruptedException {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The token is kept in pService under "encryptToken", and it must be one that the store
        // issued.
        waitFor(() -> app.pService.get("encryptToken") != null);
        assertTrue(server.store().tokens().contains(app.pService.get("encryptToken")));
        login(act, "13800000001", "abc123");
        // The first attempt is refused with a toast until the ll_check row below has been tapped.
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        Ui.click(act.findViewById(R.id.ll_check));
        login(act, "13800000001", "abc123");
        // The activity finishing is the sign that the login succeeded.
        waitFor(act::isFinishing);
        assertEquals("登入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("学员一", app.getAccount().getNickName());

        // A restart: the server forgot the session and the nickname changed; the main screen logs in again.
        server.store().dropSessions();
        server.store().user("13800000001").addProperty("nickName", "新名字");
        // A fresh MainActivity is built, and the test waits until the account carries the nickname
        // now held in the store.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "新名字".equals(app.getAccount().getNickName()));
    }

    @Test
    public void passwordRulesWrongPasswordAndNetworkError() throws InterruptedException {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        Ui.click(act.findViewById(R.id.ll_check));
        login(act, "13800000001", "");
        // Both password checks are asserted at once, with no wait, so they are settled on the
        // device before any request is made.
        assertEquals(act.getString(R.string.eg_password_blank), ShadowToast.getTextOfLatestToast());
        login(act, "13800000001", "ab_12345");
        assertEquals(act.getString(R.string.eg_password_range), ShadowToast.getTextOfLatestToast());
        login(act, "13800000001", "wrong99");
        // This password passes the local checks, so the wait covers the server's reply.
        waitFor(() -> "登入失败,账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertNull(app.getAccount());

        String root = System.getProperty("eduol.server");
        // The server root is pointed at port 1 on localhost for this login. The finally block
        // restores the old value so that later requests reach the store again.
        System.setProperty("eduol.server", "http://127.0.0.1:1/");
        try {
            login(act, "13800000001", "abc123");
            waitFor(() -> "服务器维护中……登入失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("eduol.server", root);
        }
        assertNull(app.getAccount());
    }

    @Test
    public void registerAndForgetOpenTheirPages() {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        String[] buttons = {"login_regist", "btn_forget"};
        // The button names in the parallel array serve as assertion messages, so a failure says
        // which button broke.
        int[] ids = {R.id.login_regist, R.id.btn_forget};
        for (int i = 0; i < ids.length; i++) {
            Ui.click(act.findViewById(ids[i]));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(buttons[i], PayTypeHd.class.getName(), intent.getComponent().getClassName());
            // The flag is i + 1, so the register button sends flag 1 and the forgot-password
            // button sends flag 2.
            String url = "http://m.app.example/appRegist/registAndEdit.html?id=41&flag=" + (i + 1);
            assertEquals(url, intent.getStringExtra("Url"));
            PayTypeHd page = Robolectric.buildActivity(PayTypeHd.class, intent).setup().get();
            WebView web = page.findViewById(R.id.hd_details_wv1);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            PayTypeJS js = (PayTypeJS) shadowOf(web).getJavascriptInterface("Phone");
            // Each page has its own bridge method, and each one must show its own success toast
            // and finish the page.
            if (i == 0) {
                js.GoLoginForRegist();
                assertEquals(act.getString(R.string.rgs_sucess), ShadowToast.getTextOfLatestToast());
            } else {
                js.GoLoginForUpPassword();
                assertEquals(act.getString(R.string.forget_sucess), ShadowToast.getTextOfLatestToast());
            }
            assertTrue(page.isFinishing());
        }
    }
}
