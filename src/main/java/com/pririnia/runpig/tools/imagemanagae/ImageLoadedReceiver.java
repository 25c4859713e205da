/*
 * Connects ImageDownloader's broadcast to one ImageLoadCallback: register sets up the cache folder
 * and listens for ACTION, setListener attaches the callback, and unregister detaches the receiver
 * from the context it was registered on.
 */
package com.pririnia.runpig.tools.imagemanagae;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears ImageDownloader's "picture is in the cache" broadcast and passes its url to the listener.
 * Registering also sets up the cache folder (BitmapUtils.cacheDir).
 */
public class ImageLoadedReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.pririnia.runpig.image_loaded";
    public static final String EXTRA_URL = "url";

    /**
     * Kept so unregister uses the same context that register used.
     */
    final Context context;
    ImageLoadCallback listener;

    ImageLoadedReceiver(Context context) {
        this.context = context;
    }

    public static ImageLoadedReceiver register(Context c) {
        BitmapUtils.init(c);
        ImageLoadedReceiver receiver = new ImageLoadedReceiver(c);
        c.registerReceiver(receiver, new IntentFilter(ACTION));
        return receiver;
    }

    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Broadcasts that arrive before setListener is called are dropped.
        if (listener != null) {
            listener.onImageLoaded(intent.getStringExtra(EXTRA_URL));
        }
    }
}
