/*
 * Checks the car condition screen, CarckccActivity, reached from the home tile on MainActivity,
 * with two logged-in users. For a user with a car in use, the screen's fuel, ele and can_go values
 * and its map centre must match what the server's tbox query returns for that user. For a user
 * without one, a message dialog appears whose button finishes the screen.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.view.Common.PayTest;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarConditionTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The car condition screen as the home tile opens it. */
    private static CarckccActivity fromHomeTile() {
        // granted before, so the home screen asks for nothing
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // setup takes the home activity through create, start and resume before its tile is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayTest.clickPause();
        main.findViewById(R.id.mend_home).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CarckccActivity.class.getName(), open.getComponent().getClassName());
        // Under Robolectric a click only records the intent, so the screen is launched here from
        // that intent.
        return TestApp.launch(open);
    }

    private static String text(CarckccActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void carInUseIsPlacedOnTheMapWithFuelAndRange() {
        PayTest.login("13800138001", "123456");
        CarckccActivity condition = fromHomeTile();
        // The test waits until tv_sysj is filled in; the other fields are read only after that.
        TestApp.waitUntil("the car's state", () -> text(condition, R.id.tv_sysj).length() > 0);
        // The token saved at login under config is sent as uid, so the test queries the server for
        // the same user's car.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("token", "");
        // The expected values come from the server at run time instead of being written into the
        // test.
        JsonObject car = new JsonParser().parse(TestApp.get(server, "/api/tbox/query?uid=" + uid + "&lat=0&lng=0"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(car.get("fuel").getAsString(), text(condition, R.id.tv_syy));
        assertEquals(car.get("ele").getAsString(), text(condition, R.id.tv_syd));
        assertEquals(car.get("can_go").getAsString(), text(condition, R.id.tv_sysj));
        LatLng target = ((MapView) condition.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // The 0.001-degree tolerance allows for rounding in the camera position.
        assertEquals(car.get("latitude").getAsDouble(), target.latitude, 0.001);
        assertEquals(car.get("longitude").getAsDouble(), target.longitude, 0.001);
    }

    @Test
    public void noCarInUseShowsTheMessageDialogThatCloses() {
        PayTest.login("13800138002", "654321");
        CarckccActivity condition = fromHomeTile();
        // The wait also requires tv_des inside the dialog, so any other dialog that is showing
        // does not end it early.
        TestApp.waitUntil("the message dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_des) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前没有使用中的车辆", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        dialog.findViewById(R.id.dialog_bt).performClick();
        // isFinishing is true once finish has been called, which shows that the button closes the
        // screen.
        assertTrue(condition.isFinishing());
    }
}
