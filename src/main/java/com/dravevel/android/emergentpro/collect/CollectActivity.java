/*
 * Inflates the collection layout, titles the bar with a back button, and on first creation puts a
 * single list fragment into collect_container.
 */
package com.dravevel.android.emergentpro.collect;

import android.os.Bundle;

import com.android.daqsoft.emergent.R;

import z.com.systemutils.BaseActivity;

/** 信息采集: shows the report list, CollectFragment4List. */
public class CollectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_collect);
        setBaseInfo("信息采集", true, "", null);
        // Skipped after recreation because the fragment manager restores the fragment it already
        // holds; adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.collect_container, new CollectFragment4List()).commit();
        }
    }
}
