/*
 * Static helpers that all reach the app through BaseApplication: its context, package version
 * info, handler and main thread id.
 */
package com.pririnia.runpig.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.pririnia.runpig.view.BaseApplication;

/**
 * 基于 BaseApplication 的全局工具：版本、主线程延时任务、提示。
 */
public class UiUtils {

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the app's own package is looked up, so not finding it is treated as impossible
            // and rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * Runs on BaseApplication's handler thread. Keep the same Runnable instance if it may need to
     * be passed to cancel().
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        BaseApplication.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        BaseApplication.getHandler().removeCallbacks(runnable);
    }

    public static void showToast(final String text) {
        // On the main thread the toast is shown at once. From any other thread it is posted
        // through BaseApplication's handler, because Toast needs a thread with a Looper.
        if (android.os.Process.myTid() == BaseApplication.getMainTid()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            BaseApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** 中国大陆 11 位手机号 */
    public static boolean isMobileNO(String mobile) {
        // Must be 1, then a digit from 3 to 9, then nine more digits: 13800138000 passes, while
        // 12800138000 and 1380013800 fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
