/*
 * Tests the older city and store lists, car sharing with its place map, the nearby map, the car
 * map and the order entry screens. Location comes from the fix helper, which sets the places the
 * Android geocoder will return and then sends a fix through TestApp. The dropdowns on the screens
 * are driven through the latest popup window. A stub server runs around each test, and fine
 * location is granted first.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CityOrShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** The older city/store list, car sharing with its maps, the nearby map and the order entries. */
@RunWith(RobolectricTestRunner.class)
public class OtherBookingTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // Grants fine location so the map screens may take fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A location fix, with the places the geocoder finds around it (name, address line, ...). */
    private static void fix(double lat, double lng, String... places) {
        // places is read in pairs, name then address line; an odd count would index past the end.
        List<Address> found = new ArrayList<>();
        for (int i = 0; i < places.length; i += 2) {
            Address a = new Address(java.util.Locale.CHINA);
            a.setFeatureName(places[i]);
            a.setAddressLine(0, places[i + 1]);
            found.add(a);
        }
        // The geocoder results are set before the fix is sent.
        shadowOf(GeoCoder.androidGeocoder()).setFromLocation(found);
        TestApp.fix(lat, lng);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row of the latest dropdown list. */
    private static void popupPick(int position) {
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
    }

    /** Lists cities (or the stores of a city), taps the named one and returns what is handed back. */
    private static CityOrShop pick(Intent ask, int count, String name) {
        // Waits for exactly count rows, then taps each row whose name matches.
        CityOrShopListActivity list = Robolectric.buildActivity(CityOrShopListActivity.class, ask).setup().get();
        TestApp.waitUntil("the rows", () -> list.listView.getAdapter().getCount() == count);
        for (int i = 0; i < count; i++) {
            CityOrShop c = list.itemAdapter.getItem(i);
            // Uses the area name when present, else the city name, so the same helper matches
            // cities and stores.
            if (name.equals(c.getArea_name() != null ? c.getArea_name() : c.getCity_name())) {
                shadowOf(list.listView).performItemClick(i);
            }
        }
        // The result code echoes ResultCodeExtra from the asking intent, 7 in these tests.
        assertEquals(7, shadowOf(list).getResultCode());
        return (CityOrShop) shadowOf(list).getResultIntent().getSerializableExtra("Extra_Str");
    }

    @Test
    public void cityAndStoreListsHandBackThePick() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CityOrShopListActivity.class).putExtra("ResultCodeExtra", 7);
        CityOrShop city = pick(ask, 6, "北京市");
        // putExtra returns the same Intent, so ask keeps ResultCodeExtra 7 while gaining the store
        // type and the chosen city's id.
        CityOrShop store = pick(ask.putExtra("intype_extra", 1).putExtra("Extra_CityID", city.getCity_id()), 2, "首都机场店");
        assertEquals("202", store.getArea_id());
        assertEquals("北京市顺义区机场南线", store.getAddress());
    }

    @Test
    public void carShareTakesThePlaceTimesUnitAndReturnPlace() {
        CarShareActivity share = Robolectric.buildActivity(CarShareActivity.class).setup().get();
        share.findViewById(R.id.rent_car_location_view).performClick();
        // The map is started for a result; its intent is reused below to deliver the place
        // screen's result.
        Intent map = shadowOf(share).getNextStartedActivityForResult().intent;
        Map_ChoicePlaceActivity place = TestApp.launch(map);
        fix(31.2304, 121.4737, "人民广场", "上海市黄浦区人民大道100号");
        TestApp.waitUntil("the address", () -> "上海市黄浦区人民大道100号".equals(text(place, R.id.txt_center)));
        place.findViewById(R.id.rig_fun).performClick();
        // Hands the place screen's result code and intent to the car-share screen, as if the map
        // had returned.
        shadowOf(share).receiveResult(map, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("上海市黄浦区人民大道100号", text(share, R.id.rent_car_location_view));

        Calendar start = Calendar.getInstance();
        // The pickup is three days ahead.
        start.add(Calendar.DAY_OF_MONTH, 3);
        share.findViewById(R.id.take_car_view).performClick();
        OldBookingTest.pickTime(start);
        // the return picker opens one unit (a day) after now; a return before the pickup is refused
        share.findViewById(R.id.return_car_view).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        List<DatePicker> date = OldBookingTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, new ArrayList<>());
        // The return date picker opens on tomorrow's day.
        assertEquals(next.get(Calendar.DAY_OF_MONTH), date.get(0).getDayOfMonth());
        // Tomorrow is before the pickup, so it is refused and the duration stays empty.
        OldBookingTest.pickTime(next);
        OldAccountTest.toast("还车时间须晚于取车时间！");
        assertEquals("", text(share, R.id.duration_text_view));

        // start itself is moved, so the return is 30 hours after the pickup.
        start.add(Calendar.HOUR_OF_DAY, 30);
        share.findViewById(R.id.return_car_view).performClick();
        OldBookingTest.pickTime(start);
        // In the default unit 30 hours show as 2天; dropdown row 0 then switches the label to 30小时.
        assertEquals("2天", text(share, R.id.duration_text_view));
        share.findViewById(R.id.rental_unit_selector).performClick();
        popupPick(0);
        assertEquals("30小时", text(share, R.id.duration_text_view));

        share.findViewById(R.id.return_place_view).performClick();
        // Row 1 of the return-place dropdown chooses a return at another store.
        popupPick(1);
        assertEquals("异地门店还车", text(share, R.id.return_place_view));
    }

    @Test
    public void nearbyListsThePlacesAroundTheFixAndTheCarMapCentresThere() {
        Map_NearbyActivity nearby = Robolectric.buildActivity(Map_NearbyActivity.class).setup().get();
        // Two places around the fix: the address view shows the first one's address, and row 1 of
        // the nearby list holds the second one's name.
        fix(22.818, 108.33, "民族广场", "南宁市青秀区民族大道1号", "南宁博物馆", "南宁市青秀区民族大道34号");
        TestApp.waitUntil("the address", () -> "南宁市青秀区民族大道1号".equals(text(nearby, R.id.addr_view)));
        assertEquals("南宁博物馆", ((com.baidu.mapapi.search.core.PoiInfo) nearby.poiList.getAdapter().getItem(1)).name);

        Map_ChoiceCarActivity cars = Robolectric.buildActivity(Map_ChoiceCarActivity.class).setup().get();
        // The car map opened after the fix centres on the same longitude, within 1e-6.
        TestApp.waitUntil("the car map at the fix", () -> Math.abs(cars.baiduMap.getMapStatus().target.longitude - 108.33) < 1e-6);
    }

    @Test
    public void orderEntriesLeadToThePersonFormThatFillsFromItsLists() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The runpig order entry starts Order_RunpigActivity.
        order.findViewById(R.id.tv_pigorder).performClick();
        assertEquals(Order_RunpigActivity.class.getName(), TestApp.nextStarted(order).getComponent().getClassName());

        OrderActivity_old old = Robolectric.buildActivity(OrderActivity_old.class).setup().get();
        old.findViewById(R.id.order_person_company).performClick();
        Order_PersonActivity person = TestApp.launch(TestApp.nextStarted(old));
        // Row 2 of the car-type dropdown and row 1 of the hint dropdown fill the two labels
        // checked below.
        person.findViewById(R.id.cartype).performClick();
        popupPick(2);
        person.findViewById(R.id.hint).performClick();
        popupPick(1);
        assertEquals("豪华型", text(person, R.id.cartype));
        assertEquals("旅游度假", text(person, R.id.hint));
    }
}
