package com.pririnia.runpig.tools.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pririnia.runpig.model.UpdateObj;
import com.pririnia.runpig.tools.ToastUtil;

/**
 * 检测收听器
 */
public class CheckUpdate$CheckUpdateReceiver extends BroadcastReceiver {
    /**
     * Listens for the update-info broadcast. Unregister with the same Context.
     */
    public static final CheckUpdate$CheckUpdateReceiver register(Context c) {
        CheckUpdate$CheckUpdateReceiver receiver = new CheckUpdate$CheckUpdateReceiver();
        c.registerReceiver(receiver, new IntentFilter("com.pririnia.runpig.GetUpdateMessageSuccess"));
        return receiver;
    }

    public final void unregister(Context c) {
        c.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context c, Intent data) {
        String action = data.getAction();
        // Read before the action is checked. It may be null and is used only when a new version
        // exists.
        UpdateObj d = (UpdateObj) data.getSerializableExtra("Extra_UpdateMsg");

        if ("com.pririnia.runpig.GetUpdateMessageSuccess".equals(action)) {
            // With no new version, the check ends here. The toast appears only if the last
            // checkUpdate call was manual, and checking is cleared either way.
            if (CheckUpdate.hasNewVersion) {
                CheckUpdate.showUpdateDialog(c, d);
            } else {
                if (CheckUpdate.manualCheck) {
                    ToastUtil.show(c, "已经是最新版本！");
                }
                CheckUpdate.checking = false;
            }
        }
    }
}
