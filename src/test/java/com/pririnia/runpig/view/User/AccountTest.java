/*
 * Tests of registration, login, logout and ended sessions against a stub server, plus static
 * helpers that AboutTest also uses. The helpers read the "config" preferences the app writes, ask
 * the server's H5 page or API how it sees a token, fill EditTexts, and tap views after a short
 * real-time pause. The tests drive the real activities. A wrong SMS code or password is refused
 * with a toast and leaves the screen open. A correct one finishes the screen and stores the token
 * in the preferences, in the "user" file and in the headers of later requests. Logging out from
 * the user tab, or ending the session on the server, clears the login state.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.MainActivity;
import com.android.volley.Request;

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

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started before and stopped after each test; the helpers take a server as a parameter instead
     * of reading this field, so other test classes can pass their own.
     */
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
     * The tests read the isLogin, token, userTypeName and score keys the app writes into these
     * preferences.
     */
    public static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** What the stand-in's H5 page says about a token: "valid (mobile)", "invalid ..." or "none ...". */
    public static String session(StubServer server, String token) {
        // The token goes in the uid query parameter.
        String page = TestApp.get(server, "/h5/setting?uid=" + token);
        // (?s) lets "." span newlines, so only the text inside the uid paragraph is kept. If the
        // page has no such paragraph, replaceAll returns the whole page and the caller's
        // comparison fails with it visible.
        return page.replaceAll("(?s).*<p>uid: ([^<]*)</p>.*", "$1");
    }

    /** A tap on a view; xUtils drops a click that follows another within 300 ms of real time. */
    public static void click(android.view.View view) {
        try {
            // The guard measures real time, so the looper's paused clock will not do. 310 ms is
            // just past the 300 ms window.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of a silently skipped tap.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The body of a POST to the stand-in carrying a USERTOKEN, as the test's own view of the account. */
    public static String post(StubServer server, String path, String token) throws Exception {
        // Goes around the app's own network code. getInputStream throws on an error status, so a
        // refused call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("USERTOKEN", token);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The id must name an EditText or the cast throws.
     */
    static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenLogsIn() {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        // tv_zhuce opens registration and closes the login screen.
        click(login.findViewById(R.id.tv_zhuce));
        RegisterNewActivity register = TestApp.launch(TestApp.nextStarted(login));
        assertTrue(login.isFinishing());
        click(register.findViewById(R.id.btn_zhuce));
        // The empty-field check answers before any network call, so the toast can be read without
        // waiting.
        assertEquals("不能输入空的手机号或密码或验证码", ShadowToast.getTextOfLatestToast());

        set(register, R.id.editText_phone, "13900139000");
        click(register.findViewById(R.id.btn_register_validCode));
        TextView codeButton = register.findViewById(R.id.btn_register_validCode);
        // Waits both for the server to record a code for this number and for the button to show a
        // countdown such as "60s".
        TestApp.waitUntil("the SMS code and the countdown", () -> server.smsCode("13900139000") != null
                && codeButton.getText().toString().matches("\\d+s"));
        assertFalse(codeButton.isClickable());
        String code = server.smsCode("13900139000");

        set(register, R.id.editText_password, "pass789");
        set(register, R.id.et_yzcode1, code.equals("000000") ? "111111" : "000000");
        click(register.findViewById(R.id.btn_zhuce));
        // With the agreement box unchecked, registration stops at this toast.
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.contact_check)).setChecked(true);
        click(register.findViewById(R.id.btn_zhuce));
        TestApp.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the registration screen open.
        assertFalse(register.isFinishing());

        set(register, R.id.et_yzcode1, code);
        click(register.findViewById(R.id.btn_zhuce));
        TestApp.waitUntil("register and login", register::isFinishing);
        assertTrue(UserService.isLogin());
        assertEquals("13900139000", UserService.getLoginUserInfo(register).data.userInfo.mobile);
        // The server must see the saved token as valid for the newly registered number.
        assertEquals("valid (13900139000)", session(server, config().getString("token", "")));
    }

    @Test
    public void loginSavesStateAndLaterRequestsCarryToken() throws Exception {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        set(login, R.id.editText_phone, "13800138001");
        set(login, R.id.edit_pass, "654321");
        click(login.findViewById(R.id.btn_login));
        // This number with 654321 is refused. 13800138002 with the same password succeeds below.
        TestApp.waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The default is false, so a missing key counts as logged out.
        assertFalse(config().getBoolean("isLogin", false));

        set(login, R.id.editText_phone, "13800138002");
        click(login.findViewById(R.id.btn_login));
        TestApp.waitUntil("login", login::isFinishing);
        String token = config().getString("token", "");
        assertTrue(config().getBoolean("isLogin", false));
        assertEquals("企业会员", config().getString("userTypeName", ""));
        assertEquals("10000.00", config().getString("score", ""));
        // The "user" file holds the saved login data, which must include the new token.
        assertTrue(FileUtil.read(login, "user").contains(token));
        assertEquals("valid (13800138002)", session(server, token));
        // A request built after login, never sent, so the listener does nothing. It must take the
        // saved token into its USERTOKEN header.
        GsonRequest<BaseModel> later = new GsonRequest<>(login, Request.Method.POST, Consts.domain + Consts.URL_message,
                BaseModel.class, response -> { });
        assertEquals(token, later.getHeaders().get("USERTOKEN"));
    }

    /** Logs in through the login screen. */
    public static void login(String mobile, String password) {
        // Success is judged by the screen finishing, since a refusal keeps it open.
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        set(login, R.id.editText_phone, mobile);
        set(login, R.id.edit_pass, password);
        click(login.findViewById(R.id.btn_login));
        TestApp.waitUntil("login of " + mobile, login::isFinishing);
    }

    @Test
    public void logoutFromUserTabEndsSessionAndGoesHome() {
        login("13800138001", "123456");
        String token = config().getString("token", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.nav_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment userTab = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // This confirmation is the platform AlertDialog, not the support one the other tests use.
        click(userTab.getView().findViewById(R.id.btn_exit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The default is true, so the wait only ends once the key is actually written as false.
        TestApp.waitUntil("the logout", () -> !config().getBoolean("isLogin", true));
        assertFalse(UserService.isLogin());
        // Logging out in the app must also end the token on the server.
        assertTrue(session(server, token).startsWith("invalid"));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity starts itself again. newIntent delivers that intent to the same instance,
        // and idling runs the resulting fragment changes, after which the home fragment is visible
        // and the user tab hidden.
        controller.newIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertTrue(userTab.isHidden());
    }

    @Test
    public void endedSessionLogsOutAndOpensLogin() throws Exception {
        login("13800138003", "abc123");
        // Ends the session on the server without the app knowing. A code of 0 in the reply marks
        // success.
        assertTrue(post(server, "/api/user/logout", config().getString("token", "")).contains("\"code\":0"));

        // Opening messages with the ended token must log the app out, start the login screen and
        // close the messages screen.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Intent next = TestApp.nextStarted(messages);
        assertEquals(Login_NewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(messages.isFinishing());
        assertFalse(UserService.isLogin());
        assertFalse(config().getBoolean("isLogin", true));
    }
}
