/*
 * Exercises the older register screen and the older user-tab fragment against the test server. The
 * register test checks the toast for an empty phone field, the SMS code request and its countdown,
 * and the agreement check. It then verifies that registering logs in with a session the server
 * reports as valid for that phone. The user-tab test logs in, adds UserFragment to the main screen
 * by hand, and checks the profile texts and the unread badge against the server's own count. It
 * then follows the wallet, unpaid, phone and logout rows, ending with the token invalid on the
 * server and the main screen restarted.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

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
     * Fills one EditText of the register screen, looked up by id.
     */
    private static void set(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void olderRegisterScreenRegistersWithSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Clicked first with the phone field empty, to check the toast that asks for the phone
        // number.
        register.findViewById(R.id.btn_register_validCode).performClick();
        assertEquals("请填写您的手机号！", ShadowToast.getTextOfLatestToast());
        set(register, R.id.register_editText_phone, "13700137000");
        register.findViewById(R.id.btn_register_validCode).performClick();
        TextView codeButton = register.findViewById(R.id.btn_register_validCode);
        // Both conditions must hold: the server has issued a code for the phone, and the button
        // shows a countdown such as 59s, which is matched as digits followed by s.
        TestApp.waitUntil("the SMS code and the countdown", () -> server.smsCode("13700137000") != null
                && codeButton.getText().toString().matches("\\d+s"));

        set(register, R.id.register_editText_password, "secret1");
        set(register, R.id.register_editText_validcode, server.smsCode("13700137000"));
        // Clicked once with the agreement box unchecked to check its toast, then again after the
        // box is checked.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.contact_check)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitUntil("register and login", register::isFinishing);
        assertTrue(UserService.isLogin());
        // The saved token is looked up on the server, which reports a live session as valid
        // followed by the phone number.
        assertEquals("valid (13700137000)", AccountTest.session(server, AccountTest.config().getString("token", "")));
    }

    @Test
    public void olderUserTabRowsCallAndLogout() throws Exception {
        AccountTest.login("13800138001", "123456");
        String token = AccountTest.config().getString("token", "");
        // granted before, so the home screen asks for nothing when it starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFragment tab = new UserFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, tab).commitNow();
        View root = tab.getView();
        assertEquals("张伟", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
        assertEquals("个人会员", ((TextView) root.findViewById(R.id.user_type_name)).getText().toString());
        assertEquals("信用额：3000.00", ((TextView) root.findViewById(R.id.user_xinyong)).getText().toString());
        // The expected badge text comes from the server's own message-count reply rather than from
        // a fixed value.
        String unread = new JsonParser().parse(AccountTest.post(server, "/api/Message/getMsgCount", token)).getAsJsonObject().get("data").getAsString();
        TestApp.waitUntil("the unread badge", () -> unread.equals(((TextView) root.findViewById(R.id.msg_dot)).getText().toString()));

        root.findViewById(R.id.user_mywallet_rl).performClick();
        // The wallet row opens a page whose url is the bind bill list address with the token
        // passed as uid.
        assertEquals(Consts.URL_h5_bind_billlist + "?uid=" + token, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        root.findViewById(R.id.user_unpay_rl).performClick();
        assertEquals(UnPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        root.findViewById(R.id.user_tel_rl).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The request is answered by calling onRequestPermissionsResult directly with a granted
        // result; the call confirmation dialog is read only after that.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打：4001234567", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial;
        // Skips earlier started intents until the first ACTION_CALL; if the queue empties first,
        // dial becomes null and the loop condition throws.
        do {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:4001234567", dial.getData().toString());

        root.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the saved isLogin flag turning false; the default of true keeps the wait going
        // while the flag is missing.
        TestApp.waitUntil("the logout", () -> !AccountTest.config().getBoolean("isLogin", true));
        assertFalse(UserService.isLogin());
        // Logging out also ends the session on the server, which then reports the old token as
        // invalid.
        assertTrue(AccountTest.session(server, token).startsWith("invalid"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
