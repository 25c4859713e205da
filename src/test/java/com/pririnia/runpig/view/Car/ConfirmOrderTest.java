/*
 * Checks the order confirmation, ConfirmOrderActivity, with the extras a car-list row would send:
 * delivery to an address in Shanghai and return to a Beijing store two days later. It checks the
 * shown times, rent length and addresses, then the fees loaded from the server. Next it taps two
 * insurance switches and traces the total through each tap. Finally it submits and checks the
 * PayActivity intent, including the order map it carries.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.view.Common.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The confirmation as a row of the car list opens it: 大众朗逸 by day, delivered in Shanghai at 12:30,
     * returned to 国贸店 in Beijing at 10:30 two days later.
     */
    public static Intent forLangyi() {
        // Starts from the car list's day-rent extras and overrides them: the return moves to
        // 10:30, the pick-up side becomes a delivery address with coordinates, and the return side
        // becomes store 201 in city 2. carInfo is the car type as JSON, with a day fee of 198.0.
        return CarListTest.fromBookingForm("2").setClass(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("g_time", "2030-05-01 12:30").putExtra("r_time", "2030-05-03 10:30").putExtra("g_type", "1")
                .putExtra("g_address", "黄浦区南京东路1号").putExtra("g_lat", "31.2400").putExtra("g_lng", "121.4850")
                .putExtra("r_cityId", "2").putExtra("r_cityName", "北京市").putExtra("r_storeId", "201").putExtra("r_address", "国贸店")
                .putExtra("carInfo", "{\"carTypeId\":1,\"name\":\"大众朗逸\",\"van\":\"三厢\",\"pailiang\":\"1.6L\",\"space\":\"5座\",\"amt\":\"自动\",\"day_fee\":198.0}");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feesFromTheStandInAndInsuranceSwitchesMakeTheTotalThenPay() {
        ConfirmOrderActivity confirm = TestApp.launch(forLangyi());
        assertEquals("12:30", text(confirm, R.id.get_car_time));
        assertEquals("10:30", text(confirm, R.id.return_car_time));
        // The header shows whole days, 1 for these 46 hours, while the rent fee below counts two
        // days at 198.
        assertEquals("1天", text(confirm, R.id.rent_day) + text(confirm, R.id.rent_type));
        // A delivery shows the city name, two spaces, then the address.
        assertEquals("上海市  黄浦区南京东路1号", text(confirm, R.id.get_car_info));
        assertEquals("国贸店", text(confirm, R.id.return_car_info));

        // 46 hours are two rent days: rent 396, fee 20, other-store return 150, basic cover 80,
        // no-excess cover 60, partner cover 30, deposit 300, rules money 200
        TestApp.waitUntil("the fees", () -> !text(confirm, R.id.total_money).equals("0.0"));
        assertEquals("396.00", text(confirm, R.id.fee_rent_money));
        assertEquals("150.00", text(confirm, R.id.fee_ydhc_money));
        // Worked total: 396 + 20 + 150 + 80 + 60 + 30 + 300 + 200 = 1236.
        assertEquals("1236.0", text(confirm, R.id.total_money));
        confirm.findViewById(R.id.fee_hhx_switch).performClick();
        // This tap removes the 30 cover: 1236 − 30 = 1206.
        assertEquals("1206.0", text(confirm, R.id.total_money));
        confirm.findViewById(R.id.fee_bjmpfw_switch).performClick();
        // fee_bjmpfw_switch removes the 60 no-excess cover: 1206 − 60 = 1146.
        assertEquals("1146.0", text(confirm, R.id.total_money));
        confirm.findViewById(R.id.fee_hhx_switch).performClick();
        // Turning fee_hhx_switch back on adds the 30 again: 1146 + 30 = 1176, the amount sent to
        // payment.
        assertEquals("1176.0", text(confirm, R.id.total_money));

        confirm.findViewById(R.id.submit_order_bt).performClick();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals(Consts.URL_saveOrder, pay.getStringExtra("url"));
        assertEquals(1176.0, pay.getDoubleExtra("totalMoney", 0), 0.001);
        Map<?, ?> order = (Map<?, ?>) pay.getSerializableExtra("map");
        // Switch states go into the order map as "1" for on and "0" for off: is_hhx is on after
        // its second tap, and is_bjmpx is off.
        assertEquals("1", order.get("is_hhx"));
        assertEquals("0", order.get("is_bjmpx"));
        assertEquals("2030-05-01 12:30", order.get("g_time"));
        assertEquals("201", order.get("r_storeId"));
        // The latitude is passed through as the same string given in the extras.
        assertEquals("31.2400", order.get("g_latitude"));
    }
}
