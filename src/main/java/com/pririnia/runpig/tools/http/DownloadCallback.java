package com.pririnia.runpig.tools.http;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;

import java.io.File;

/**
 * Writes the download to apkCacheDir/fileName, shows its progress in the notification (through
 * CheckUpdate.handler, once per whole percent) and installs the apk when it is complete. A failed
 * download is tried again up to three times.
 */
public class DownloadCallback {
    final Context context;
    final String fileName;

    public DownloadCallback(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    File file() {
        return new File(CheckUpdate.apkCacheDir, fileName);
    }

    void onStart(int size) {
        CheckUpdate.apkSize = size;
        CheckUpdate.lastPercent = -1;
        CheckUpdate.deleteOldApks();
    }

    void onProgress(int bytes) {
        int percent = CheckUpdate.apkSize > 0 ? (int) (bytes * 100L / CheckUpdate.apkSize) : 0;
        if (percent != CheckUpdate.lastPercent) {
            CheckUpdate.lastPercent = percent;
            CheckUpdate.handler.obtainMessage(0, bytes, 0).sendToTarget();
        }
    }

    void onFinished(final int bytes) {
        CheckUpdate.handler.post(new Runnable() {
            @Override
            public void run() {
                if (CheckUpdate.apkSize <= 0) {
                    CheckUpdate.apkSize = bytes;
                }
                CheckUpdate.showDownloadProgress(bytes);
                CheckUpdate.retryCount = 0;
                CheckUpdate.checking = false;
                CheckUpdate.installApk(context, fileName);
            }
        });
    }

    void onFailed(final String url) {
        CheckUpdate.handler.post(new Runnable() {
            @Override
            public void run() {
                if (CheckUpdate.retryCount < 3) {
                    CheckUpdate.retryCount++;
                    ApkDownloader.download(context, url, DownloadCallback.this);
                } else {
                    CheckUpdate.retryCount = 0;
                    CheckUpdate.checking = false;
                    ToastUtil.show(context, "新版本下载失败，请稍后再试！");
                }
            }
        });
    }
}
