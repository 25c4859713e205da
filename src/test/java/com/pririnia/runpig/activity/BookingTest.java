/*
 * A Robolectric test, run against TestApp's local server with location permission granted, that
 * fills the booking form through each screen it opens. It picks a city, a store near a simulated
 * GPS fix, a billing mode and a destination, then checks the car list. The picks come back through
 * the static Order_RunpigActivity.orderMessage. form.onAfterResume is called by hand before the
 * form's fields are checked.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CityOrArea;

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
public class BookingTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Booking form: city (searched by pinyin), nearest store, billing mode, destination, then the car list. */
    @Test
    public void bookingFormPicksCityStoreAndDestinationThenListsCars() {
        Order_RunpigActivity form = Robolectric.buildActivity(Order_RunpigActivity.class).setup().get();
        form.findViewById(R.id.btn_confirm_order).performClick();
        // Confirming before a pick-up city is chosen only shows a toast.
        assertEquals("请选择取车城市！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.order_take_city).performClick();
        Order_ChoiceCityActivity cities = TestApp.launch(TestApp.nextStarted(form));
        TestApp.waitUntil("the served cities", () -> cities.cities.size() > 2);
        ((EditText) cities.findViewById(R.id.filter_edit)).setText("hang");
        // The pinyin filter "hang" leaves exactly one city; picking it closes the city screen and
        // starts the store screen.
        assertEquals(1, cities.adapter.getCount());
        shadowOf((ListView) cities.findViewById(R.id.cityListView)).performItemClick(0);
        assertTrue(cities.isFinishing());

        Order_ChoiceAreaActivity stores = TestApp.launch(TestApp.nextStarted(cities));
        TestApp.fix(30.25, 120.16);
        // Both the stores and the device's last location must have arrived before the first
        // adapter item is taken as the nearest store.
        TestApp.waitUntil("the city's stores", () -> stores.areas.size() > 0 && stores.lastLocation != null);
        CityOrArea nearest = (CityOrArea) stores.adapter.getItem(0);
        shadowOf(stores.areaListView).performItemClick(0);
        assertTrue(stores.isFinishing());

        form.onAfterResume();
        ((android.widget.RadioButton) form.findViewById(R.id.order_duration_hour)).setChecked(true);
        // Choosing the hourly mode sets the order's charge role to "2".
        assertEquals("2", Order_RunpigActivity.orderMessage.getCharge_role());
        // The return city follows the chosen pick-up city.
        assertEquals("杭州市", ((android.widget.TextView) form.findViewById(R.id.order_back_city)).getText().toString());
        assertEquals(nearest.getArea_name(), ((android.widget.TextView) form.findViewById(R.id.order_take_addr)).getText().toString());

        form.findViewById(R.id.btn_confirm_order).performClick();
        // With the city and store set, the destination is the next required field.
        assertEquals("请选择目的地！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.purpose_address).performClick();
        AllCityActivity dest = TestApp.launch(TestApp.nextStarted(form));
        ((EditText) dest.findViewById(R.id.searchEdit)).setText("nanning");
        shadowOf(dest.cityListView).performItemClick(0);
        // Picking the first result of the pinyin search "nanning" writes the destination into the
        // static orderMessage.
        assertEquals("南宁", Order_RunpigActivity.orderMessage.getDest_address());

        form.onAfterResume();
        form.findViewById(R.id.btn_confirm_order).performClick();
        Intent next = TestApp.nextStarted(form);
        assertEquals(Order_CarListActivity.class.getName(), next.getComponent().getClassName());
        Order_CarListActivity cars = TestApp.launch(next);
        TestApp.waitUntil("the store's cars", () -> cars.cars.size() > 0);
        // The first listed car belongs to the store that was taken as the nearest.
        assertEquals(nearest.getArea_name(), cars.cars.get(0).getArea_name());
    }
}
