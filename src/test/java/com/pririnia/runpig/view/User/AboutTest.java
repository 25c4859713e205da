/*
 * Tests of the About screen's version check. One test logs in, reaches the screen from the user
 * tab and sees version 1.0. It then points the check at a path the server does not serve to get a
 * network-error toast, restores the URL, and checks again to get the up-to-date toast. The other
 * test offers version 1.2, grants storage, lets the download finish, and expects the archive to go
 * to the package installer through the app's file provider, after which the process is killed.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Started before and stopped after each test, so offers made in one test do not carry into the
     * next.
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

    @Test
    public void checkAgainAfterFailedCheckSaysUpToDate() {
        AccountTest.login("13800138002", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user tab sits in mainContainer once the looper has idled. Tapping rl_about starts
        // AboutXzActivity, which the test then launches itself.
        AccountTest.click(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView().findViewById(R.id.rl_about));
        AboutXzActivity about = TestApp.launch(shadowOf(main).getNextStartedActivity());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_banb_name)).getText().toString());
        String update = Consts.update_url;
        // Consts.update_url is a static field, so this redirect affects every later check until it
        // is restored.
        Consts.update_url = server.url() + "/xzbbapp/missing.json";
        AccountTest.click(about.findViewById(R.id.rl_check));
        TestApp.waitUntil("the failed check", () -> "网络错误请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring the URL before the second check makes that check reach the real version file.
        // Leaving it changed would also leak into later tests.
        Consts.update_url = update;
        AccountTest.click(about.findViewById(R.id.rl_check));
        TestApp.waitUntil("the check", () -> "该版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offeredUpdateDownloadsAndHandsApkToInstaller() {
        server.offerUpdate(3, "1.2", "新增消息提醒");
        // The download is saved under external storage, which the app can only use when the state
        // reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // xUtils keeps the download as <save path>.tmp when the server names no file
        signedLikeThisApp(Environment.getExternalStorageDirectory() + "/myapp/.tmp");
        // Built directly, with no login, since the version check here does not depend on an
        // account.
        AboutXzActivity about = Robolectric.buildActivity(AboutXzActivity.class).setup().get();
        AccountTest.click(about.findViewById(R.id.rl_check));
        TestApp.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestApp.visibleTexts(offer.getWindow().getDecorView()).contains("最新版本:1.2"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first permission the accept button asks for must be write access to external
        // storage.
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is also recorded on the shadow application, so a later permission check sees
        // it as granted and not only the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Right after the grant, the latest dialog is the download's progress dialog, which closes
        // when the download ends.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestApp.waitUntil("the download", () -> !progress.isShowing());

        // A full download leaves the bar at 100.
        assertEquals(100, progress.getProgress());
        // The install intent is started for result. Its data is a content URI from the app's
        // android7 file provider, not a file path.
        Intent install = shadowOf(about).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(about.getPackageName() + ".android7.fileprovider", install.getData().getAuthority());
        // After handing the archive to the installer the app kills its own process, which
        // ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The platform's reading of the downloaded archive: this app's package, signed like the installed app. */
    private static void signedLikeThisApp(String path) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The signature bytes only have to be the same on both sides. The archive entry is
        // registered for the exact path the download is saved to.
        Signature signer = new Signature("30820122300d06092a864886f70d01010105000382010f00");
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{signer};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(path, archive);
        // Changes the installed package's info in place, so its signatures match the archive's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{signer};
    }
}
