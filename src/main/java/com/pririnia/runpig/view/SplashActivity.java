/*
 * Shows a fading splash screen, then starts SplashPresent's version check and reacts to the codes
 * posted to mHandler. Most codes open MainActivity, while CODE_UPDATE_DIALOG offers an update.
 * Accepting the update checks storage permissions, downloads the APK with xUtils under a progress
 * dialog, and opens the installer on success. The config preferences supply the version name,
 * description and download URL. One Message object is shared between the presenter and the
 * download error path. Each refusal, cancel or failure shown here ends in startMain.
 */
package com.pririnia.runpig.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.SplashView;
import com.pririnia.runpig.present.SplashPresent;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashActivity extends Activity implements SplashView {
    /**
     * These are Message.what values handled by mHandler; SplashPresent receives both the handler
     * and msg.
     */
    public static final int CODE_UPDATE_DIALOG = 0;
    public static final int CODE_URL_ERROR = 1;
    public static final int CODE_NET_ERROR = 2;
    public static final int CODE_JSON_ERROR = 3;
    public static final int CODE_ENTER_HOME = 4;
    public static final int CODE_ENTER_CHECK = 5;
    private SplashPresent present;
    private View rootLayout;
    /**
     * Delay in milliseconds before the version check, longer than the 500 ms fade-in, so the fade
     * has finished first.
     */
    private static final int time = 1500;
    private Message msg;
    /**
     * Request code that links onRequestPermissionsResult to the storage request made in
     * showcheckSelfPermission.
     */
    private static final int BAIDU_READ_PHONE_STORAGE = 101;
    /**
     * Created on the main thread, so it handles messages there. URL, network and JSON errors all
     * lead to MainActivity; only the JSON error also shows a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_UPDATE_DIALOG:
                    showUpdateDailog();
                    break;
                case CODE_URL_ERROR:
                    startMain();
                    break;
                case CODE_NET_ERROR:
                    startMain();
                    break;
                case CODE_JSON_ERROR:
                    Toast.makeText(SplashActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    startMain();
                    break;
                case CODE_ENTER_HOME:
                    startMain();
                    break;
                case CODE_ENTER_CHECK:
                    present.checkVersion();
                    break;
                default:
                    break;
            }

        }
    };
    private SharedPreferences mSp;
    private boolean wtUpdata;
    private org.xutils.common.Callback.Cancelable cancelable;
    private ProgressDialog mProgressDialog = null;  //进度条
    /**
     * 最大进度
     */
    private static final int MAX_PROGRESS = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        init();
    }

    private void init() {
        // This single Message goes to SplashPresent and is later reused by the download error
        // callback, which sets its what field and sends it.
        msg = Message.obtain();
        rootLayout = findViewById(R.id.rlt_layout);
        mSp = getSharedPreferences("config", MODE_PRIVATE);
        present = new SplashPresent(this, SplashActivity.this, msg, mHandler, mSp);
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(500);
        rootLayout.startAnimation(anim);
        mHandler.sendEmptyMessageDelayed(CODE_ENTER_CHECK, time);
    }

    /**
     * finish() removes the splash from the back stack, so pressing Back in MainActivity does not
     * return here.
     */
    private void startMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void goneProgress() {

    }

    /**
     * 弹出对话框提示用户更新
     */
    protected void showUpdateDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);

        // The title and body come from mVersionName and mDesc in the config preferences.
        builder.setTitle("最新版本:" + mSp.getString("mVersionName", ""));
        builder.setMessage(mSp.getString("mDesc", ""));

        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // 判断是否有读写存储的权限 if 没有 请求权限
                showcheckSelfPermission();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startMain();
            }
        });

        // 设置取消事件
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // 进入主页面
                startMain();

            }
        });

        // Each of the two buttons and the cancel listener leads onward, so the user cannot get
        // stuck on this dialog.
        builder.show();// 显示对话框
    }

    //判断是否拥有  读写存储 权限
    public void showcheckSelfPermission() {
        // The download starts directly only if both read and write are already granted; if either
        // is missing, both are requested together under BAIDU_READ_PHONE_STORAGE.
        if (
                ActivityCompat.checkSelfPermission(SplashActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(SplashActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STORAGE);
        } else {
            showDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], the write permission because it is listed first in the request,
        // decides the outcome. An empty result array, which Android delivers when the request is
        // interrupted, counts as refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == BAIDU_READ_PHONE_STORAGE) {

                showDownload();

            }
        } else if (requestCode == BAIDU_READ_PHONE_STORAGE) {
            // Without storage there is no update to download, so the app goes on to the main screen.
            startMain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, sets wtUpdata and opens
        // MainActivity.
        wtUpdata = true;
        startMain();
    }

    //显示下载界面
    public void showDownload() {
        // download() runs before the dialog is built. Its callbacks use mProgressDialog, so they
        // rely on the request reporting back only after this method returns.
        download();
        // 创建一个进度条
        mProgressDialog = new ProgressDialog(SplashActivity.this);
        mProgressDialog.setIcon(R.drawable.app_logo);
        // The dialog cannot be cancelled, so its button is the only way out. That button stops the
        // request only if one started; cancelable stays null when no storage was mounted.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在更新");
        // 设置进度条的形式为水平的
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置进度条的最大值
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setButton2("取消更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (cancelable != null) {
                    cancelable.cancel();
                }
                mProgressDialog.dismiss();
                Toast.makeText(SplashActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                startMain();
            }
        });
        mProgressDialog.show();
    }

    //下载
    public void download() {
        // 判断手机状态 if 挂载 else 没有sd卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取下载的路劲
            RequestParams requestParams = new RequestParams(mSp.getString("mDownloadUrl", ""));
            // 设置保存的路径
            requestParams.setSaveFilePath(Environment.getExternalStorageDirectory()
                    + "/myapp/");
            // 设置可以续传为 false
            requestParams.setAutoResume(false);
            // 设置自动重命名为 true
            requestParams.setAutoRename(true);
            // 设置快速取消
            requestParams.setCancelFast(true);
            cancelable = x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // 安装APK
                    mProgressDialog.dismiss();  //隐藏进度条
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FileProvider7.setIntentDataAndType(SplashActivity.this,
                            intent,
                            "application/vnd.android.package-archive",
                            result, true);
                    startActivityForResult(intent, 0);
                    // The installer intent has already been sent when this call ends the app's own
                    // process.
                    Process.killProcess(Process.myPid());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(SplashActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();  //隐藏进度条
                    wtUpdata = true;
                    // Reuses the Message from init; CODE_ENTER_HOME makes the handler open
                    // MainActivity.
                    msg.what = CODE_ENTER_HOME;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // 更新下载进度
                    mProgressDialog.setProgress((int) (MAX_PROGRESS * current / total));
                }
            });

        } else {
            Toast.makeText(this, "没有找到sdcard!", Toast.LENGTH_SHORT).show();
            // Without mounted external storage nothing is downloaded, and the app goes straight to
            // MainActivity.
            startMain();
        }
    }
}
