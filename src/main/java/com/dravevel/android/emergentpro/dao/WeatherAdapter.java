/*
 * Binds forecast days to rows. CommonAdapter is given the list of day maps and the item_weather
 * layout, and convert fills each row's four text views from that day's keys.
 */
package com.dravevel.android.emergentpro.dao;

import android.app.Activity;

import com.android.daqsoft.emergent.R;

import java.util.ArrayList;
import java.util.HashMap;

import z.com.basic.adapter.CommonAdapter;
import z.com.basic.adapter.ViewHolder;

/** Forecast rows, a day each: date, weather, max~min and wind. */
public class WeatherAdapter extends CommonAdapter<HashMap<String, Object>> {
    public WeatherAdapter(Activity activity, ArrayList<HashMap<String, Object>> days) {
        super(activity, days, R.layout.item_weather);
    }

    @Override
    public void convert(ViewHolder holder, HashMap<String, Object> day) {
        holder.setText(R.id.item_weather_date, "" + day.get("date"));
        holder.setText(R.id.item_weather_txt, "" + day.get("txt_d"));
        // Example: max 25 and min 14 show as 25℃~14℃. A missing key prints as null here and on the
        // other lines, because string concatenation turns null into "null".
        holder.setText(R.id.item_weather_temperature, day.get("max") + "℃~" + day.get("min") + "℃");
        holder.setText(R.id.item_weather_wind, "" + day.get("wind"));
    }
}
