/*
 * Downloads a picture off the main thread, writes the raw bytes to the BitmapUtils cache file for
 * its url, decodes that file (scaled down when width and height are given), puts the result in the
 * shared memory map, then broadcasts the url so an ImageLoadedReceiver can redraw. If fetching,
 * writing or decoding fails, the task stops and sends no broadcast.
 */
package com.pririnia.runpig.tools.imagemanagae;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fetches a picture on a worker thread into BitmapUtils' cache (head = the avatar cache), then
 * broadcasts its url for ImageLoadedReceiver.
 */
public class ImageDownloader {
    /**
     * Two daemon threads run every download, so at most two fetches are in flight and the rest
     * wait in the queue.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-download");
            t.setDaemon(true);
            return t;
        }
    });

    /** width/height above 0 scale the picture down to fit them. */
    public static void download(Context c, final String url, final int width, final int height, final boolean head) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The application context is kept, not c, so the queued task holds no activity and can
        // still broadcast after the asking screen has closed.
        final Context app = c.getApplicationContext();
        // This has to run before the task is queued, because cacheFile builds its path from
        // cacheDir, which stays null until init.
        BitmapUtils.init(app);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    // The whole body is buffered in memory before the file is opened, so a failed
                    // read leaves any earlier cache file untouched.
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    // The undecoded bytes are written, so the file keeps the full-size picture
                    // even when the memory copy is scaled down.
                    FileOutputStream out = new FileOutputStream(BitmapUtils.cacheFile(url, head));
                    out.write(bytes.toByteArray());
                    out.close();
                    // Example: a 2000x1500 picture with width 400 and height 300 tries sample 2
                    // (1000x750), then 4 (500x375), and stops at 8 because 250 < 400, so it
                    // decodes at 500x375.
                    Bitmap bitmap = BitmapUtils.decode(BitmapUtils.cacheFile(url, head).getPath(), width, height);
                    // If the file is not a decodable picture, nothing is cached or broadcast, but
                    // the written file stays.
                    if (bitmap == null) {
                        return;
                    }
                    // The key includes the head flag, so an avatar and a normal picture with the
                    // same url are kept apart.
                    BitmapUtils.bitmapCache.put(BitmapUtils.key(url, head), bitmap);
                    // The bitmap is already in bitmapCache when this runs, so a listener calling
                    // getCachedBitmap finds it in memory.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ImageLoadedReceiver.ACTION);
                            intent.setPackage(app.getPackageName());
                            // Only the url is sent, not the head flag, so the listener must know
                            // which cache to look in.
                            intent.putExtra(ImageLoadedReceiver.EXTRA_URL, url);
                            app.sendBroadcast(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
