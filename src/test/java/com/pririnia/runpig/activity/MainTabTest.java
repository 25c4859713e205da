/*
 * Checks the main tab screen under Robolectric: which tab the host starts on, that the orders tab
 * asks for a login while no user is stored, and that it opens once a login through LoginActivity
 * has stored a user token.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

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

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Three tabs: home, my orders only after login, my space (the tabs hosted screens do not start under Robolectric). */
    @Test
    public void tabsShowHomeSpaceAndOrdersOnlyAfterLogin() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The tab host starts on TAB0, the home tab.
        assertEquals("TAB0", tabs.getTabHost().getCurrentTabTag());

        ((RadioButton) tabs.findViewById(R.id.taborder)).setChecked(true);
        // With no login, checking the orders button gives a toast and starts LoginActivity, and
        // the host stays on TAB0.
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(tabs).getComponent().getClassName());
        assertEquals("TAB0", tabs.getTabHost().getCurrentTabTag());

        ((RadioButton) tabs.findViewById(R.id.tabspace)).setChecked(true);
        // The space tab opens without a login.
        assertEquals("TAB2", tabs.getTabHost().getCurrentTabTag());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneInut)).setText("13800138001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btLogin).performClick();
        // Waits on the token stored by ModelStore, not on the login screen finishing.
        TestApp.waitUntil("the login", () -> !TextUtils.isEmpty(
                ModelStore.read(RuntimeEnvironment.getApplication(), new User()).getUser_token()));

        ((RadioButton) tabs.findViewById(R.id.taborder)).setChecked(true);
        // Once a token is stored, the same button switches to TAB1.
        assertEquals("TAB1", tabs.getTabHost().getCurrentTabTag());
    }
}
