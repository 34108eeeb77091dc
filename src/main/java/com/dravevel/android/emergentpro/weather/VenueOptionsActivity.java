/*
 * Lets the user choose a location for the weather forecast. It shows the phone's current city from
 * the Intent, then sends two independent requests, one for the city list and one for hot scenic
 * spots. Each answer fills its own ListView through showPicks. Tapping a row returns RESULT_OK
 * with that row's name and code under the JSON keys used for that list, then closes the screen, so
 * the caller can tell a city pick from a scenic pick by which extras are present.
 */
package com.dravevel.android.emergentpro.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.RequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import z.com.systemutils.BaseActivity;
import z.com.systemutils.JSONUtils;

/**
 * Picks a city or a hot scenic spot for the forecast. The pick goes back as "cityname" and "region",
 * or as "resourcecode" and "sname"; "currCity" is the city the phone is in.
 */
public class VenueOptionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_venue_options);
        setBaseInfo("选择地区", true, "", null);
        String currCity = getIntent().getStringExtra("currCity");
        ((TextView) findViewById(R.id.venue_tv_curr_city)).setText(currCity == null ? "未定位" : currCity);
        // The two requests may finish in either order; they fill different list views, so neither
        // waits for the other.
        RequestData.getCitys(this, new RequestData.RequestOneInterface() {
            @Override
            public void returnData(String result) {
                showPicks(R.id.venue_lv_city, result, "cityname", "region");
            }
        });
        RequestData.getData(this, Constant.HOTSCENCRYURL, new RequestData.RequestOneInterface() {
            @Override
            public void returnData(String result) {
                showPicks(R.id.venue_lv_scenic, result, "sname", "resourcecode");
            }
        });
    }

    /** Lists the rows of result by nameKey; a tap returns the row's nameKey and codeKey. */
    private void showPicks(int listId, String result, final String nameKey, final String codeKey) {
        final List<HashMap<String, Object>> rows = JSONUtils.getListfromJsonStr(result);
        // A result that does not parse to a list leaves that list view without rows or a tap
        // handler.
        if (rows == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        for (HashMap<String, Object> row : rows) {
            // Example: a row whose sname is 九寨沟 shows 九寨沟; a row lacking nameKey shows "null".
            names.add("" + row.get(nameKey));
        }
        ListView list = (ListView) findViewById(listId);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match rows indexes because names was built in the same order.
                // Both values go back as text, so a code stored as a JSON number returns as its
                // digits.
                setResult(RESULT_OK, new Intent().putExtra(nameKey, "" + rows.get(position).get(nameKey))
                        .putExtra(codeKey, "" + rows.get(position).get(codeKey)));
                finish();
            }
        });
    }
}
