package com.pririnia.runpig.tools.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the download progress (arg1 = bytes so far) in the notification on the main thread. */
public class ProgressHandler extends Handler {
    public ProgressHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        CheckUpdate.showDownloadProgress(msg.arg1);
    }
}
