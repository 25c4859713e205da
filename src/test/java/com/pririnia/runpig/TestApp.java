package com.pririnia.runpig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.service.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test plumbing: the stand-in backend, the settings pointing at it, and bounded waiting. */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Starts the stand-in backend on a free loopback port and points every setting at it. The app's
     * static login flag outlives a test's data, so it starts logged out.
     */
    public static StubServer startServer() {
        UserService.logout(RuntimeEnvironment.getApplication());
        if (GsonRequest.mQueue != null) {
            // requests a previous test left in flight would answer into this one
            GsonRequest.mQueue.cancelAll(request -> true);
        }
        resetLibraryCaches();
        StubServer server = StubServer.start(0);
        String url = server.url();
        Consts.domain = url;
        Consts.h5domain = url + "/h5";
        Consts.URL_h5_getpass = Consts.h5domain + "/getpass";
        Consts.URL_h5_contact = Consts.h5domain + "/contact";
        Consts.URL_h5_auth = Consts.h5domain + "/intelligence";
        Consts.URL_h5_setting = Consts.h5domain + "/setting";
        Consts.URL_h5_Illegal_record = Consts.h5domain + "/Illegal_record";
        Consts.URL_h5_bind_billlist = Consts.h5domain + "/billlist";
        Consts.xxcd_domain = url + "/xxcd";
        Consts.pay_url = url + "/pay";
        Consts.update_url = url + "/xzbbapp/update.json";
        Consts.old_domain = url;
        Consts.homepage_url = url + "/homepage/";
        Consts.share_home_url = url + "/share-home/";
        return server;
    }

    /**
     * Libraries keep static state that a test's fresh clock and data folder do not match: xUtils'
     * last-click time (a click within 300 ms of it is dropped) and FileProvider's roots.
     */
    private static void resetLibraryCaches() {
        try {
            java.lang.reflect.Field lastClick = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                    .getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The body of a GET to the stand-in, as the test's own view of what it serves. */
    public static String get(StubServer server, String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 60 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device reports this GPS fix (the location permission granted). */
    public static void fix(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    /** Waits until the activity asks to start another screen and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // a permission request (the home screen asks for location) is not a screen the app opens
        waitUntil("an activity started from " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                        && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        return started[0];
    }

    /** Starts the activity the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
