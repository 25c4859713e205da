/*
 * Drives the bills screen end to end against the test server under Robolectric. The first test
 * logs in through the login screen and opens the bills screen from the user tab. It checks the two
 * tabs and the two unpaid items, then follows item C1001 through its detail screen and the pay
 * screen with the plug-in answering paid. It completes that payment on the server and expects only
 * C1002 to remain. The second test makes the first loads fail by changing Consts.domain, restores
 * it, and checks that a manual refresh loads the items and clears the refreshing state.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.UnPayListModel;
import com.pririnia.runpig.view.Common.PayActivity;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.MainActivity;
import com.uxun.pay.Lzutil.PayPluginAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Reset after every test so a paid answer set in one test does not carry into the next;
        // paid(false) stores null as the plug-in result.
        PayPluginAnswer.paid(false);
        server.stop();
    }

    @Test
    public void billsTabsListUnpaidItemsPayOneAndShowWhatIsLeft() {
        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The main screen is built only once the login screen is finishing, so everything after
        // runs on a completed login.
        TestApp.waitUntil("login", login::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_user).performClick();
        TestApp.waitUntil("the user tab", () -> main.findViewById(R.id.rl_zhangdan) != null);
        com.pririnia.runpig.view.Common.PayTest.clickPause(); // xUtils drops a click within 300 ms of the login click
        main.findViewById(R.id.rl_zhangdan).performClick();
        XzKjActivity bills = TestApp.launch(TestApp.nextStarted(main));

        TabLayout tabs = bills.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("账单", tabs.getTabAt(0).getText().toString());
        assertEquals("待支付款项", tabs.getTabAt(1).getText().toString());
        DzfKxFragment unpaidTab = null;
        // The tab fragment is found by type; if none matches, unpaidTab stays null and the next
        // line throws.
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            if (f instanceof DzfKxFragment) unpaidTab = (DzfKxFragment) f;
        }
        ListView unpaid = unpaidTab.getView().findViewById(R.id.id_listview);
        // Two unpaid items are expected: item 0 is paid below and item 1, C1002, is the one
        // expected to remain.
        TestApp.waitUntil("the unpaid items", () -> unpaid.getAdapter().getCount() == 2);
        UnPayListModel.UnPayInfo fine = (UnPayListModel.UnPayInfo) unpaid.getAdapter().getItem(0);
        assertEquals("C1001", fine.costId);

        // A row view is built straight from the adapter, so the click does not depend on the
        // ListView having laid out its children.
        unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.unpay_item).performClick();
        UpPayDetailActivity detail = TestApp.launch(TestApp.nextStarted(bills));
        assertTrue(TestApp.visibleTexts(detail.getWindow().getDecorView()).contains("违章罚款"));
        detail.btn_pay.performClick();
        // The detail screen's pay button only starts the pay screen; its intent carries type 3,
        // the unpaid-payment endpoint and the cost id inside a serialized map.
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("3", payIntent.getStringExtra("type"));
        assertEquals("/api/Order/payUnpay", payIntent.getStringExtra("url"));
        assertEquals("C1001", ((Map<?, ?>) payIntent.getSerializableExtra("map")).get("costId"));

        // online payment: the plug-in reports paid and the gateway tells the server
        PayPluginAnswer.paid(true);
        PayActivity pay = TestApp.launch(payIntent);
        // Drains the started-activity queue so that the next intent read is the one the pay button
        // starts.
        while (shadowOf(pay).getNextStartedActivity() != null) {
            // drop what was started before (the home screen's permission request)
        }
        pay.findViewById(R.id.btn_pay).performClick();
        Intent next = TestApp.nextStarted(pay);
        assertEquals(UnPayActivity.class.getName(), next.getComponent().getClassName());
        // Payment takes two steps: the plug-in answer only moves the app on to the unpaid list,
        // and completePayment on the server's pending record for C1001 is what marks it paid
        // before that list loads.
        assertTrue(server.completePayment(server.pendingPayment("C1001")));

        UnPayActivity left = TestApp.launch(next);
        ListView rows = left.findViewById(R.id.id_listview);
        TestApp.waitUntil("what is still unpaid", () -> rows.getAdapter().getCount() == 1);
        assertEquals("C1002", ((UnPayListModel.UnPayInfo) rows.getAdapter().getItem(0)).costId);
    }

    @Test
    public void unpaidTabRefreshedAfterAFailedFirstLoadStopsItsSpinner() {
        AccountTest.login("13800138001", "123456");
        String domain = Consts.domain;
        // Appending a path to the domain makes the screen's first loads fail; the domain is
        // restored only after the loading dialogs close, so the refresh below reaches the server.
        Consts.domain = domain + "/down";
        XzKjActivity bills = Robolectric.buildActivity(XzKjActivity.class).setup().get();
        TestApp.waitUntil("the failed first loads", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Consts.domain = domain;
        DzfKxFragment unpaidTab = (DzfKxFragment) bills.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DzfKxFragment).findFirst().get();
        RefreshLayout swipe = unpaidTab.getView().findViewById(R.id.id_swipe_ly);
        ListView unpaid = unpaidTab.getView().findViewById(R.id.id_listview);
        // The spinner is switched on by hand as a pull would do, so the final assertion shows that
        // onRefresh turns it off even after an earlier failed load.
        swipe.setRefreshing(true);
        unpaidTab.onRefresh();
        TestApp.waitUntil("the unpaid items", () -> unpaid.getAdapter().getCount() == 2);
        assertFalse(swipe.isRefreshing());
    }
}
