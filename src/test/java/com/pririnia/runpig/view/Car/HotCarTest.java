package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;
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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotCarTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // a spinner's choice goes through its layout, which hands the listener the chosen row's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    @Test
    public void hotCarFromTheCarouselIsBookedByCityAndStoreSpinners() {
        // granted before, so the home screen asks for nothing
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager hotCars = main.findViewById(R.id.mViewPager2);
        TestApp.waitUntil("the hot car carousel", () -> hotCars.getChildCount() > 0);
        hotCars.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MCarActivity.class.getName(), open.getComponent().getClassName());
        CarJTypeModel car = (CarJTypeModel) open.getSerializableExtra("mycar");

        MCarActivity book = TestApp.launch(open);
        assertEquals(car.name, ((TextView) book.findViewById(R.id.tv_titlename)).getText().toString());
        JsonArray cities = new JsonParser().parse(TestApp.get(server, "/api/car/getcartypecity?carTypeId=" + car.id))
                .getAsJsonObject().getAsJsonArray("data");
        Spinner city = book.findViewById(R.id.spinner1);
        Spinner store = book.findViewById(R.id.spinner2);
        TestApp.waitUntil("the car's cities", () -> city.getAdapter() != null && city.getAdapter().getCount() == cities.size());
        TextView storeName = book.findViewById(R.id.tv_haidian);
        TestApp.waitUntil("a store of the first city", () -> storeName.length() > 0);

        String second = cities.get(1).getAsJsonObject().get("name").getAsString();
        String secondId = cities.get(1).getAsJsonObject().get("id").getAsString();
        JsonArray stores = new JsonParser().parse(TestApp.get(server, "/api/car/getcartypestore?carTypeId=" + car.id + "&cityId=" + secondId))
                .getAsJsonObject().getAsJsonArray("data");
        String firstStore = storeName.getText().toString();
        city.setSelection(1);
        String expected = stores.get(0).getAsJsonObject().get("name").getAsString();
        TestApp.waitUntil("the second city's store", () -> storeName.getText().toString().equals(expected));
        assertNotEquals(firstStore, expected);
        assertEquals(second, ((TextView) book.findViewById(R.id.tv_haichen)).getText().toString());

        PayTest.clickPause();
        book.findViewById(R.id.hour_rent).performClick();
        assertEquals("3小时", ((TextView) book.findViewById(R.id.rent_day)).getText().toString()
                + ((TextView) book.findViewById(R.id.rent_type)).getText().toString());
        PayTest.clickPause();
        book.findViewById(R.id.btn_rent_car).performClick();
        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        String storeId = stores.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(storeId, confirm.getStringExtra("g_storeId"));
        assertEquals(storeId, confirm.getStringExtra("r_storeId"));
        assertEquals(secondId, confirm.getStringExtra("g_cityId"));
        assertEquals("1", confirm.getStringExtra("rentType"));

        ConfirmOrderActivity order = TestApp.launch(confirm);
        TextView total = order.findViewById(R.id.total_money);
        TestApp.waitUntil("the fees", () -> !total.getText().toString().equals("0.0"));
        assertEquals("3小时", ((TextView) order.findViewById(R.id.rent_day)).getText().toString()
                + ((TextView) order.findViewById(R.id.rent_type)).getText().toString());
    }
}
