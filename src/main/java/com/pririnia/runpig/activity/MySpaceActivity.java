/*
 * "Me" screen that shows the stored user's avatar, phone number, wallet and credit level, and
 * routes to login, orders, wallet and settings. On each resume it reloads user info from local
 * storage and asks the server for the wallet. An avatar missing from the bitmap cache is
 * downloaded and shown later through onImageLoaded, but only if its URL is still the current one.
 * A new avatar comes from the camera or the gallery. It goes through HeadClipActivity under
 * request code 2, and the clipped result is uploaded as a multipart request.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.receive.LoginReceiver;
import com.pririnia.runpig.tools.PhotoSourceCallback;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.io.File;

/**
 * 我的空间界面
 */
public class MySpaceActivity extends BaseActivity implements ImageLoadCallback,PhotoSourceCallback{
    ImageView avatarView;
    String avatarUrl;
    TextView phoneView;
    LoginReceiver ownLoginReceiver;
    /**
     * The camera and gallery request codes. Code 2 is used, as a literal, for the result from
     * HeadClipActivity.
     */
    private final int REQUEST_CAPTURE = 0;
    private final int REQUEST_PICK = 1;
    /**
     * 裁剪后返回的头像图片
     */
    Bitmap headBitmap = null;

    /**
     * 上传图片并更新到用户信息
     *
     * @param baseModel 用户数据
     */
    private void uploadAvatar(User baseModel) {
        ToastUtil.show(this,"正在为您上传头像……");
        // The activity is passed to the task twice, once as context and once as the callback, as
        // the constructor takes it.
        AvatarUploadTask task = new AvatarUploadTask(this, this);
        // The upload goes as multipart to the old domain's upload path, carrying the User whose
        // up_file was set just before.
        task.request(Consts.old_domain + "/user/upload_pic", BaseRequest.MULTIPART, baseModel, false);

    }



