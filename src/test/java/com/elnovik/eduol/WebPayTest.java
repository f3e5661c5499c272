/*
 * The tests open PayTypeHd with the extras a purchase hands it and then call the WebView's client
 * callbacks and JavaScript bridge directly through Robolectric shadows instead of loading real
 * pages. The first test checks the loaded URL, the title, the setValueForPay call built from the
 * stored account and item id, and the bridge call that finishes the page and opens MyCourseAct.
 * The second test checks how links are routed. Some schemes go out as ACTION_VIEW intents, web
 * links load in place with a Referer taken from the account, unknown schemes are dropped, and a
 * missing app brings up a dialog. open() must store the account first, because both the JavaScript
 * call and the Referer are built from it.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.hyprid.js.PayTypeJS;
import com.elnovik.eduol.hyprid.ui.PayTypeHd;
import com.elnovik.eduol.util.BcdStatic;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** PayTypeHd: the H5 pay page, what it is handed, where its links go, and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest extends AppTestBase {
    /**
     * This is the app singleton. Its account is replaced by each open() call.
     */
    private final DemoApplication app = DemoApplication.getInstance();

    /** Opens the page with the extras TaoCanActivity's h5 branch sends, for item 103. */
    private PayTypeHd open() {
        // The account's phone number, password and dialMSg domain all reappear later, in the
        // evaluated JavaScript and the Referer header.
        app.setAccount(new Gson().fromJson("{\"id\":1,\"account\":\"13800000001\",\"password\":\"abc123\","
                + "\"dialMSg\":{\"domain\":\"dl41.eduapp.example\"}}", User.class));
        // The ItemId "103" comes back as the third argument of setValueForPay.
        Intent intent = new Intent(app, PayTypeHd.class).putExtra("Url", BcdStatic.PAY_URL)
                .putExtra("Title", app.getString(R.string.hd_details_title)).putExtra("ItemId", "103");
        return Robolectric.buildActivity(PayTypeHd.class, intent).setup().get();
    }

    private static WebView web(PayTypeHd activity) {
        return (WebView) activity.findViewById(R.id.hd_details_wv1);
    }

    private static String startedUri(PayTypeHd activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string for comparison. The result is null when
        // nothing was started, and because the shadow hands out each started intent once, every
        // call sees only launches made after the previous call.
        return started == null ? null : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void payPageGetsTheAccountAndReturnsToMyCourses() {
        PayTypeHd activity = open();
        WebView web = web(activity);
        assertEquals(BcdStatic.PAY_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("课程购买", ((TextView) activity.findViewById(R.id.hd_details_title)).getText().toString());

        // Robolectric loads no real pages, so the page-finished callback is called by hand with
        // the pay URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, BcdStatic.PAY_URL);
        // Phone number, password and item id are in double quotes, followed by '41' and two empty
        // strings in single quotes.
        assertEquals("setValueForPay(\"13800000001\",\"abc123\",\"103\",'41','','')", shadowOf(web).getLastEvaluatedJavascript());
        // A quote in the password stays inside its string.
        app.getAccount().setPassword("it's8");
        // The password is changed after the page opened and the call is run again. The new value
        // appears, so the account is read each time the page finishes and not only when the page
        // opens.
        shadowOf(web).getWebViewClient().onPageFinished(web, BcdStatic.PAY_URL);
        assertEquals("setValueForPay(\"13800000001\",\"it's8\",\"103\",'41','','')", shadowOf(web).getLastEvaluatedJavascript());

        ((PayTypeJS) shadowOf(web).getJavascriptInterface("Phone")).GoMyCourseForPay();
        assertTrue(activity.isFinishing());
        assertEquals(MyCourseAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksAreRouted() {
        PayTypeHd activity = open();
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // other pages' finish hands nothing to the page
        client.onPageFinished(web, "http://m.eduapp.example/other.html");
        assertEquals(BcdStatic.PAY_URL, shadowOf(web).getLastLoadedUrl());

        // A true return means the WebView does not load the link itself. The alipays and weixin
        // links, and the HTTPS link on the a.app.qq.com host, must each launch exactly one
        // ACTION_VIEW intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?x=1"));
        assertEquals(Intent.ACTION_VIEW + " alipays://platformapi/startApp?x=1", startedUri(activity));
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals(Intent.ACTION_VIEW + " weixin://wap/pay?prepayid=wx1", startedUri(activity));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://a.app.qq.com/o/simple.jsp?pkgname=x"));
        assertEquals(Intent.ACTION_VIEW + " https://a.app.qq.com/o/simple.jsp?pkgname=x", startedUri(activity));

        // tenpay pages load in place, with the agent's domain as Referer
        assertTrue(client.shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/pay?id=1"));
        assertEquals("https://wx.tenpay.com/cgi-bin/pay?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://dl41.eduapp.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // An ordinary web link also returns true, but it is loaded into the same WebView instead
        // of going out as an intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.eduapp.example/next.html"));
        assertEquals("http://m.eduapp.example/next.html", shadowOf(web).getLastLoadedUrl());
        // unknown schemes are dropped
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        // The tel link is consumed but starts nothing and leaves the last loaded URL unchanged.
        assertNull(startedUri(activity));
        assertEquals("http://m.eduapp.example/next.html", shadowOf(web).getLastLoadedUrl());

        // no Alipay app: offer its download page
        shadowOf(app).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?x=2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.hd_no_alipay), shadowOf(dialog).getMessage().toString());
    }
}
