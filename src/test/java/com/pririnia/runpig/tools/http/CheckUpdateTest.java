/*
 * Drives the update check against a stub HTTP server. First, the settings screen shows the version
 * and saves the auto-check flag, and a manual check reports the app as up to date. Then the server
 * offers version 1.1, and CheckUpdate shows a popup on the settings window, downloads the APK with
 * a progress notification and starts the installer. Finally, the share screen shows the stored
 * download address. setUp resets CheckUpdate's static fields before each test, and tearDown stops
 * the server.
 */
package com.pririnia.runpig.tools.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.activity.SettingActivity;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.storage.ModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's update check (CheckUpdate), from its settings screen and on its own. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    /**
     * A server is started in setUp and stopped in tearDown for each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // CheckUpdate keeps its notification parts for the process; a test's application is new
        CheckUpdate.checking = false;
        CheckUpdate.notificationManager = null;
        CheckUpdate.notificationBuilder = null;
        CheckUpdate.installIntent = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the latest toast text equals the expected text. ShadowToast reports only the
     * most recent toast, so a later toast replaces an earlier one.
     */
    static void toast(String expected) {
        TestApp.waitUntil("the toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsCheckForUpdatesAndTheOfferedApkDownloadsInstallsAndIsShared() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本: 1.0", ((TextView) setting.findViewById(R.id.version_text)).getText().toString());
        setting.findViewById(R.id.check_auto).performClick();
        // The tap on the auto-check box is saved at once: reading LocalSaveMessages back through
        // ModelStore gives the string "1".
        assertEquals("1", ModelStore.read(setting, new LocalSaveMessages()).getIsAutoCheckUpdate());
        setting.findViewById(R.id.check_update).performClick();
        // The start toast is already showing right after the click, while the result toast arrives
        // later, which is why the next line waits.
        assertEquals("开始检测更新……", ShadowToast.getTextOfLatestToast());
        toast("已经是最新版本！");

        // the automatic check finds a newer version: popup, download with progress, then the installer
        server.offerUpdate(2, "1.1", "修复了钱包");
        Context app = RuntimeEnvironment.getApplication();
        // The package manager is primed so that the file at apkCache/runpig_1.1.apk under the
        // files directory parses as this package.
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(app.getFilesDir() + "/apkCache/runpig_1.1.apk", archive);
        // The installed package gets the same signature array as the archive, so the two report
        // identical signatures.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
        // Called directly with the settings activity as its context; that activity's window token
        // is compared with the popup's token below.
        CheckUpdate.checkUpdate(setting, false);
        TestApp.waitUntil("the update popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(TestApp.visibleTexts(popup).containsAll(java.util.Arrays.asList("版  本  号：1.1", "修复了钱包")));
        // shown on the window of the screen that heard of it
        Object token = ((android.view.WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).token;
        // The null check rules out a popup attached with no token, and the identity check ties the
        // popup to the settings screen's decor view.
        assertTrue(token != null && token == setting.getWindow().getDecorView().getWindowToken());
        popup.findViewById(R.id.update).performClick();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand out the intent it found.
        Intent[] install = new Intent[1];
        TestApp.waitUntil("the installer", () -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download notification is looked up by the fixed id 10099, and its custom content
        // view is inflated with apply so its progress and status texts can be read.
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10099);
        View shown = progress.contentView.apply(app, null);
        assertEquals("100%", ((TextView) shown.findViewById(R.id.progress)).getText().toString());
        assertEquals("新版本下载完毕", ((TextView) shown.findViewById(R.id.text)).getText().toString());

        // the share screen offers the download address the check stored
        com.pririnia.runpig.activity.AppShareActivity share = Robolectric.buildActivity(com.pririnia.runpig.activity.AppShareActivity.class).setup().get();
        // The expected address is the server's base URL plus the path of the 1.1 APK. endsWith is
        // used because the share text has other content before the address.
        String apk = server.url() + "/xzbbapp/runpig-1.1.apk";
        assertTrue(((TextView) share.findViewById(R.id.contentEdit)).getText().toString().endsWith("最新下载地址：" + apk));
        share.findViewById(R.id.shareAppButton).performClick();
        // The share click does not show its dialog at once, so the test waits for a dialog before
        // asserting that it is showing.
        TestApp.waitUntil("the share page", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
