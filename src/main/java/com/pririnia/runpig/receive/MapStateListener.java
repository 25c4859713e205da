package com.pririnia.runpig.receive;

/**
 * A screen that hears when the network is back (NetWorkStatuReceiver).
 */
public interface MapStateListener {
    void onConnected();
}
