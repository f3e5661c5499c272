/*
 * Exercises screens and helpers that sit outside the main flows. It checks the offline apply
 * notice reached through the login and mode screens, a GET through HttpRequest against the stub
 * server, the AlertDialogFragment and the start of InjectBaseActivity. Each test idles the main
 * looper afterwards so that ButterKnife's posted re-enable of clicks does not carry into the next
 * test.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elnovik.eduol.activity.ApplyForActivity;
import com.elnovik.eduol.activity.ChooseLogInActivity;
import com.elnovik.eduol.activity.ChooseMode;
import com.elnovik.eduol.activity.InjectBaseActivity;
import com.elnovik.eduol.dialog.AlertDialogFragment;
import com.elnovik.eduol.net.HttpRequest;
import com.elnovik.eduol.util.NetMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The live-SDK demo leftovers that still offer something: the mode screens, the cached notice, HttpRequest, the alert. */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // runs ButterKnife's pending re-enable of clicks
    }

    @Test
    public void offlineApplyNoticeShowsTheCachedMessage() {
        // offline: ApplyForActivity must not call its outside address
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetMonitor reports offline, which the notice screen relies on to
        // use its cached text.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetMonitor.isNetworkAvailable(app));
        // commit writes synchronously, so the cached notice is in place before ApplyForActivity
        // reads it during setup.
        app.getSharedPreferences("ApplyInfoFile", Context.MODE_PRIVATE).edit().putString("content", "申请已提交").commit();

        // The notice is reached as a user reaches it: the mode link on the login screen, then
        // "apply for" on the mode screen. Each step's started intent is checked and fed to the
        // next activity.
        ChooseLogInActivity login = Robolectric.buildActivity(ChooseLogInActivity.class).setup().get();
        login.findViewById(R.id.tv_change_mode).performClick();
        Intent mode = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseMode.class.getName(), mode.getComponent().getClassName());
        ChooseMode chooseMode = Robolectric.buildActivity(ChooseMode.class, mode).setup().get();
        chooseMode.findViewById(R.id.apply_for).performClick();
        Intent apply = shadowOf(chooseMode).getNextStartedActivity();
        assertEquals(ApplyForActivity.class.getName(), apply.getComponent().getClassName());

        ApplyForActivity activity = Robolectric.buildActivity(ApplyForActivity.class, apply).setup().get();
        assertEquals("申请已提交", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        // The earlier taps went through ButterKnife's shared click debounce; idling runs its
        // posted re-enable so the got_it tap is not ignored.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.got_it).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpRequestGetsAPageOrReportsTheFailure() throws InterruptedException {
        List<String> got = new ArrayList<>();
        // Success and failure both go into one list, so waitFor can count replies whichever way a
        // request ends.
        HttpRequest.IHttpRequestListener listener = new HttpRequest.IHttpRequestListener() {
            @Override
            public void onRequestCompleted(String response) {
                got.add(response);
            }

            @Override
            public void onIOError(String msg) {
                got.add("error " + msg);
            }
        };
        HttpRequest request = new HttpRequest();
        request.setRequestListener(listener);
        request.sendRequestWithGET(server.root() + "front/daili/getDailiDomainByIdNoLogin.do?id=41");
        waitFor(() -> !got.isEmpty());
        // The stub's reply body is handed to the listener unchanged.
        assertEquals("{\"S\":1,\"V\":{\"domain\":\"http://dl41.eduapp.example/\"},\"msg\":\"ok\"}", got.get(0));

        // An unknown path reaches onIOError with a fixed message instead of a response.
        request.sendRequestWithGET(server.root() + "no/such/path.do");
        waitFor(() -> got.size() == 2);
        assertEquals("error 请求服务器失败", got.get(1));
    }

    @Test
    public void alertShowsItsMessageUntilConfirmed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialogFragment alert = AlertDialogFragment.newInstance("网络已断开");
        alert.show(host.getSupportFragmentManager(), "alert");
        // Fragment transactions run through the main looper, so the alert's view exists only after
        // idling; the same holds for its removal after confirm.
        ShadowLooper.idleMainLooper();
        assertEquals("网络已断开", ((TextView) alert.getView().findViewById(R.id.msg)).getText().toString());
        alert.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("alert") == null);
    }

    @Test
    public void injectBaseActivityBindsOnTheAppGraph() {
        // The check is only that the activity is not finishing once set up.
        assertFalse(Robolectric.buildActivity(InjectBaseActivity.class).setup().get().isFinishing());
    }
}
