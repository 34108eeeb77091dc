/*
 * Start-up screen: loads the bundled config.properties into the static propertiesmap, requests the
 * home-page image list, caches a usable answer and moves on to MainActivity. The order matters
 * because Constant reads its roots from propertiesmap only once, when the class first initialises.
 * The first touch of Constant here is the ALLSECENICSURL read that follows the load loop. Touching
 * Constant any earlier would fix every URL before the settings exist.
 */
package com.dravevel.android.emergentpro.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravevel.android.emergentpro.MainActivity;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.RequestData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import z.com.basic.Log;
import z.com.basic.SpFile;
import z.com.systemutils.JSONUtils;

/**
 * Launcher: reads assets/config.properties into propertiesmap, caches the home images under
 * "indexScenicInfo" and opens the home screen, whether or not the images could be had.
 */
public class SplashActivity extends Activity {
    /** The settings of assets/config.properties; read before Constant is first touched. */
    public static HashMap<String, String> propertiesmap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties properties = new Properties();
        // Read through a UTF-8 Reader so non-ASCII values load intact; Properties.load on a raw
        // stream would decode them as ISO-8859-1.
        try (Reader reader = new InputStreamReader(getAssets().open("config.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the loop below then adds nothing and
            // the map stays empty.
            Log.e("config.properties: " + e.getMessage());
        }
        for (String key : properties.stringPropertyNames()) {
            propertiesmap.put(key, properties.getProperty(key));
        }
        RequestData.getData(this, Constant.ALLSECENICSURL, new RequestData.RequestOneInterface() {
            @Override
            public void returnData(String result) {
                // Only a body that parses to a list replaces the cached value; anything else
                // leaves what was stored before.
                if (JSONUtils.getListfromJsonStr(result) != null) {
                    SpFile.putString("indexScenicInfo", result);
                }
                // Reached whether or not the request succeeded, since getData reports errors
                // through returnData too. finish removes the splash so that back does not return
                // to it.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
