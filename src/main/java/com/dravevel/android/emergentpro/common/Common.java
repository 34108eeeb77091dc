/*
 * Opens WebActivity, passing url, title and the back flag as extras under the same keys
 * WebActivity reads back.
 */
package com.dravevel.android.emergentpro.common;

import android.app.Activity;
import android.content.Intent;

public class Common {
    /** Opens url in the in-app web screen under title, with a back button when back is true. */
    public static void href2WebPage(Activity activity, String url, String title, boolean back) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("back", back));
    }
}
