// Stand-in for the z.com basic library's Log (not served by any registry): writes to android.util.Log.
package z.com.basic;

public class Log {
    public static void e(String msg) {
        android.util.Log.e("z.com", String.valueOf(msg));
    }
}
