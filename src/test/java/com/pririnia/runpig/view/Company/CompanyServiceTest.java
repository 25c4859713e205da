/*
 * Checks the company-rental path: the home screen's company tile, the company service screen's
 * store and date checks, and the car-type list that screen opens. Each test gets a fresh
 * StubServer, and PayTest.login chooses an account that the server treats as a personal user or as
 * a company member. homeTileClicked starts the home screen with the location and phone permissions
 * already granted and clicks the tile. pickDay fills in and confirms the date dialog a field
 * opens. The company test follows the path from the tile to the car list and checks the extras
 * that carry the chosen store.
 */
package com.pririnia.runpig.view.Company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.view.Car.CarTypeActivity;
import com.pririnia.runpig.view.Common.PayTest;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyServiceTest {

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
     * Returns the home screen after its company tile is clicked; callers read the latest toast or
     * the next started activity from it.
     */
    private static MainActivity homeTileClicked() {
        // granted before, so the home screen asks for nothing
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayTest.clickPause();
        main.findViewById(R.id.qiye_home).performClick();
        return main;
    }

    /** Sets a date in the dialog the field opens, days after today at the same time, and confirms. */
    private static void pickDay(CompanyServiceActivity company, int field, int days) {
        company.findViewById(field).performClick();
        // The latest dialog is the one the field click just opened, and it has to be a support
        // AlertDialog for the cast and getButton to work.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries over into the month and the year; for example, adding 3
        // days to 30 December gives 2 January of the next year.
        day.add(Calendar.DAY_OF_YEAR, days);
        ((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted, so the chosen date is in place before
        // the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalMemberIsToldOnTheHomeTile() {
        PayTest.login("13800138001", "123456");
        MainActivity main = homeTileClicked();
        assertEquals("您还不是企业会员", ShadowToast.getTextOfLatestToast());
        // No activity is started, so for a personal account the tile does nothing beyond the
        // toast.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void submitWithoutTheCompanysStoresIsRefused() {
        PayTest.login("13800138001", "123456");
        CompanyServiceActivity company = TestApp.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CompanyServiceActivity.class));
        // The screen asks the server for the company when it opens. Waiting for the refusal toast
        // makes sure that reply has come back before dates are picked, so no stores have been
        // loaded.
        TestApp.waitUntil("the refused company request", () -> "您还不是企业会员".equals(ShadowToast.getTextOfLatestToast()));
        pickDay(company, R.id.get_car_day, 1);
        pickDay(company, R.id.return_car_day, 3);
        company.findViewById(R.id.submit_company_bt).performClick();
        // The dates are valid here, so the submit is refused only because no store was chosen.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(company).getNextStartedActivity());
    }

    @Test
    public void companyMemberPicksStoreAndDaysAndGetsTheCompanyCarList() {
        PayTest.login("13800138002", "654321");
        Intent open = shadowOf(homeTileClicked()).getNextStartedActivity();
        assertEquals(CompanyServiceActivity.class.getName(), open.getComponent().getClassName());
        CompanyServiceActivity company = TestApp.launch(open);
        // The company name is filled from a server reply, so the test waits for it before it reads
        // the spinner.
        TestApp.waitUntil("the company", () -> ((TextView) company.findViewById(R.id.company_name)).length() > 0);
        assertEquals("示例科技有限公司", ((TextView) company.findViewById(R.id.company_name)).getText().toString());
        Spinner stores = company.findViewById(R.id.storeSpinner);
        assertEquals(Arrays.asList("人民广场店", "国贸店", "民族广场店"), Arrays.asList(stores.getItemAtPosition(0),
                stores.getItemAtPosition(1), stores.getItemAtPosition(2)));

        // With no dates picked, the submit is refused over the rental time and opens nothing.
        company.findViewById(R.id.submit_company_bt).performClick();
        assertEquals("请选择正确的租用时间", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second store, which the extras below have to carry as id 201 and as
        // the return address.
        stores.setSelection(1);
        pickDay(company, R.id.get_car_day, 1);
        pickDay(company, R.id.return_car_day, 3);
        company.findViewById(R.id.submit_company_bt).performClick();
        Intent list = shadowOf(company).getNextStartedActivity();
        assertEquals(CarTypeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("isCompany"));
        assertEquals("201", list.getStringExtra("g_storeId"));
        assertEquals("国贸店", list.getStringExtra("r_address"));

        CarTypeActivity cars = TestApp.launch(list);
        ListView rows = cars.findViewById(R.id.car_type_list);
        // The rows arrive with a server reply, so the test waits until all six of the company's
        // car types are listed.
        TestApp.waitUntil("the company's cars", () -> rows.getAdapter().getCount() == 6);
        CarTypeModel cheapest = (CarTypeModel) rows.getItemAtPosition(0);
        assertEquals("大众朗逸", cheapest.name);
        // The delta of 0.001 allows for rounding in the double day fee.
        assertEquals(158.4, cheapest.day_fee, 0.001);
    }
}
