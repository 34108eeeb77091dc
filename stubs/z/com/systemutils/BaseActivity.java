// Stand-in for the z.com systemutils library (not served by any registry): a screen with a title bar (back,
// title, right action) above its content.
package z.com.systemutils;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setContent builds the bar, so it must come before setBaseInfo, which would otherwise hit null
 * views. The weighted title fills the space between back and right, and back finishes the screen.
 */
public class BaseActivity extends FragmentActivity {
    private TextView back, title, right;

    public void setContent(int layoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xc8));
        back = barText("返回", 0);
        title = barText("", 1);
        right = barText("", 0);
        bar.addView(back);
        bar.addView(title);
        bar.addView(right);
        root.addView(bar);
        getLayoutInflater().inflate(layoutId, root, true);
        setContentView(root);
    }

    private TextView barText(String text, int weight) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return view;
    }

    public void setBaseInfo(String titleText, boolean showBack, String rightText, View.OnClickListener rightListener) {
        setTitle(titleText);
        title.setText(titleText);
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setText(rightText);
        right.setOnClickListener(rightListener);
    }
}
