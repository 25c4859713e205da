/*
 * Drives the hot-car booking flow end to end under Robolectric against a fresh StubServer for each
 * test. It taps the first carousel car on the home screen, checks the booking screen's city and
 * store spinners against what the server returns, and walks the day, month and hour rent rules
 * through the date and time dialogs. It then checks the extras handed to ConfirmOrderActivity. The
 * pickDay helper and every direct click wait out PayTest.clickPause first, because each click must
 * come at least 300 ms after the one before it.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CarJTypeModel;
import com.pririnia.runpig.view.Common.PayTest;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotCarTest {

    private StubServer server;

    @Before
    public void setUp() {
        // A new server for each test, so the cities, stores and prices the test reads back start
        // from the same data every time.
        server = TestApp.startServer();
        // a spinner's choice goes through its layout, which hands the listener the chosen row's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so the real-selection spinner behaviour set in setUp does not carry over into
        // other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    /**
     * Joins the amount in rent_day with the unit in rent_type into one string such as 30天, so a
     * single assert checks both views.
     */
    private static String rent(MCarActivity book) {
        return ((TextView) book.findViewById(R.id.rent_day)).getText().toString()
                + ((TextView) book.findViewById(R.id.rent_type)).getText().toString();
    }

    /** Sets the date in the dialog the field opens and confirms. */
    private static void pickDay(MCarActivity book, int field, Calendar at) {
        // Without the pause, the click on the date field could land within 300 ms of the previous
        // click and be dropped, and getLatestDialog would return a stale dialog.
        PayTest.clickPause();
        book.findViewById(field).performClick();
        // The newest dialog is the one this click just opened; the DatePicker inside it is set
        // before confirming.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
                at.get(Calendar.DAY_OF_MONTH));
        // Only the positive button commits the date, and the screen then recomputes the rent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the rent fields are up to date when rent()
        // is read right after this helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotCarFromTheCarouselIsBookedByCityAndStoreSpinners() {
        // granted before, so the home screen asks for nothing
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // setup() takes MainActivity through create, start and resume, so the carousel starts
        // loading from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager hotCars = main.findViewById(R.id.mViewPager2);
        // The carousel fills only after the server replies, so the test polls instead of reading
        // children right away.
        TestApp.waitUntil("the hot car carousel", () -> hotCars.getChildCount() > 0);
        hotCars.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MCarActivity.class.getName(), open.getComponent().getClassName());
        // The clicked car travels in the mycar extra; its name must match the booking title, and
        // its id builds the city and store queries below.
        CarJTypeModel car = (CarJTypeModel) open.getSerializableExtra("mycar");

        MCarActivity book = TestApp.launch(open);
        assertEquals(car.name, ((TextView) book.findViewById(R.id.tv_titlename)).getText().toString());
        // Reads the same city list the screen loads, so the expectations follow the server's data.
        // At least two cities are needed, because index 1 is used below.
        JsonArray cities = new JsonParser().parse(TestApp.get(server, "/api/car/getcartypecity?carTypeId=" + car.id))
                .getAsJsonObject().getAsJsonArray("data");
        Spinner city = book.findViewById(R.id.spinner1);
        Spinner store = book.findViewById(R.id.spinner2);
        // Waits until the adapter holds exactly as many cities as the server listed, so
        // setSelection(1) below has a row to select.
        TestApp.waitUntil("the car's cities", () -> city.getAdapter() != null && city.getAdapter().getCount() == cities.size());
        TextView storeName = book.findViewById(R.id.tv_haidian);
        TestApp.waitUntil("a store of the first city", () -> storeName.length() > 0);

        String second = cities.get(1).getAsJsonObject().get("name").getAsString();
        String secondId = cities.get(1).getAsJsonObject().get("id").getAsString();
        JsonArray stores = new JsonParser().parse(TestApp.get(server, "/api/car/getcartypestore?carTypeId=" + car.id + "&cityId=" + secondId))
                .getAsJsonObject().getAsJsonArray("data");
        String firstStore = storeName.getText().toString();
        // Choosing the second city makes the screen load that city's stores; the store name then
        // changes to the first store of that city.
        city.setSelection(1);
        String expected = stores.get(0).getAsJsonObject().get("name").getAsString();
        TestApp.waitUntil("the second city's store", () -> storeName.getText().toString().equals(expected));
        // Proves the change is visible: if both cities' first stores shared a name, the wait above
        // would pass without a reload.
        assertNotEquals(firstStore, expected);
        assertEquals(second, ((TextView) book.findViewById(R.id.tv_haichen)).getText().toString());

        // day rent: a return in the month before pick-up, on a later day of the month, moves to
        // the day after pick-up
        Calendar later = Calendar.getInstance();
        // Worked case: from any day in January this gives pick-up on 2 March. The return below is
        // 28 February, before pick-up, so the screen moves it to 3 March, one day.
        later.add(Calendar.MONTH, 2);
        later.set(Calendar.DAY_OF_MONTH, 2);
        pickDay(book, R.id.get_time, later);
        later.add(Calendar.MONTH, -1);
        later.set(Calendar.DAY_OF_MONTH, 28);
        pickDay(book, R.id.return_time, later);
        assertEquals("1天", rent(book));

        // month rent: a return picked on the day before pick-up moves to 30 days after pick-up,
        // and a pick-up confirmed again puts the return 30 days after it
        PayTest.clickPause();
        // Switches to month rent before the dates are picked, so the 30-day rule applies to them.
        book.findViewById(R.id.month_rent).performClick();
        Calendar day = Calendar.getInstance();
        // For example, from the 10th: pick-up on the 13th, return picked on the 12th is moved to
        // 30 days after the 13th. Adding one day then brings the date back to the 13th to
        // re-confirm the pick-up.
        day.add(Calendar.DAY_OF_YEAR, 3);
        pickDay(book, R.id.get_time, day);
        day.add(Calendar.DAY_OF_YEAR, -1);
        pickDay(book, R.id.return_time, day);
        assertEquals("30天", rent(book));
        day.add(Calendar.DAY_OF_YEAR, 1);
        pickDay(book, R.id.get_time, day);
        assertEquals("30天", rent(book));

        PayTest.clickPause();
        book.findViewById(R.id.hour_rent).performClick();
        // Hour rent shows three hours as soon as it is chosen, with no dialog.
        assertEquals("3小时", rent(book));
        // wheels turned and cancelled keep the shown pick-up
        String pickUp = MCarActivity.format.format(book.gg_time.getTime());
        PayTest.clickPause();
        book.findViewById(R.id.get_time).performClick();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) wheels.findViewById(R.id.TimePicker)).setHour((book.gg_time.get(Calendar.HOUR_OF_DAY) + 5) % 24);
        // The negative button cancels, discarding the hour just turned on the wheel.
        wheels.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayTest.clickPause();
        book.findViewById(R.id.btn_rent_car).performClick();
        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        String storeId = stores.get(0).getAsJsonObject().get("id").getAsString();
        // Pick-up and return stores are both the first store of the second city, since only the
        // city spinner was changed.
        assertEquals(storeId, confirm.getStringExtra("g_storeId"));
        assertEquals(storeId, confirm.getStringExtra("r_storeId"));
        assertEquals(secondId, confirm.getStringExtra("g_cityId"));
        // rentType 1 goes with the hour rent chosen last.
        assertEquals("1", confirm.getStringExtra("rentType"));
        assertEquals(pickUp, confirm.getStringExtra("g_time"));

        ConfirmOrderActivity order = TestApp.launch(confirm);
        TextView total = order.findViewById(R.id.total_money);
        // Total money reads 0.0 until the fee request returns, so any other value means the fees
        // have arrived.
        TestApp.waitUntil("the fees", () -> !total.getText().toString().equals("0.0"));
        assertEquals("3小时", ((TextView) order.findViewById(R.id.rent_day)).getText().toString()
                + ((TextView) order.findViewById(R.id.rent_type)).getText().toString());
    }
}
