/*
 * Builds a camera intent that writes a full-size photo to a new file in the app's external
 * Pictures folder and keeps that file's path in a static field, then turns a camera or gallery
 * result into a file path. retrievePath returns the file made by the latest takeBigPicture call,
 * so a second call before the result comes back replaces the path.
 */
package com.pririnia.runpig.utilty.QR;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.pririnia.runpig.common.UiUtils;

import java.io.File;

/**
 * 拍照取图：takeBigPicture 给出相机 Intent（原图写入记下的临时文件），retrievePath 取回图片路径。
 */
public class ImageUtil {

    /** 最近一次 takeBigPicture 的输出文件 */
    private static String mPhotoPath;

    public static Intent takeBigPicture() {
        Context context = UiUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name is taken from the current millisecond, so each call gets a new file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mPhotoPath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 与 FileProvider7 相同的 provider（manifest 中 <packageName>.android7.fileprovider）
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 拍照（sourceIntent 为 takeBigPicture 的 Intent）返回记下的文件路径；
     * 从相册选图返回 data 中图片的路径。
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        // When EXTRA_OUTPUT is set the camera result may carry no data, so a capture is recognised
        // by the intent that started it.
        if (sourceIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
            return mPhotoPath;
        }
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file uri already holds the path; otherwise the content resolver is asked for the DATA
        // column, and null is returned when no row comes back.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
