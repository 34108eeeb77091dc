/*
 * Walks the app's start path and asserts nothing; it only prints. It opens its own servers, the
 * backend on 18080 and the video platform on 8881, instead of using StandIns. It waits for
 * SplashActivity to finish, then builds MainActivity from the intent the splash started. Both
 * servers are stopped at the end.
 */
package com.dravevel.android.emergentpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.VideoPlatformServer;

/**
 * The README's start: the stand-ins on loopback, then the launcher as Android starts it, followed
 * to the home screen, whose title and grid labels are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(18080);
        VideoPlatformServer platform = new VideoPlatformServer(8881, "admin", "PASSWORD_PLACEHOLDER");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the full lifecycle, unlike the create() in StartTest, and the launcher
        // intent matches how the system opens the app.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // waitFor pumps the main looper until the splash has finished, after which its next intent
        // is available.
        StandIns.waitFor(() -> splash.get().isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity())
                .setup().get();
        System.out.println("Home screen: " + home.getTitle());
        GridView grid = (GridView) home.findViewById(R.id.index_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.index_tv_item_name);
            System.out.println("  [" + (i + 1) + "] " + name.getText());
        }
        platform.stop();
        backend.stop();
    }
}
