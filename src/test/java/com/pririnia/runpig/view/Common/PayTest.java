/*
 * Tests the pay screen for each kind of payment against a fresh server, logged in through the UI
 * before each test. The static clickPause and login helpers are shared with other test classes.
 * Tests reach PayActivity either from a new order's confirmation or from an intent built with a
 * type, an API url, a parameter map and a total. They then check the next screen, and through
 * asUser the server's order status and remaining credit. tearDown clears the plug-in's answer, so
 * online payments report unpaid unless a test sets success.
 */
package com.pririnia.runpig.view.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.Car.ConfirmOrderActivity;
import com.pririnia.runpig.view.Car.ConfirmOrderTest;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;
import com.pririnia.runpig.view.Order.OrderDetailActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.pririnia.runpig.view.User.UnPayActivity;
import com.uxun.pay.Lzutil.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        login("13800138001", "123456");
    }

    /** xUtils drops a click that follows another (of any screen) within 300 ms: a user's pause. */
    public static void clickPause() {
        try {
            // 350 ms stays just over the 300 ms window, so the next click is kept.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than continuing with a click that might
            // be dropped.
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen. */
    public static void login(String mobile, String password) {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        clickPause();
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only once login has succeeded, so this returns with the user's
        // info saved.
        TestApp.waitUntil("login", login::isFinishing);
    }

    @After
    public void tearDown() {
        PayPlugin.answer(null);
        server.stop();
    }

    /** The stand-in's reply to a GET as the logged-in user, read by the test itself. */
    private JsonObject asUser(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            // Sends the token the app saved at login, so the reply shows the server's state for
            // this user without going through any screen.
            c.setRequestProperty("USERTOKEN", UserService.getLoginUserInfo(RuntimeEnvironment.getApplication()).data.userToken);
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The pay screen as the order confirmation opens it. */
    private PayActivity payForNewOrder() {
        // Builds and submits a new order with ConfirmOrderTest's intent, then opens the pay screen
        // it started.
        ConfirmOrderActivity confirm = TestApp.launch(ConfirmOrderTest.forLangyi());
        TestApp.waitUntil("the fees", () -> !((TextView) confirm.findViewById(R.id.total_money)).getText().toString().equals("0.0"));
        confirm.findViewById(R.id.submit_order_bt).performClick();
        PayActivity pay = TestApp.launch(shadowOf(confirm).getNextStartedActivity());
        // The credit line is filled only after the pay info loads, so reading the amounts before
        // then would see empty text.
        TestApp.waitUntil("the credit line", () -> ((TextView) pay.findViewById(R.id.text_xingyonge)).length() > 0);
        return pay;
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void creditPayWithCouponIsRecordedPaidAndOpensTheOrder() {
        PayActivity pay = payForNewOrder();
        assertEquals("(可用额度3000.00)", text(pay, R.id.text_xingyonge));
        assertEquals("20.00", text(pay, R.id.text_coupon));
        assertEquals("1236.0", text(pay, R.id.text_totalMoney));
        pay.findViewById(R.id.couponSwitch).performClick();
        // Turning on the coupon takes its 20.00 off the total: 1236.0 − 20 = 1216.0.
        assertEquals("1216.0", text(pay, R.id.text_heji));
        // Paying with the credit line settles the order at once, with no plug-in answer needed.
        pay.findViewById(R.id.xinyongeCheck).performClick();
        pay.findViewById(R.id.btn_pay).performClick();

        Intent detail = TestApp.nextStarted(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Pay type 1, a new car order, opens the order detail with pay set to 1.
        assertEquals("1", detail.getStringExtra("pay"));
        JsonObject order = asUser("/api/Order/getOrderInfo?orderno=" + detail.getStringExtra("orderno")).getAsJsonObject("data");
        assertEquals("已付款", order.get("statusName").getAsString());
        assertEquals(1216.0, order.get("totalMoney").getAsDouble(), 0.001);
        // The remaining credit is 3000.00 − 1216.00 = 1784.00, which shows the discounted total
        // was charged.
        assertEquals("1784.00", asUser("/api/Order/getPayInfo").getAsJsonObject("data").get("score").getAsString());
    }

    @Test
    public void onlinePayStaysUnpaidWhileTheGatewayAnswersUnpaid() {
        PayActivity pay = payForNewOrder();
        // With no answer set, the plug-in reports unpaid, so only a failure toast follows.
        pay.findViewById(R.id.btn_pay).performClick();
        TestApp.waitUntil("the plug-in's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        JsonObject newest = asUser("/api/Order/getOrderList?page=1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("待付款", newest.get("statusName").getAsString());
        // The newest order stays unpaid and the credit line is untouched at 3000.00.
        assertEquals("3000.00", asUser("/api/Order/getPayInfo").getAsJsonObject("data").get("score").getAsString());
    }

    /** Paid (credit, or online once the gateway says so), each kind of payment opens its own next screen. */
    @Test
    public void eachPaymentKindOpensItsNextScreen() {
        String inUse = null;
        // Picks the order with status 4 for the renewal; if there are several, the last one in the
        // list is used.
        for (com.google.gson.JsonElement o : asUser("/api/Order/getOrderList?page=1").getAsJsonArray("data")) {
            if (o.getAsJsonObject().get("status").getAsInt() == 4) {
                inUse = o.getAsJsonObject().get("orderno").getAsString();
            }
        }
        String returnAt = asUser("/api/Order/getOrderInfo?orderno=" + inUse).getAsJsonObject("data").getAsJsonObject("info")
                .getAsJsonObject("returnCar").get("dateTime").getAsString();
        // Keeps the leading 11 characters of the return time and appends 23:59. The space is sent
        // as %20 in the fee query and kept as is in the map.
        String renewTo = returnAt.substring(0, 11) + "23:59";
        double renewFee = asUser("/api/Order/getXzOrderFee?orderno=" + inUse + "&rtime=" + renewTo.replace(" ", "%20"))
                .getAsJsonObject("data").get("fee").getAsDouble();
        HashMap<String, String> renew = new HashMap<>();
        renew.put("orderno", inUse);
        renew.put("rtime", renewTo);
        // Type 4 renews through URL_xzOrder, with the server's fee as the total.
        PayActivity renewPay = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("type", "4").putExtra("url", Consts.URL_xzOrder).putExtra("map", renew).putExtra("totalMoney", renewFee));
        renewPay.findViewById(R.id.xinyongeCheck).performClick();
        renewPay.findViewById(R.id.btn_pay).performClick();
        Intent renewed = TestApp.nextStarted(renewPay);
        assertEquals(OrderDetailActivity.class.getName(), renewed.getComponent().getClassName());
        assertEquals(inUse, renewed.getStringExtra("orderno"));
        // A renewal returns to the same order's detail with pay set to 4.
        assertEquals("4", renewed.getStringExtra("pay"));

        // unpaid items and charging bills offer online pay only
        PayPlugin.answer("success");
        HashMap<String, String> cost = new HashMap<>();
        cost.put("costId", "C1002");
        PayActivity costPay = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("type", "3").putExtra("url", Consts.URL_payUnPay).putExtra("map", cost).putExtra("totalMoney", 50.0));
        // Type 3, an unpaid item, hides the credit option, leaving online pay only.
        assertEquals(android.view.View.GONE, costPay.findViewById(R.id.ll_xinyonge).getVisibility());
        costPay.findViewById(R.id.btn_pay).performClick();
        assertEquals(UnPayActivity.class.getName(), TestApp.nextStarted(costPay).getComponent().getClassName());

        String chargeId = null;
        for (com.google.gson.JsonElement c : asUser("/api/Charge/orderList?page=1").getAsJsonArray("data")) {
            // Uses a charging order whose payStatus is 1; it must show 充电结束 before the pay button
            // works.
            if (c.getAsJsonObject().get("payStatus").getAsString().equals("1")) {
                chargeId = c.getAsJsonObject().get("id").getAsString();
            }
        }
        ChargeDetailActivity charge = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), ChargeDetailActivity.class)
                .putExtra("orderId", chargeId));
        TestApp.waitUntil("the charging bill", () -> "充电结束".equals(((TextView) charge.findViewById(R.id.txt_pay_status)).getText().toString()));
        charge.findViewById(R.id.pay_btn).performClick();
        PayActivity chargePay = TestApp.launch(shadowOf(charge).getNextStartedActivity());
        chargePay.findViewById(R.id.btn_pay).performClick();
        Intent back = TestApp.nextStarted(chargePay);
        assertEquals(ChargeDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(chargeId, back.getStringExtra("orderId"));
        // Paid through the plug-in, the charging bill returns to its detail with pay set to 2.
        assertEquals("2", back.getStringExtra("pay"));
    }
}
