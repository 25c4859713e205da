package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.android.volley.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** What the stand-in's H5 page says about a token: "valid (mobile)", "invalid ..." or "none ...". */
    static String session(StubServer server, String token) {
        String page = TestApp.get(server, "/h5/setting?uid=" + token);
        return page.replaceAll("(?s).*<p>uid: ([^<]*)</p>.*", "$1");
    }

    /** A tap on a view; xUtils drops a click that follows another within 300 ms of real time. */
    static void click(android.view.View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenLogsIn() {
        RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        click(register.findViewById(R.id.btn_zhuce));
        assertEquals("不能输入空的手机号或密码或验证码", ShadowToast.getTextOfLatestToast());

        set(register, R.id.editText_phone, "13900139000");
        click(register.findViewById(R.id.btn_register_validCode));
        TextView codeButton = register.findViewById(R.id.btn_register_validCode);
        TestApp.waitUntil("the SMS code and the countdown", () -> server.smsCode("13900139000") != null
                && codeButton.getText().toString().matches("\\d+s"));
        assertFalse(codeButton.isClickable());
        String code = server.smsCode("13900139000");

        set(register, R.id.editText_password, "pass789");
        set(register, R.id.et_yzcode1, code.equals("000000") ? "111111" : "000000");
        click(register.findViewById(R.id.btn_zhuce));
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.contact_check)).setChecked(true);
        click(register.findViewById(R.id.btn_zhuce));
        TestApp.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        set(register, R.id.et_yzcode1, code);
        click(register.findViewById(R.id.btn_zhuce));
        TestApp.waitUntil("register and login", register::isFinishing);
        assertTrue(UserService.isLogin());
        assertEquals("13900139000", UserService.getLoginUerInfo(register).data.userInfo.mobile);
        assertEquals("valid (13900139000)", session(server, config().getString("token", "")));
    }

    @Test
    public void loginSavesStateAndLaterRequestsCarryToken() throws Exception {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        set(login, R.id.editText_phone, "13800138001");
        set(login, R.id.edit_pass, "654321");
        click(login.findViewById(R.id.btn_login));
        TestApp.waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(config().getBoolean("isLogin", false));

        set(login, R.id.editText_phone, "13800138002");
        click(login.findViewById(R.id.btn_login));
        TestApp.waitUntil("login", login::isFinishing);
        String token = config().getString("token", "");
        assertTrue(config().getBoolean("isLogin", false));
        assertEquals("企业会员", config().getString("userTypeName", ""));
        assertEquals("10000.00", config().getString("score", ""));
        assertTrue(FileUtil.read(login, "user").contains(token));
        assertEquals("valid (13800138002)", session(server, token));
        GsonRequest<BaseModel> later = new GsonRequest<>(login, Request.Method.POST, Consts.domain + Consts.URL_message,
                BaseModel.class, response -> { });
        assertEquals(token, later.getHeaders().get("USERTOKEN"));
    }
}
