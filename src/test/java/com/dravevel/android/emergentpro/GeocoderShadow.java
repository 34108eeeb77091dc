/*
 * Robolectric shadow of Geocoder that always reports a geocoder as present and answers every
 * reverse lookup with the list in found, whatever the coordinates or maxResults.
 */
package com.dravevel.android.emergentpro;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder: every Geocoder answers with the addresses a test sets. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    /**
     * Static, so a list set by one test stays in place for the tests after it.
     */
    static List<Address> found = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return found;
    }
}
