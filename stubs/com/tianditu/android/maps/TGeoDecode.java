// Stand-in for the Tianditu map SDK (not served by any registry): reverse geocoding handed on to
// android.location.Geocoder off the main thread; the result comes back on the main thread, code 0 on success.
package com.tianditu.android.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TGeoDecode {
    public interface OnGeoResultListener {
        void onGeoDecodeResult(TGeoAddress address, int resultCode);
    }

    private final Context context;
    private final OnGeoResultListener listener;

    public TGeoDecode(Context context, OnGeoResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Decodes the city of a location; a null location, or one that yields no city, fails with code 1. */
    public void search(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                try {
                    List<Address> found = location == null ? null
                            : new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        city = found.get(0).getLocality();
                    }
                } catch (Exception e) {
                    city = null;
                }
                final TGeoAddress address = city == null ? null : new TGeoAddress(city);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGeoDecodeResult(address, address == null ? 1 : 0);
                    }
                });
            }
        }).start();
    }
}
