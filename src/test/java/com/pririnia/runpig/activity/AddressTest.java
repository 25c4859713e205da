/*
 * Robolectric tests of the address list and its add and edit form, run against the local server
 * that TestApp starts. Before each test a user logs in through the login screen. Each test then
 * drives the list's swipe menu or the form's cascading area dialogs and waits for the texts shown.
 * The list shows saved changes after its controller is paused and resumed once the form finishes.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.Order_Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // startServer leaves the app logged out, so the login screen is driven here, and the wait
        // ends once that screen finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneInut)).setText("13800138001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btLogin).performClick();
        TestApp.waitUntil("the older login", login::isFinishing);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitForText(Order_AddressListActivity list, String text) {
        TestApp.waitUntil(text, () -> TestApp.visibleTexts(list.getWindow().getDecorView()).contains(text));
    }

    /** Drags the row left, as a finger would, and taps the menu item its swipe opened. */
    private static void swipeAndTap(Order_AddressListActivity list, int row, String item) {
        // The drag starts 10 px from the list's right edge at the row's vertical middle, then
        // moves left by 100 and then 200 px over 100 ms; idling the main looper lets the menu open
        // before the item is looked up.
        SwipeMenuListView view = list.findViewById(R.id.addressListView);
        View child = view.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f, x = view.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The row is fetched again after the swipe and searched for a shown view carrying the
        // item's text.
        View button = find(view.getChildAt(row), item);
        assertTrue(item + " shown after the swipe", button != null && button.isShown());
        button.performClick();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks, from the latest dialog, the item equal to the name, so each pick has to open the next
     * level's dialog; a name that isn't offered fails the test.
     */
    private static void pickArea(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static void set(AddAddressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void listEditsAndDeletesThroughTheSwipeMenu() {
        ActivityController<Order_AddressListActivity> controller = Robolectric.buildActivity(Order_AddressListActivity.class).setup();
        Order_AddressListActivity list = controller.get();
        waitForText(list, "上海市 黄浦区 南京东路100号");
        waitForText(list, "示例科技有限公司");

        swipeAndTap(list, 0, "编辑");
        Intent edit = TestApp.nextStarted(list);
        // The edit intent carries the tapped row's address under Extra_Terms, and the form opens
        // with that address's zip code already filled in.
        assertEquals("南京东路100号", ((Order_Address) edit.getSerializableExtra("Extra_Terms")).getAddress_detail());
        AddAddressActivity form = TestApp.launch(edit);
        assertEquals("200001", ((EditText) form.findViewById(R.id.zipcodeEdit)).getText().toString());
        set(form, R.id.addressDetailEdit, "南京东路188号");
        form.findViewById(R.id.rig_fun).performClick();
        TestApp.waitUntil("the edit saved", form::isFinishing);
        // Pausing and resuming the list makes it show the saved edit, which the next wait checks.
        controller.pause().resume();
        waitForText(list, "上海市 黄浦区 南京东路188号");

        swipeAndTap(list, 1, "删除");
        // Deleting the second row leaves one address, and the remaining first row still shows the
        // edited one.
        TestApp.waitUntil("the second address deleted", () -> list.addresses.size() == 1);
        waitForText(list, "上海市 黄浦区 南京东路188号");
        // Deleting the last address leaves the empty-list prompt.
        swipeAndTap(list, 0, "删除");
        waitForText(list, "您还没有配送地址，赶紧添加吧！");
    }

    @Test
    public void addPicksProvinceCityAndDistrict() {
        ActivityController<Order_AddressListActivity> controller = Robolectric.buildActivity(Order_AddressListActivity.class).setup();
        Order_AddressListActivity list = controller.get();
        waitForText(list, "上海市 黄浦区 南京东路100号");
        list.findViewById(R.id.btn_add_address).performClick();
        Intent add = TestApp.nextStarted(list);
        // Without Extra_Terms the form opens to add a new address.
        assertNull(add.getSerializableExtra("Extra_Terms"));
        AddAddressActivity form = TestApp.launch(add);
        set(form, R.id.invoiceTitleEdit, "深圳某某贸易有限公司");
        set(form, R.id.userNameEdit, "李娜");
        set(form, R.id.mobileEdit, "13900139000");
        form.findViewById(R.id.areaView).performClick();
        pickArea("广东省");
        pickArea("深圳市");
        pickArea("南山区");
        // After the three picks the area text joins province, city and district with spaces, and
        // the zip code is filled in from the district.
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.areaView)).getText().toString());
        assertEquals("518052", ((EditText) form.findViewById(R.id.zipcodeEdit)).getText().toString());
        set(form, R.id.addressDetailEdit, "科技园路1号");
        form.findViewById(R.id.rig_fun).performClick();
        TestApp.waitUntil("the address added", form::isFinishing);

        controller.pause().resume();
        waitForText(list, "广东省 深圳市 南山区 科技园路1号");
        // The two addresses shown at the start plus the one just added.
        assertEquals(3, list.addresses.size());
    }

    @Test
    public void emptyDetailIsAskedForAndNothingIsSent() {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        set(form, R.id.invoiceTitleEdit, "个人");
        set(form, R.id.userNameEdit, "王芳");
        set(form, R.id.mobileEdit, "13700137000");
        form.findViewById(R.id.areaView).performClick();
        pickArea("北京市");
        // Here the city has the province's name, and the area text then shows that name only once.
        pickArea("北京市");
        pickArea("朝阳区");
        assertEquals("北京市 朝阳区", ((TextView) form.findViewById(R.id.areaView)).getText().toString());
        form.findViewById(R.id.rig_fun).performClick();
        assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
        // The form is still open after a second of idling, so the missing detail stops the save.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(form.isFinishing());
    }
}
