/*
 * Reports a usable network to a NetworkStateListener by listening for Wi-Fi state changes and
 * general connectivity changes. register builds the receiver and its filter, then registers it on
 * the given Context; unregister removes it from that same Context. onConnected fires for a Wi-Fi
 * network that reaches CONNECTED, and for a connectivity change whose active network is mobile and
 * connected. No callback is made for a lost connection.
 */
package com.pririnia.runpig.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetWorkStatuReceiver extends BroadcastReceiver {
    /**
     * This filter is rebuilt with both actions by every constructor call, so it is only valid
     * after a receiver has been constructed, which is why register creates the receiver first.
     */
    static IntentFilter intentFilter;
    Context context;
    NetworkStateListener listener;
    ConnectivityManager connectivityManager;

    private NetWorkStatuReceiver(Context c, NetworkStateListener l) {
        context = c;
        listener = l;
        // The system service is looked up once per receiver and then reused for each connectivity
        // broadcast.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    public static NetWorkStatuReceiver register(Context c, NetworkStateListener l) {
        NetWorkStatuReceiver receiver = new NetWorkStatuReceiver(c, l);
        c.registerReceiver(receiver, intentFilter);
        return receiver;
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        // For Wi-Fi, the state is read from the NetworkInfo carried in the broadcast; states other
        // than CONNECTED, such as CONNECTING, give no callback.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo netWorkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (netWorkInfo != null && netWorkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
                listener.onConnected();
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // For the connectivity action, the state is read from ConnectivityManager rather than
            // from the intent. The callback needs an active network of TYPE_MOBILE whose mobile
            // NetworkInfo is connected, so a Wi-Fi active network is left to the Wi-Fi branch.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).isConnected()) {
                listener.onConnected();
            }
        }
    }
}
