/*
 * Covers the three picker screens that return a choice through setResult: the city list, the store
 * list and the address search. The city test seeds the saved history file, reads the
 * letter-grouped rows, scrolls with the side bar, and checks the history kept after a pick. The
 * store test checks the default and preselected rows, and the address test feeds search replies
 * straight into onPoiSearched. findText and clickRow locate and click rows by their visible text,
 * and PickerTest's other classes use them through package access.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.common.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first visible text view under root showing exactly text, or null. */
    static TextView findText(View root, String text) {
        // A hidden view ends the search for its whole subtree, so text inside a GONE or INVISIBLE
        // parent is never matched even if the child itself is visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares the full text, so 上海市 does not match a view that shows 上海市黄浦区.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows text, clicked as a user would. */
    static void clickRow(ListView list, String text) {
        // Rows appear only after the list's data loads, so the test polls until the text is
        // present.
        TestApp.waitUntil("a row showing " + text, () -> findText(list, text) != null);
        View v = findText(list, text);
        // Climbs from the matched text view up to the list's direct child, the row, so the click
        // goes to the row's own handler rather than the inner text.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the full create-to-resume lifecycle, so the screen starts its own loading
        // before the test reads it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cityPickerShowsHistoryHotAndLettersAndKeepsThreeInHistory() throws Exception {
        // Seeds the saved history with three cities in this order; the picker must show them, and
        // then trim the list back to three after a new pick.
        FileUtil.save(RuntimeEnvironment.getApplication(), "hisCity",
                "[{\"cityId\":\"2\",\"cityName\":\"北京市\"},{\"cityId\":\"3\",\"cityName\":\"广州市\"},{\"cityId\":\"1\",\"cityName\":\"上海市\"}]");
        CityListActivity picker = start(CityListActivity.class, new Intent());
        ListView list = picker.findViewById(R.id.city_list);
        // Positions 0–3 are the fixed sections above the letter groups, so more than four items
        // means the groups have loaded. More than three children means the section rows 1 and 3
        // read below have been laid out.
        TestApp.waitUntil("the letter groups", () -> list.getCount() > 4 && list.getChildCount() > 3);
        java.util.List<String> rows = new ArrayList<>();
        // From position 4 on, each item is either a letter header or a city; headers are recorded
        // by letter so the assert checks the grouping and sort order together.
        for (int i = 4; i < list.getCount(); i++) {
            com.pririnia.runpig.model.CityModel m = (com.pririnia.runpig.model.CityModel) list.getItemAtPosition(i);
            rows.add(m.isLetter ? m.letter : m.cityName);
        }
        assertEquals(Arrays.asList("B", "北京市", "G", "广州市", "H", "杭州市", "N", "南宁市", "S", "上海市", "深圳市"), rows);
        // Row 1 shows the history in the saved order; row 3 shows the hot cities in the server's
        // order.
        assertEquals(Arrays.asList("北京市", "广州市", "上海市"), TestApp.visibleTexts(list.getChildAt(1)));
        assertEquals(Arrays.asList("上海市", "北京市", "广州市", "深圳市"), TestApp.visibleTexts(list.getChildAt(3)));

        // the side bar moves the list to a letter's group
        View bar = picker.findViewById(R.id.sidrbar);
        // Aims at the middle of N's band on the side bar. With 10 px bands and N at index 13, for
        // example, y = 13.5 × 10 = 135.
        float y = (Arrays.asList(CityListSideBar.letters).indexOf("N") + 0.5f) * bar.getHeight() / CityListSideBar.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Position 10 is the N header: B at 4, 北京市 5, G 6, 广州市 7, H 8, 杭州市 9, N 10. It must be on
        // screen but not at the very top.
        TestApp.waitUntil("the N group in view", () -> list.getFirstVisiblePosition() > 0
                && list.getFirstVisiblePosition() <= 10 && list.getLastVisiblePosition() >= 10);

        // a 北京市 row bound again as the B header no longer picks 北京市
        android.widget.BaseAdapter cities = (android.widget.BaseAdapter) list.getAdapter();
        // The 北京市 row's view is reused to bind position 4, the B header. Clicking it must act on
        // the header it now shows and not finish with 北京市, so click handling follows the latest
        // binding.
        cities.getView(4, cities.getView(5, null, list), list).performClick();
        assertTrue(!picker.isFinishing());

        // Back at the top, so child 3 is the hot-city row again.
        list.setSelection(0);
        TestApp.waitUntil("the top of the list", () -> list.getFirstVisiblePosition() == 0);
        TextView shenzhen = findText(list.getChildAt(3), "深圳市");
        shenzhen.performClick();
        assertEquals(10001, shadowOf(picker).getResultCode());
        assertEquals("深圳市", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
        assertEquals("6", shadowOf(picker).getResultIntent().getStringExtra("cityId"));
        // 深圳市 goes to the front and the list stays at three, so 上海市, the last of the seeded
        // entries, is dropped and 广州市 moves to the end.
        JsonArray history = new JsonParser().parse(FileUtil.read(picker, "hisCity")).getAsJsonArray();
        assertEquals(3, history.size());
        assertEquals("深圳市", history.get(0).getAsJsonObject().get("cityName").getAsString());
        assertEquals("广州市", history.get(2).getAsJsonObject().get("cityName").getAsString());
    }

    @Test
    public void storePickerListsTheCitysStoresAndPreselectsThePickUpStoreForReturn() {
        StoreSelectActivity pickUp = start(StoreSelectActivity.class, new Intent().putExtra("city", "北京市"));
        ListView list = pickUp.findViewById(R.id.store_list);
        TestApp.waitUntil("the stores", () -> list.getChildCount() == 2);
        assertNotNull(findText(list, "首都机场店"));
        // Submitted without a click, the picker still returns a store, 国贸店, as its default choice.
        pickUp.findViewById(R.id.store_submit).performClick();
        assertEquals(10003, shadowOf(pickUp).getResultCode());
        assertEquals("国贸店", shadowOf(pickUp).getResultIntent().getStringExtra("storeName"));
        assertEquals("201", shadowOf(pickUp).getResultIntent().getStringExtra("storeId"));

        // A storeId extra, as passed in for the return store, marks that store checked; row 1 is
        // store 102 here.
        StoreSelectActivity back = start(StoreSelectActivity.class, new Intent().putExtra("city", "上海市").putExtra("storeId", "102"));
        ListView backList = back.findViewById(R.id.store_list);
        TestApp.waitUntil("the stores", () -> backList.getChildCount() == 3);
        View checked = backList.getChildAt(1).findViewById(R.id.address_store_checked);
        assertEquals(View.VISIBLE, checked.getVisibility());
        // Clicking another row moves the choice, and submit returns the row picked last rather
        // than the preselected store.
        clickRow(backList, "浦东机场店");
        back.findViewById(R.id.store_submit).performClick();
        assertEquals("浦东机场店", shadowOf(back).getResultIntent().getStringExtra("storeName"));
        assertEquals("103", shadowOf(back).getResultIntent().getStringExtra("storeId"));
    }

    /** AMap's search server cannot be reached here: the search's reply is handed to the picker as the SDK would. */
    @Test
    public void addressPickerReturnsTheChosenPlaceOfASearchReply() {
        AddressSelectActivity picker = start(AddressSelectActivity.class, new Intent().putExtra("city", "上海市"));
        // Searching with an empty keyword and submitting with nothing chosen each stop with a
        // toast, before any search is sent.
        picker.findViewById(R.id.address_search).performClick();
        assertEquals("请输入地址关键字", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.address_submit).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // A null result with a non-1000 code is reported with the code in the toast.
        picker.onPoiSearched(null, 1802);
        assertEquals("搜索失败(1802)", ShadowToast.getTextOfLatestToast());

        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem("B1", new LatLonPoint(31.2304, 121.4737), "人民广场", "上海市黄浦区人民大道120号"));
        pois.add(new PoiItem("B2", new LatLonPoint(31.2397, 121.4998), "东方明珠", "上海市浦东新区世纪大道1号"));
        // Code 1000 with one page of two places fills the address list with their titles.
        picker.onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("广场", "", "上海市"), null, null, null, 1, 1, pois), 1000);
        ListView list = picker.findViewById(R.id.address_list);
        clickRow(list, "东方明珠");
        picker.findViewById(R.id.address_submit).performClick();
        assertEquals(10000, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("上海市浦东新区世纪大道1号", data.getStringExtra("address"));
        // Latitude and longitude come back as strings written from the chosen place's LatLonPoint.
        assertEquals("31.2397", data.getStringExtra("lat"));
        assertEquals("121.4998", data.getStringExtra("lng"));
    }
}
