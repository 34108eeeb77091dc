/*
 * Inflates the map layout and sets a titled top bar with a back button; this class adds no other
 * behaviour.
 */
package com.dravevel.android.emergentpro.map;

import android.os.Bundle;

import com.android.daqsoft.emergent.R;

import z.com.systemutils.BaseActivity;

/** 景区地图: the map SDK's map view. */
public class MapActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_map);
        setBaseInfo("景区地图", true, "", null);
    }
}
