package com.pririnia.runpig.tools.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pririnia.runpig.model.UpdateObj;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * /app/req_upgrade_info: keeps the offered version (AppShareActivity reads its apk_url), tells
 * CheckUpdate whether it is newer than the installed one and broadcasts GetUpdateMessageSuccess
 * with it, which CheckUpdate.CheckUpdateReceiver turns into the update popup or "already newest".
 */
public class UpdateInfoRequest extends BaseRequest {
    final boolean manual;
    final Context owner;

    public UpdateInfoRequest(Context owner, boolean manual, Context context) {
        super(context);
        this.owner = owner;
        this.manual = manual;
    }

    @Override
    protected void onSuccess(String data) {
        UpdateObj update = TextUtils.isEmpty(data) ? new UpdateObj() : gson.fromJson(data, UpdateObj.class);
        ModelStore.save(context, update);
        CheckUpdate.context = context;
        CheckUpdate.hasNewVersion = !TextUtils.isEmpty(update.getApk_url())
                && isNewer(update.getVersion(), UpdateObj.getAppVersionName(context));
        CheckUpdate.apkFileName = "runpig_" + update.getVersion() + ".apk";
        Intent intent = new Intent("com.pririnia.runpig.GetUpdateMessageSuccess");
        intent.setPackage(context.getPackageName());
        intent.putExtra("Extra_UpdateMsg", update);
        context.sendBroadcast(intent);
    }

    @Override
    protected void onFailure(int code, String msg) {
        CheckUpdate.checking = false;
        if (manual) {
            ToastUtil.show(context, TextUtils.isEmpty(msg) ? "检测更新失败，请稍后再试！" : msg);
        }
    }

    /** Compares dotted numbers part by part: "1.10" is newer than "1.9", "2.0" than "1.9.9". */
    static boolean isNewer(String offered, String installed) {
        if (TextUtils.isEmpty(offered)) {
            return false;
        }
        if (TextUtils.isEmpty(installed)) {
            return true;
        }
        String[] a = offered.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
