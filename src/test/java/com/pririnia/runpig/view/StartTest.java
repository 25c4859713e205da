/*
 * Robolectric tests of the app's launch path. Each test runs its own stub server, opens the app
 * through the package's launcher intent and checks which screen follows the splash. With no update
 * offered, the splash hands off to MainActivity, whose first fragment is the home tab. When the
 * server offers an update, an AlertDialog shows the version name and notes, and the app still
 * reaches MainActivity both when the user declines and when the user accepts but denies storage
 * permission.
 */
package com.pririnia.runpig.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Created in setUp and stopped in tearDown for every test; tests call offerUpdate on it before
     * launching, so the offer is already in place when the splash checks.
     */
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
     * Resolves the manifest's launcher entry instead of naming SplashActivity, so the tests also
     * depend on the splash being what the launcher opens.
     */
    private SplashActivity launchFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return TestApp.launch(launch);
    }

    @Test
    public void upToDateStartOpensHomeTab() {
        SplashActivity splash = launchFromLauncher();
        // The application object has to exist once the splash has started.
        assertTrue(BaseApplication.getApplication() != null);

        Intent next = TestApp.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself on hand-off, so Back from the home screen does not return to
        // it.
        assertTrue(splash.isFinishing());
        MainActivity main = TestApp.launch(next);
        // Index 0 is the first fragment in the manager, which must be the home tab.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof com.pririnia.runpig.view.Home.HomeNewFragment);
    }

    @Test
    public void offeredUpdateShowsVersionAndLaterGoesHome() {
        // The dialog is expected to show the name as "最新版本:1.1" and these notes as its message
        // text.
        server.offerUpdate(2, "1.1", "修复了订单列表");
        SplashActivity splash = launchFromLauncher();

        // The dialog appears only after the version check answers, so the test waits for it to be
        // showing instead of asserting right after launch.
        TestApp.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("修复了订单列表", message.getText().toString());
        assertTrue(TestApp.visibleTexts(dialog.getWindow().getDecorView()).contains("最新版本:1.1"));

        // The negative button declines the update. Idling the main looper runs the work the click
        // posts before the next started activity is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateWithStorageDeniedGoesHome() {
        server.offerUpdate(2, "1.1", "修复了订单列表");
        SplashActivity splash = launchFromLauncher();
        TestApp.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Robolectric records the permission request but sends no answer, so the test calls the
        // callback itself with two denials, one per requested permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
