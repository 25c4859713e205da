/*
 * Robolectric tests for the charging, order and spot-sharing screens, each run against a
 * StubServer that setUp starts and tearDown stops. The charge test sets hours on the pay screen,
 * then uses scan to push a generated QR frame through the capture screen's camera and hand its
 * result back to the pay screen, and prompt to wait for the dialog that follows. It then checks
 * the wallet and the server's booking list. Other tests cover the station list, a bare Activity
 * hosting ParkFragment whose rows open order details, and the share form's required fields.
 */
package com.pririnia.runpig.activity;

import static com.pririnia.runpig.activity.OldAccountTest.login;
import static com.pririnia.runpig.activity.OldWalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.fragment.ParkFragment;
import com.pririnia.runpig.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The older version's charging: paying for hours at a scanned charger, the stations, the charge orders. */
@RunWith(RobolectricTestRunner.class)
public class OldChargeTest {

    /**
     * A fresh server per test, so bookings and orders created by one test are not seen by the
     * next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // The fragment's static selection outlives a test, so it is cleared first; the continue
        // screen in the order test depends on what the earlier steps leave behind.
        ParkFragment.selectedOrder = null;
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next setUp start a new one.
        server.stop();
    }

    /** Opens the scanner from the pay screen, shows its camera this QR code and hands the result back. */
    static void scan(PayChargeActivity pay, String text) throws Exception {
        // The permission is granted before the click so the capture screen can open its camera
        // when launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pay.findViewById(R.id.status).performClick();
        Intent open = TestApp.nextStarted(pay);
        CaptureActivity capture = TestApp.launch(open);
        // The camera is reached by reflection through two private fields: CaptureActivity's
        // scanner, then that PreviewScanner's camera.
        java.lang.reflect.Field scanner = CaptureActivity.class.getDeclaredField("scanner");
        scanner.setAccessible(true);
        java.lang.reflect.Field f = com.pririnia.runpig.zxing.android.PreviewScanner.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner.get(capture));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size luminance plane followed by an interleaved chroma plane of
        // half that size; for a 640x480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so only the luminance written below carries the image.
        Arrays.fill(nv21, (byte) 128);
        // The code is a square as large as the shorter side, drawn at the top-left corner so it
        // fits inside the frame.
        int side = Math.min(size.width, size.height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Only the luminance plane is rewritten: set QR modules become 0 (dark), and every other
        // pixel, including those right of or below the square, becomes 255 (light).
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                nv21[y * size.width + x] = x < side && y < side && qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame is delivered as one preview callback; the capture screen is expected to decode
        // it and finish within this call, which the next line checks.
        shadowOf(camera).invokePreviewCallback(nv21);
        assertTrue(capture.isFinishing());
        // The capture result is handed to the pay screen with the same intent that started the
        // capture, so it arrives as the reply to that request.
        shadowOf(pay).receiveResult(open, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Waits for the prompt whose message starts so. */
    static AlertDialog prompt(String start) {
        // Matching on the message prefix keeps an earlier dialog that is still the latest from
        // being taken as this one.
        TestApp.waitUntil("the prompt " + start, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(start));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void chargingIsPaidForTheChosenHoursAtTheScannedCharger() throws Exception {
        // The token is kept for the direct server query at the end of the test.
        String token = login("13800138001", "123456").getUser_token();
        StopAndChargeActivity entry = Robolectric.buildActivity(StopAndChargeActivity.class).setup().get();
        entry.findViewById(R.id.enterFastCharge).performClick();
        PayChargeActivity pay = TestApp.launch(TestApp.nextStarted(entry));
        // 60.00 is the fee shown before the bar is moved.
        assertEquals("60.00元", text(pay, R.id.fee));
        SeekBar hours = pay.findViewById(R.id.duration_bar);
        // Setting progress to 24 should both relabel the duration and raise the fee.
        hours.setProgress(24);
        assertEquals("24小时", text(pay, R.id.duration));

        // 120.00 is more than the wallet holds: the prompt offers a top-up
        scan(pay, "SG001-03");
        // Confirming the shortfall prompt should start the top-up screen rather than pay.
        prompt("余额不足").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(AddCashActivity.class.getName(), TestApp.nextStarted(pay).getComponent().getClassName());

        // With fewer hours the same charger is scanned again and this time the payment goes
        // through.
        hours.setProgress(10);
        scan(pay, "SG001-03");
        // Only the prompt's opening is matched; the hours and fee that follow it are not checked
        // here.
        prompt("当前充电桩:SG001-03\n充电时间为\n");
        // The wallet helper checks the balance left after the payment.
        OldWalletTest.wallet("50.00");
        // the booking at that charger is paid
        String status = null;
        // The loop keeps the status of the last booking at SG001-03; if none is listed, status
        // stays null and the assertion below fails.
        for (JsonElement order : new JsonParser().parse(TestApp.get(server, "/charge/query_subscribe?user_token=" + token))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (order.getAsJsonObject().get("identify").getAsString().equals("SG001-03")) {
                status = order.getAsJsonObject().get("status").getAsString();
            }
        }
        assertEquals("1", status);
    }

    @Test
    public void aStationRowOpensThePayScreen() {
        ChargeStationListActivity stations = Robolectric.buildActivity(ChargeStationListActivity.class).setup().get();
        ListView list = stations.findViewById(R.id.station_list);
        // With an empty adapter, a click at position 0 still reaches the item listener.
        assertEquals(0, list.getAdapter().getCount()); // the screen has no source of stations
        // The view passed is null, so this only proves the listener starts the pay screen
        // regardless of data.
        list.performItemClick(null, 0, 0);
        assertEquals(PayChargeActivity.class.getName(), TestApp.nextStarted(stations).getComponent().getClassName());
    }

    /** Opens the listed order at this row from the orders fragment. */
    static ParkMessageActivity open(Activity host, ListView list, int row) {
        // The row view is built from the adapter so the click listener gets a real view, then the
        // started activity is launched.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return TestApp.launch(TestApp.nextStarted(host));
    }

    @Test
    public void chargeOrdersOpenTheirDetailToPayCancelOrPickUpEarly() {
        login("13800138001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found on the next
        // line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ParkFragment()).commitNow();
        ListView list = host.findViewById(R.id.content_view);
        // Three orders must arrive from the server before rows 0 and 1 can be opened.
        TestApp.waitUntil("the orders", () -> list.getAdapter().getCount() == 3);

        // the newest, unpaid: Alipay stays unpaid, then it is cancelled through the dialog
        ParkMessageActivity unpaid = open(host, list, 0);
        assertEquals("未付款", text(unpaid, R.id.status));
        assertEquals("人民广场充电站", text(unpaid, R.id.area_name));
        // Payment not completed leaves the detail screen open.
        unpaid.findViewById(R.id.action_submit).performClick();
        OldAccountTest.toast("付款未完成！");
        assertFalse(unpaid.isFinishing());
        unpaid.findViewById(R.id.cancel).performClick();
        // The cancel button opens a dialog; its own action_submit confirms the cancellation, after
        // which the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_submit).performClick();
        TestApp.waitUntil("the cancel", unpaid::isFinishing);
        assertEquals("订单已取消！", ShadowToast.getTextOfLatestToast());
        ((PullToRefreshLayout) host.findViewById(R.id.refresh_view)).autoRefresh();
        // After the pull-to-refresh reload, row 0 shows the cancelled state.
        TestApp.waitUntil("the refreshed list", () -> TestApp.visibleTexts(list.getAdapter().getView(0, null, list)).contains("订单取消"));

        // charging now: early pick-up, and the same order on the continue screen
        ParkMessageActivity charging = open(host, list, 1);
        assertEquals("正在充电", text(charging, R.id.status));
        // On an order that is charging, the cancel button means early pick-up.
        charging.findViewById(R.id.cancel).performClick();
        AlertDialog early = prompt("提前取车成功");
        early.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dismissal queued by the button click, so isShowing is
        // checked afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(early.isShowing());
        // The continue screen is built with no extras, yet it shows the second order's station and
        // price.
        ParkContiueActivity cont = Robolectric.buildActivity(ParkContiueActivity.class).setup().get();
        assertEquals("虹桥枢纽充电站", text(cont, R.id.area_name));
        assertEquals("36.00", text(cont, R.id.order_price));
        // The action screen is only started, to check it sets up without throwing.
        Robolectric.buildActivity(ParkActionActivity.class).setup();
    }

    @Test
    public void sharingASpotNeedsEveryField() {
        ParkShareActivity share = Robolectric.buildActivity(ParkShareActivity.class).setup().get();
        // Address is checked first, so an empty form reports the address.
        share.findViewById(R.id.confirm).performClick();
        assertEquals("请填写您的车位地址信息！", ShadowToast.getTextOfLatestToast());
        OldAccountTest.type(share, R.id.address, "南京东路100号地下二层B12");
        // With address and start time filled, the first field still missing is the end time.
        OldAccountTest.type(share, R.id.share_start_time, "2026-12-18 08:00");
        share.findViewById(R.id.confirm).performClick();
        assertEquals("请填写您的结束分享时间！", ShadowToast.getTextOfLatestToast());
        OldAccountTest.type(share, R.id.share_end_time, "2026-12-18 18:00");
        // Once end time and price are filled, every checked field is set and sharing succeeds.
        OldAccountTest.type(share, R.id.price, "8");
        share.findViewById(R.id.confirm).performClick();
        assertEquals("车位分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
