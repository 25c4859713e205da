package com.pririnia.runpig.tools.imagemanagae;

/** A screen told that the list it shows has changed; sender names who changed it. */
public interface OnDataUpdateListener {
    void onDataUpdate(String sender);
}
