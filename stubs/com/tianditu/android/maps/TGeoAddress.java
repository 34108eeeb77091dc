// Stand-in for the Tianditu map SDK (not served by any registry): a decoded address.
package com.tianditu.android.maps;

public class TGeoAddress {
    private final String city;

    public TGeoAddress(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
