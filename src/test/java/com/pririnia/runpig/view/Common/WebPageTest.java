/*
 * Drives the app's links to web pages and checks that each web screen receives the URL and loads
 * it into its WebView, then fetches the same URL from the StubServer to check what the page holds.
 * A fresh server is started before each test and stopped after it. The open helper ties a click to
 * the intent it starts, launches BaseWebViewActivity from that intent and compares the WebView's
 * last loaded URL. The first test compares a link opened while logged out with links that carry
 * the saved token as uid. The second calls the page's JavaScript bridge from another thread and
 * checks the toast and dialog this produces on the main looper.
 */
package com.pririnia.runpig.view.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.H5JavaIntefase;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.User.AccountTest;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.pririnia.runpig.view.User.RegisterNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Follows the click to the web screen, checks what it loads and returns the page the stand-in serves there. */
    private BaseWebViewActivity open(Activity from, int id, String url) {
        AccountTest.click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        // The URL is checked twice: once as the intent extra the click produced and once as what
        // the WebView actually loaded, so the activity must hand the extra to the WebView
        // unchanged.
        BaseWebViewActivity web = TestApp.launch(intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        return web;
    }

    private String served(String url) {
        // Cuts off the first server.url().length() characters so TestApp.get receives only the
        // path and query; this relies on every Consts URL used here starting with the server's
        // base URL.
        return TestApp.get(server, url.substring(server.url().length()));
    }

    @Test
    public void pagesOpenWithTokenWhenLoggedIn() {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        open(login, R.id.tv_wangji, Consts.URL_h5_getpass);
        assertTrue(served(Consts.URL_h5_getpass).contains("找回密码"));
        // Fetched before any login, the page reports that no uid came with the request.
        assertTrue(served(Consts.URL_h5_getpass).contains("uid: none"));

        AccountTest.login("13800138001", "123456");
        // The uid query is built from the token the login saved in the config preferences, the
        // same value the app appends to its own links.
        String uid = "?uid=" + AccountTest.config().getString("token", "");
        RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        open(register, R.id.user_contact, Consts.URL_h5_contact + uid);
        assertTrue(served(Consts.URL_h5_contact + uid).contains("用户协议"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_user).performClick();
        // Idling the main looper lets the tab switch's fragment transaction run, so the user tab
        // is in mainContainer when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        AccountTest.click(tab.getView().findViewById(R.id.rl_zizhi));
        // Only the intent extra is checked for this link, and no web screen is opened for it; its
        // page is fetched on its own further down.
        assertEquals(Consts.URL_h5_auth + uid, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        open(main, R.id.rl_geren, Consts.URL_h5_setting + uid);
        String page = served(Consts.URL_h5_setting + uid);
        assertTrue(page.contains("个人设置") && page.contains("valid (13800138001)"));
        assertTrue(served(Consts.URL_h5_auth + uid).contains("valid (13800138001)"));
    }

    @Test
    public void bridgeToastAndDialogFromThePage() throws Exception {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        BaseWebViewActivity web = open(login, R.id.tv_wangji, Consts.URL_h5_getpass);
        H5JavaIntefase bridge = (H5JavaIntefase) shadowOf((WebView) web.findViewById(R.id.webView))
                .getJavascriptInterface(BaseWebViewActivity.JS_NAME);
        Throwable[] failed = new Throwable[1];
        // The calls are made on a separate thread, as a page's script calls would be, so the
        // bridge has to hand its UI work to the main looper for it to show.
        Thread page = new Thread(() -> {
            try {
                bridge.appToast("验证码已发送");
                bridge.appDialog("密码已重置，请重新登录", "true");
            } catch (Throwable t) {
                // An exception on the other thread would not fail the test, so it is kept in the
                // array and rethrown as an AssertionError once the thread has joined.
                failed[0] = t;
            }
        }, "JavaBridge");
        page.start();
        page.join();
        if (failed[0] != null) throw new AssertionError(failed[0]);
        // Idling runs whatever the bridge posted to the main looper, so the toast and the dialog
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码已重置，请重新登录", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // With "true" as the second argument, the dialog leaves the web screen open until its
        // button is pressed, and only then is the activity finishing.
        assertFalse(web.isFinishing());
        dialog.findViewById(R.id.dialog_bt).performClick();
        assertTrue(web.isFinishing());
    }
}
