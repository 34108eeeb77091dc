// Stand-in for the z.com systemutils library (not served by any registry): an image pager (support-v4 ViewPager,
// images through Glide) with a row of dots that marks the current page.
package z.com.systemutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

public class PicsandcirclePageView extends FrameLayout {
    private static final long TURN_MS = 4000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private int dotNormal, dotSelect;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            }
            postDelayed(this, TURN_MS);
        }
    };

    public PicsandcirclePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ViewPager getPager() {
        return pager;
    }

    void show(final String[] images, boolean autoPlay, int dotNormal, int dotSelect, int dotWidth, int dotHeight,
            int dotsBottomMargin, int dotSpacing, final ViewpageLookfunClickinterface click, int pagerId) {
        this.dotNormal = dotNormal;
        this.dotSelect = dotSelect;
        pager.setId(pagerId);
        ((LayoutParams) dots.getLayoutParams()).bottomMargin = dotsBottomMargin;
        dots.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            lp.setMargins(dotSpacing, 0, dotSpacing, 0);
            dots.addView(dot, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(images[position]).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.returnclick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        markDot(0);
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, TURN_MS);
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? dotSelect : dotNormal);
        }
    }
}
