/*
 * Robolectric tests of the home screen grid. They check which entries the "show" setting lists and
 * in what order, which screen each tap starts, and when the top image pager is hidden. home()
 * builds MainActivity with a chosen "show" value. tap() clicks one grid cell and reads the intent
 * the activity started.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.collect.CollectActivity;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.WebActivity;
import com.dravevel.android.emergentpro.map.MapActivity;
import com.dravevel.android.emergentpro.splash.SplashActivity;
import com.dravevel.android.emergentpro.warning.WeatherWainActivity;
import com.dravevel.android.emergentpro.weather.WeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.com.basic.SpFile;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Every test needs the shared backend and the launcher's settings map before any screen is
        // built, because home() edits that map.
        StandIns.backend();
    }

    /**
     * Swaps show into the settings only for the build, then puts back the previous value. Other
     * tests therefore keep the configured list.
     */
    private MainActivity home(String show) {
        String configured = SplashActivity.propertiesmap.put("show", show);
        try {
            return Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            SplashActivity.propertiesmap.put("show", configured);
        }
    }

    /** Taps the grid entry at position and returns the screen it asks for. */
    private Intent tap(MainActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.index_gridview);
        // performItemClick needs a view, so the adapter builds a fresh one. getNextStartedActivity
        // takes the intent off the shadow's queue, so each tap consumes one started intent.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridListsConfiguredEntriesInOrder() {
        // With "9,1,0" the grid shows ids 9, 1 and 0 in that order. These are the entries that sit
        // at positions 9, 1 and 0 when all ten are shown. The order in the setting decides the
        // grid order.
        GridView grid = (GridView) home("9,1,0").findViewById(R.id.index_gridview);
        String[] expected = {"信息采集", "天气预报", "景区天气"};
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.index_tv_item_name);
            assertEquals(expected[i], name.getText().toString());
        }
    }

    @Test
    public void webEntriesOpenTheWebScreenWithTheirPage() {
        MainActivity home = home("0,1,2,3,4,5,6,7,8,9");
        // Indexed by grid position with all ten entries shown. The two nulls mark positions 1 and
        // 2, which open native screens and are tested in screenEntriesOpenTheirActivities.
        String[] urls = {Constant.HTMLWEATHERSCENIC, null, null, Constant.HTMLPROTECTURL, Constant.HTMLAGENCYURL,
                Constant.HTMLSCENERYURL, Constant.HTMLHOTELURL, Constant.HTMLGUIDEURL};
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                Intent intent = tap(home, i);
                assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(urls[i], intent.getStringExtra("url"));
            }
        }
        // Following the position 0 intent into WebActivity checks that the url extra is actually
        // used: the screen's title is set and its WebView loads that same URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, tap(home, 0)).setup().get();
        assertEquals("景区天气", web.getTitle().toString());
        assertEquals(Constant.HTMLWEATHERSCENIC, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void screenEntriesOpenTheirActivities() {
        MainActivity home = home("0,1,2,3,4,5,6,7,8,9");
        assertEquals(WeatherActivity.class.getName(), tap(home, 1).getComponent().getClassName());
        assertEquals(WeatherWainActivity.class.getName(), tap(home, 2).getComponent().getClassName());
        assertEquals(CollectActivity.class.getName(), tap(home, 9).getComponent().getClassName());
        // Position 8 is also built, to check that MapActivity takes its title and shows its map
        // view.
        Intent map = tap(home, 8);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("景区地图", mapScreen.getTitle().toString());
        assertEquals(View.VISIBLE, mapScreen.findViewById(R.id.map_view).getVisibility());
    }

    @Test
    public void pagerHiddenWithoutCachedImages() {
        // Both an empty string and an empty JSON array of cached images must hide the pager.
        // home("0") rebuilds the screen after each write, so each value is read fresh.
        SpFile.putString("indexScenicInfo", "");
        assertEquals(View.GONE, home("0").findViewById(R.id.index_top_images).getVisibility());
        SpFile.putString("indexScenicInfo", "[]");
        assertEquals(View.GONE, home("0").findViewById(R.id.index_top_images).getVisibility());
    }
}
