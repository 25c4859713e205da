/*
 * An about screen that shows the app version and lets the user check for and install an update. A
 * SplashPresent created in init reports back through mHandler. An update message shows the update
 * dialog and a latest-version message shows a toast; both set flag_jianyan, so later taps on the
 * check row reuse the stored answer instead of asking the presenter again. Accepting the update
 * requests storage permissions if needed, then downloads the package at the "mDownloadUrl"
 * preference under a progress dialog. It checks that the package name and signing certificates
 * match this app's and hands the file to the system installer.
 */
package com.pririnia.runpig.view.User;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.UiUtils;
import com.pririnia.runpig.interfaces.SplashView;
import com.pririnia.runpig.present.SplashPresent;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.SplashActivity;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutXzActivity extends BaseActivity implements SplashView {
    /**
     * Request code that links the storage permission request to onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STORAGE = 101;
    @ViewInject(R.id.progress)
    private ProgressBar progress;
    @ViewInject(R.id.tv_banb_name)
    private TextView tv_banb_name;
    /**
     * Preferences file "config", the source of mVersionName, mDesc and mDownloadUrl for the dialog
     * and the download; the presenter is given the same instance.
     */
    private SharedPreferences mSp;
    /**
     * True once the latest check reported that an update exists.
     */
    private boolean flag = false;
    private SplashPresent present;
    private Message msg;
    /**
     * True once any check result has arrived; until then, a tap on the check row starts a new
     * check.
     */
    private boolean flag_jianyan = false;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, which is the main
     * thread here because activities are constructed there; the presenter receives it in init.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SplashActivity.CODE_UPDATE_DIALOG:
                    showUpdateDailog();
                    flag = true;
                    flag_jianyan=true;
                    break;
                case SplashActivity.CODE_ENTER_HOME:
                    UiUtils.showToast("该版本已经是最新版本");
                    flag = false;
                    flag_jianyan=true;
                    break;
            }
        }
    };

    public AboutXzActivity() {
        super(R.layout.activity_aboutxz);
    }

    @Override
    protected void setupView() {
        initTitleBar("关于小猪奔奔", null, true);
        // Injection must run before init, because init writes to tv_banb_name, and both annotated
        // fields are filled only by this call.
        x.view().inject(this);
        init();
    }

    private void init() {
        tv_banb_name.setText(UiUtils.getVersionName());
        // One pooled Message is handed to the presenter together with the handler and the
        // preferences.
        msg = Message.obtain();
        mSp = getSharedPreferences("config", MODE_PRIVATE);
        present = new SplashPresent(this, this, msg, mHandler, mSp);

    }

    @Event(value = {R.id.rl_check, R.id.rl_caoz}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check:
                // With no result yet, the presenter is asked; otherwise the stored flag decides
                // between the dialog and the toast.
                if (flag_jianyan){
                    if (flag) {
                        showUpdateDailog();
                    }else {
                        UiUtils.showToast("该版本已经是最新版本");
                    }
                }else {
                    present.checkVersion();
                }
                break;
            case R.id.rl_caoz:
                UiUtils.showToast("该功能正在紧急开发中");
                break;
        }
    }

    /**
     * 更新的dialog
     */
    protected void showUpdateDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and body come from preferences and show empty text when the keys are absent.
        builder.setTitle("最新版本:" + mSp.getString("mVersionName", ""));
        builder.setMessage(mSp.getString("mDesc", ""));
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Only the positive button leads on to the download; the negative button and
                // cancelling just close the dialog.
                showcheckSelfPermission();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {


            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });

        builder.show();
    }

    public void showcheckSelfPermission() {
        // Both read and write storage must be granted. If either is missing, both are requested
        // together and the download waits for the permission callback.
        if (ActivityCompat.checkSelfPermission(AboutXzActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(AboutXzActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AboutXzActivity.this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STORAGE);
        } else {
            showDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only when the request code matches and grantResults[0], the result
        // for write storage, is granted; on a denial nothing further happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == BAIDU_READ_PHONE_STORAGE) {
            showDownload();
        }

    }

    public void showDownload() {
        download();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.drawable.app_logo);
        // Back presses and outside taps cannot close it, so before completion the only exit is the
        // cancel button, which also stops the transfer.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在更新");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setButton2("取消更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // cancelable is still null if external storage was not mounted on the first
                // attempt, because no request was started.
                if(cancelable!=null){
                    cancelable.cancel();
                }

                mProgressDialog.dismiss();

                Toast.makeText(AboutXzActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        });
        mProgressDialog.show();

    }

    /**
     * Created anew by each showDownload; the download callbacks update and dismiss it.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * The dialog's scale runs from 0 to 100, and onLoading maps byte counts onto it.
     */
    private static final int MAX_PROGRESS = 100;// 进度条的最大值

    private org.xutils.common.Callback.Cancelable cancelable;

    /**
     * 下载文件
     */
    public void download() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            RequestParams params = new RequestParams(mSp.getString("mDownloadUrl", ""));
            // The file is saved under a myapp directory on external storage; with auto-resume off,
            // each download starts from the beginning.
            params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/myapp/");
            params.setAutoResume(false);
            params.setAutoRename(true);
            params.setCancelFast(true);

            // The returned handle lets the progress dialog's cancel button stop this transfer.
            cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    mProgressDialog.dismiss();

                    // A file whose package name or signing set differs from this app's is deleted
                    // and never offered to the installer.
                    if (!isSignedLikeThisApp(result)) {
                        result.delete();
                        Toast.makeText(AboutXzActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FileProvider7 sets the intent's data from the file with the package-archive
                    // MIME type, so the system installer can open it.
                    FileProvider7.setIntentDataAndType(AboutXzActivity.this,
                            intent, "application/vnd.android.package-archive", result, true);
                    startActivityForResult(intent, 0);
                    // Ends this app's process right after the installer is launched; nothing after
                    // this line runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any network or save failure only reports and closes the dialog; the user can
                    // tap the check row again to retry.
                    Toast.makeText(AboutXzActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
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
                    // 总长度未知时不更新进度
                    if (total > 0) {
                        // The multiplication happens in long before the division, so the fraction
                        // is kept and large sizes do not overflow: 3,000,000 of 12,000,000 bytes
                        // gives 300,000,000 / 12,000,000 = 25.
                        mProgressDialog.setProgress((int) (current * MAX_PROGRESS / total));
                    }
                }


            });
        } else {
            Toast.makeText(this, "没有找到sdcard!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts the download only if it is a file, parses as a package with at least one signature,
     * carries this app's package name, and has exactly the same set of signing certificates as the
     * installed app.
     */
    private boolean isSignedLikeThisApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order, but a subset or superset fails: archive {A, B} against
            // installed {A} returns false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public void showProgress() {
        // SplashView callback that shows the progress bar injected from R.id.progress;
        // goneProgress hides it again.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void goneProgress() {
        progress.setVisibility(View.GONE);
    }
}
