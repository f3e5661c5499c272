/*
 * Exercises ConfirmActivity's payment flow against the stub server. confirm() logs in through
 * EduolGetUtil.Loaginload, picks a course and opens the order for the first entry of
 * server.store().items(1). Each test then clicks the pay button and waits for the toast that its
 * outcome shows. The test PayTask reports whatever status answer() writes into its static field,
 * and WXAPIFactory keeps the last request sent to WeChat. The server's orders are read back
 * through server.store(), and the @After hook puts the Alipay status back to its default so the
 * next test starts unpaid.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.ConfirmActivity;
import com.elnovik.eduol.service.ServiceUpdateUI;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** ConfirmActivity: an order from the stub server, then Alipay (PayTask) or WeChat (PayReq). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTestBase {
    /** Makes the Alipay stand-in report this resultStatus (null: its own "cancelled"). */
    private static void answer(String resultStatus) {
        // Writes PayTask's static testStatus field reflectively, and null brings back its default
        // answer.
        ReflectionHelpers.setStaticField(PayTask.class, "testStatus", resultStatus);
    }

    private final DemoApplication app = DemoApplication.getInstance();
    private final Gson gson = new Gson();

    @After
    public void unpaidAgain() {
        // Without this reset, a "9000" set by one test would make later Alipay payments succeed.
        answer(null);
        ShadowLooper.idleMainLooper(); // runs ButterKnife's pending re-enable of clicks
    }

    /** Logs user 1 in (120 coins), picks 一级建造师 and opens the order for item 101 as TaoCanActivity does. */
    private ConfirmActivity confirm() throws InterruptedException {
        // The account carries only credentials, and the Loaginload call below completes the login
        // against the server.
        app.setAccount(gson.fromJson("{\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        // A one-element array lets the lambda set the flag, which waitFor then polls until the
        // login callback has run.
        boolean[] in = {false};
        EduolGetUtil.Loaginload(Robolectric.buildActivity(Activity.class).setup().get(), () -> in[0] = true);
        waitFor(() -> in[0]);
        pickCourse("一级建造师");
        // Parses the store's first item for key 1 into an Item and passes it as "selItem", as
        // TaoCanActivity does.
        Item item = gson.fromJson(server.store().items(1).get(0), Item.class);
        Intent intent = new Intent(app, ConfirmActivity.class).putExtra("selItem", item);
        return Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject lastOrder() {
        // The newest order is the last one in the store, so this throws if no order exists yet.
        return server.store().orders().get(server.store().orders().size() - 1).getAsJsonObject();
    }

    private void buy(ConfirmActivity activity, String toast) throws InterruptedException {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take the next click
        // Clearing toasts first stops a toast from an earlier buy from satisfying the wait below.
        ShadowToast.reset();
        activity.findViewById(R.id.comfigpay_bubtn).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayOrderStaysUnpaid() throws InterruptedException {
        ConfirmActivity activity = confirm();
        assertEquals("工程经济精讲班", text(activity, R.id.comfigpay_ordername));
        assertEquals("¥ 980", text(activity, R.id.comfigpay_price));
        assertEquals(EduolGetUtil.DTTIMESTR(new Date()), text(activity, R.id.comfigpay_date));

        // The default answer yields "支付失败", yet the server has already recorded the order.
        buy(activity, "支付失败");
        assertEquals(1, server.store().orders().size());
        JsonObject order = lastOrder();
        assertEquals("alipay", order.get("payType").getAsString());
        assertEquals(101, order.get("itemsId").getAsInt());
        assertEquals(98, order.get("xkwMoney").getAsInt()); // 10% of 980, within the user's 120 coins
        // The cash part is the price less the coins: 980 - 98 = 882.
        assertEquals(882, order.get("amount").getAsInt());
        // State 0 means the order is still unpaid.
        assertEquals(0, order.get("state").getAsInt());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidAlipayRefreshesTheAccount() throws InterruptedException {
        ConfirmActivity activity = confirm();
        // "9000" is Alipay's success status, so this payment succeeds.
        answer("9000");
        // Changes the server's coin balance before paying, so that reading 22 afterwards proves
        // the account was reloaded after success.
        server.store().user("13800000001").addProperty("xkwMoney", 22);
        buy(activity, "支付成功");
        waitFor(activity::isFinishing);
        assertEquals(22, app.getAccount().getXkwMoney());

        // After success the activity starts ServiceUpdateUI, and Robolectric only records that
        // start, so the test runs the service's onStartCommand itself below.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(ServiceUpdateUI.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(ServiceUpdateUI.class, update).create().startCommand(0, 1);
        boolean sent = false;
        // Scans every broadcast sent so far for MainActivity's update action.
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            sent |= MainActivity.ACTION_UPDATEUI.equals(b.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void weixinOrderIsHandedToWeChat() throws InterruptedException {
        ConfirmActivity activity = confirm();
        // Checking WeChat unchecks Alipay, so the two boxes act as a single choice.
        activity.findViewById(R.id.comfigpay_type_wxin).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.comfigpay_type_wxin)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.comfigpay_type_zfb)).isChecked());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.comfigpay_bubtn).performClick();
        // Waits until one order exists and WeChat was sent a request whose prepayId is "wx"
        // followed by that order's orderNo.
        waitFor(() -> server.store().orders().size() == 1 && WXAPIFactory.lastSent() != null
                && WXAPIFactory.lastSent().prepayId.equals("wx" + lastOrder().get("orderNo").getAsString()));
        assertEquals("weixin", lastOrder().get("payType").getAsString());
        assertEquals(ConfirmActivity.WECHATID, WXAPIFactory.lastSent().appId);
    }

    @Test
    public void refusedAndPendingPayments() throws InterruptedException {
        ConfirmActivity activity = confirm();
        // Alipay still confirming
        answer("8000");
        buy(activity, "支付结果确认中");
        // WeChat prepay for another app id
        activity.findViewById(R.id.comfigpay_type_wxin).performClick();
        // When the server's wxAppId differs from the app's WeChat id, payment fails and the user
        // is asked to use Alipay instead.
        server.store().payConfig().addProperty("wxAppId", "wx-other");
        buy(activity, "支付失败,请使用支付宝支付^_^");
        // no session: no order is made
        server.store().dropSessions();
        int orders = server.store().orders().size();
        buy(activity, app.getString(R.string.main_order_detail_fail));
        assertEquals(orders, server.store().orders().size());
        // None of the orders created in this test ended up paid.
        for (JsonElement o : server.store().orders()) {
            assertEquals(0, o.getAsJsonObject().get("state").getAsInt());
        }
    }
}
