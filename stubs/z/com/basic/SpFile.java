// Stand-in for the z.com basic library's SpFile (not served by any registry): strings kept in the app's SharedPreferences.
package z.com.basic;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class SpFile {
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("SpFile", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
