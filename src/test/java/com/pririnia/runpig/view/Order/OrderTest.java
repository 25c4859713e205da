/*
 * Tests the order list screens and the order detail screen against the StubServer: paging,
 * reloads, cancelling, the buttons each status shows, the QR dialogs, renewing and car photos.
 * login signs in through the app and keeps a token for post, which the tests use to create orders
 * with newOrder and read them back with status or getOrderInfo. drag, reloadAndScroll and
 * scrollToEnd move the lists the way a finger would and pass the RefreshLayout its scroll states
 * by hand, while idle runs the main looper in 50 ms steps over real time. shoot answers the camera
 * intent by writing a file where EXTRA_OUTPUT points. OrderTabHost hosts the older OrderFragment
 * and records which page it asks for. Two tests point Consts.domain at a path the server fails, to
 * see how uploads and pages recover.
 */
package com.pririnia.runpig.view.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarDetailImgModel;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.view.Common.PayActivity;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private StubServer server;
    /**
     * The token stays null until login runs, and post sends the USERTOKEN header only once it is
     * set.
     */
    private String token;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the app's login screen; the test keeps a token of its own for setting up data. */
    private void login(String mobile, String password) {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitUntil("login", login::isFinishing);
        // The app's login has finished by now; this second login gives the test a token of its own
        // for post.
        token = post("/api/user/login", "mobile", mobile, "password", password).getAsJsonObject("data").get("userToken").getAsString();
    }

    private JsonObject post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Arguments come in key, value pairs, and only the values are URL-encoded in
                // UTF-8; for example the time "2030-01-01 10:00" is sent as "2030-01-01+10%3A00".
                // An odd number of arguments makes kv[i + 1] throw.
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("USERTOKEN", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Unlike newOrder, no reply code is checked here; I/O failures turn into an
            // AssertionError so callers need no throws clause.
            return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A one-day rental at store 101 from startInHours; payType "2" leaves it unpaid, "1" pays it from the credit line. */
    private String newOrder(String payType, int startInHours) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // The 3600_000L literal makes the product a long; 48 hours is 172,800,000 ms, and the
        // return time is one day after the start.
        long start = System.currentTimeMillis() + startInHours * 3600_000L;
        JsonObject r = post("/api/Order/saveOrder", "g_cityId", "1", "r_cityId", "1", "g_type", "0", "r_type", "0",
                "g_storeId", "101", "r_storeId", "101", "g_time", f.format(start), "r_time", f.format(start + 86400_000L),
                "carTypeId", "1", "rentType", "2", "is_hhx", "0", "is_bjmpx", "0", "payType", payType, "couponId", "0");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data").get("orderno").getAsString();
    }

    private int status(String orderno) {
        return post("/api/Order/getOrderInfo", "orderno", orderno).getAsJsonObject("data").get("status").getAsInt();
    }

    private static OrderDetailActivity detail(String orderno, String pay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderno", orderno);
        if (pay != null) intent.putExtra("pay", pay);
        OrderDetailActivity a = TestApp.launch(intent);
        // The screen loads the order from the server, so the test waits until the order number is
        // shown; endsWith allows for text in front of the number.
        TestApp.waitUntil("the order", () -> ((TextView) a.findViewById(R.id.order_no)).getText().toString().endsWith(orderno));
        return a;
    }

    private static int photos(GridView grid) {
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Photo cells carry a photoId and the add-button cell does not, so a grid that shows
            // only the add button counts 0.
            if (((CarDetailImgModel) grid.getAdapter().getItem(i)).photoId != null) n++;
        }
        return n;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A depth-first search that returns the first TextView whose text is exactly the given string,
     * or null when none matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each step moves the looper's clock 50 ms ahead and runs what is due, and the loop goes on
     * until ms of real time have passed, so replies from background threads get posted and run as
     * well.
     */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The finger drags the list up by twice its height, as a user scrolling on. */
    private static void drag(ListView list) {
        long t = SystemClock.uptimeMillis();
        // The touch begins at the list's horizontal centre, three quarters of the way down.
        float x = list.getWidth() / 2f, y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Each move goes a quarter height further up, so the eighth reaches two heights above
            // the start; with a height of 400 the touch starts at y 300 and the last move and the
            // lift are at y -500.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - list.getHeight() / 4f * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y - list.getHeight() * 2f, 0));
    }

    /** From the top, the list reloads from page 1 and is scrolled on before that page comes back. */
    private static void reloadAndScroll(RefreshLayout swipe, ListView list, Runnable reload) {
        list.setSelection(0);
        // The idle lets the jump to the top settle before the reload starts.
        idle(200);
        reload.run();
        // The drag comes straight after the reload starts, while the first page is still in
        // flight.
        drag(list);
        // Page 1 holds 10 rows, so after the reload the list must be back to exactly 10 with the
        // refresh indicator cleared.
        TestApp.waitUntil("the first page again", () -> list.getAdapter().getCount() == 10 && !swipe.isRefreshing());
    }

    private static void scrollToEnd(RefreshLayout swipe, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle(200);
        // The touch-scroll and idle states are passed by hand, as a finger scroll would send them,
        // so the RefreshLayout sees the list stop at its last row.
        swipe.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        swipe.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // One footer view means a load-more has started.
        assertEquals(1, list.getFooterViewsCount());
    }

    /** Taps the add button and answers the camera with a picture holding the text. */
    private static void shoot(OrderDetailActivity a, GridView grid, String text) throws java.io.IOException {
        // The last cell is the add cell; getView builds it fresh outside the grid.
        View cell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.icon_order_carimg_addbtn).getVisibility());
        cell.findViewById(R.id.icon_order_carimg_addbtn).performClick();
        // The request is taken as a for-result start so receiveResult can answer that same
        // request.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the picture where EXTRA_OUTPUT points (the provider's "pictures" root)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the output Uri's last path segment, written into the app's external
        // pictures folder; the content is only text, not an image.
        try (OutputStream out = new FileOutputStream(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // RESULT_OK comes with no data intent, so the app has to pick up the file it named in
        // EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void rentalOrdersPageOnLoadMoreReloadOnceOnCancelAndChargingTabLists() {
        login("13800138001", "123456");
        // The 11 new orders and the two the account already holds make the 13 that the paging
        // below expects.
        for (int i = 0; i < 11; i++) newOrder("2", 48);

        ActivityController<OrderNewActivity> controller = Robolectric.buildActivity(OrderNewActivity.class).setup();
        OrderNewActivity orders = controller.get();
        ListView list = orders.zuCheFragment.getView().findViewById(R.id.id_listview);
        // A page holds 10 orders, so the first load shows 10 rows.
        TestApp.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        RefreshLayout swipe = orders.zuCheFragment.getView().findViewById(R.id.id_swipe_ly);
        // pulled to refresh and scrolled on before the reply: the list was told its rows went
        reloadAndScroll(swipe, list, () -> { swipe.setRefreshing(true); orders.zuCheFragment.onRefresh(); });

        // scroll to the end: the next page (2) brings the remaining three of 13 orders
        list.setSelection(9);
        idle(200);
        swipe.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        swipe.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitUntil("page 2", () -> list.getAdapter().getCount() >= 13);
        assertEquals(13, list.getAdapter().getCount());

        // leave for a detail screen and come back (onStart again), then cancel there: one reload
        controller.pause().stop();
        String newest = ((OrderModel) list.getAdapter().getItem(0)).orderno;
        OrderDetailActivity detail = detail(newest, null);
        // Restarting runs onStart again, and the cancel that follows must still cause only a
        // single reload of the list.
        controller.restart().start().resume();
        detail.findViewById(R.id.qxdd_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil("the reload after cancelling", () -> list.getAdapter().getCount() > 0
                && "已取消".equals(((OrderModel) list.getAdapter().getItem(0)).statusName));
        // After a further second, the list must still hold exactly the 10 rows of page 1, so no
        // second reply has added rows.
        idle(1000);
        assertEquals(10, list.getAdapter().getCount());

        ListView charges = orders.chongDFragment.getView().findViewById(R.id.id_listview);
        // The server holds two charging orders for this account.
        TestApp.waitUntil("the charging orders", () -> charges.getAdapter().getCount() == 2);
        assertTrue(TestApp.visibleTexts(charges.getAdapter().getView(1, null, charges)).contains("人民广场充电站"));
        controller.pause().stop().destroy(); // its receiver lives in a process-wide manager
    }

    @Test
    public void userWithoutOrdersSeesThePlaceholder() {
        login("13800138003", "abc123");
        OrderNewActivity orders = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        View placeholder = orders.zuCheFragment.getView().findViewById(R.id.ll_jingpin);
        TestApp.waitUntil("the empty placeholder", () -> placeholder.getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailButtonsFollowStatusPayCancelQrRenewAndBack() {
        login("13800138001", "123456");
        String unpaid = newOrder("2", 48);
        String ready = newOrder("1", 2);
        // Status 4 marks an order in use; when several are on page 1, the last one wins.
        String inUse = null;
        for (com.google.gson.JsonElement o : post("/api/Order/getOrderList", "page", "1").getAsJsonArray("data")) {
            if (o.getAsJsonObject().get("status").getAsInt() == 4) inUse = o.getAsJsonObject().get("orderno").getAsString();
        }

        // unpaid: pay and cancel
        OrderDetailActivity a = detail(unpaid, null);
        // A second screen on the same order, opened before the cancel, is used later to try
        // cancelling again.
        OrderDetailActivity stale = detail(unpaid, null);
        // An unpaid order shows pay and cancel, but neither the pick-up QR nor renew.
        assertTrue(shown(a, R.id.pay_btn) && shown(a, R.id.qxdd_btn) && !shown(a, R.id.qcerm_btn) && !shown(a, R.id.xz_btn));
        a.findViewById(R.id.pay_btn).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // PayActivity gets type "1", the payOrder path and a serializable map that holds the order
        // number.
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals("/api/Order/payOrder", pay.getStringExtra("url"));
        assertEquals(unpaid, ((Map<?, ?>) pay.getSerializableExtra("map")).get("orderno"));

        a.findViewById(R.id.qxdd_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil("the cancel", () -> "已取消".equals(((TextView) a.findViewById(R.id.order_status)).getText().toString()));
        // Once cancelled, the whole button bar is hidden, and the server reports status 3.
        assertEquals(View.GONE, a.findViewById(R.id.order_bts).getVisibility());
        assertEquals(3, status(unpaid));
        // cancelling again from a screen opened before: the server refuses and says why
        stale.findViewById(R.id.qxdd_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server refuses the second cancel, and its message is shown as the toast.
        TestApp.waitUntil("the refusal", () -> "当前订单状态不可取消".equals(ShadowToast.getTextOfLatestToast()));

        // paid, pick-up within a day: pick-up QR and cancel
        OrderDetailActivity b = detail(ready, null);
        // An order paid from the credit line that starts in two hours shows the pick-up QR and
        // cancel, but no pay button.
        assertTrue(shown(b, R.id.qcerm_btn) && shown(b, R.id.qxdd_btn) && !shown(b, R.id.pay_btn));
        b.findViewById(R.id.qcerm_btn).performClick();
        // The QR dialog counts only when it is showing, has its title and its image has loaded.
        TestApp.waitUntil("the pick-up QR", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取车二维码")
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.erm_img)).getDrawable() != null);

        // in use: renew and return QR; the back arrow after paying goes home
        OrderDetailActivity c = detail(inUse, "4");
        assertTrue(shown(c, R.id.xz_btn) && shown(c, R.id.hcewm_btn) && !shown(c, R.id.qxdd_btn));
        c.findViewById(R.id.hcewm_btn).performClick();
        TestApp.waitUntil("the return QR", () -> ShadowDialog.getLatestDialog().isShowing()
                && TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还车二维码"));
        c.findViewById(R.id.xz_btn).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        // Five days ahead, carried over into the next month when needed, becomes the new return
        // date.
        later.add(Calendar.DAY_OF_MONTH, 5);
        ((DatePicker) picker.findViewById(R.id.DatePicker)).updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent renew = TestApp.nextStarted(c);
        assertEquals(PayActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("4", renew.getStringExtra("type"));
        assertEquals("/api/Order/xzOrder", renew.getStringExtra("url"));
        // The renewal price must be above zero, and the map must carry rtime for the renew
        // request.
        assertTrue(renew.getDoubleExtra("totalMoney", 0) > 0);
        assertTrue(((Map<?, ?>) renew.getSerializableExtra("map")).containsKey("rtime"));

        // The back arrow is found by its text, "返回", and clicked.
        findText(c.getWindow().getDecorView(), "返回").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carPhotosUploadPreviewDeleteAtMostSix() throws Exception {
        login("13800138001", "123456");
        String orderno = newOrder("1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderDetailActivity a = detail(orderno, null);
        GridView grid = a.findViewById(R.id.order_car_img_list);
        // An order with no photos shows only the add cell.
        TestApp.waitUntil("the add button", () -> grid.getAdapter().getCount() == 1);

        for (int n = 1; n <= 6; n++) {
            shoot(a, grid, "photo " + n);
            // The loop counter is copied into an effectively final local so the lambda can use it.
            int photos = n;
            TestApp.waitUntil("photo " + n, () -> photos(grid) == photos);
        }
        assertEquals(6, grid.getAdapter().getCount());
        View last = grid.getAdapter().getView(5, null, grid);
        // At six photos the grid has six cells and the last one hides its add button, so no
        // seventh photo can be added.
        assertEquals(View.GONE, last.findViewById(R.id.icon_order_carimg_addbtn).getVisibility());
        assertEquals(6, post("/api/Order/getOrderInfo", "orderno", orderno).getAsJsonObject("data").getAsJsonArray("carImages").size());
        // on the default screen the grid gets room, and its first cell shows its thumbnail
        TestApp.waitUntil("the first thumbnail", () -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.car_detail_img)).getDrawable() != null);

        // preview the first photo and delete it
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.car_detail_img).performClick();
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.btn_del).performClick();
        TestApp.waitUntil("the deletion", () -> photos(grid) == 5);
        View again = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        // After a deletion there are five photos, and the last cell shows its add button again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.icon_order_carimg_addbtn).getVisibility());
        JsonArray left = post("/api/Order/getOrderInfo", "orderno", orderno).getAsJsonObject("data").getAsJsonArray("carImages");
        assertEquals(5, left.size());

        // an upload that fails closes its dialog and says so
        Consts.domain = Consts.domain + "/down";
        shoot(a, grid, "photo 7");
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        TestApp.waitUntil("the failed upload", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed upload closes its progress dialog and adds no photo.
        assertTrue(!uploading.isShowing() && photos(grid) == 5);
    }

    /** A host of the kind the older order tab expects: a BaseActivity with the car/charge switch, told which page to show. */
    public static class OrderTabHost extends com.pririnia.runpig.view.BaseActivity implements OrderFragment.OnFragmentInteractionListener {
        /**
         * The last index passed to showFragment; it stays 0 until the fragment asks for a page.
         */
        int shown;

        public OrderTabHost() {
            // The host shows the fragment_order layout, which holds the car/charge switch, and
            // setupView has nothing to wire.
            super(R.layout.fragment_order);
        }

        @Override
        protected void setupView() {
        }

        @Override
        public void showFragment(int index) {
            shown = index;
        }
    }

    @Test
    public void olderOrderTabPagesWithoutSkippingAndAsksItsHostForTheChargingPage() {
        login("13800138001", "123456");
        for (int i = 0; i < 11; i++) newOrder("2", 48);
        OrderTabHost host = Robolectric.buildActivity(OrderTabHost.class).setup().get();
        OrderFragment tab = new OrderFragment();
        // commitNow attaches the fragment right away, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = tab.getView().findViewById(R.id.id_listview);
        TestApp.waitUntil("the first page", () -> list.getAdapter().getCount() == 10);
        RefreshLayout swipe = tab.getView().findViewById(R.id.id_swipe_ly);
        // a load-more that fails is asked for again by the next one
        String domain = Consts.domain;
        Consts.domain = domain + "/down";
        scrollToEnd(swipe, list);
        // After the failed load-more, the footer is removed again.
        TestApp.waitUntil("the failed page", () -> list.getFooterViewsCount() == 0);
        Consts.domain = domain;
        scrollToEnd(swipe, list);
        // The next load-more asks again for page 2, not page 3, so the list ends at all 13 orders.
        TestApp.waitUntil("page 2", () -> list.getFooterViewsCount() == 0);
        assertEquals(13, list.getAdapter().getCount());

        // pulled to refresh, or shown again, and scrolled on before the reply
        reloadAndScroll(swipe, list, () -> { swipe.setRefreshing(true); tab.onRefresh(); });
        // Hiding the tab and then showing it again is the second way of reloading that gets
        // scrolled before the reply.
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        reloadAndScroll(swipe, list, () -> host.getSupportFragmentManager().beginTransaction().show(tab).commitNow());

        host.findViewById(R.id.charge_order).performClick();
        // The charge_order click makes the fragment ask its host for page 4.
        assertEquals(4, host.shown);
    }
}
