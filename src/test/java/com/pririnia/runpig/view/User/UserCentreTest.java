/*
 * Tests the current user tab, UserNewFragment, against the test server. openUserTab switches the
 * main screen to that tab and returns its view. api posts to the server with the saved token and
 * parses the reply, and readOnServer uses it to check one message's read status. The tests cover
 * the member type, credit and unread badge for two accounts, the message list with its read dots
 * and the screens its rows open, and the service-call dialog, which asks for the phone permission
 * before dialling the number the server serves.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.view.Common.BaseWebViewActivity;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.Order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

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
     * Idles the main looper after the click so the tab switch has run; the assertion fails if the
     * container holds another fragment or a hidden one.
     */
    private static View openUserTab(MainActivity main) {
        main.findViewById(R.id.nav_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(tab instanceof UserNewFragment && tab.isVisible());
        return tab.getView();
    }

    /**
     * Posts to path with the token saved at login and parses the reply as a JSON object; a reply
     * that is not an object throws.
     */
    private JsonObject api(String path) throws Exception {
        return new JsonParser().parse(AccountTest.post(server, path, AccountTest.config().getString("token", ""))).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userTabShowsTypeCreditAndUnreadBadge() throws Exception {
        // The company account goes first; it has no messages, so the badge is expected to end up
        // GONE.
        AccountTest.login("13800138002", "654321");
        View company = openUserTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("企业会员", text(company, R.id.tv_user_type_name));
        assertEquals("信用额：10000.00", text(company, R.id.tv_xinyong));
        TestApp.waitUntil("no badge without messages", () -> company.findViewById(R.id.msg_dot).getVisibility() == View.GONE);

        // Logging in as the personal account replaces the saved token, so the new main screen and
        // the api calls below use that account.
        AccountTest.login("13800138001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View personal = openUserTab(main);
        assertEquals("个人会员", text(personal, R.id.tv_user_type_name));
        assertEquals("信用额：3000.00", text(personal, R.id.tv_xinyong));
        String unread = api("/api/Message/getMsgCount").get("data").getAsString();
        TestApp.waitUntil("the unread count", () -> text(personal, R.id.msg_dot).equals(unread));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.msg_dot).getVisibility());
        // The red dot on the user tab's navigation button is expected to be shown together with
        // the badge inside the tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_user).findViewById(R.id.reddot).getVisibility());
    }

    @Test
    public void messagesListMarkReadAndOpenTheirTargets() throws Exception {
        AccountTest.login("13800138001", "123456");
        String token = AccountTest.config().getString("token", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountTest.click(openUserTab(main).findViewById(R.id.rl_xiaoxin));
        MessageActivity messages = TestApp.launch(shadowOf(main).getNextStartedActivity());
        ListView list = messages.findViewById(R.id.id_listview);
        JsonArray served = api("/api/Message/getMsg").getAsJsonArray("data");
        // The list must hold exactly as many rows as the server's data array.
        TestApp.waitUntil("the message list", () -> list.getAdapter().getCount() == served.size());

        View orderRow = null, violationRow = null;
        JsonObject orderMsg = null, violationMsg = null;
        for (int i = 0; i < served.size(); i++) {
            JsonObject m = served.get(i).getAsJsonObject();
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(m.get("content").getAsString(), text(row, R.id.tv_content));
            // Status 0 is expected to show the dot; any other status is expected to hide it.
            assertEquals(m.get("status").getAsString().equals("0") ? View.VISIBLE : View.GONE, row.findViewById(R.id.msg_dot).getVisibility());
            // Keeps only the first type 2 message, whose row opens order details, and the first
            // type 1 message, whose row opens a web page; if either type is absent, its later
            // click throws on a null row.
            if (m.get("type").getAsString().equals("2") && orderRow == null) {
                orderRow = row;
                orderMsg = m;
            }
            if (m.get("type").getAsString().equals("1") && violationRow == null) {
                violationRow = row;
                violationMsg = m;
            }
        }

        AccountTest.click(orderRow.findViewById(R.id.message_item));
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderMsg.get("fkId").getAsString(), order.getStringExtra("orderno"));
        // The dot is expected to be gone from the row at once, before the server's read status is
        // checked below.
        assertEquals(View.GONE, orderRow.findViewById(R.id.msg_dot).getVisibility());
        String id = orderMsg.get("id").getAsString(), violationId = violationMsg.get("id").getAsString();
        // Waits until the server reports status 1 for that message id.
        TestApp.waitUntil("the message read on the server", () -> readOnServer(id));

        AccountTest.click(violationRow.findViewById(R.id.message_item));
        // Read right after the click, so this is the dialog that this click shows.
        android.app.Dialog reading = ShadowDialog.getLatestDialog();
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Consts.URL_h5_Illegal_record + "?uid=" + token, page.getStringExtra("url"));
        // its read reply (which closes the loading dialog) must not be left in flight to answer into the next test
        TestApp.waitUntil("the violation message read", () -> readOnServer(violationId) && !reading.isShowing());
    }

    /**
     * Scans the server's message list for id and returns whether its status is 1, or false if the
     * id is absent. Checked exceptions from api are rethrown as AssertionError, so the method can
     * serve as a wait condition.
     */
    private boolean readOnServer(String id) {
        try {
            for (com.google.gson.JsonElement m : api("/api/Message/getMsg").getAsJsonArray("data")) {
                if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject().get("status").getAsString().equals("1");
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void callDialogAsksPermissionAndDialsServedNumber() throws Exception {
        AccountTest.login("13800138003", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openUserTab(main);
        AccountTest.click(tab.findViewById(R.id.rl_kefu));
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("客服电话：4000000000", shadowOf(call).getMessage().toString());
        // Confirming the dialog is what requests CALL_PHONE; the assertions below expect that
        // request before any call intent.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The expected number is fetched from the server's service-phone endpoint rather than
        // taken from the dialog text.
        String phone = new JsonParser().parse(TestApp.get(server, "/api/Index/getCSTel")).getAsJsonObject().get("data").getAsString();
        // A one-element array lets the lambda hand the last intent it read to the assertion after
        // the wait.
        Intent[] dial = new Intent[1];
        TestApp.waitUntil("the dialled service number", () -> {
            // Each poll delivers the granted result again and reads one started intent; the wait
            // ends only when that intent is an ACTION_CALL.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            dial[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return dial[0] != null && Intent.ACTION_CALL.equals(dial[0].getAction());
        });
        assertEquals("tel:" + phone, dial[0].getData().toString());
    }
}
