/*
 * Exercises the booking form, CarActivity. Once location permissions are granted and a GPS fix is
 * fed, the form fills in its city and stores from the server. The first test picks times through
 * the date-time dialog and checks the rent length, the refusal toast for each rent mode, and the
 * extras sent to CarTypeActivity. The second test sets city, store and delivery address through
 * activity results and checks the extras for that mix. The controller is kept in a field so
 * tearDown can end the form's lifecycle before the server stops.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private StubServer server;
    /**
     * Set only by locatedForm; tearDown skips the lifecycle steps when a test never built a form.
     */
    private ActivityController<CarActivity> form;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        if (form != null) {
            // Runs the form's remaining lifecycle steps while the server is still up; the server
            // is stopped only after them.
            form.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the booking form and feeds a GPS fix near Shanghai Hongqiao station. */
    private CarActivity locatedForm() {
        // Both location permissions are granted before setup builds the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        form = Robolectric.buildActivity(CarActivity.class).setup();
        CarActivity car = form.get();
        TextView store = car.findViewById(R.id.get_type_value);
        // The fix is fed again on every poll rather than once, so a fix sent before the form
        // listens is repeated. The wait ends as soon as the pick-up store text is non-empty.
        TestApp.waitUntil("the default store from rentCarBaseInfo", () -> {
            TestApp.fix(31.1955, 121.3210);
            return store.getText().length() > 0;
        });
        return car;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the return the given days and hours after pick-up in the date-time dialog. */
    private static void pickReturnLater(CarActivity car, int days, int hours) {
        // Cloned so that adding days and hours leaves the form's own gg_time untouched.
        Calendar back = (Calendar) car.gg_time.clone();
        back.add(Calendar.DAY_OF_YEAR, days);
        // Example: pickReturnLater(car, 1, -1) with pick-up at 10:00 gives 09:00 the next day,
        // which is 23 hours later.
        back.add(Calendar.HOUR_OF_DAY, hours);
        pick(car, R.id.return_time, back);
    }

    /** Sets date and time in the dialog the field opens and confirms. */
    private static void pick(CarActivity car, int field, Calendar at) {
        car.findViewById(field).performClick();
        // The field's click opens the dialog, so the latest dialog is the one holding the pickers.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
                at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.TimePicker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        // The positive button applies the picked time, and idling the main looper lets posted
        // updates run before the caller reads the fields.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locatedMonthRentIsCheckedThenGoesToCarList() {
        CarActivity car = locatedForm();
        assertEquals("上海市", text(car, R.id.city_name));
        assertEquals("上海市", text(car, R.id.return_city_name));
        assertEquals("虹桥火车站店", text(car, R.id.get_type_value));
        assertEquals("虹桥火车站店", text(car, R.id.return_type_value));

        // a return in the month before pick-up, on a later day of the month, moves to the day after pick-up
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 2);
        later.set(Calendar.DAY_OF_MONTH, 2);
        later.set(Calendar.HOUR_OF_DAY, 10);
        later.set(Calendar.MINUTE, 0);
        pick(car, R.id.get_time, later);
        // Example: with pick-up on the 2nd two months ahead, the return becomes the 28th of the
        // month before that. It is earlier than pick-up even though its day of the month is
        // larger.
        later.add(Calendar.MONTH, -1);
        later.set(Calendar.DAY_OF_MONTH, 28);
        pick(car, R.id.return_time, later);
        // rent_day and rent_type are joined so they read as one string, a number followed by its
        // unit.
        assertEquals("1天", text(car, R.id.rent_day) + text(car, R.id.rent_type));

        // day rent needs a whole day: 23 hours are refused
        Calendar tomorrowTen = Calendar.getInstance();
        tomorrowTen.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowTen.set(Calendar.HOUR_OF_DAY, 10);
        tomorrowTen.set(Calendar.MINUTE, 0);
        pick(car, R.id.get_time, tomorrowTen);
        assertEquals("10:00", text(car, R.id.get_car_time));
        // Pick-up at 10:00 tomorrow and return at 09:00 the day after is 23 hours, which the form
        // shows as 0 days.
        pickReturnLater(car, 1, -1);
        assertEquals("0天", text(car, R.id.rent_day) + text(car, R.id.rent_type));
        car.findViewById(R.id.btn_rent_car).performClick();
        assertEquals("日租模式租期至少一天", ShadowToast.getTextOfLatestToast());
        // A refused booking starts no activity.
        assertNull(shadowOf(car).getNextStartedActivity());

        // With no new time picked, switching to hour rent shows 3 hours, and switching to month
        // rent then shows 30 days.
        car.findViewById(R.id.hour_rent).performClick();
        assertEquals("3小时", text(car, R.id.rent_day) + text(car, R.id.rent_type));
        car.findViewById(R.id.month_rent).performClick();
        assertEquals("30天", text(car, R.id.rent_day) + text(car, R.id.rent_type));

        // 31 days is not a multiple of 30, so month rent refuses it; the 60 days picked below is
        // accepted.
        pickReturnLater(car, 31, 0);
        assertEquals("31", text(car, R.id.rent_day));
        car.findViewById(R.id.btn_rent_car).performClick();
        assertEquals("月租模式租期应30天的倍数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(car).getNextStartedActivity());

        pickReturnLater(car, 60, 0);
        assertEquals("60", text(car, R.id.rent_day));
        // wheels turned and cancelled keep the picked return
        String sixtyDays = CarActivity.format.format(car.rr_time.getTime());
        car.findViewById(R.id.return_time).performClick();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) wheels.findViewById(R.id.TimePicker)).setHour((car.rr_time.get(Calendar.HOUR_OF_DAY) + 5) % 24);
        // The negative button cancels the dialog; the r_time check below shows the turned wheel
        // was not applied.
        wheels.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        car.findViewById(R.id.btn_rent_car).performClick();
        Intent list = shadowOf(car).getNextStartedActivity();
        assertEquals(CarTypeActivity.class.getName(), list.getComponent().getClassName());
        // rentType 3 goes with month rent. Store 102 on both sides and city 1 are the located
        // defaults, 虹桥火车站店 in 上海市.
        assertEquals("3", list.getStringExtra("rentType"));
        assertEquals("102", list.getStringExtra("g_storeId"));
        assertEquals("102", list.getStringExtra("r_storeId"));
        assertEquals("1", list.getStringExtra("g_cityId"));
        assertEquals(sixtyDays, list.getStringExtra("r_time"));
    }

    @Test
    public void pickedCityStoreAndDeliveryAddressGoToTheCarList() {
        CarActivity car = locatedForm();
        car.findViewById(R.id.get_city_select).performClick();
        // The city picker's answer is delivered as result code 10001, carrying 北京市 with id 2; the
        // return city then follows the pick-up city.
        shadowOf(car).receiveResult(shadowOf(car).getNextStartedActivity(), 10001,
                new Intent().putExtra("cityName", "北京市").putExtra("cityId", "2"));
        assertEquals("北京市", text(car, R.id.return_city_name));
        car.findViewById(R.id.btn_rent_car).performClick();
        // After the city change, renting is refused with a toast asking for both pick-up and
        // return stores.
        assertEquals("请选择取车门店和还车门店", ShadowToast.getTextOfLatestToast());

        // the switch starts opened; a tap shows the store side
        car.findViewById(R.id.switchView).performClick();
        // After one tap, the pick-up label reads as the store side.
        assertEquals("取车门店", text(car, R.id.get_type_text));
        car.findViewById(R.id.get_car_info_select).performClick();
        Intent storePicker = shadowOf(car).getNextStartedActivity();
        assertEquals(StoreSelectActivity.class.getName(), storePicker.getComponent().getClassName());
        // The store picker receives the chosen city by name under the extra city.
        assertEquals("北京市", storePicker.getStringExtra("city"));
        shadowOf(car).receiveResult(storePicker, 10003, new Intent().putExtra("storeName", "国贸店").putExtra("storeId", "201"));
        // A store picked on the pick-up side also fills the return store field.
        assertEquals("国贸店", text(car, R.id.return_type_value));

        car.findViewById(R.id.switchView).performClick();
        // A second tap switches the pick-up side back to delivery.
        assertEquals("送车地址", text(car, R.id.get_type_text));
        car.findViewById(R.id.get_car_info_select).performClick();
        Intent addressPicker = shadowOf(car).getNextStartedActivity();
        assertEquals(AddressSelectActivity.class.getName(), addressPicker.getComponent().getClassName());
        // lat and lng arrive as strings and are passed on unchanged, as the g_lat check below
        // shows.
        shadowOf(car).receiveResult(addressPicker, 10000, new Intent().putExtra("address", "北京市朝阳区光华路1号")
                .putExtra("lat", "39.9140").putExtra("lng", "116.4600"));
        assertEquals("北京市朝阳区光华路1号", text(car, R.id.get_type_value));

        // the return side's store picker is told the pick-up store
        car.findViewById(R.id.return_switchView).performClick();
        assertEquals("还车门店", text(car, R.id.return_type_text));
        car.findViewById(R.id.return_car_info_select).performClick();
        // 201 is the id of 国贸店, the store picked earlier on the pick-up side.
        assertEquals("201", shadowOf(car).getNextStartedActivity().getStringExtra("storeId"));

        car.findViewById(R.id.btn_rent_car).performClick();
        Intent list = shadowOf(car).getNextStartedActivity();
        assertEquals(CarTypeActivity.class.getName(), list.getComponent().getClassName());
        // g_type 1 marks the delivery side and r_type 0 the store side, matching where the
        // switches were left; r_cityId 2 is the picked 北京市.
        assertEquals("1", list.getStringExtra("g_type"));
        assertEquals("北京市朝阳区光华路1号", list.getStringExtra("g_address"));
        assertEquals("39.9140", list.getStringExtra("g_lat"));
        assertEquals("0", list.getStringExtra("r_type"));
        assertEquals("国贸店", list.getStringExtra("r_address"));
        assertEquals("2", list.getStringExtra("r_cityId"));
    }
}
