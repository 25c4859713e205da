/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClient), which is not served: a device,
 * so this hands on to Android's LocationManager. start() asks it for updates on the provider the option
 * names (GPS when setOpenGps(true)), every scan span ms, and passes the last known fix on at once; each
 * fix goes to the registered listeners as a BDLocation on the main thread. Without the location
 * permission no fix comes. Under Robolectric: shadowOf(LocationManager).simulateLocation(...).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0f, fixes, Looper.getMainLooper());
            started = true;
            final Location last = manager.getLastKnownLocation(provider);
            if (last != null) main.post(() -> deliver(last));
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("LocationClient", "no location: " + e.getMessage());
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        manager.removeUpdates(fixes);
    }

    private void deliver(Location fix) {
        if (!started) return;
        BDLocation l = new BDLocation(fix);
        for (BDLocationListener x : new ArrayList<>(listeners)) x.onReceiveLocation(l);
    }
}
