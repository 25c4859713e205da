/*
 * Drives the older car detail, car list and ordering screens under Robolectric against the
 * StubServer that setUp starts and tearDown stops, then reads the user's order back from the
 * server to check what each screen did. Screens are prepared through static fields on other
 * activity classes before they are built. PayTaskAnswer.paid switches whether a payment succeeds
 * on the phone, and pendingPayment with completePayment finishes the server's side of it. In the
 * order reads, status "1" follows a completed payment and "2" a cancel.
 */
package com.pririnia.runpig.activity;

import static com.pririnia.runpig.activity.OldAccountTest.login;
import static com.pririnia.runpig.activity.OldAccountTest.toast;
import static com.pririnia.runpig.activity.OldWalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTaskAnswer;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.Order_Address;
import com.pririnia.runpig.model.Request_GetRentCarList;
import com.pririnia.runpig.model.Request_OrderMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The older car detail screens: booking detail, the plain car list and detail, orders being booked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CarDetailTest {

    private StubServer server;
    /**
     * Seconds, not milliseconds: the clock is cut to the whole hour and moved three days ahead,
     * e.g. 1,000,000,000,500 ms gives 277,777 hours, 999,997,200 s, then 1,000,256,400 s; end is
     * 172,800 s later, the two days billed as x2 below.
     */
    private final long start = System.currentTimeMillis() / 3600_000 * 3600 + 3 * 86400, end = start + 2 * 86400;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // The paid flag is static and outlives a test, so it goes back to false here; until a test
        // switches it on, a pay attempt ends in 支付未完成！.
        PayTaskAnswer.paid(false);
        server.stop();
    }

    /** A field of the user's newest rental order as the stand-in holds it. */
    private String order(String token, String field) {
        // Reads the orders as JSON and returns one field of the first element of data as a string;
        // an empty data array makes get(0) throw.
        return new JsonParser().parse(TestApp.get(server, "/rent1/query_subscribe?user_token=" + token)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }

    private static AlertDialog dialog() {
        // Casts whatever dialog came last, so call it only while an AlertDialog is the latest one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailTakesTheInvoiceAddressThenSubscribesPaysAndCancels() throws Exception {
        String token = login("13800138001", "123456").getUser_token();
        // The detail screen is fed through these statics, so they are set before buildActivity;
        // charge role "3" is the one the form's day billing leaves in OldBookingTest.
        Request_OrderMessage booking = Order_RunpigActivity.orderMessage = new Request_OrderMessage();
        booking.setCharge_role("3");
        booking.setStart_time("" + start);
        booking.setEnd_time("" + end);
        Order_RunpigActivity.takeCarCity.setCity_name("上海");
        Order_CarListActivity.selectedRentId = "10102";
        Order_CarMessageActivity.selectedAddress = new Order_Address();
        ActivityController<Order_CarMessageActivity> controller = Robolectric.buildActivity(Order_CarMessageActivity.class).setup();
        Order_CarMessageActivity detail = controller.get();
        TestApp.waitUntil("the car", () -> "丰田卡罗拉".equals(text(detail, R.id.order_carMessage_modelName)));
        String shown = String.join("|", TestApp.visibleTexts(detail.scrollView));
        // Joining the visible texts with | lets one contains check pin an ordered run of labels
        // and amounts; ¥436.00 is ¥218.00 for each of the two days.
        assertTrue(shown, shown.contains("上海市 人民广场店") && shown.contains("租赁费|¥218.00x2|¥436.00|必选服务费|合计|¥160.00")
                && shown.endsWith("¥896.00|预约"));

        // an invoice without an address is refused on the screen
        detail.invoiceCheckBox.performClick();
        detail.findViewById(R.id.order_carMessage_orderButton).performClick();
        toast("请选择您的发票配送地址！");
        detail.findViewById(R.id.order_carMessage_address_detail).performClick();
        Order_AddressListActivity list = TestApp.launch(TestApp.nextStarted(detail));
        TestApp.waitUntil("the addresses", () -> list.addresses.size() == 2);
        ((ListView) list.findViewById(R.id.addressListView)).performItemClick(null, 1, 1);
        // Position 1, the second of the two addresses, is picked, and the tap also finishes the
        // list.
        assertTrue(list.isFinishing());
        // Pausing and resuming the detail is what brings the picked address onto it.
        controller.pause().resume();
        assertEquals("世纪大道200号", text(detail, R.id.order_carMessage_address_detail));

        detail.franchiseCheckBox.performClick(); // the franchise service, 2 days
        detail.findViewById(R.id.order_carMessage_orderButton).performClick();
        TestApp.waitUntil("the pay dialog", () -> detail.orderCard != null && dialog().isShowing());
        // The franchise service adds ¥30 to the ¥896.00 total shown before.
        assertEquals("支付金额：¥926.00", shadowOf(dialog()).getTitle());
        // The invoice address is already on the server's order while the pay dialog is still open.
        assertEquals("上海市 浦东新区 世纪大道200号", order(token, "invoice_addr"));
        PayTaskAnswer.paid(true);
        // With paid(true), the second item of the pay dialog succeeds and the detail moves to
        // 正在预约.
        shadowOf(dialog()).clickOnItem(1);
        TestApp.waitUntil("booked", () -> "正在预约".equals(text(detail, R.id.order_carMessage_status)));
        // The server marks the order paid only once the pending payment for the order card's
        // dealing id is completed here.
        assertTrue(server.completePayment(server.pendingPayment(detail.orderCard.getDealing_id())));
        assertEquals("1", order(token, "status"));

        // The payment button now cancels; accepting its confirm dialog turns the server's status
        // to "2".
        detail.findViewById(R.id.order_carMessage_payment_button).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("订单已取消");
        assertEquals("2", order(token, "status"));
    }

    @Test
    public void carListLeadsToTheDetailThatOrdersPaysTheDepositAndCancels() throws Exception {
        String token = login("13800138002", "654321").getUser_token();
        Request_GetRentCarList search = new Request_GetRentCarList();
        search.setArea_id("103");
        search.setCharge_role("2"); // by the hour: the detail, order and deposit follow the search
        search.setStart_time("" + start);
        search.setEnd_time("" + (start + 6 * 3600));
        CarList_RantActivity list = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), CarList_RantActivity.class)
                .putExtra("ExtraObjectStr", search));
        // The car list lives in a static field and is read once five cars are in.
        TestApp.waitUntil("the cars at the airport", () -> CarList_RantActivity.rentCarList.size() == 5);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // The row view built by the adapter is passed to the click, and position 2 is the third
        // car.
        list.carListView.performItemClick(list.carAdapter.getView(2, null, list.carListView), 2, 2);
        CarMessageActivity car = TestApp.launch(TestApp.nextStarted(list));
        TestApp.waitUntil("the car", () -> "日产轩逸".equals(text(car, R.id.car_model_view)));
        assertEquals("6小时 时租 588.00 蓝色 52L", text(car, R.id.rent_duration_view) + " " + text(car, R.id.rent_type_view)
                + " " + text(car, R.id.rent_total_view)
                + " " + text(car, R.id.car_color_view) + " " + text(car, R.id.car_fuel_view));
        car.secondaryButton.performClick(); // nothing to cancel yet

        // The primary button steps through the order: the first tap orders and turns it into 支付押金,
        // a pay tap while paid is false is refused, and after paid(true) it turns into 取消订单.
        car.primaryButton.performClick();
        TestApp.waitUntil("the order", () -> "支付押金".equals(text(car, R.id.btn_primary)));
        car.primaryButton.performClick();
        toast("支付未完成！");
        PayTaskAnswer.paid(true);
        car.primaryButton.performClick();
        TestApp.waitUntil("the deposit paid", () -> "取消订单".equals(text(car, R.id.btn_primary)));
        // Completing the deposit on the server sets status "1"; the next primary tap cancels and
        // finishes the screen.
        assertTrue(server.completePayment(server.pendingPayment(car.dealingId)));
        assertEquals("1", order(token, "status"));
        car.primaryButton.performClick();
        TestApp.waitUntil("the cancel", car::isFinishing);
        assertEquals("2", order(token, "status"));
    }

    @Test
    public void orderingListsOrdersInProgressAndTheDetailPaysOrCancels() throws Exception {
        String token = login("13800138002", "654321").getUser_token();
        ActivityController<OrderingActivity> controller = Robolectric.buildActivity(OrderingActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.ordering_list);
        TestApp.waitUntil("the two orders", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        OrderingMessageActivity unpaid = TestApp.launch(TestApp.nextStarted(controller.get()));
        assertEquals("未付款 ¥856.00", text(unpaid, R.id.ordering_status) + " " + text(unpaid, R.id.ordering_amount));
        // With paid false, paying fails with a toast; cancel here shows its toast with no confirm
        // dialog being pressed.
        unpaid.payButton.performClick();
        toast("支付未完成！");
        unpaid.cancelButton.performClick();
        toast("订单已取消！");
        assertEquals("2", order(token, "status"));

        // Resuming the list reloads it, and the cancelled order drops out.
        controller.pause().resume();
        TestApp.waitUntil("the booked order left", () -> list.getAdapter().getCount() == 1);
    }
}