    /**
     * 加载用户信息
     */
    final void loadUserInfo() {
        //本地加载
        User user = ModelStore.read(this, new User());
        if (user != null) {
            user.init(this);
            //说明应该是未登陆
            if (TextUtils.isEmpty(user.getUser_unid()) || TextUtils.isEmpty(user.getUser_token())) {
                // A user with no id or no token is shown as logged out: default avatar, login and
                // register buttons, and no phone number.
                avatarView.setImageResource(R.drawable.default_avatar);
                findViewById(R.id.setup_username).setVisibility(View.VISIBLE);
                findViewById(R.id.setup_register).setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.GONE);
                return;
            }
            // A cached, valid bitmap is shown at once. Otherwise a download starts, and
            // onImageLoaded shows it when it finishes.
            avatarUrl = user.getPic_url();
            if (!TextUtils.isEmpty(avatarUrl)) {
                Bitmap bitmap = BitmapUtils.getCachedBitmap(this, avatarUrl, true);
                if (!BitmapUtils.isInvalid(bitmap)) {
                    avatarView.setImageBitmap(bitmap);
                } else
                    ImageDownloader.download(this, avatarUrl, 0, 0, true);
            }
            // Login and register are hidden once a user id and token are present.
            findViewById(R.id.setup_username).setVisibility(View.GONE);
            findViewById(R.id.setup_register).setVisibility(View.GONE);
            phoneView.setVisibility(View.VISIBLE);
            String mobile = user.getMphone();
            if (!TextUtils.isEmpty(mobile))
                phoneView.setText(mobile);
            String wallet = user.getWallet();
            // The literal text "null" is treated like an empty wallet and shown as 0.00.
            if (TextUtils.isEmpty(wallet) || "null".equals(wallet))
                wallet = "0.00";
            ((TextView) findViewById(R.id.wallet_view)).setText("我的钱包　\u00A5" + wallet);
            ((TextView) findViewById(R.id.faith)).setText("信用等级" + user.getCredit_level_en());
            // As with the wallet, an empty level or the text "null" leaves the rating as it is.
            if (!TextUtils.isEmpty(user.getCredit_level()) && !"null".equals(user.getCredit_level()))
                ((RatingBar) findViewById(R.id.rating)).setRating(Float.parseFloat(user.getCredit_level()));
        }
    }

    private void loadWallet() {
        // The stored BaseModel is sent as the form body of the wallet request.
        BaseModel data = ModelStore.read(this, new BaseModel());
        WalletRequestTask task = new WalletRequestTask(this, this);
        task.request(Consts.old_domain + "/user/user_wallet", BaseRequest.FORM, data, false);
    }

    @Override
    public void startCamera() {
        // The capture intent has no output file, so the camera returns only a small bitmap in the
        // "data" extra, which is read under REQUEST_CAPTURE below.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A new intent refreshes the user info just as a resume does.
        loadUserInfo();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_myspace, "我的", false, false, 0, null));
        // Registers this activity as the image listener, so finished downloads reach
        // onImageLoaded.
        imageReceiver.setListener(this);
        findViewById(R.id.setup_username).setOnClickListener(this);
        findViewById(R.id.setup_register).setOnClickListener(this);
        findViewById(R.id.wallet_view).setOnClickListener(this);
        findViewById(R.id.orders).setOnClickListener(this);
        findViewById(R.id.setup_entry).setOnClickListener(this);
        findViewById(R.id.appshare).setOnClickListener(this);
        findViewById(R.id.setup).setOnClickListener(this);
        findViewById(R.id.logout_id).setOnClickListener(this);
        findViewById(R.id.private_authentication_id).setOnClickListener(this);
        findViewById(R.id.setup_logout).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.setup_avatar);
        avatarView.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.phone_number);
        // The receiver is unregistered in onBeforeDestroy.
        ownLoginReceiver = LoginReceiver.register(this, this);
    }

    @Override
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onAfterResume() {
        // The logout entry is shown only while logged in.
        if (isLoggedIn())
            findViewById(R.id.logout_id).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.logout_id).setVisibility(View.GONE);
        loadUserInfo();
        // The wallet request follows the local load on every resume.
        loadWallet();
    }

    @Override
    public void onImageLoaded(String url) {
        // Downloads for any URL other than the current avatar are ignored, so a stale download
        // cannot replace a newer avatar.
        if (!TextUtils.isEmpty(url) && url.equals(avatarUrl)) {
            Bitmap bitmap = BitmapUtils.getCachedBitmap(this, avatarUrl, true);
            if (!BitmapUtils.isInvalid(bitmap))
                avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {
        ownLoginReceiver.unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers and clip screens return no data and are ignored here.
        if (data == null)
            return;
        // The capture and pick cases both forward to this clip screen. Case 2 does not use it.
        Intent intent = new Intent(this, HeadClipActivity.class);

        switch (requestCode) {
            case REQUEST_CAPTURE:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bm = (Bitmap) bundle.get("data");
                    // A missing or zero-byte thumbnail ends the flow without opening the clip
                    // screen.
                    if (bm == null || bm.getByteCount() == 0)
                        return;
                    intent.putExtra("Bitmap", bm);
                    // Request code 2 brings the clipped image back to the case 2 branch below.
                    startActivityForResult(intent, 2);
                }
                break;
            case REQUEST_PICK:
                Uri uri = data.getData();
                // The picked content URI is resolved to a file path through the DATA column. An
                // empty path, or no cursor, no such column or no row, ends here.
                Cursor cursor = managedQuery(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                String filePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                if (TextUtils.isEmpty(filePath))
                    return;
                // The file is decoded only to check it can be read. The bitmap is recycled after
                // the clip screen is started, because only the path is passed on.
                Bitmap bmp = BitmapUtils.decodeFile(this, filePath);
                if (bmp == null) {
                    ToastUtil.show(this, "对不起，您选择的图片不可用!");
                    return;
                }
                intent.putExtra("FilePath", filePath);
                // On the pick route the clip screen gets the file path plus an empty string under
                // "Bitmap". On the camera route it gets the bitmap itself.
                intent.putExtra("Bitmap", "");
                startActivityForResult(intent, 2);
                bmp.recycle();
                break;
            case 2:
                // The clipped avatar comes back as a parcelable; an invalid bitmap stops here
                // before anything is uploaded.
                headBitmap = data.getParcelableExtra("BackBitmap");
                if (BitmapUtils.isInvalid(headBitmap))
                    return;
                ((ImageView) findViewById(R.id.setup_avatar)).setImageBitmap(headBitmap);
                User baseModel = new User();
                baseModel = ModelStore.read(this, baseModel);
                baseModel.init(this);
                // The upload uses the file named HeadClipActivity.headFileName in the app's files
                // directory, not the returned bitmap.
                baseModel.setUp_file(getFilesDir().getAbsolutePath() + File.separator + HeadClipActivity.headFileName);
                uploadAvatar(baseModel);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The wallet, orders, authentication, share and avatar entries each send a logged-out user
        // to login with a toast. Register, settings and logout open their screens directly.
        switch (v.getId()) {
            case R.id.setup_username:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.setup_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_view:
                if (!isLoggedIn()) {
                    ToastUtil.show(this, "请先登录！");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.orders:
                if (!isLoggedIn()) {
                    ToastUtil.show(this, "请先登录！");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.private_authentication_id:
                if (!isLoggedIn()) {
                    ToastUtil.show(this, "请先登录！");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, PersonAuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.appshare:
                if (!isLoggedIn()) {
                    ToastUtil.show(this, "请先登录！");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, AppShareActivity.class);
                startActivity(intent);
                break;
            case R.id.setup:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.logout_id:
                // Logout clears the stored user and opens the login screen, leaving this screen on
                // the back stack.
                User data = User.getInstance(this);
                ModelStore.clear(this, data);
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.setup_avatar:
                if (!isLoggedIn()) {
                    ToastUtil.show(this, "请先登录！");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                DialogHelper.showPhotoDialog(this, this);
                break;
            case R.id.setup_logout:
                // The exit is only broadcast under this action; the screen does not finish itself
                // here.
                Intent exitBroadcast = new Intent("com.pririnia.runpig.exitaction");
                sendBroadcast(exitBroadcast);
                break;
        }
    }

    private long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as on the order screen: a second back press within 2000 ms finishes the
        // screen, an earlier one only shows a hint.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000)// 如果两次按键时间间隔大于2秒，则不退出
            {
                ToastUtil.show(this,"再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
