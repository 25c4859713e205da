package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.model.Status;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.storage.ItemClickTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(TextUtils.isEmpty(ItemClickTracker.read(home, new Status()).getLastInApp()));
        TestApp.waitUntil("the content", () -> home.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        TestApp.waitUntil("the alias", () -> "1".equals(ItemClickTracker.read(home, new LocalSaveMessages()).getIsSetAlias()));
        assertEquals(user.getUser_unid(), home.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", ""));

        int[] buttons = {R.id.tv_main_myorder, R.id.tv_main_payorcharge, R.id.tv_main_parkshare, R.id.tv_main_myspace, R.id.main_first_person};
        Class<?>[] screens = {Order_RunpigActivity.class, PayChargeActivity.class, ParkShareActivity.class, CarActionActivity.class, MySpaceActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), TestApp.nextStarted(home).getComponent().getClassName());
        }
    }
}
