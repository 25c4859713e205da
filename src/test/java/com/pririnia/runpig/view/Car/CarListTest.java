/*
 * Tests the car list, CarTypeActivity, opened with the extras the booking form sends. The first
 * test covers paging when scrolled to the end, sorting by price, pull-to-refresh and opening the
 * order confirmation with the row's car. The second test covers filters chosen in
 * CarFilterActivity, the monthly price display, and filters kept after the filter screen is
 * cancelled. fromBookingForm and names are shared helpers, and ConfirmOrderTest builds its intent
 * from fromBookingForm.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.view.Common.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list as the booking form opens it: day rent from store 101 (人民广场店, all twelve car types). */
    static Intent fromBookingForm(String rentType) {
        // Pick-up and return are two days apart at the same time of day, from store 101 in city 1
        // to store 102, with type 0 on both sides; only rentType changes between callers.
        return new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class).putExtra("g_cityId", "1")
                .putExtra("g_cityName", "上海市").putExtra("g_time", "2030-05-01 12:30").putExtra("g_address", "人民广场店")
                .putExtra("r_cityId", "1").putExtra("r_cityName", "上海市").putExtra("r_time", "2030-05-03 12:30")
                .putExtra("r_address", "虹桥火车站店").putExtra("rentType", rentType).putExtra("g_storeId", "101")
                .putExtra("r_storeId", "102").putExtra("companyId", "0").putExtra("g_type", "0").putExtra("r_type", "0");
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items through getItemAtPosition, which includes rows not laid out on
        // screen, unlike reading child views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CarTypeModel) list.getItemAtPosition(i)).name);
        }
        return names;
    }

    @Test
    public void carListSortsPagesRefreshesAndOpensTheConfirmation() {
        CarTypeActivity cars = TestApp.launch(fromBookingForm("2"));
        ListView list = cars.findViewById(R.id.car_type_list);
        // The first load holds ten of the twelve car types. getChildCount > 0 waits for rows to be
        // laid out before their views are read.
        TestApp.waitUntil("the first page", () -> list.getAdapter().getCount() == 10 && list.getChildCount() > 0);
        assertEquals("本田飞度", names(list).get(0));
        // With rentType 2, the first row shows its name, a price of 158.0 and the per-day suffix.
        assertEquals(Arrays.asList("本田飞度", "158.0", "/日均"),
                Arrays.asList(((TextView) list.getChildAt(0).findViewById(R.id.car_name)).getText().toString(),
                        ((TextView) list.getChildAt(0).findViewById(R.id.car_type_price)).getText().toString(),
                        ((TextView) list.getChildAt(0).findViewById(R.id.car_rent_type)).getText().toString()));

        // scrolling to the last row loads the next page
        RefreshLayout refresh = cars.findViewById(R.id.id_swipe_ly);
        // Selecting row 9 brings the last loaded row into view, and the wait confirms it is
        // visible before the scroll states are sent.
        list.setSelection(9);
        TestApp.waitUntil("the last row in view", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The scroll states are passed to RefreshLayout by hand because no real touch happens
        // here. The second page is expected after the touch-scroll state, and the idle state is
        // sent only after that page has loaded.
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The second page adds the remaining two types, twelve in all.
        TestApp.waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("宝马X5", names(list).get(11));

        cars.findViewById(R.id.sort_tab).performClick();
        assertEquals("价格由高到低", ((TextView) cars.findViewById(R.id.car_type_price_sort)).getText().toString());
        // Sorting reloads from the first page, so the count falls back to 10, and the dearest
        // type, 宝马X5, comes first.
        TestApp.waitUntil("the dearest first", () -> list.getAdapter().getCount() == 10 && names(list).get(0).equals("宝马X5"));

        // pull to refresh starts again from the first page, in the chosen order
        refresh.setRefreshing(true);
        cars.onRefresh();
        TestApp.waitUntil("the refreshed page", () -> !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getCount());
        // The refresh keeps the chosen order, so 宝马3系 is second by descending price.
        assertEquals("宝马3系", names(list).get(1));

        list.setSelection(0);
        PickerTest.clickRow(list, "宝马X5");
        Intent confirm = shadowOf(cars).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The row's model goes to the confirmation as JSON under carInfo, and 宝马X5's carTypeId
        // there is 11.
        assertEquals(11, new JsonParser().parse(confirm.getStringExtra("carInfo")).getAsJsonObject().get("carTypeId").getAsInt());
        // The return store id from the list's own extras is passed through.
        assertEquals("102", confirm.getStringExtra("r_storeId"));
    }

    @Test
    public void filtersChosenInTheTabsNarrowTheList() {
        // rentType 3 makes the rows show monthly prices, checked below as 9200.0 per month.
        CarTypeActivity cars = TestApp.launch(fromBookingForm("3"));
        ListView list = cars.findViewById(R.id.car_type_list);
        TestApp.waitUntil("the first page", () -> list.getAdapter().getCount() == 10);
        assertEquals("本田飞度", names(list).get(0));

        cars.findViewById(R.id.filter_tab).performClick();
        Intent filterIntent = shadowOf(cars).getNextStartedActivity();
        // The filter screen is launched from the recorded intent, because the click only records
        // it.
        CarFilterActivity filter = TestApp.launch(filterIntent);
        ListView prices = filter.findViewById(R.id.price_filter_list);
        PickerTest.clickRow(prices, "300-500元/天");

        filter.findViewById(R.id.filter_tab_cartype).performClick();
        PickerTest.clickRow(filter.findViewById(R.id.cartype_filter_list), "商务型");

        filter.findViewById(R.id.filter_tab_brand).performClick();
        ListView brands = filter.findViewById(R.id.brand_filter_list);
        TestApp.waitUntil("the brands by letter", () -> PickerTest.findText(brands, "比亚迪") != null);
        // Brands are grouped under letter headers: the B header comes first, followed by brands
        // starting with B.
        assertEquals(Arrays.asList("B", "本田", "别克", "宝马", "比亚迪"), TestApp.visibleTexts(brands).subList(0, 5));

        filter.findViewById(R.id.filter_submit).performClick();
        // The filter screen sets result code 10003, and the same code is fed back to the list
        // below.
        assertEquals(10003, shadowOf(filter).getResultCode());
        Intent chosen = shadowOf(filter).getResultIntent();
        // The chosen price range and 商务型 are both sent as 3; no brand was picked, which gives -1.
        assertEquals(Arrays.asList("3", "3", "-1"), Arrays.asList(chosen.getStringExtra("priceArea"),
                chosen.getStringExtra("carType"), chosen.getStringExtra("branchId")));

        shadowOf(cars).receiveResult(filterIntent, 10003, chosen);
        TestApp.waitUntil("the filtered list", () -> list.getAdapter().getCount() == 2);
        // Two of the twelve types match, in this order.
        assertEquals(Arrays.asList("丰田汉兰达", "别克GL8"), names(list));
        TestApp.waitUntil("monthly prices in the rows", () -> PickerTest.findText(list, "9200.0") != null
                && PickerTest.findText(list, "/月均") != null);

        // backing out of the filter screen keeps the filters for the next load
        cars.findViewById(R.id.filter_tab).performClick();
        // The cancelled result is passed with null data, the way a back press would return it.
        shadowOf(cars).receiveResult(shadowOf(cars).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        RefreshLayout refresh = cars.findViewById(R.id.id_swipe_ly);
        refresh.setRefreshing(true);
        cars.onRefresh();
        TestApp.waitUntil("the refreshed page", () -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("丰田汉兰达", "别克GL8"), names(list));
    }
}
