/*
 * Tests the older qualification screen for two accounts: one whose stored qualification is shown
 * read-only, and one that fills the form and uploads eight photos. Photos come either from a
 * camera result carrying a bitmap extra or from a gallery pick. The Gallery content provider
 * answers that pick with the path of a PNG file the test writes to the app's files folder. Each
 * photo goes through the photo helper, which taps a slot, chooses the source in the dialog and
 * hands back the result. A stub server runs around each test.
 */
package com.pririnia.runpig.activity;

import static com.pririnia.runpig.activity.OldAccountTest.login;
import static com.pririnia.runpig.activity.OldAccountTest.toast;
import static com.pririnia.runpig.activity.OldAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The older version's qualification screen: the stored state, then the form with eight photos uploaded. */
@RunWith(RobolectricTestRunner.class)
public class OldQualificationTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        BitmapUtils.cacheDir = null; // a folder of an earlier test's run
        // a missing picture file decodes to nothing, as on a device
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The gallery: one picture on this machine under its content address. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is created; every query answers with this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the DATA column and ignores uri, projection and selection, so
            // any address under this authority gives the same single row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps a photo slot, chooses entry source in the chooser dialog (0 camera, 1 gallery) and
     * checks that the screen asked for the matching action.
     */
    private static void photo(Activity auth, int slot, int source, Intent result) {
        auth.findViewById(slot).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(source);
        Intent asked = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        // The result goes back with the same intent the screen started, as RESULT_OK, so it
        // matches the screen's own request.
        shadowOf(auth).receiveResult(asked, Activity.RESULT_OK, result);
    }

    @Test
    public void verifiedUserSeesItAndANewUserUploadsFormAndEightPhotos() throws Exception {
        // This account has a stored qualification: the button reads 已认证 (certified), the stored
        // name is the hint and the name field is locked.
        login("13800138001", "123456");
        PersonAuthenticationActivity verified = Robolectric.buildActivity(PersonAuthenticationActivity.class).setup().get();
        TestApp.waitUntil("the stored qualification", () -> ((TextView) verified.findViewById(R.id.submit_btn)).getText().toString().equals("已认证"));
        assertEquals("张伟", ((EditText) verified.findViewById(R.id.authentication_real_name_edit)).getHint().toString());
        assertFalse(verified.findViewById(R.id.authentication_real_name_edit).isEnabled());

        // This account has none, so the wait ends once the form is enabled.
        login("13800138003", "abc123");
        PersonAuthenticationActivity auth = Robolectric.buildActivity(PersonAuthenticationActivity.class).setup().get();
        TextView submit = auth.findViewById(R.id.submit_btn);
        TestApp.waitUntil("the open form", () -> auth.findViewById(R.id.authentication_real_name_edit).isEnabled());
        type(auth, R.id.authentication_real_name_edit, "王芳");
        // The checks run in order: with only the name, the phone is asked for; with phone, Alipay
        // and card filled, the ID card pictures are asked for.
        submit.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.authentication_phone_number_edit, "13800138003");
        type(auth, R.id.authentication_alipay_edit, "wangfang@example.com");
        type(auth, R.id.authentication_bank_card_no_edit, "6217000000001111");
        submit.performClick();
        assertEquals("请完善您的身份证信息！", ShadowToast.getTextOfLatestToast());

        // A real 40x30 PNG on disk, so the path the gallery returns decodes to a picture.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getPath();
        // Registers Gallery under the authority test.gallery, which the front-side pick below
        // addresses.
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        photo(auth, R.id.photo_id_card_front, 1, new Intent().setData(Uri.parse("content://test.gallery/1")));
        // a picture whose address no one answers gives no photo, and the form stays
        photo(auth, R.id.photo_id_card_back, 1, new Intent().setData(Uri.parse("content://test.nothing/1")));
        // No delete button shows for the back slot, so no photo was set there.
        assertFalse(auth.findViewById(R.id.delete_id_card_back).isShown());
        // Seven slots besides the front; the back side is tried again here by camera, so all eight
        // slots end up filled.
        int[] others = {R.id.photo_id_card_back, R.id.photo_driver_front, R.id.photo_driver_back, R.id.photo_driving_front,
                R.id.photo_driving_back, R.id.photo_person_1, R.id.photo_person_2};
        for (int slot : others) {
            // A camera result carries its picture as the data extra bitmap rather than as a file
            // address.
            photo(auth, slot, 0, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        }
        // The last person photo now shows its delete button.
        assertTrue(auth.findViewById(R.id.delete_photo_2).isShown());
        submit.performClick();
        toast("资格信息已提交，请等待审核！");
        // After submitting, the button reads 审核中 (under review) and the typed name has become the
        // hint.
        assertEquals("审核中", submit.getText().toString());
        assertEquals("王芳", ((EditText) auth.findViewById(R.id.authentication_real_name_edit)).getHint().toString());
    }
}
