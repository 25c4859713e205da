/*
 * In-memory cache of decoded bitmaps for Volley's ImageLoader, keyed by URL and bounded at 8 MB of
 * pixel data.
 */
package com.pririnia.runpig.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * NetworkImageView 用的图片内存缓存。
 */
public class BitmapCache implements ImageLoader.ImageCache {

    /**
     * The limit is counted in bytes because sizeOf returns each bitmap's pixel bytes. Least
     * recently used entries are dropped once the sum passes 8 * 1024 * 1024.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Row bytes times height: a 100x100 ARGB_8888 bitmap counts 400 * 100 = 40000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
