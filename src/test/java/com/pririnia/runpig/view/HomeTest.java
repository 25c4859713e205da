/*
 * Checks the home screen against the data the StubServer serves: the two carousels, the customer
 * service number, the unread-message dot and the login gate on the orders and user tabs. Each test
 * starts a fresh server and builds MainActivity through its whole lifecycle. Values on screen are
 * compared with what the test fetches itself from the same endpoints.
 */
package com.pririnia.runpig.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.view.User.Login_NewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A ViewPager has child views only for the pages it has created, so pages that are not built
     * yet add no texts.
     */
    private static List<String> pageTexts(ViewPager pager) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.addAll(TestApp.visibleTexts(pager.getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void homeTabShowsServedCarouselsAndServicePhone() {
        MainActivity main = startHome();
        ViewPager ads = main.findViewById(R.id.mViewPager);
        ViewPager hotCars = main.findViewById(R.id.mViewPager2);
        // Both adapters are set once server replies arrive, and the hot-car pager must also have
        // built at least one page before its texts are read.
        TestApp.waitUntil("both carousels", () -> ads.getAdapter() != null && hotCars.getAdapter() != null
                && hotCars.getChildCount() > 0);

        assertTrue(ads.getAdapter().getCount() > 0);
        List<String> shown = pageTexts(hotCars);
        // One served name on screen is enough, since the pager holds only some of its pages as
        // children.
        boolean anyServed = false;
        for (JsonElement car : new JsonParser().parse(TestApp.get(server, "/api/Car/getHotCarType")).getAsJsonObject().getAsJsonArray("data")) {
            anyServed |= shown.contains(car.getAsJsonObject().get("name").getAsString());
        }
        assertTrue("hot car names shown: " + shown, anyServed);
        // no car types give no pages
        hotCars.setAdapter(new com.pririnia.runpig.view.Home.ViewPagerTwoAdapter(new ArrayList<>(), main, null));
        // Idling lets the pager remove the old pages after the adapter change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, hotCars.getChildCount());

        String phone = new JsonParser().parse(TestApp.get(server, "/api/Index/getCSTel")).getAsJsonObject().get("data").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent[] dial = new Intent[1];
        // The number arrives from the server after the screen opens, so callNub is called again
        // until it dials the served number; each try consumes the intent it started, and earlier
        // tries are discarded.
        TestApp.waitUntil("the service number from getCSTel", () -> {
            main.callNub();
            dial[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return dial[0] != null && dial[0].getData().toString().equals("tel:" + phone);
        });
        // ACTION_CALL places the call directly, which is why CALL_PHONE was granted first.
        assertEquals(Intent.ACTION_CALL, dial[0].getAction());
    }

    @Test
    public void messageDotFollowsUnreadCount() {
        MainActivity guest = startHome();
        View dot = guest.findViewById(R.id.reddot);
        // As a guest there is no unread count, so the dot is hidden.
        TestApp.waitUntil("the guest's message count", () -> dot.getVisibility() == View.GONE);

        Login_NewActivity login = Robolectric.buildActivity(Login_NewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitUntil("login", login::isFinishing);

        // A new home screen after the login fetches the message count for the logged-in member,
        // and the dot becomes visible.
        MainActivity member = startHome();
        View memberDot = member.findViewById(R.id.reddot);
        TestApp.waitUntil("the unread-message dot", () -> memberDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void ordersAndUserTabNeedLogin() {
        MainActivity main = startHome();
        // Without a login, both tabs start the login screen and do not switch.
        main.findViewById(R.id.nav_order).performClick();
        assertEquals(Login_NewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.nav_user).performClick();
        assertEquals(Login_NewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
