/*
 * Robolectric tests of the weather warning screen. They cover the count table and the warning list
 * it fills from the backend, the toast and empty lists when the server reports an error state, and
 * the detail screen opened from a list row with its nearby scenic spots. The helpers look views up
 * on the screen field, so openWithList or a direct build must set it first. detail also reads the
 * intent the row click started.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.warning.WeatherWainActivity;
import com.dravevel.android.emergentpro.warning.WeatherXqActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WarningTest {
    /**
     * The shared server from StandIns. Tests change entries in its data map to change its answers,
     * and StandIns.backend calls load again before each test.
     */
    private BackendServer backend;
    private WeatherWainActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = StandIns.backend();
    }

    private ListAdapter adapter(int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading a laid-out child, so any position
     * can be read whatever is on screen.
     */
    private View row(int listId, int position) {
        return adapter(listId).getView(position, null, (ListView) screen.findViewById(listId));
    }

    private void openWithList() throws Exception {
        screen = Robolectric.buildActivity(WeatherWainActivity.class).setup().get();
        // A non-null adapter on the bottom list is taken as the sign that the server's answer has
        // been shown.
        StandIns.waitFor(() -> adapter(R.id.activity_weather_wain_listviewbottom) != null);
    }

    /** Opens the detail of the warning at position of the list. */
    private WeatherXqActivity detail(int position) {
        // The click goes to the row's item_ll_botttom view, not to the list item. The intent it
        // starts is then used to build WeatherXqActivity.
        row(R.id.activity_weather_wain_listviewbottom, position).findViewById(R.id.item_ll_botttom).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(WeatherXqActivity.class, intent).setup().get();
    }

    @Test
    public void tableAndListFromTheServer() throws Exception {
        openWithList();
        assertEquals("气象预警", screen.getTitle().toString());
        // Four table rows: a header at position 0, then one row per warning type. Row 1 is the
        // rain type, with its blue and red counts.
        assertEquals(4, adapter(R.id.activity_weather_wain_recycview).getCount());
        View header = row(R.id.activity_weather_wain_recycview, 0);
        assertEquals("预警信号", text(header, R.id.item_weather_title));
        View rain = row(R.id.activity_weather_wain_recycview, 1);
        assertEquals("暴雨", text(rain, R.id.item_weather_title));
        assertEquals("2", text(rain, R.id.item_weather_blue));
        assertEquals("0", text(rain, R.id.item_weather_red));
        assertEquals("3", ((TextView) screen.findViewById(R.id.activity_weather_wain_tv_size)).getText().toString());
        View second = row(R.id.activity_weather_wain_listviewbottom, 1);
        assertEquals("乐山市大风黄色预警", text(second, R.id.item_bottom_tv_title));
        assertEquals("乐山市", text(second, R.id.item_bottom_tv_diqu));
    }

    @Test
    public void failedStateShowsServerMessageAndNoTable() throws Exception {
        // Swaps the warningCount answer for an error state with a message. The test expects that
        // message as a toast, and neither list should get an adapter from the failed answer.
        backend.data.put("warningCount", JSON.parseObject("{\"state\":\"error\",\"message\":\"预警服务维护中\"}"));
        screen = Robolectric.buildActivity(WeatherWainActivity.class).setup().get();
        StandIns.waitFor(() -> ShadowToast.showedToast("预警服务维护中"));
        assertNull(adapter(R.id.activity_weather_wain_recycview));
        assertNull(adapter(R.id.activity_weather_wain_listviewbottom));
    }

    @Test
    public void tapOpensDetailWithNearbySpots() throws Exception {
        openWithList();
        // Row 0 is the rain warning. Its detail lists three spots within 10 km, and the third
        // spot's number is padded to two digits, "03".
        WeatherXqActivity detail = detail(0);
        assertEquals("预警详情", detail.getTitle().toString());
        assertEquals("乐山市暴雨蓝色预警", ((TextView) detail.findViewById(R.id.activity_weather_xq_tv_title)).getText().toString());
        assertEquals("乐山市气象台预报站发", ((TextView) detail.findViewById(R.id.activity_weather_xq_tv_diqu)).getText().toString());
        assertEquals("附近10km共有景区3个", ((TextView) detail.findViewById(R.id.activity_weather_xq_tv_listsize)).getText().toString());
        ListView spots = (ListView) detail.findViewById(R.id.activity_weather_xq_listview);
        View third = spots.getAdapter().getView(2, null, spots);
        assertEquals("03", text(third, R.id.item_warmxq_num));
        assertEquals("黑竹沟", text(third, R.id.item_warmxq_title));
    }

    @Test
    public void warningWithoutNearbySpots() throws Exception {
        openWithList();
        // Row 2 has no nearby spots, so the count reads 0 and the empty case is covered.
        WeatherXqActivity detail = detail(2);
        assertEquals("阿坝州寒潮橙色预警", ((TextView) detail.findViewById(R.id.activity_weather_xq_tv_title)).getText().toString());
        assertEquals("附近10km共有景区0个", ((TextView) detail.findViewById(R.id.activity_weather_xq_tv_listsize)).getText().toString());
    }
}
