/*
 * Tests the charging side of the app after a UI login made in setUp. One test checks that stations
 * are listed by distance from a location fix. The other starts a charge through direct HTTP calls,
 * then follows it from the charging orders tab through stop and payment. The started helper drains
 * the activity's start queue until an intent for the wanted class appears, and post calls the
 * server's form API directly and asserts a zero code.
 */
package com.pririnia.runpig.view.Charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.StubModel;
import com.pririnia.runpig.view.Common.PayActivity;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.Order.OrderNewActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.uxun.pay.Lzutil.PayPluginAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // Logs in through the real screen, so the token the app saves is the one its later
        // requests send.
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitUntil("login", login::isFinishing);
    }

    @After
    public void tearDown() {
        // Resets the pay plug-in's answer so a paid result set in one test does not carry into the
        // next.
        PayPluginAnswer.paid(false);
        server.stop();
    }

    /** The next started activity of this class, skipping others (such as permission requests). */
    private static Intent started(Activity from, Class<?> type) {
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] found = new Intent[1];
        TestApp.waitUntil(type.getSimpleName() + " started", () -> {
            Intent i;
            // Each poll drains the whole queue, and intents for other classes are dropped. If
            // several match, the last one drained is kept.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stationsAreListedNearestFirstFromTheFix() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.pririnia.runpig.view.Common.PayTest.clickPause(); // xUtils drops a click within 300 ms of the login click
        main.findViewById(R.id.xuz_home).performClick();
        // Location permission is granted before the map screen is launched, so it can start asking
        // for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ChargeMap_NewActivity map = TestApp.launch(started(main, ChargeMap_NewActivity.class));

        // the user stands at Hongqiao, Shanghai
        ListView stations = map.findViewById(R.id.lv_stub);
        TestApp.waitUntil("the stations", () -> {
            // The fix is sent again on every poll, so the screen still gets one even if it starts
            // listening after an earlier poll.
            TestApp.fix(31.1965, 121.3195);
            return stations.getAdapter().getCount() == 3;
        });
        // Seen from Hongqiao, the station there comes first, then the two farther ones in order of
        // distance.
        assertEquals("虹桥枢纽充电站", ((StubModel) stations.getAdapter().getItem(0)).name);
        assertEquals("人民广场充电站", ((StubModel) stations.getAdapter().getItem(1)).name);
        assertEquals("民族广场充电站", ((StubModel) stations.getAdapter().getItem(2)).name);
        assertTrue(TestApp.visibleTexts(stations.getAdapter().getView(0, null, stations)).contains("快充 3 个  慢充 0 个(空闲 0)"));
        // The farthest station's distance is shown in kilometres.
        assertTrue(((StubModel) stations.getAdapter().getItem(2)).distance.endsWith("km"));
    }

    @Test
    public void chargingDetailStopsThenPaysAndShowsPaid() throws Exception {
        // a charge started on an AC stub (as a scan would), then found in the charging orders tab
        JsonObject login = post("/api/user/login", null, "mobile=13800138001&password=123456");
        post("/api/Charge/chargeStart", login.getAsJsonObject("data").get("userToken").getAsString(), "stubId=SG001-03");
        ActivityController<OrderNewActivity> orders = Robolectric.buildActivity(OrderNewActivity.class).setup();
        ListView list = null;
        // The list belongs to the ChongDFragment among the tab's fragments; if none is found, list
        // stays null and the wait below fails.
        for (android.support.v4.app.Fragment f : orders.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.pririnia.runpig.view.Order.ChongDFragment) list = f.getView().findViewById(R.id.id_listview);
        }
        ListView charges = list;
        // Three charging orders are expected, including the one just started.
        TestApp.waitUntil("the charging orders", () -> charges.getAdapter().getCount() == 3);
        // A row view built fresh by the adapter is clicked; its own listener starts the detail
        // screen.
        charges.getAdapter().getView(0, null, charges).performClick();
        Intent open = started(orders.get(), ChargeDetailActivity.class);
        // The orders screen is torn down before the detail screen is launched.
        orders.pause().stop().destroy();

        ChargeDetailActivity detail = TestApp.launch(open);
        TestApp.waitUntil("charging", () -> text(detail, R.id.txt_pay_status).equals("正在充电"));
        assertEquals("SG001-03", text(detail, R.id.txt_stubId));
        // While charging, only stop is offered; the pay button appears once the status reads 充电结束.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
        detail.findViewById(R.id.stop_btn).performClick();
        TestApp.waitUntil("the stop", () -> text(detail, R.id.txt_pay_status).equals("充电结束"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_btn).getVisibility());

        detail.findViewById(R.id.pay_btn).performClick();
        Intent payIntent = started(detail, PayActivity.class);
        // Charging bills are paid with type 2 through payChargeOrder, with the order id carried in
        // the map extra.
        assertEquals("2", payIntent.getStringExtra("type"));
        assertEquals("/api/Charge/payChargeOrder", payIntent.getStringExtra("url"));
        String orderId = (String) ((Map<?, ?>) payIntent.getSerializableExtra("map")).get("orderId");

        // Makes the pay plug-in report success, so paying returns to ChargeDetailActivity.
        PayPluginAnswer.paid(true);
        PayActivity pay = TestApp.launch(payIntent);
        pay.findViewById(R.id.btn_pay).performClick();
        Intent back = started(pay, ChargeDetailActivity.class);
        // The payment is completed on the server side; only then can the relaunched detail screen
        // read 已支付.
        assertTrue(server.completePayment(server.pendingPayment(orderId)));
        ChargeDetailActivity paid = TestApp.launch(back);
        TestApp.waitUntil("paid", () -> text(paid, R.id.txt_pay_status).equals("已支付"));
    }

    /**
     * Sends a form-encoded POST, adding USERTOKEN only when a token is given. A non-zero code
     * fails the test with the whole reply as the message.
     */
    private JsonObject post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("USERTOKEN", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject r = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r;
    }
}
