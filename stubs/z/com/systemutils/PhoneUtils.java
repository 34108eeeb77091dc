// Stand-in for the z.com systemutils library (not served by any registry): screen changes and the image pager.
package z.com.systemutils;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class PhoneUtils {
    public static void hrefActivity(Activity from, Activity to, int effect) {
        hrefActivity(from, null, to, effect);
    }

    public static void hrefActivity(Activity from, Activity to, Bundle extras, int effect) {
        hrefActivity(from, extras, to, effect);
    }

    public static void hrefActivity(Activity from, Bundle extras, Activity to, int effect) {
        Intent intent = new Intent(from, to.getClass());
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        setTexiao(from, effect);
    }

    public static void href2Setting() {
        ActivityThread.currentApplication().startActivity(
                new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Effect 0 fades between screens; any other slides. */
    public static void setTexiao(Activity activity, int effect) {
        if (effect == 0) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * Shows images in the pager with its dots; Glide loads local and remote addresses alike. autoPlay turns the
     * pages every few seconds. A tap on a page reports its index to click.
     */
    public static void setImagesPageView2(PicsandcirclePageView view, String[] images, boolean local, boolean autoPlay,
            int dotNormal, int dotSelect, int dotWidth, int dotHeight, int dotsBottomMargin, int dotSpacing,
            ViewpageLookfunClickinterface click, int pagerId) {
        view.show(images, autoPlay, dotNormal, dotSelect, dotWidth, dotHeight, dotsBottomMargin, dotSpacing, click, pagerId);
    }
}
