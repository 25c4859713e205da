/*
 * Covers the older my-orders list, the rental order detail and the continue-rent screen under
 * Robolectric, using static helpers. openOrders logs in, opens the list and taps a row, which sets
 * CarrentalFragment.selectedCar. The detail and renew screens are then built with no intent and
 * show that order. Date changes go through pickDays, which finds the DatePicker inside the latest
 * AlertDialog, moves it and confirms.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.fragment.CarrentalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import stubserver.StubServer;

/** The older version's my-orders list, the rental order detail and the continue-rent screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, opens my orders and waits for the rental list; position is tapped when not negative. */
    static MyOrderActivity openOrders(String mobile, String password, int count, int position) {
        // The list belongs to the logged-in user, so login comes first: 13800138001 has two rental
        // orders, 13800138003 one.
        OldAccountTest.login(mobile, password);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.content_view);
        TestApp.waitUntil("the rental orders", () -> list.getAdapter().getCount() == count);
        // A negative position, as -1, only waits for the rows.
        if (position >= 0) {
            list.performItemClick(null, position, position);
        }
        return orders;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        // Only AlertDialogs count here, unlike ShadowDialog.getLatestDialog in other tests.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Moves the date dialog's day by the given days and confirms. */
    static void pickDays(int days) {
        DatePicker picker = find(dialog().getWindow().getDecorView());
        // The date is moved through a Calendar so month and year roll over, e.g. the 31st of a
        // 31-day month plus 1 day becomes the 1st of the next; both count months from 0.
        Calendar c = Calendar.getInstance();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        c.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static DatePicker find(View v) {
        // Depth-first search of the view tree for the first DatePicker; null when there is none,
        // which makes pickDays throw.
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void titleBarSwitchesRentalAndChargeOrdersAndARowOpensItsDetail() {
        MyOrderActivity orders = openOrders("13800138001", "123456", 2, -1);
        // The right title shows charge orders, where the empty view holds only the
        // under-development text; the left title brings back the two rental rows.
        orders.titleBar.getTitleRight().performClick();
        TestApp.waitUntil("the charge tab", () -> "功能正在开发，敬请期待！".equals(text(orders, R.id.empty)));
        orders.titleBar.getTitleLeft().performClick();
        TestApp.waitUntil("the rental tab", () -> !"功能正在开发，敬请期待！".equals(text(orders, R.id.empty))
                && ((ListView) orders.findViewById(R.id.content_view)).getAdapter().getCount() == 2);
        ((ListView) orders.findViewById(R.id.content_view)).performItemClick(null, 0, 0);
        assertEquals(CarrentalMessageActivity.class.getName(), TestApp.nextStarted(orders).getComponent().getClassName());
        // The tap stores row 0 in CarrentalFragment.selectedCar, here an order of status "3".
        assertEquals("3", CarrentalFragment.selectedCar.getStatus());
    }

    @Test
    public void runningOrderExtendsAfterATooEarlyTimeAndDoneOrderBooksAgain() {
        openOrders("13800138001", "123456", 2, 0);
        CarrentalMessageActivity detail = Robolectric.buildActivity(CarrentalMessageActivity.class).setup().get();
        // The running order shows 正在租用 and hides the cancel button.
        assertEquals("正在租用", text(detail, R.id.text_carrental_orderStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.text_carrental_cancel).getVisibility());
        detail.findViewById(R.id.text_carrental_confirm).performClick();
        // Keeping the original date is refused; one more day is accepted and closes the detail.
        pickDays(0);
        OldAccountTest.toast("续租时间须晚于原还车时间");
        detail.findViewById(R.id.text_carrental_confirm).performClick();
        pickDays(1);
        OldAccountTest.toast("续租成功！");
        assertTrue(detail.isFinishing());

        // Row 1 is a finished order, whose confirm button opens the booking form again.
        openOrders("13800138001", "123456", 2, 1);
        CarrentalMessageActivity done = Robolectric.buildActivity(CarrentalMessageActivity.class).setup().get();
        assertEquals("交易成功", text(done, R.id.text_carrental_orderStatus));
        done.findViewById(R.id.text_carrental_confirm).performClick();
        assertEquals(Order_RunpigActivity.class.getName(), TestApp.nextStarted(done).getComponent().getClassName());
    }

    @Test
    public void unpaidOrderStaysUnpaidThroughAlipayAndIsCancelledAfterConfirming() {
        openOrders("13800138003", "abc123", 1, 0);
        CarrentalMessageActivity detail = Robolectric.buildActivity(CarrentalMessageActivity.class).setup().get();
        assertEquals("立即付款", text(detail, R.id.text_carrental_confirm));
        detail.findViewById(R.id.text_carrental_confirm).performClick();
        // The second item of the pay dialog ends in 支付未完成！ and leaves the order unpaid.
        shadowOf(dialog()).clickOnItem(1);
        OldAccountTest.toast("支付未完成！");

        assertEquals("取消订单", text(detail, R.id.text_carrental_cancel));
        detail.findViewById(R.id.text_carrental_cancel).performClick();
        // Cancel needs its confirm button pressed before the toast and before the detail closes.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldAccountTest.toast("订单已取消！");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void continueRentShowsTheSelectedOrderAndRenewsIt() {
        openOrders("13800138001", "123456", 2, 0);
        ContinueRentCar renew = Robolectric.buildActivity(ContinueRentCar.class).setup().get();
        // The renew screen shows the selected order's model name.
        assertEquals(CarrentalFragment.selectedCar.getModel_name(), text(renew, R.id.text_carrental_carMileage));
        renew.findViewById(R.id.btn_rent_car_continue).performClick();
        // Two days later is accepted and closes the screen.
        pickDays(2);
        OldAccountTest.toast("续租成功！");
        assertTrue(renew.isFinishing());
    }
}
