/*
 * Full-screen image viewer. It builds a paging view in code as the whole content, fills it with
 * the image URLs passed in the Intent, and then selects the starting page.
 */
package com.dravevel.android.emergentpro.picture;

import android.app.Activity;
import android.os.Bundle;

import com.android.daqsoft.emergent.R;

import java.util.ArrayList;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.PicsandcirclePageView;
import z.com.systemutils.ViewpageLookfunClickinterface;

/** Pages through the images of the "imgList" extra, starting at "position"; a tap closes it. */
public class PictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PicsandcirclePageView pager = new PicsandcirclePageView(this, null);
        setContentView(pager);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgList");
        // The list is turned into an array for the pager. Any tap on a page comes back through
        // returnclick and closes the viewer, whatever id it reports.
        PhoneUtils.setImagesPageView2(pager, images.toArray(new String[0]), false, false, R.drawable.dot_normal,
                R.drawable.dot_select, 12, 12, 20, 2, new ViewpageLookfunClickinterface() {
                    @Override
                    public void returnclick(int id) {
                        finish();
                    }
                }, HelpUtils.getIntOnlyOne());
        // Runs after the pages are filled, so the index refers to them; without the extra the
        // first page shows. Example: the test passes position 1 with two images and expects the
        // second page.
        pager.getPager().setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
