/*
 * Streams the URL's body on BaseRequest's shared executor into the file the callback names,
 * calling onStart, onProgress and then onFinished or onFailed, all on that worker thread.
 */
package com.pririnia.runpig.tools.http;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk on a worker thread into the callback's file, reporting its size, the
 * bytes so far and the end to the callback.
 */
public class ApkDownloader {
    public static void download(final Context c, final String url, final DownloadCallback callback) {
        BaseRequest.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    // getContentLength is -1 when the server sends no length, so onStart may get
                    // -1.
                    callback.onStart(conn.getContentLength());
                    FileOutputStream out = new FileOutputStream(callback.file());
                    byte[] buf = new byte[8192];
                    int n, total = 0;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        total += n;
                        callback.onProgress(total);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // total is the bytes written, e.g. reads of 8192, 8192 and 100 give 16484.
                    callback.onFinished(total);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a 15 s connect or 30 s read timeout, ends here and
                    // reports the URL.
                    callback.onFailed(url);
                }
            }
        });
    }
}
