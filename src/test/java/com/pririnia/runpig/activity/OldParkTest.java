/*
 * Tests the older parking flow from the entry screen to payment, passing each started intent into
 * the next screen launched through TestApp. The order screen wants a parking duration before it
 * goes on; the map screen then loads five spots once a location fix arrives. The chosen spot and
 * duration reach the payment screen, whose navigation button starts the guidance screen with a
 * route node. A stub server is started before each test and stopped after it.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's parking: duration, spot map, fee and navigation. */
@RunWith(RobolectricTestRunner.class)
public class OldParkTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parkingTakesADurationAndASpotThenShowsTheFeeAndNavigates() {
        StopAndChargeActivity entry = Robolectric.buildActivity(StopAndChargeActivity.class).setup().get();
        entry.findViewById(R.id.enterSparkPark).performClick();
        OrderParkActivity order = TestApp.launch(TestApp.nextStarted(entry));
        order.findViewById(R.id.button1).performClick();
        // With no duration chosen, the confirm button only shows a toast asking for one.
        assertEquals("请选择您的停车时长！", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.scene_parktime).performClick();
        // Item index 2 of the duration dialog is the third entry, which the label then shows as 3
        // hours.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("停车时长：3小时", ((TextView) order.findViewById(R.id.scene_parktime)).getText().toString());
        order.findViewById(R.id.button1).performClick();

        Map_ChoiceParkActivity map = TestApp.launch(TestApp.nextStarted(order));
        // Each poll sends the same fix again, so the map screen gets a location whenever it starts
        // listening; the wait ends once five spots are in.
        TestApp.waitUntil("the spots", () -> {
            TestApp.fix(31.2304, 121.4737);
            return map.places.size() == 5;
        });
        // The child count is taken after the spots arrive and compared after a second fix.
        int children = map.mapView.getChildCount();
        TestApp.waitUntil("a second fix", () -> {
            TestApp.fix(31.2305, 121.4738);
            return map.location.getLatitude() == 31.2305;
        });
        assertEquals("the list is added once", children, map.mapView.getChildCount());
        assertEquals(5, map.parkListView.getAdapter().getCount());
        // Position 1 is the second spot, which the payment screen names as spot 02.
        map.parkListView.performItemClick(null, 1, 1);
        map.findViewById(R.id.park_confirm_button).performClick();

        PayParkActivity pay = TestApp.launch(TestApp.nextStarted(map));
        assertEquals("当前车位：停车位02号", ((TextView) pay.findViewById(R.id.parkname)).getText().toString());
        // The fee line pairs the 3-hour choice with the asserted total of 21.
        assertEquals("您停车3小时，共计21元", ((TextView) pay.findViewById(R.id.fee)).getText().toString());
        pay.findViewById(R.id.navigation).performClick();
        Intent guide = TestApp.nextStarted(pay);
        assertEquals(BNDemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getSerializableExtra("routePlanNode") instanceof BNRoutePlanNode);
        BNDemoGuideActivity guidance = TestApp.launch(guide);
        // Once launched, the guidance screen is expected in the static activities list of
        // PayParkActivity.
        assertTrue(PayParkActivity.activities.contains(guidance));
        pay.findViewById(R.id.action_pay).performClick();
        assertEquals("车位预约成功！", ShadowToast.getTextOfLatestToast());
        // Paying shows the reservation toast and also finishes the payment screen.
        assertTrue(pay.isFinishing());
    }
}
