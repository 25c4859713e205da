package com.pririnia.runpig.receive;

import android.content.Intent;

/**
 * A screen that hears about the login state: LoginReceiver hands it the login_success broadcast.
 */
public interface ActivityStateListener {
    void handleIntent(Intent intent);
}
