package com.pririnia.runpig.tools.imagemanagae;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pririnia.runpig.tools.PasswordHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The picture cache: pictures by url in memory and as files under the app's cache folder
 * (images/, and images/head/ for avatars).
 */
public class BitmapUtils {
    public static String cacheDir;
    public static final Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();

    static void init(Context c) {
        if (cacheDir == null) {
            File dir = new File(c.getApplicationContext().getCacheDir(), "images");
            new File(dir, "head").mkdirs();
            cacheDir = dir.getPath();
        }
    }

    static String key(String url, boolean head) {
        return (head ? "head:" : "") + url;
    }

    static File cacheFile(String url, boolean head) {
        return new File(head ? cacheDir + File.separator + "head" : cacheDir, getCacheFileName(url));
    }

    public static String getCacheFileName(String url) {
        return PasswordHasher.hash(url);
    }

    /** The cached picture of url, from memory or from its file; null when it is not cached. */
    public static Bitmap getCachedBitmap(Context c, String url, boolean head) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        init(c);
        Bitmap bitmap = bitmapCache.get(key(url, head));
        if (isInvalid(bitmap)) {
            File f = cacheFile(url, head);
            bitmap = f.isFile() ? BitmapFactory.decodeFile(f.getPath()) : null;
            if (bitmap != null) {
                bitmapCache.put(key(url, head), bitmap);
            }
        }
        return bitmap;
    }

    /** Null or recycled. */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /** The picture in the file, scaled down to at most the screen's size; null if it is none. */
    public static Bitmap decodeFile(Context c, String path) {
        android.util.DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return decode(path, dm.widthPixels, dm.heightPixels);
    }

    static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** Where the (non-avatar) picture of url is cached; null before the cache is set up. */
    public static String getLocalPath(String url) {
        if (cacheDir == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return cacheFile(url, false).getPath();
    }

    /** Writes the picture as PNG to dir/name. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        try {
            new File(dir).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the picture as JPEG into the cache folder under fileName, lowering the quality until
     * it is at most maxKB kilobytes; returns the file's path, or "" when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, int maxKB, String fileName) {
        if (cacheDir == null || isInvalid(bitmap)) {
            return "";
        }
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() / 1024 > maxKB && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File file = new File(cacheDir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes.toByteArray());
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The picture in the file at srcPath, stored in the cache folder as saveBitmap does. */
    public static String saveImageFile(String srcPath, int maxKB, String fileName) {
        return saveBitmap(BitmapFactory.decodeFile(srcPath), maxKB, fileName);
    }
}
