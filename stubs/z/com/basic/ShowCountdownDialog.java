// Stand-in for the z.com basic library's ShowCountdownDialog (not served by any registry): a progress dialog that
// shows its error text when its seconds run out before hideDialog.
package z.com.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class ShowCountdownDialog {
    private static ProgressDialog dialog;
    private static Runnable countdown;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showDialog(Activity activity, String message, final String errorText, int seconds) {
        hideDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.show();
        countdown = new Runnable() {
            @Override
            public void run() {
                hideDialog();
                ShowToast.showText(errorText);
            }
        };
        handler.postDelayed(countdown, seconds * 1000L);
    }

    public static void hideDialog() {
        handler.removeCallbacks(countdown);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
