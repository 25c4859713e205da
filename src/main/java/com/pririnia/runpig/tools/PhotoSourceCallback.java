package com.pririnia.runpig.tools;

/**
 * What the photo-source dialog calls back on the screen that opened it.
 */
public interface PhotoSourceCallback {
    void startCamera();

    void pickImage();
}
