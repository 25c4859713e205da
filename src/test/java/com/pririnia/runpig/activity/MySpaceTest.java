package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's my-space screen. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String started(android.app.Activity a) {
        return TestApp.nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void rowsNeedLoginThenProfileAndWalletShowAndLogoutAndExitWork() {
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        assertEquals(View.VISIBLE, space.findViewById(R.id.setup_username).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.logout_id).getVisibility());
        space.findViewById(R.id.orders).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(space));

        OldAccountTest.login("13800138001", "123456");
        MySpaceActivity in = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        TextView wallet = in.findViewById(R.id.wallet_view);
        TestApp.waitUntil("the wallet line", () -> "我的钱包　\u00A5100.00".equals(wallet.getText().toString()));
        assertEquals("13800138001", ((TextView) in.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("信用等级AA", ((TextView) in.findViewById(R.id.faith)).getText().toString());
        in.findViewById(R.id.orders).performClick();
        assertEquals(MyOrderActivity.class.getName(), started(in));

        in.findViewById(R.id.logout_id).performClick();
        assertEquals(LoginActivity.class.getName(), started(in));
        assertFalse(in.isLoggedIn());
        in.findViewById(R.id.setup_logout).performClick();
        TestApp.waitUntil("the exit", in::isFinishing);
        assertTrue(space.isFinishing());
    }
}
