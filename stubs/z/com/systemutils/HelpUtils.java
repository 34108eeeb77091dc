// Stand-in for the z.com systemutils library (not served by any registry).
package z.com.systemutils;

import android.view.View;

public class HelpUtils {
    /** False for null, JSON null and blank text; true for anything else. */
    public static boolean isnotNull(Object o) {
        return o != null && !o.toString().trim().isEmpty() && !"null".equals(o.toString());
    }

    public static int getIntOnlyOne() {
        return View.generateViewId();
    }
}
