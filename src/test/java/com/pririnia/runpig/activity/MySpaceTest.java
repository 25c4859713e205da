/*
 * Exercises the older my-space screen under Robolectric: what it shows and blocks with no login,
 * the stored user's wallet and credit lines after a login, logout and exit, and changing the
 * avatar. Results are handed back by hand with receiveResult: a camera bitmap or a gallery Uri
 * leads to a crop Intent for HeadClipActivity. The PNG that HeadClipActivity saves is then
 * uploaded, and its URL is stored on the user.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.storage.ModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** The older version's my-space screen. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {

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
     * Class name of the next activity the screen started.
     */
    static String started(android.app.Activity a) {
        return TestApp.nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void rowsNeedLoginThenProfileAndWalletShowAndLogoutAndExitWork() {
        // With no login, the username row shows, logout is hidden, and the orders row toasts and
        // starts LoginActivity.
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        assertEquals(View.VISIBLE, space.findViewById(R.id.setup_username).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.logout_id).getVisibility());
        space.findViewById(R.id.orders).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(space));

        User user = OldAccountTest.login("13800138001", "123456");
        user.setCredit_level("null"); // a level sent as the text null, as the wallet can be
        // Saved before a new screen is built, since that screen reads the user when it is set up.
        ModelStore.save(space, user);
        MySpaceActivity in = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        TextView wallet = in.findViewById(R.id.wallet_view);
        TestApp.waitUntil("the wallet line", () -> "我的钱包　\u00A5100.00".equals(wallet.getText().toString()));
        assertEquals("13800138001", ((TextView) in.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("信用等级AA", ((TextView) in.findViewById(R.id.faith)).getText().toString());
        in.findViewById(R.id.orders).performClick();
        assertEquals(MyOrderActivity.class.getName(), started(in));

        // Logout starts LoginActivity and leaves isLoggedIn false; exit then finishes both
        // my-space screens, the first one built included.
        in.findViewById(R.id.logout_id).performClick();
        assertEquals(LoginActivity.class.getName(), started(in));
        assertFalse(in.isLoggedIn());
        in.findViewById(R.id.setup_logout).performClick();
        TestApp.waitUntil("the exit", in::isFinishing);
        assertTrue(space.isFinishing());
    }

    /** Avatar: the camera's picture is cropped on HeadClipActivity and uploaded; so is a gallery picture. */
    @Test
    public void cameraPictureIsCroppedAndUploadedAndSoIsAGalleryPicture() {
        OldAccountTest.login("13800138001", "123456");
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        space.findViewById(R.id.setup_avatar).performClick();
        // Item 0 of the avatar dialog is the camera; item 1, used below, is the gallery.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = started(space, MediaStore.ACTION_IMAGE_CAPTURE);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The camera's result carries the 300x200 bitmap under the data extra.
        shadowOf(space).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The crop screen is started by class, so its Intent has no action.
        Intent crop = started(space, null);
        HeadClipActivity clip = Robolectric.buildActivity(HeadClipActivity.class, crop).setup().get();
        clip.findViewById(R.id.clipOK).performClick();
        assertTrue(clip.isFinishing());
        // The cropped picture is saved in the files directory, named by the phone number.
        String path = new File(space.getFilesDir(), "13800138001.png").getPath();
        assertTrue(new File(path).isFile());
        // Result code 2 and the crop screen's result Intent are handed back, and the screen
        // uploads the file.
        shadowOf(space).receiveResult(crop, 2, shadowOf(clip).getResultIntent());
        OldAccountTest.toast("头像上传成功！");
        String uploaded = ModelStore.read(space, new User()).getPic_url();
        // The stored URL begins with the server's URL, so its remainder is the path to fetch; a
        // PNG file starts with the byte 0x89 before PNG, which reads back as the replacement
        // character in text.
        assertTrue(TestApp.get(server, uploaded.substring(server.url().length())).startsWith("\uFFFDPNG"));

        space.findViewById(R.id.setup_avatar).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = started(space, Intent.ACTION_PICK);
        Uri picked = Uri.parse("content://gallery/images/7");
        // A one-column cursor answers the screen's DATA query for the picked Uri with the saved
        // file's path, which then reaches the crop screen as FilePath.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{path}});
        shadowOf(space.getContentResolver()).setCursor(picked, row);
        shadowOf(space).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(path, started(space, null).getStringExtra("FilePath"));

        // a picked address with no answer to the path query opens no crop screen
        space.findViewById(R.id.setup_avatar).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(space).receiveResult(started(space, Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/8")));
        // The cursor above is set only for images/7.
        assertEquals(null, shadowOf(space).getNextStartedActivity());
    }

    /**
     * Asserts the action of the next started Intent, null for one started by class, and returns it
     * for receiveResult.
     */
    static Intent started(Activity a, String action) {
        Intent started = TestApp.nextStarted(a);
        assertEquals(action, started.getAction());
        return started;
    }
}
