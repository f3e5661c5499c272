/*
 * Checks how a JPush custom message turns into UI. push() hands the text and the extras JSON to
 * JPushInterface.deliverMessage, lets the app's receiver run on the main looper, and builds the
 * PushDialogActivity that the receiver started. That activity shows a PushDialogFragment, which
 * dialogView() finds by its tag. The extras' "type" field chooses the dialog text and what the
 * sure and close buttons do. The tests cover type 1 (open a URL-decoded page in AgreementWebView),
 * types 2 and 4 (SystemActivity), type 3 (log out to MainActivity) and type 5 (a one-button
 * notice), plus extras that are not JSON, which fall back to a generic message.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnovik.eduol.activity.PushDialogActivity;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.dialog.PushDialogFragment;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.push.SystemActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** A JPush message from its broadcast to the push dialog, and what each type's buttons do. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    /** Delivers the message as JPush does and opens the screen the app's receiver starts. */
    private PushDialogActivity push(String message, String extras) {
        // Drops earlier starts so the start read below can only come from this push.
        shadowOf(app).clearNextStartedActivities();
        JPushInterface.deliverMessage(app, message, extras);
        // Lets the broadcast from deliverMessage reach the app's receiver, which starts the dialog
        // activity.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened for the push", started);
        assertEquals(PushDialogActivity.class.getName(), started.getComponent().getClassName());
        // Builds the activity from the intent that was actually started, so it gets the extras the
        // receiver put there.
        PushDialogActivity activity = Robolectric.buildActivity(PushDialogActivity.class, started).setup().get();
        // Runs anything posted during setup before the fragment's views are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View dialogView(PushDialogActivity activity, int id) {
        // Returns null if the activity never added the fragment under this tag, and the next call
        // then throws.
        PushDialogFragment fragment = (PushDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PushDialogFragment");
        return fragment.getView().findViewById(id);
    }

    private static String text(PushDialogActivity activity, int id) {
        return ((TextView) dialogView(activity, id)).getText().toString();
    }

    @Test
    public void pageMessageOpensItsPage() {
        // The url in the extras is percent-encoded.
        PushDialogActivity activity = push("新课上线", "{\"type\":1,\"url\":\"http%3A%2F%2Fm.eduapp.example%2Fnews%2F1101.html\"}");
        assertEquals("新课上线", text(activity, R.id.push_msg));
        assertEquals("查看", text(activity, R.id.to_sure));
        dialogView(activity, R.id.to_sure).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), page.getComponent().getClassName());
        // The page gets the decoded URL in its "Url" extra.
        assertEquals("http://m.eduapp.example/news/1101.html", page.getStringExtra("Url"));
        // The dialog activity closes as soon as it hands off to the page.
        assertTrue(activity.isFinishing());

        // After a link followed in the page, the top bar's back goes back in the page first.
        AgreementWebView web = Robolectric.buildActivity(AgreementWebView.class, page).setup().get();
        WebView view = web.findViewById(R.id.wv1);
        // Robolectric's WebView keeps no history of its own: the pages visited, as the engine keeps them.
        shadowOf(view).pushEntryToHistory("http://m.eduapp.example/news/1101.html");
        shadowOf(view).pushEntryToHistory("http://m.eduapp.example/news/1102.html");
        // With two pages in the history, back goes back one page instead of closing the screen.
        web.findViewById(R.id.ag_back).performClick();
        assertFalse("back goes back in the page", web.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
    }

    @Test
    public void systemMessagesAndNotices() {
        // type 2: the dialog first, then the system message page
        PushDialogActivity activity = push("系统维护通知", "{\"type\":2}");
        // For type 2, the confirm button leads on to SystemActivity.
        dialogView(activity, R.id.to_sure).performClick();
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), system.getComponent().getClassName());
        SystemActivity page = Robolectric.buildActivity(SystemActivity.class, system).setup().get();
        // The pushed text reaches the system page as its content.
        assertEquals("系统维护通知", ((TextView) page.findViewById(R.id.system_msg_content)).getText().toString());

        // type 4: straight to the system message page
        activity = push("直接查看", "{\"type\":4}");
        // For type 4 the page starts at once, without a tap, and the dialog activity finishes.
        assertEquals(SystemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // type 5: a notice with one "got it" button; closing it leaves the app where it was
        activity = push("考试时间调整", "{\"type\":5}");
        assertEquals("考试时间调整", text(activity, R.id.push_msg));
        assertEquals(app.getString(R.string.push_konw), text(activity, R.id.to_sure));
        // A notice has no close button, only the acknowledge button.
        assertEquals(View.GONE, dialogView(activity, R.id.to_close).getVisibility());

        // no type (extras not JSON): the generic text; close only closes
        activity = push("x", "not json");
        // When the extras can't be parsed, the dialog shows the generic app text instead of the
        // message "x".
        assertEquals(app.getString(R.string.app_push), text(activity, R.id.push_msg));
        dialogView(activity, R.id.to_close).performClick();
        // Close starts nothing and only finishes the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInElsewhereLogsOutToMainScreen() {
        app.setAccount(new Gson().fromJson("{\"id\":1,\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        // The message is empty, and the dialog text for type 3 comes from a string resource.
        PushDialogActivity activity = push("", "{\"type\":3}");
        assertEquals(app.getString(R.string.push_loginout), text(activity, R.id.push_msg));
        assertEquals(View.GONE, dialogView(activity, R.id.to_close).getVisibility());
        dialogView(activity, R.id.to_sure).performClick();
        // Runs the logout work queued by the click before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(app.getAccount());
        // The logout clears the saved account in the "eduol" preferences as well as the in-memory
        // one.
        assertNull(app.getSharedPreferences("eduol", 0).getString("Emaccount", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen is started, MainActivity, and nothing after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
