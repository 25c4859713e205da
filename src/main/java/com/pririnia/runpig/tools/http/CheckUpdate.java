/*
 * Runs the app's self-update. checkUpdate posts a form request for upgrade info and marks a check
 * as running. CheckUpdateReceiver reacts to the GetUpdateMessageSuccess broadcast by showing the
 * update popup or ending the check. handleUpdate either installs a complete apk already in the
 * cache or downloads it while a progress notification is shown. The class-level state is static
 * and shared across these steps: checking guards against overlapping manual checks, apkCacheDir
 * and apkFileName name the apk file, and apkSize scales the progress display. The installer opens
 * only when the apk's package name and signature set match the installed app's.
 */
package com.pririnia.runpig.tools.http;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.UpdateObj;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class CheckUpdate {
    /**
     * 检测更新
     * 
     * @param c 上下文
     * @param manual 是否用户手动执行
     */
    public static final void checkUpdate(Context c, boolean manual) {
        // The flag is assigned before the busy check, so even a rejected manual call changes what
        // the receiver later reads for the check already running.
        manualCheck = manual;

        //正在检测就不能再次操作检测了
        if (checking && manual) {
            ToastUtil.show(c, "正在更新中，请稍候……");
            return;
        }

        if (manual) {
            ToastUtil.show(c, "开始检测更新……");
        }

        // Within this class, checking is cleared when no new version is reported, when
        // handleUpdate finds a complete apk, or when installApk rejects the apk.
        checking = true;
        apkCacheDir = new File(c.getFilesDir(), "apkCache").getPath();
        UpdateInfoRequest request = new UpdateInfoRequest(c, manual, c);
        // The upgrade-info endpoint is posted as a form, with the body built by
        // UpdateObj.getRequestObj from the Context.
        request.request(Consts.old_domain + "/app/req_upgrade_info", BaseRequest.FORM, UpdateObj.getRequestObj(c), false);
    }

    static boolean checking = false;
    /**
     * deleteOldApks, hasDownloadedApk, installApk and installIntent all build their paths from
     * this directory, the app's own files/apkCache (set by checkUpdate).
     */
    static String apkCacheDir;
    static Context context;
    static boolean manualCheck;
    /**
     * Read by CheckUpdateReceiver to choose between showing the update popup and ending the check.
     */
    static boolean hasNewVersion;
    static String apkFileName;//下载的apk文件名
    /**
     * This is the byte total that counts as 100%. It must be nonzero before showDownloadProgress
     * gets a positive count, or the percent division throws ArithmeticException.
     */
    static int apkSize;

    static PendingIntent installIntent;
    static NotificationManager notificationManager;
    static NotificationCompat.Builder notificationBuilder;
    static String packageName;
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    static final DecimalFormat sizeFormat = new DecimalFormat("0.00");

    /**
     * 删除apk缓存文件夹下的所有文件，除了当前要用的apk
     */
    static void deleteOldApks() {
        // listFiles returns null for a missing directory, so this needs apkCacheDir to exist
        // (hasDownloadedApk creates it) and apkFileName to be non-null.
        File wd = new File(apkCacheDir);
        File[] files = wd.listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (!f.exists() || !f.isFile()) {
                continue;
            }

            if (!apkFileName.equals(f.getName())) {
                f.delete();
            }
        }
    }

    static int lastPercent = -1;

    /**
     * 更新下载进度通知
     * 
     * @param downloadedBytes 已经下载完的字节数
     */
    static void showDownloadProgress(int downloadedBytes) {
        RemoteViews view = new RemoteViews(packageName, R.layout.model_notification);
        // With 0 bytes only the time and an empty bar are set, and the percent and size texts are
        // left as the layout defines them.
        if (downloadedBytes > 0) {
            // The product is computed as a long, so large files do not overflow int. Example:
            // 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50, shown as "50%"
            // and "5.00M/10.00M".
            view.setTextViewText(R.id.progress, downloadedBytes * 100L / apkSize + "%");
            view.setTextViewText(R.id.size,
                sizeFormat.format(downloadedBytes / 1024d / 1024d) + "M/" + sizeFormat.format(apkSize / 1024d / 1024d) + "M");
            // The completion text appears only when the count equals apkSize exactly.
            if (downloadedBytes == apkSize) {
                view.setTextViewText(R.id.text, "新版本下载完毕");
            }
        }
        view.setTextViewText(R.id.update_time, timeFormat.format(new Date()));
        view.setProgressBar(R.id.download_progress, apkSize, downloadedBytes, false);

        // Tapping the notification fires installIntent, which opens the installer for the apk path
        // fixed when initNotification built it, and then clears the notification.
        notificationBuilder.setContentIntent(installIntent).setSmallIcon(R.drawable.ic_launcher).setContent(view).setAutoCancel(true).setTicker("小猪奔奔新版本下载");

        // Every progress update is posted under the same id 10099, so each replaces the previous
        // one instead of adding a new notification.
        Notification notification = notificationBuilder.build();

        // 立即更新
        notificationManager.notify(10099, notification);
    }

    /**
     * 初始化下载进度通知
     */
    static final void initNotification(Context c) {
        // The other statics are filled only once. installIntent is made anew after handleUpdate
        // clears it, so it names the apk about to be downloaded.
        if (TextUtils.isEmpty(packageName)) {
            packageName = c.getPackageName();
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(c);
        }
        if (installIntent == null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The apk path is read here, so apkCacheDir and apkFileName must already be set; a
            // stale installIntent would keep pointing at the old file.
            FileProvider7.setIntentDataAndType(c, intent, "application/vnd.android.package-archive",
                new File(apkCacheDir + File.separator + apkFileName), false);
            installIntent = PendingIntent.getActivity(c, 10099, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    static int retryCount = 0;//重连次数

    /**
     * 下载apk
     * 
     * @param c 上下文
     * @param data 数据
     * @param apkName apk名称
     */
    static void downloadApk(Context c, UpdateObj data, String apkName) {
        // The callback gets the Context and apk name, and progress and completion are handled
        // there.
        ApkDownloader.download(c, data.getApk_url(), new DownloadCallback(c, apkName));
    }

    /**
     * 检测apk是否已下载完整，不存在时创建目录和文件
     * 
     * @param c 上下文，用于获取包管理器
     * @param apkName apk名称
     * @return 是否存在
     */
    static boolean hasDownloadedApk(Context c, String apkName) {
        boolean exists = false;
        try {
            File working = new File(apkCacheDir);
            // On a first run the cache directory is missing, so the directory and an empty apk
            // file are created and false is returned, which makes handleUpdate start a download.
            if (!working.exists()) {
                working.mkdirs();
                LayoutHelper.fixPermission(working.getAbsolutePath());
                File f = new File(working, apkName);
                f.createNewFile();
                LayoutHelper.fixPermission(f.getAbsolutePath());
            } else {
                File f = new File(working, apkName);
                if (!f.exists()) {
                    f.createNewFile();
                    LayoutHelper.fixPermission(f.getAbsolutePath());
                } else {
                    // A file that is present counts as complete only if PackageManager can parse
                    // it as a package archive; an empty or partly written file yields null and
                    // therefore false.
                    PackageInfo pi = c.getPackageManager().getPackageArchiveInfo(apkCacheDir + File.separator + apkName, PackageManager.GET_ACTIVITIES);
                    exists = pi != null;
                }
            }
        } catch (Exception e) {
            // Any I/O or parsing failure leaves exists false, so the caller downloads again.
            e.printStackTrace();
        }

        return exists;
    }

    /**
     * 安装Apk
     * 
     * @param c 上下文
     * @param apkName apk名称
     */
    static void installApk(Context c, String apkName) {
        String apkPath = apkCacheDir + File.separator + apkName;
        // The apk is checked before the installer opens. On a mismatch the file is deleted and
        // checking is cleared, so the next check can run and hasDownloadedApk will recreate an
        // empty file.
        if (!isSignedAsInstalled(c, apkPath)) {
            new File(apkPath).delete();
            checking = false;
            return;
        }
        Intent i = new Intent();
        // startActivity from a Context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        FileProvider7.setIntentDataAndType(c, i, "application/vnd.android.package-archive", new File(apkPath), false);
        c.startActivity(i);
    }

    /**
     * 检查apk的包名和签名是否与当前安装的应用一致
     */
    private static boolean isSignedAsInstalled(Context c, String apkPath) {
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // The apk is rejected when it cannot be read, carries no signatures, or belongs to a
            // different package name.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !c.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The signatures are compared as sets, so order is ignored but the sets must match
            // exactly: installed {A} against archive {A, B} returns false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示更新对话框
     * 
     * @param c 上下文
     * @param data 要显示的数据，版本号
     */
    static void showUpdateDialog(Context c, final UpdateObj data) {
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.dialog_update, null);
        ((TextView) v.findViewById(R.id.version)).setText("版  本  号：" + data.getVersion());
        ((TextView) v.findViewById(R.id.desc)).setText(data.getDesc());

        // The popup fills the screen and takes focus, so it sits over the activity until
        // dismissed.
        PopupWindow pw = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that the outside-touch dismissal configured next takes
        // effect on older platform versions.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Shown over the window of the activity that heard the update (its receiver's owner).
        pw.showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupDismissListener());

        // One listener instance, given the data and the popup, serves all three buttons.
        UpdateDialogClickListener clickListener = new UpdateDialogClickListener(c, data, pw);
        v.findViewById(R.id.noupdate).setOnClickListener(clickListener);
        v.findViewById(R.id.update).setOnClickListener(clickListener);
        v.findViewById(R.id.close).setOnClickListener(clickListener);
    }

    /**
     * 处理更新逻辑
     * 
     * @param c 上下文
     * @param data 更新用数据
     */
    static void handleUpdate(Context c, UpdateObj data) {
        // A complete cached apk skips the download. checking is cleared first, so a later check is
        // not blocked if the installer is closed.
        if (hasDownloadedApk(c, apkFileName)) {
            checking = false;
            installApk(c, apkFileName);
        } else {
            // Clearing installIntent makes initNotification build a new one that points at the
            // current apkFileName.
            installIntent = null;
            initNotification(c);
            downloadApk(c, data, apkFileName);
        }
    }

    /**
     * 更新进度处理
     */
    static final Handler handler = new ProgressHandler();

    /**
     * 检测收听器
     */
    public static class CheckUpdateReceiver extends BroadcastReceiver {
        /** The activity it is registered with; its window shows the update popup. */
        Context owner;

        /**
         * The Context must be an Activity, because showUpdateDialog casts owner to Activity to
         * reach its window.
         */
        public static final CheckUpdateReceiver register(Context c) {
            CheckUpdateReceiver receiver = new CheckUpdateReceiver();
            receiver.owner = c;
            c.registerReceiver(receiver, new IntentFilter("com.pririnia.runpig.GetUpdateMessageSuccess"));
            return receiver;
        }

        /**
         * Pass the same Context that register used, since unregistering through another Context
         * does not remove this registration.
         */
        public final void unregister(Context c) {
            c.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context c, Intent data) {
            String action = data.getAction();
            // The UpdateObj arrives as a Serializable extra under Extra_UpdateMsg and is handed to
            // the popup unchanged.
            UpdateObj d = (UpdateObj) data.getSerializableExtra("Extra_UpdateMsg");

            if ("com.pririnia.runpig.GetUpdateMessageSuccess".equals(action)) {
                if (CheckUpdate.hasNewVersion) {
                    CheckUpdate.showUpdateDialog(owner, d);
                } else {
                    if (CheckUpdate.manualCheck) {
                        ToastUtil.show(c, "已经是最新版本！");
                    }
                    // Only the no-update path ends the check here; when a new version exists,
                    // checking stays true while the popup and handleUpdate continue the flow.
                    CheckUpdate.checking = false;
                }
            }
        }
    }
}
