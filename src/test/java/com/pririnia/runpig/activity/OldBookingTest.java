/*
 * Runs the older booking form, its city, store, address and destination pickers, and the car list
 * under Robolectric against a fresh StubServer. Picks travel between screens through static fields
 * on Order_RunpigActivity such as orderMessage, takeCarCity and returnCity. The form shows them
 * after pause().resume(), so tests resume it before checking. Pickers finish themselves and start
 * the next screen, which TestApp.launch builds from the started Intent. The view-tree helpers read
 * dialogs and lists without knowing their ids.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.Manifest;
import android.content.DialogInterface;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.storage.ModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** The older booking form and its city, store and address pickers against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldBookingTest {

    private StubServer server;
    /**
     * Built fresh in setUp for every test, while the statics on Order_RunpigActivity are shared
     * between tests.
     */
    private ActivityController<Order_RunpigActivity> form;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        form = Robolectric.buildActivity(Order_RunpigActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects every view of the type in pre-order, the root included, into found and returns it,
     * so the first element is the topmost match.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Taps the row whose item the test picks in a list. */
    static void tapRow(AdapterView<?> list, java.util.function.Predicate<Object> which) {
        // Only the first matching row is tapped; the predicate gets the raw item, which is null
        // for a hint row, and no match throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Picks a city in the city picker the form opened, which goes on to the store map. */
    static <T extends android.app.Activity> T pickCity(android.app.Activity from, String name) {
        // What follows depends on the form: the store list for a pick-up at a store, the place map
        // once door delivery is chosen.
        Order_ChoiceCityActivity picker = TestApp.launch(TestApp.nextStarted(from));
        TestApp.waitUntil("the cities", () -> picker.cities.size() >= 2);
        tapRow(picker.cityListView, c -> c != null && name.equals(((CityOrArea) c).getCity_name()));
        assertTrue(picker.isFinishing());
        // The caller names T, so a wrong type fails only at the caller's assignment.
        return TestApp.launch(TestApp.nextStarted(picker));
    }

    /** Sets the open date-time dialog to the time and presses its confirm button. */
    static void pickTime(Calendar at) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        find(root, DatePicker.class, new ArrayList<>()).get(0).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        List<NumberPicker> pickers = find(root, NumberPicker.class, new ArrayList<>());
        // The last two NumberPickers are hour and quarter-hour: 10:30 sets 10 and 30 / 15 = 2.
        pickers.get(pickers.size() - 2).setValue(at.get(Calendar.HOUR_OF_DAY));
        pickers.get(pickers.size() - 1).setValue(at.get(Calendar.MINUTE) / 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the confirm posted to the main looper before the caller checks toasts or
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formChecksEachChoiceThenOpensTheCarList() {
        Order_RunpigActivity booking = form.get();
        booking.findViewById(R.id.btn_confirm_order).performClick();
        // Each missing choice is named by a toast in turn: city, then store or address, then
        // destination.
        OldAccountTest.toast("请选择取车城市！");

        // pick-up city and store; the return side follows them
        booking.findViewById(R.id.order_take_city).performClick();
        // Shanghai has three stores; 虹桥火车站店 becomes the pick-up store.
        Order_ChoiceAreaActivity stores = pickCity(booking, "上海市");
        TestApp.waitUntil("the stores", () -> stores.areas.size() == 3);
        tapRow(stores.areaListView, a -> "虹桥火车站店".equals(((CityOrArea) a).getArea_name()));
        form.pause().resume();
        assertEquals("上海市", text(booking, R.id.order_back_city));
        assertEquals("虹桥火车站店", text(booking, R.id.order_back_addr));

        // door delivery wants an address; back at the store counter the store is asked for again
        booking.findViewById(R.id.order_take_layout).performClick();
        // order_take_layout switches between pick-up at a store and door delivery; the second tap
        // goes back and the store has to be chosen again.
        assertEquals("送车地址", text(booking, R.id.order_take_type));
        booking.findViewById(R.id.btn_confirm_order).performClick();
        OldAccountTest.toast("请选择送车地址！");
        booking.findViewById(R.id.order_take_layout).performClick();
        booking.findViewById(R.id.btn_confirm_order).performClick();
        OldAccountTest.toast("请选择取车门店！");
        booking.findViewById(R.id.order_take_addr).performClick();
        // The store field opens the store list straight away, without the city picker.
        Order_ChoiceAreaActivity again = TestApp.launch(TestApp.nextStarted(booking));
        TestApp.waitUntil("the stores", () -> again.areas.size() == 3);
        tapRow(again.areaListView, a -> "人民广场店".equals(((CityOrArea) a).getArea_name()));
        form.pause().resume();
        assertEquals("人民广场店", text(booking, R.id.order_take_addr));

        // times through the dialog: a start, then the billing modes set the end one unit after it
        Calendar start = Calendar.getInstance();
        // Two days ahead at 10:30 with seconds and milliseconds zeroed, so the time picked through
        // the dialog equals start exactly and start_time matches its milliseconds / 1000.
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        booking.findViewById(R.id.order_start_layout).performClick();
        pickTime(start);
        // Day is clicked last, which leaves charge role "3" for the check after the confirm.
        int[] modes = {R.id.order_duration_hour, R.id.order_duration_month, R.id.order_duration_year, R.id.order_duration_day};
        String[] lengths = {"1小时", "1月", "1年", "1天"};
        for (int i = 0; i < modes.length; i++) {
            booking.findViewById(modes[i]).performClick();
            assertEquals(lengths[i], text(booking, R.id.order_duration));
        }
        // an end before the start is refused, two days later is taken
        Calendar end = (Calendar) start.clone();
        // After the refusal the length stays 1天; -2 hours then +50 hours puts the end 48 hours
        // after the start.
        end.add(Calendar.HOUR_OF_DAY, -2);
        booking.findViewById(R.id.order_end_layout).performClick();
        pickTime(end);
        OldAccountTest.toast("还车时间须晚于取车时间！");
        assertEquals("1天", text(booking, R.id.order_duration));
        end.add(Calendar.HOUR_OF_DAY, 50);
        booking.findViewById(R.id.order_end_layout).performClick();
        pickTime(end);
        assertEquals("2天", text(booking, R.id.order_duration));

        booking.findViewById(R.id.btn_confirm_order).performClick();
        OldAccountTest.toast("请选择目的地！");

        // destination from the city names, found by pinyin
        booking.findViewById(R.id.purpose_address).performClick();
        // The pick is also saved as a common destination, read back from LocalSaveMessages.
        AllCityActivity dest = TestApp.launch(TestApp.nextStarted(booking));
        ((TextView) dest.findViewById(R.id.searchEdit)).setText("hang");
        tapRow(dest.cityListView, c -> c != null && "杭州".equals(((CityOrArea) c).getCity_name()));
        assertTrue(dest.isFinishing());
        form.pause().resume();
        assertEquals("杭州", text(booking, R.id.purpose_address));
        assertEquals("the picked times stay", "2天", text(booking, R.id.order_duration));
        assertEquals("[杭州]", "" + ModelStore.read(booking, new LocalSaveMessages()).getCommonDestination());

        booking.findViewById(R.id.btn_confirm_order).performClick();
        assertEquals(Order_CarListActivity.class.getName(), TestApp.nextStarted(booking).getComponent().getClassName());
        // Area 101 is 人民广场店, chosen last for pick-up, while the return keeps 102, 虹桥火车站店, from the
        // first pick; both times are in seconds.
        assertEquals("1", Order_RunpigActivity.orderMessage.getCity_id());
        assertEquals("101", Order_RunpigActivity.orderMessage.getArea_id());
        assertEquals("102", Order_RunpigActivity.orderMessage.getReturn_area_id());
        assertEquals("3", Order_RunpigActivity.orderMessage.getCharge_role());
        assertEquals("" + start.getTimeInMillis() / 1000, Order_RunpigActivity.orderMessage.getStart_time());
        assertEquals("" + end.getTimeInMillis() / 1000, Order_RunpigActivity.orderMessage.getEnd_time());
    }
    /**
     * A null item is the no-match hint row, named "hint" here.
     */
    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object c = list.getAdapter().getItem(i);
            names.add(c == null ? "hint" : ((CityOrArea) c).getCity_name());
        }
        return names;
    }

    @Test
    public void cityPickerSortsSearchesAndKeepsRecentCities() {
        Order_RunpigActivity booking = form.get();
        booking.findViewById(R.id.order_back_city).performClick();
        Order_ChoiceCityActivity picker = TestApp.launch(TestApp.nextStarted(booking));
        // Six cities, sorted by the pinyin of their names: Bei, Guang, Hang, Nan, Shang, Shen.
        TestApp.waitUntil("the cities", () -> picker.cities.size() == 6);
        assertEquals(java.util.Arrays.asList("北京市", "广州市", "杭州市", "南宁市", "上海市", "深圳市"), names(picker.cityListView));

        View bar = picker.findViewById(R.id.sidrbar);
        // The letter bar is split into 27 equal slots; 18.5 / 27 of its height is the middle of
        // slot 18 counted from 0, which the hint reads as S.
        float y = bar.getHeight() * 18.5f / 27;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(picker, R.id.letter_hint));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the list selects row 4, the first S city, 上海市.
        assertEquals(4, picker.cityListView.getSelectedItemPosition());

        TextView search = picker.findViewById(R.id.filter_edit);
        // sh matches the pinyin of both S cities and 南 matches the character; xyz leaves one null
        // hint row shown as 无数据.
        search.setText("sh");
        assertEquals(java.util.Arrays.asList("上海市", "深圳市"), names(picker.cityListView));
        search.setText("南");
        assertEquals(java.util.Arrays.asList("南宁市"), names(picker.cityListView));
        search.setText("xyz");
        assertEquals(java.util.Arrays.asList("hint"), names(picker.cityListView));
        assertEquals("无数据", ((TextView) picker.cityListView.getAdapter().getView(0, null, picker.cityListView)).getText().toString());

        // the return city, then its store; the same city again keeps the store, another drops it
        search.setText("sh");
        // Picking 深圳市 for return goes on to its one store, whose tap sets area 601.
        tapRow(picker.cityListView, c -> "深圳市".equals(((CityOrArea) c).getCity_name()));
        Order_ChoiceAreaActivity stores = TestApp.launch(TestApp.nextStarted(picker));
        TestApp.waitUntil("the store", () -> stores.areas.size() == 1);
        tapRow(stores.areaListView, a -> true);
        assertEquals("601", Order_RunpigActivity.returnCity.getArea_id());
        booking.findViewById(R.id.order_back_city).performClick();
        pickCity(booking, "深圳市");
        assertEquals("601", Order_RunpigActivity.returnCity.getArea_id());
        booking.findViewById(R.id.order_back_city).performClick();
        pickCity(booking, "上海市");
        assertEquals("1", Order_RunpigActivity.returnCity.getCity_id());
        assertEquals("", Order_RunpigActivity.returnCity.getArea_id());

        LocalSaveMessages recent = ModelStore.read(booking, new LocalSaveMessages());
        // Three picks leave two recent city ids, with 上海市's 1 first though it was picked last.
        assertEquals(java.util.Arrays.asList("1", "6"), java.util.Arrays.asList(recent.getCommonAreaCity()));
    }
    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each row view's text as the adapter builds it, not the items.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    @Test
    public void storeMapMarksTheStoresAndListsTheNearestFirst() {
        // Fine location is granted first so the store map can take a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Order_RunpigActivity booking = form.get();
        booking.findViewById(R.id.order_take_city).performClick();
        Order_ChoiceAreaActivity stores = pickCity(booking, "上海市");
        // One marker per store, and the map starts on Shanghai's latitude.
        TestApp.waitUntil("the stores", () -> stores.markers.size() == 3);
        assertEquals(31.2304, stores.baiduMap.getMapStatus().target.latitude, 1e-6);

        // a fix at Hongqiao station: nearest first, with distances
        TestApp.waitUntil("the stores by distance", () -> {
            TestApp.fix(31.1955, 121.3210);
            return rows(stores.areaListView).get(0).startsWith("虹桥火车站店  ");
        });
        List<String> list = rows(stores.areaListView);
        // Each row is name, two spaces, distance, newline, address: metres for the nearest, 10 to
        // 19.9 km for 人民广场店, and a distance starting with 4 for 浦东机场店.
        assertTrue(list.get(0), list.get(0).matches("虹桥火车站店  \\d+m\n上海市闵行区申贵路1500号"));
        assertTrue(list.get(1), list.get(1).matches("人民广场店  1\\d\\.\\dkm\n.*"));
        assertTrue(list.get(2), list.get(2).startsWith("浦东机场店  4"));

        TextView keyword = stores.findViewById(R.id.search_edittext);
        // The keyword filters the loaded stores: 机场 keeps one, and 迪士尼 leaves a single hint row;
        // an empty text restores the list, then 浦东 narrows it to the airport store, whose tap sets
        // area 103 and finishes.
        keyword.setText("机场");
        assertEquals(1, stores.areaListView.getAdapter().getCount());
        keyword.setText("迪士尼");
        assertEquals(java.util.Arrays.asList("该城市暂无门店"), rows(stores.areaListView));
        keyword.setText("");
        keyword.setText("浦东");
        tapRow(stores.areaListView, a -> true);
        assertTrue(stores.isFinishing());
        assertEquals("103", Order_RunpigActivity.takeCarCity.getArea_id());
        form.pause().resume();
        assertEquals("浦东机场店", text(booking, R.id.order_take_addr));
    }

    /**
     * A geocoder result in Shanghai with a name, a first address line and coordinates.
     */
    private static Address at(String name, String line, double lat, double lng) {
        Address a = new Address(java.util.Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLocality("上海市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Test
    public void addressMapNamesTheCentreAndFindsTypedPlaces() {
        // Results for the Android Geocoder are set on its Robolectric shadow and serve both the
        // centre lookup and typed searches.
        android.location.Geocoder geocoder = com.baidu.mapapi.search.geocode.GeoCoder.androidGeocoder();
        shadowOf(geocoder).setFromLocation(java.util.Arrays.asList(at("人民公园", "上海市黄浦区南京西路231号", 31.2317, 121.4705),
                at("上海博物馆", "上海市黄浦区人民大道201号", 31.2286, 121.4755)));
        Order_RunpigActivity booking = form.get();
        // Door delivery is switched on before the city pick, so the city picker leads to the place
        // map.
        booking.findViewById(R.id.order_take_layout).performClick();
        booking.findViewById(R.id.order_take_city).performClick();
        Order_ChoicePlaceActivity places = pickCity(booking, "上海市");
        TestApp.waitUntil("the places at the centre", () -> places.adapter != null);
        // The first row is 当前位置 with the first result's address, then one row per result.
        assertEquals(java.util.Arrays.asList("当前位置\n上海市黄浦区南京西路231号", "人民公园\n上海市黄浦区南京西路231号",
                "上海博物馆\n上海市黄浦区人民大道201号"), rows(places.placeListView));

        TextView search = places.findViewById(R.id.search_edittext);
        // With no results, the search toasts and the list keeps its three rows.
        shadowOf(geocoder).setFromLocation(new ArrayList<>());
        search.setText("不存在的地方");
        OldAccountTest.toast("抱歉，没有检测到该地址信息！");
        assertEquals(3, places.placeListView.getAdapter().getCount());

        shadowOf(geocoder).setFromLocation(java.util.Arrays.asList(at("东方明珠", "上海市浦东新区世纪大道1号", 31.2397, 121.4998)));
        search.setText("东方明珠");
        TestApp.waitUntil("the place found", () -> rows(places.placeListView).contains("东方明珠\n上海市浦东新区世纪大道1号"));
        // A found place also moves the map to its longitude.
        assertEquals(121.4998, places.baiduMap.getMapStatus().target.longitude, 1e-6);
        // Place rows hold PoiInfo items.
        tapRow(places.placeListView, p -> "东方明珠".equals(((com.baidu.mapapi.search.core.PoiInfo) p).name));
        assertTrue(places.isFinishing());
        form.pause().resume();
        // The full address is stored on the order; the form shows it without the 上海市 prefix.
        assertEquals("上海市浦东新区世纪大道1号", Order_RunpigActivity.orderMessage.getHomeDelivery_address());
        assertEquals("浦东新区世纪大道1号", text(booking, R.id.order_take_addr));
    }
    private static List<String> models(Order_CarListActivity list) {
        List<String> names = new ArrayList<>();
        for (com.pririnia.runpig.model.Result_OrderCarList car : list.cars) {
            names.add(car.getModel_name());
        }
        return names;
    }

    @Test
    public void carListPagesSortsFiltersAndChecksTheUserOnATap() {
        // The car list reads city and area from the shared order message.
        Order_RunpigActivity.orderMessage.setCity_id("1");
        Order_RunpigActivity.orderMessage.setArea_id("101");
        ActivityController<Order_CarListActivity> controller = Robolectric.buildActivity(Order_CarListActivity.class).setup();
        Order_CarListActivity list = controller.get();
        // A page holds ten cars, and loading must be false before the next request.
        TestApp.waitUntil("the first page", () -> list.cars.size() == 10 && !list.loading);
        List<String> firstPage = models(list);
        // Loading more appends cars, the last being 宝马X5; refreshing brings back exactly the first
        // page.
        list.onLoadMore(list.refreshLayout);
        TestApp.waitUntil("the second page", () -> list.cars.size() > 10);
        assertEquals("宝马X5", models(list).get(list.cars.size() - 1));
        list.onRefresh(list.refreshLayout);
        TestApp.waitUntil("the first page again", () -> !list.loading && list.cars.size() <= 10);
        assertEquals(firstPage, models(list));

        // The first sort tap lists the dearest first; of the two quick taps after it, the second
        // lands while a request is loading and is refused with a toast, and the list ends cheapest
        // first.
        list.findViewById(R.id.ll_sort).performClick();
        TestApp.waitUntil("dearest first", () -> !list.loading && list.cars.size() == 10);
        assertEquals("宝马X5", models(list).get(0));
        list.findViewById(R.id.ll_sort).performClick();
        list.findViewById(R.id.ll_sort).performClick();
        OldAccountTest.toast("正在请求数据，请稍候……");
        TestApp.waitUntil("cheapest first", () -> !list.loading && "本田飞度".equals(models(list).get(0)));

        // filter: business class of one brand, any price
        list.findViewById(R.id.btn_sift).performClick();
        android.content.Intent sift = TestApp.nextStarted(list);
        // The filter is built from the Intent the list started, then recreated; the restored
        // screen must still hold two tabs.
        ActivityController<Order_FiddlerActivity> filtering = Robolectric.buildActivity(Order_FiddlerActivity.class, sift).setup();
        filtering.get().findViewById(R.id.radio1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Order_FiddlerActivity filter = filtering.recreate().get();
        assertEquals("the tabs are restored, not added again", 2, ((android.view.ViewGroup) filter.findViewById(R.id.framelayout)).getChildCount());
        // The car type tab's cartype_c is clicked, then seven brands load on the second tab and
        // each row named 丰田 is clicked through its view.
        filter.carTypeFragment.getView().findViewById(R.id.cartype_c).performClick();
        filter.findViewById(R.id.radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> brands = filter.brandFragment.getView().findViewById(R.id.content_view);
        TestApp.waitUntil("the brands", () -> brands.getAdapter().getCount() == 7);
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if ("丰田".equals(((com.pririnia.runpig.model.Brand) brands.getAdapter().getItem(i)).getName())) {
                brands.getAdapter().getView(i, null, brands).performClick();
            }
        }
        // Confirming finishes the filter; its result code is handed back to the list by hand, with
        // no data.
        filter.findViewById(R.id.rig_fun).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(sift, shadowOf(filter).getResultCode(), null);
        TestApp.waitUntil("the filtered cars", () -> !list.loading && models(list).equals(java.util.Arrays.asList("丰田汉兰达")));

        // a tap: a guest is sent to log in, an unverified user to qualify, a verified one to the car
        list.carListView.performItemClick(null, 0, 0);
        OldAccountTest.toast("请先登录！");
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(list).getComponent().getClassName());
        // 13800138003 is logged in but not qualified; resuming reloads the list so the next tap
        // sees the login.
        OldAccountTest.login("13800138003", "abc123");
        controller.pause().resume();
        TestApp.waitUntil("the list again", () -> !list.loading && list.cars.size() == 1);
        list.carListView.performItemClick(null, 0, 0);
        OldAccountTest.toast("请先通过用户资质认证！");
        assertEquals(PersonAuthenticationActivity.class.getName(), TestApp.nextStarted(list).getComponent().getClassName());
        OldAccountTest.login("13800138001", "123456");
        controller.pause().resume();
        // authStatus "2" is what lets a tap through to the car detail.
        TestApp.waitUntil("the qualification", () -> !list.loading && "2".equals(list.authStatus));
        list.carListView.performItemClick(null, 0, 0);
        assertEquals(Order_CarMessageActivity.class.getName(), TestApp.nextStarted(list).getComponent().getClassName());
        // The tapped car's rent id is kept in a static for the detail screen, here 10109.
        assertEquals(list.cars.get(0).getRent_id(), Order_CarListActivity.selectedRentId);
        assertEquals("10109", Order_CarListActivity.selectedRentId);
        controller.pause().stop().destroy();
    }
}
