/*
 * Stand-in for the FileProvider7 helper (com.zhy.base.fileprovider.FileProvider7), which is not
 * served, built on the support library's android.support.v4.content.FileProvider.
 * From Android 7 (SDK 24) on, a file is handed to another app as a content:// Uri of the provider
 * with authority "<packageName>.android7.fileprovider" plus a read (and, if asked, write) grant;
 * below that as a plain file:// Uri.
 * The manifest needs, inside <application>:
 *   <provider
 *       android:name="android.support.v4.content.FileProvider"
 *       android:authorities="com.pririnia.runpig.android7.fileprovider"
 *       android:exported="false"
 *       android:grantUriPermissions="true">
 *       <meta-data
 *           android:name="android.support.FILE_PROVIDER_PATHS"
 *           android:resource="@xml/file_paths" />
 *   </provider>
 * res/xml/file_paths.xml shares external storage (where the update APK is downloaded).
 */
package com.zhy.base.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider7 {
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file,
            boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".android7.fileprovider", file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
