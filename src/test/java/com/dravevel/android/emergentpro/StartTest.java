/*
 * A Robolectric test that follows the launcher into the home screen. SplashActivity is created and
 * left to finish, and its next intent builds MainActivity. Along the way the test checks the root
 * URL read from the settings, the two cached top images and the ten-entry grid.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import z.com.basic.SpFile;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherCachesHomeImagesAndOpensHome() throws Exception {
        StandIns.backend();
        // Only create() is called. The wait then pumps the main looper until the splash finishes.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        StandIns.waitFor(() -> splash.get().isFinishing());
        // The root URL must point at the backend on 18080, so the app's requests reach that
        // server.
        assertEquals("http://127.0.0.1:18080/emergent/", SplashActivity.propertiesmap.get("rootRUL"));
        // The cached images are stored as a JSON string, parsed here as an array with two entries.
        assertEquals(2, new org.json.JSONArray(SpFile.getString("indexScenicInfo")).length());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("旅游应急指挥", home.getTitle().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_top_images).getVisibility());
        GridView grid = (GridView) home.findViewById(R.id.index_gridview);
        // The configured settings list ten entries. Position 0 is the same entry HomeTest gets for
        // id 0.
        assertEquals(10, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("景区天气", ((TextView) first.findViewById(R.id.index_tv_item_name)).getText().toString());
    }
}
