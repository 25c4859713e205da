package com.pririnia.runpig.activity;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.http.CheckUpdate;
import com.pririnia.runpig.tools.storage.ItemClickTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's settings with the update check, and its information screens. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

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
    public void settingsCheckForUpdatesAndTheOfferedApkDownloadsAndInstalls() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本: 1.0", ((TextView) setting.findViewById(R.id.version_text)).getText().toString());
        setting.findViewById(R.id.check_auto).performClick();
        assertEquals("1", ItemClickTracker.read(setting, new LocalSaveMessages()).getIsAutoCheckUpdate());
        setting.findViewById(R.id.check_update).performClick();
        assertEquals("开始检测更新……", ShadowToast.getTextOfLatestToast());
        OldAccountTest.toast("已经是最新版本！");

        // the automatic check finds a newer version: popup, download with progress, then the installer
        server.offerUpdate(2, "1.1", "修复了钱包");
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(app.getFilesDir() + "/apkCache/runpig_1.1.apk", archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
        CheckUpdate.checkUpdate(setting, false);
        TestApp.waitUntil("the update popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(TestApp.visibleTexts(popup).containsAll(java.util.Arrays.asList("版  本  号：1.1", "修复了钱包")));
        popup.findViewById(R.id.update).performClick();
        Intent[] install = new Intent[1];
        TestApp.waitUntil("the installer", () -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10099);
        View shown = progress.contentView.apply(app, null);
        assertEquals("100%", ((TextView) shown.findViewById(R.id.progress)).getText().toString());
        assertEquals("新版本下载完毕", ((TextView) shown.findViewById(R.id.text)).getText().toString());
    }
    @Test
    public void infoScreensShowTermsActionsPagesAndShare() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals(5, ((android.widget.ListView) agreement.findViewById(R.id.listView)).getAdapter().getCount());
        agreement.findViewById(R.id.lef_fun).performClick();
        assertTrue(agreement.isFinishing());

        // every precaution row opens its own section of the terms
        Precautions precautions = Robolectric.buildActivity(Precautions.class).setup().get();
        for (int row : new int[]{R.id.permission, R.id.bill, R.id.notice, R.id.early_return, R.id.late_return, R.id.break1,
                R.id.Violation_of_traffic, R.id.poss, R.id.paying_taxes, R.id.compensation, R.id.problem}) {
            String label = ((TextView) precautions.findViewById(row)).getText().toString();
            precautions.findViewById(row).performClick();
            All_Message terms = TestApp.launch(shadowOf(precautions).getNextStartedActivity());
            assertEquals(label, ((TextView) terms.findViewById(R.id.title_text)).getText().toString());
            assertTrue(((TextView) terms.findViewById(R.id.message)).getText().toString().startsWith(label));
        }

        CarActionActivity car = Robolectric.buildActivity(CarActionActivity.class).setup().get();
        car.findViewById(R.id.image_btn3).performClick();
        assertEquals("功能正在开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        String page = server.url() + "/h5/contact";
        WebActivity web = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url_extra", page));
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "联系我们");
        assertEquals("联系我们", ((TextView) web.findViewById(R.id.txt_center)).getText().toString());

        // the share screen offers the download address the last update check stored
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_update).performClick();
        OldAccountTest.toast("已经是最新版本！");
        AppShareActivity share = Robolectric.buildActivity(AppShareActivity.class).setup().get();
        String apk = server.url() + "/xzbbapp/runpig-1.0.apk";
        assertTrue(((TextView) share.findViewById(R.id.contentEdit)).getText().toString().endsWith("最新下载地址：" + apk));
        share.findViewById(R.id.shareAppButton).performClick();
        TestApp.waitUntil("the share page", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
