/*
 * Robolectric tests for two home screens, each logged in and run against a StubServer started per
 * test and stopped after. MainActivity is checked for its startup work (last-in-app record, push
 * alias, automatic update popup) and for the screens its buttons start. MainActivity_old is
 * checked for its grid, which grows a driver entry once its own login on start succeeds, and for
 * the web page its first cell opens. The server offers an update in both tests, so the popup's
 * absence in the second comes from the automatic check setting never being saved there.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.model.Status;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.storage.ModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older home screen (activity/MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsContentSetsThePushAliasAndItsButtonsOpenTheirScreens() {
        User user = OldAccountTest.login("13800138002", "654321");
        LocalSaveMessages auto = new LocalSaveMessages();
        // The auto-check setting is saved before the activity is built, so its startup can read it
        // and show the update popup.
        auto.setIsAutoCheckUpdate("1");
        ModelStore.save(RuntimeEnvironment.getApplication(), auto);
        // An update is offered so the automatic check has something to show.
        server.offerUpdate(2, "1.1", "新版本");
        // windowFocusChanged(true) is applied after setup so any work tied to gaining focus also
        // runs.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // The last-in-app record is already set once setup returns, without waiting.
        assertFalse(TextUtils.isEmpty(ModelStore.read(home, new Status()).getLastInApp()));
        TestApp.waitUntil("the content", () -> home.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        TestApp.waitUntil("the alias", () -> "1".equals(ModelStore.read(home, new LocalSaveMessages()).getIsSetAlias()));
        // The alias stored in the push preferences must be the logged-in user's unid.
        assertEquals(user.getUser_unid(), home.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", ""));
        TestApp.waitUntil("the automatic update popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        // buttons and screens are parallel arrays: the click at index i must start the screen at
        // index i.
        int[] buttons = {R.id.tv_main_myorder, R.id.tv_main_payorcharge, R.id.tv_main_parkshare, R.id.tv_main_myspace, R.id.main_first_person};
        Class<?>[] screens = {Order_RunpigActivity.class, PayChargeActivity.class, ParkShareActivity.class, CarActionActivity.class, MySpaceActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), TestApp.nextStarted(home).getComponent().getClassName());
        }
    }

    /** MainActivity_old started by its class: its grid offers the driver entry to drivers and opens the screens; no update check while the setting is off. */
    @Test
    public void gridHomeOffersTheDriverEntryToDriversAndOpensItsScreens() {
        OldAccountTest.login("13800138002", "654321");
        server.offerUpdate(2, "1.1", "新版本");
        MainActivity_old home = Robolectric.buildActivity(MainActivity_old.class).setup().windowFocusChanged(true).get();
        TestApp.waitUntil("the content", () -> home.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        GridView grid = home.findViewById(R.id.gridView);
        // the screen logs in again with the stored token on start; its login_success adds the driver entry
        TestApp.waitUntil("the driver entry", () -> grid.getAdapter().getCount() == 6);
        // The grid positions 0 to 5 start these screens in this order.
        Class<?>[] screens = {WebActivity.class, CarActionActivity.class, SpeciallyCarServerActivity.class,
                DriverOrderListActivity.class, StopAndChargeActivity.class, ParkShareActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals(screens[i].getName(), TestApp.nextStarted(home).getComponent().getClassName());
        }
        // 客户服务 opens the home page, which the stand-in serves
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        WebActivity web = TestApp.launch(TestApp.nextStarted(home));
        // The page loaded is the server's /homepage/, and the server really serves it with a
        // heading.
        assertEquals(server.url() + "/homepage/", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(TestApp.get(server, "/homepage/").contains("<h1>主页</h1>"));
        home.findViewById(R.id.main_first_person).performClick();
        assertEquals(MySpaceActivity.class.getName(), TestApp.nextStarted(home).getComponent().getClassName());
        // No popup, because the auto-check setting was never saved in this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
