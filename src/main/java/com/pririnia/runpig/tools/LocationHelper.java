/*
 * Builds a Baidu LocationClient with GPS on and bd09ll coordinates, wraps the caller's listener so
 * the client stops itself on the first fix, then starts it.
 */
package com.pririnia.runpig.tools;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import android.content.Context;

/** One location fix: the listener hears the first fix, then the client stops. */
public class LocationHelper {
    public static void requestLocation(Context context, final BDLocationListener listener) {
        final LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, so the fix comes back in it.
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping first means no further fixes reach the listener.
                client.stop();
                listener.onReceiveLocation(location);
            }
        });
        client.start();
    }
}
