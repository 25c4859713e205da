package com.pririnia.runpig.tools.imagemanagae;

/** Told by ImageLoadedReceiver when ImageDownloader has put a picture into the cache. */
public interface ImageLoadCallback {
    void onImageLoaded(String url);
}
