/*
 * Carries update-check data. As a request it holds the running app's version; as a response it
 * holds the newest version, its description, importance and download URL. getRequestObj builds the
 * request from the installed package's versionName.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pririnia.runpig.tools.storage.ApiName;

public class UpdateObj extends BaseModel {
    /**
     * Has a preset default that getRequestObj keeps; only setApp_aname changes it.
     */
    String app_aname = "pigbenben";
    /** 版本号 */
    @ApiName(value="version")
    String version;
    @ApiName(value="update_desc")
    String desc;
    /** 重要性 */
    @ApiName(value="update_improtance")
    String importance;
    /** 升级的地址 */
    @ApiName(value="apk_url")
    String apk_url;

    /**
     * Reads the versionName of this app's own package. On any exception it prints the stack trace
     * and returns null, and versionName itself may also be null.
     */
    public static final String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static final UpdateObj getRequestObj (Context context) {
        UpdateObj obj = new UpdateObj();
        // The version may therefore be null when the package lookup fails.
        obj.setVersion(getAppVersionName(context));
        obj.setApp_unid("YOUR_APP_UNID");
        return obj;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getApp_aname() {
        return app_aname;
    }

    public String getDesc() {
        return desc;
    }

    public String getImportance() {
        return importance;
    }

    public String getVersion() {
        return version;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApp_aname(String app_aname) {
        this.app_aname = app_aname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
