package com.pririnia.runpig.receive;

/**
 * A screen that hears when the network is back (NetWorkStatuReceiver), and the push service's
 * registration id where a screen keeps it.
 */
public interface NetworkStateListener {
    void onConnected();

    default void onRegistrationId(String reg) {
    }
}
