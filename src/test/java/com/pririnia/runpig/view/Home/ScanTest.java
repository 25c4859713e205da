/*
 * Tests the QR scanner by handing the camera preview a frame generated from a QR encoding, so the
 * app's scan path runs without a camera picture. setUp starts a StubServer, logs in through the
 * login screen, then logs in again directly to keep a token that lets post create and read orders
 * with the USERTOKEN header. scan opens the scanner from a home tile, reaches the scanner's camera
 * by reflection and calls its preview callback with a frame built by frame. One test scans an
 * order's pick-up code after the store has taken it, which unlocks the one-key control. The other
 * scans a charger id and follows it to the charging detail screen.
 */
package com.pririnia.runpig.view.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private StubServer server;
    /**
     * The token stays null until setUp's direct login, so that first post goes out without the
     * USERTOKEN header.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Waiting for the login screen to finish makes sure the app has completed its own login
        // before the test continues.
        TestApp.waitUntil("login", login::isFinishing);
        token = post("/api/user/login", "mobile=13800138001&password=123456").getAsJsonObject("data").get("userToken").getAsString();
        // The camera permission is granted up front so the scanner opens the camera without asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the scanner from the home tile and shows the camera a frame holding this QR code. */
    private MipcaActivityCapture scan(MainActivity main, String text) throws Exception {
        tap(main, R.id.saoma_home);
        Intent[] open = new Intent[1];
        // The home screen may start other activities as well, so every queued intent is drained
        // and the scanner's is kept; waitUntil repeats this until that intent turns up.
        TestApp.waitUntil("the scanner", () -> {
            Intent i;
            while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(MipcaActivityCapture.class.getName())) open[0] = i;
            }
            return open[0] != null;
        });
        MipcaActivityCapture capture = TestApp.launch(open[0]);
        // Both fields are private, so a change to the name of the scanner field or of
        // PreviewScanner's camera field shows up only when this test runs.
        Field scanner = MipcaActivityCapture.class.getDeclaredField("scanner");
        scanner.setAccessible(true);
        Field f = com.pririnia.runpig.zxing.android.PreviewScanner.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner.get(capture));
        // The frame is built at the camera's preview size so the buffer is as long as a preview
        // frame of that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        return capture;
    }

    /** Taps a home tile; xUtils drops a click that follows another within 300 ms, as a person's would not. */
    private static void tap(MainActivity main, int id) throws InterruptedException {
        // The real sleep and the looper's idleFor each move their own clock 400 ms ahead, so the
        // gap since the last click is over 300 ms on whichever clock the click filter reads.
        Thread.sleep(400);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        main.findViewById(id).performClick();
    }

    /** An NV21 preview frame: the QR code in the luminance plane, grey chroma. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
        // the resolution, width * height * 3 / 2 bytes in all; for example 640 x 480 gives 307200
        // + 153600 = 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; the luminance plane is overwritten below, so only the chroma
        // bytes keep this value.
        Arrays.fill(nv21, (byte) 128);
        // The QR code is square, fits the shorter side and sits in the top-left corner.
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules get luminance 0 and everything else, including the area outside the
                // square, gets 255, so the code is black on white.
                nv21[y * width + x] = x < side && y < side && qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    @Test
    public void pickUpCodeScanLetsOneKeyStartTheCar() throws Exception {
        // a paid order picked up at the store: the store's scanner took the pick-up code
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // The rental starts two hours from now, so pick-up falls within a day.
        long start = System.currentTimeMillis() + 2 * 3600_000L;
        // This post sends its body without URL encoding, so the space in each time is written as
        // "+", the form encoding of a space; payType 1 pays the order from the credit line.
        String orderno = post("/api/Order/saveOrder", "g_cityId=1&r_cityId=1&g_type=0&r_type=0&g_storeId=101&r_storeId=101&carTypeId=1"
                + "&rentType=2&is_hhx=0&is_bjmpx=0&payType=1&couponId=0&g_time=" + f.format(start).replace(" ", "+")
                + "&r_time=" + f.format(start + 86400_000L).replace(" ", "+")).getAsJsonObject("data").get("orderno").getAsString();
        String qrUrl = post("/api/Order/getQuCheQrCode", "orderno=" + orderno).get("data").getAsString();
        // The code is the last path segment of the QR image URL without ".png"; for example
        // ".../qr/ABC.png" gives "ABC".
        String code = qrUrl.substring(qrUrl.lastIndexOf('/') + 1).replace(".png", "");
        // The server's store scan records the code as taken at the store, which the app's own scan
        // then relies on.
        TestApp.get(server, "/store/scan?code=" + code);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.zhin_home);
        // Before the app has scanned the code, the one-key tile refuses with a toast.
        assertEquals("请先扫码取车", ShadowToast.getTextOfLatestToast());

        MipcaActivityCapture capture = scan(main, code);
        // A successful pick-up scan finishes the scanner and stores isQvche and checkCode in the
        // config preferences, after which the one-key tile no longer refuses.
        assertTrue(capture.isFinishing());
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isQvche", false));
        assertEquals(code, prefs.getString("checkCode", ""));

        tap(main, R.id.zhin_home);
        TestApp.waitUntil("the one-key start", () -> "一键操作完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chargerCodeStartsChargingAndOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MipcaActivityCapture capture = scan(main, "SG001-03");
        Intent[] detail = new Intent[1];
        // The same draining as in scan, here on the intents the scanner started.
        TestApp.waitUntil("the charging detail", () -> {
            Intent i;
            while ((i = shadowOf(capture).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ChargeDetailActivity.class.getName())) detail[0] = i;
            }
            return detail[0] != null;
        });
        ChargeDetailActivity charging = TestApp.launch(detail[0]);
        TextView status = charging.findViewById(R.id.txt_pay_status);
        // The status text is set once the server replies, so the test waits for it.
        TestApp.waitUntil("charging", () -> status.getText().toString().equals("正在充电"));
        assertEquals("SG001-03", ((TextView) charging.findViewById(R.id.txt_stubId)).getText().toString());
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("USERTOKEN", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Every reply must carry code 0; when it does not, the assertion message shows the whole
        // reply.
        JsonObject r = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r;
    }
}
