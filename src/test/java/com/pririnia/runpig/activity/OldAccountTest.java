/*
 * Tests the older login, register and reset-password screens under Robolectric. It also holds
 * static helpers that other test classes import: type fills a field, toast waits for the latest
 * toast, and login runs the login screen and returns the user that ModelStore then holds. A
 * successful login sends the login_success broadcast, stores the user and finishes the screen.
 * Register and reset need an SMS code, read back from the server with smsCode.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.storage.ModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's login, register and reset-password screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String expected) {
        // Only the latest toast is compared, so a toast that another replaces before the check can
        // never match.
        TestApp.waitUntil("the toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the older login screen and returns the stored user. */
    static User login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneInut, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.btLogin).performClick();
        // The login screen finishing is taken as success; a refused login leaves this waiting.
        TestApp.waitUntil("the login of " + mobile, login::isFinishing);
        return ModelStore.read(login, new User());
    }

    @Test
    public void loginBroadcastsAndStoresTheUserAndRefusesAWrongPassword() {
        // A one-element array lets the anonymous receiver count, since a captured local must be
        // effectively final.
        int[] broadcasts = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("com.pririnia.runpig.login_success"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneInut, "13800138001");
        type(login, R.id.password, "000000");
        login.findViewById(R.id.btLogin).performClick();
        // A wrong password toasts, keeps the screen open and sends no broadcast.
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals(0, broadcasts[0]);

        User first = login("13800138001", "123456");
        assertEquals(1, broadcasts[0]);
        assertEquals("13800138001", first.getMphone());
        assertEquals("100.00", first.getWallet());
        assertFalse(first.getUser_token().isEmpty());

        // the next login screen offers the stored phone; a second user replaces it
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800138001", ((TextView) again.findViewById(R.id.phoneInut)).getText().toString());
        User second = login("13800138002", "654321");
        assertEquals("13800138002", second.getMphone());
        assertEquals("AAA", second.getCredit_level_en());
        // Each successful login sends one broadcast, two so far.
        assertEquals(2, broadcasts[0]);
    }

    @Test
    public void registerAndResetPasswordWithSmsCodeAndCountdown() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits are refused before any code is sent; the eleven-digit number below is
        // accepted.
        type(register, R.id.phone_edit, "1370013700");
        register.findViewById(R.id.send_code_button).performClick();
        assertEquals("请正确输入您的手机号码！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone_edit, "13700137000");
        TextView send = register.findViewById(R.id.send_code_button);
        send.performClick();
        // Waits for both the code the server recorded and the countdown text on the button, which
        // is not clickable while it counts.
        TestApp.waitUntil("the register code and countdown", () -> server.smsCode("13700137000") != null
                && send.getText().toString().endsWith("s后失效"));
        assertFalse(send.isClickable());
        type(register, R.id.password_edit, "newpass1");
        type(register, R.id.code_edit, server.smsCode("13700137000"));
        register.findViewById(R.id.register_button).performClick();
        // Registering is refused until the terms box is ticked.
        assertEquals("您未同意注册条款！", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) register.findViewById(R.id.agree_check)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();
        TestApp.waitUntil("the registration", register::isFinishing);
        assertEquals("13700137000", login("13700137000", "newpass1").getMphone());

        ReSetPasswordActivity reset = Robolectric.buildActivity(ReSetPasswordActivity.class).setup().get();
        // The reset screen is filled with the phone stored by the last login.
        assertEquals("13700137000", ((TextView) reset.findViewById(R.id.phone_edit)).getText().toString());
        type(reset, R.id.phone_edit, "13800138003");
        TextView resend = reset.findViewById(R.id.send_code_button);
        resend.performClick();
        TestApp.waitUntil("the reset code and countdown", () -> server.smsCode("13800138003") != null
                && resend.getText().toString().endsWith("s后失效"));
        type(reset, R.id.password_edit, "changed3");
        type(reset, R.id.code_edit, server.smsCode("13800138003"));
        reset.findViewById(R.id.setpwd_button).performClick();
        TestApp.waitUntil("the reset", reset::isFinishing);
        // The new password logs in and stores a user token.
        assertTrue(login("13800138003", "changed3").getUser_token().length() > 0);
    }
}
