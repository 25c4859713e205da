/*
 * Tests the older special-car screens on both sides. On the guest side, the call form is checked
 * step by step, and then the waiting screen gives up with one toast however many fixes come in. On
 * the driver side, an order is taken, marked as arrived and completed, and the guest screen's
 * location listeners are checked to be gone after it is destroyed. The pick helper chooses rows in
 * the dropdowns that the form opens as popup windows.
 */
package com.pririnia.runpig.activity;

import static com.pririnia.runpig.activity.OldWalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's special-car call and the driver's pick-up. */
@RunWith(RobolectricTestRunner.class)
public class OldSpecialCarTest {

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
     * Taps a view that opens a dropdown, then taps row in the ListView held by the latest popup
     * window.
     */
    static void pick(android.app.Activity a, int id, int row) {
        a.findViewById(id).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(items).performItemClick(row);
    }

    @Test
    public void aCallNeedsTypeModeAndDestinationThenWaitsForCarsNearTheFix() {
        SpeciallyCarServerActivity call = Robolectric.buildActivity(SpeciallyCarServerActivity.class).setup().get();
        call.findViewById(R.id.ensureCallCar).performClick();
        assertEquals("请选择您所需的车型！", ShadowToast.getTextOfLatestToast());
        // Row 1 of each dropdown; the two checks below show the labels these rows give.
        pick(call, R.id.carType_text, 1);
        pick(call, R.id.chargeMode_text, 1);
        assertEquals("舒适型", text(call, R.id.carType_text));
        assertEquals("时间计费", text(call, R.id.chargeMode_text));
        // With type and mode set, the destination is the next missing field reported.
        call.findViewById(R.id.ensureCallCar).performClick();
        assertEquals("请填写您的目的地！", ShadowToast.getTextOfLatestToast());
        OldAccountTest.type(call, R.id.destination_text, "虹桥火车站");
        call.findViewById(R.id.ensureCallCar).performClick();
        assertTrue(call.isFinishing());

        // The toast count is noted here, so the wait below can show that repeated fixes give only
        // one timeout toast.
        SpeciallyCar_WaitActivity waiting = TestApp.launch(TestApp.nextStarted(call));
        int toasts = ShadowToast.shownToastCount();
        // Each poll sends the same fix again; the wait ends when the waiting screen finishes
        // itself.
        TestApp.waitUntil("no car in time", () -> {
            TestApp.fix(31.1965, 121.3195);
            return waiting.isFinishing();
        });
        // The map was centred on the fix before the screen gave up.
        assertEquals(31.1965, waiting.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals("很抱歉，暂时无法提供专车服务！", ShadowToast.getTextOfLatestToast());
        assertEquals("one timeout for many fixes", toasts + 1, ShadowToast.shownToastCount());

        SpeciallyCarListActivity list = Robolectric.buildActivity(SpeciallyCarListActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.speciallycar_list)).performItemClick(null, 0, 0);
        // Row 0 of the car list opens the message screen, which only has to set up with the
        // started intent.
        Robolectric.buildActivity(SpeciallyCarMessageActivity.class, TestApp.nextStarted(list)).setup();
    }

    @Test
    public void aDriverTakesAGuestArrivesAndFinishes() {
        DriverOrderListActivity orders = Robolectric.buildActivity(DriverOrderListActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.list_driver_order);
        assertEquals(12, list.getAdapter().getCount());
        // Row 2 of the twelve orders opens the guest screen.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        android.location.LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        // The listener count before the guest screen, compared once it is destroyed.
        int listening = shadowOf(locations).getLocationUpdateListeners().size();
        org.robolectric.android.controller.ActivityController<GuestMessageActivity> guesting =
                Robolectric.buildActivity(GuestMessageActivity.class, TestApp.nextStarted(orders)).setup();
        GuestMessageActivity guest = guesting.get();
        TestApp.waitUntil("the map on the fix", () -> {
            TestApp.fix(22.8170, 108.3665);
            return guest.baiduMap.getMapStatus().target.latitude == 22.8170;
        });
        // The first tap marks the arrival: the button text changes and the arrived panel shows;
        // the second tap ends the order with a dialog.
        guest.findViewById(R.id.btn_pending).performClick();
        assertEquals("已到达目的地", text(guest, R.id.btn_pending));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.relative_layout_arrived).getVisibility());
        guest.findViewById(R.id.btn_pending).performClick();
        assertEquals("订单已完成，感谢您的使用！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Runs the screen through pause, stop and destroy, so the removal of its location updates
        // can be checked.
        guesting.pause().stop().destroy();
        assertEquals("the fixes stop with the screen", listening, shadowOf(locations).getLocationUpdateListeners().size());
    }
}
