/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCoder), which is not served: a
 * server, so this hands on to android.location.Geocoder (in the application's context, as no caller
 * passes one). geocode() looks up "city + address", reverseGeoCode() the point (up to 10 addresses);
 * the result comes to the listener on the main thread, RESULT_NOT_FOUND when nothing was found and
 * NETWORK_ERROR when the geocoder failed or is absent. All GeoCoders of an application hand on to one
 * android Geocoder, androidGeocoder(): under Robolectric, shadowOf(GeoCoder.androidGeocoder())
 * .setFromLocation(...) feeds the addresses.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.function.Consumer;

public class GeoCoder {
    private static final int MAX = 10;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;
    private OnGetGeoCoderResultListener listener;

    private static Context sharedFor;
    private static Geocoder shared;

    private GeoCoder() {
        geocoder = androidGeocoder();
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** The android Geocoder this application's GeoCoders hand on to. */
    public static synchronized Geocoder androidGeocoder() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (shared == null || sharedFor != app) {
                shared = new Geocoder(app);
                sharedFor = app;
            }
            return shared;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to geocode in", e);
        }
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        String city = option.city == null ? "" : option.city, address = option.address == null ? "" : option.address;
        String query = address.startsWith(city) ? address : city + address;
        lookUp(g -> g.getFromLocationName(query, MAX, list(l -> answerGeo(l, null), e -> answerGeo(null, e))),
                () -> geocoder.getFromLocationName(query, MAX), l -> answerGeo(l, null), e -> answerGeo(null, e));
        // Always true in this stub, as in reverseGeoCode, whereas the Baidu GeoCoder returns
        // whether the search could be sent; here a lookup that cannot run shows up only as
        // NETWORK_ERROR on the listener.
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng p = option.location;
        lookUp(g -> g.getFromLocation(p.latitude, p.longitude, MAX, list(l -> answerReverse(p, l, null), e -> answerReverse(p, null, e))),
                () -> geocoder.getFromLocation(p.latitude, p.longitude, MAX), l -> answerReverse(p, l, null), e -> answerReverse(p, null, e));
        return true;
    }

    /**
     * Only drops the listener, so later lookups still run and their results are discarded; the
     * Baidu GeoCoder's destroy releases the search object itself.
     */
    public void destroy() {
        listener = null;
    }

    private interface Async {
        void run(Geocoder g) throws Exception;
    }

    private interface Sync {
        List<Address> run() throws Exception;
    }

    /** Listener form from API 33, else the blocking call on a worker thread. */
    private void lookUp(Async async, Sync sync, Consumer<List<Address>> ok, Consumer<String> fail) {
        if (!Geocoder.isPresent()) {
            main.post(() -> fail.accept("no geocoder"));
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                async.run(geocoder);
            } catch (Exception e) {
                main.post(() -> fail.accept(String.valueOf(e)));
            }
            return;
        }
        new Thread(() -> {
            try {
                List<Address> l = sync.run();
                main.post(() -> ok.accept(l));
            } catch (Exception e) {
                main.post(() -> fail.accept(String.valueOf(e)));
            }
        }).start();
    }

    private Geocoder.GeocodeListener list(Consumer<List<Address>> ok, Consumer<String> fail) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                main.post(() -> ok.accept(addresses));
            }

            @Override
            public void onError(String message) {
                main.post(() -> fail.accept(message));
            }
        };
    }

    private static String line(Address a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) b.append(a.getAddressLine(i));
        return b.length() > 0 ? b.toString() : a.getFeatureName();
    }

    private static LatLng at(Address a) {
        return a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null;
    }

    private void answerGeo(List<Address> found, String error) {
        GeoCodeResult r = new GeoCodeResult();
        if (error != null) r.error = SearchResult.ERRORNO.NETWORK_ERROR;
        else if (found == null || found.isEmpty() || at(found.get(0)) == null) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else r.location = at(found.get(0));
        if (listener != null) listener.onGetGeoCodeResult(r);
    }

    private void answerReverse(LatLng p, List<Address> found, String error) {
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = p;
        if (error != null) r.error = SearchResult.ERRORNO.NETWORK_ERROR;
        else if (found == null || found.isEmpty()) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else {
            r.address = line(found.get(0));
            r.addressDetail.city = found.get(0).getLocality();
            for (Address a : found) {
                PoiInfo poi = new PoiInfo();
                poi.name = a.getFeatureName() != null ? a.getFeatureName() : line(a);
                poi.address = line(a);
                poi.location = at(a) != null ? at(a) : p;
                r.poiList.add(poi);
            }
        }
        if (listener != null) listener.onGetReverseGeoCodeResult(r);
    }
}
