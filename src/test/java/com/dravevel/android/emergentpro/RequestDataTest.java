/*
 * Robolectric tests of RequestData against the backend server. They cover the emergency list
 * pages, an unreachable server, committing a dispose result, and the seven-day weather by region
 * or by resource code. page() turns the callback API into a blocking call: it parks the answer in
 * an array and lets StandIns.waitFor pump the main looper until the slot is set.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.RequestData;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.com.systemutils.JSONUtils;

@RunWith(RobolectricTestRunner.class)
public class RequestDataTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.backend();
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    /** The rows of a page, or "failed N". */
    private Object page(int pageNo) throws Exception {
        // A one-slot array, because the anonymous callback can only capture a final variable.
        // Either callback fills it, which ends the wait.
        final Object[] answer = new Object[1];
        RequestData.getMessageList(pageNo, activity, new RequestData.RequestInterface() {
            @Override
            public void returnData(String result) {
                answer[0] = JSONUtils.getListfromJsonStr(result);
            }

            @Override
            public void returnFailer(int state) {
                // Failures are folded into a string such as "failed 3", so one return value serves
                // both outcomes.
                answer[0] = "failed " + state;
            }
        });
        StandIns.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void pagesOfRowsThenNoData() throws Exception {
        // The backend holds 12 rows at 10 per page. Page 1 has ids 1 to 10, page 2 has ids 11 and
        // 12, and page 3 reports state 3 instead of rows.
        List<HashMap<String, Object>> first = (List<HashMap<String, Object>>) page(1);
        assertEquals(10, first.size());
        assertEquals("1", first.get(0).get("id"));
        List<HashMap<String, Object>> second = (List<HashMap<String, Object>>) page(2);
        assertEquals(2, second.size());
        assertEquals("11", second.get(0).get("id"));
        assertEquals("failed 3", page(3));
    }

    @Test
    public void unreachableServerGivesTwoAndEmptyWeather() throws Exception {
        String list = Constant.EMERGENCYLISTURL;
        // Port 9 on loopback is expected to refuse the connection, giving state 2. The URL is
        // restored in finally because the constant is static and later tests use it.
        Constant.EMERGENCYLISTURL = "http://127.0.0.1:9/appEmergency/emergencyList";
        try {
            assertEquals("failed 2", page(1));
        } finally {
            Constant.EMERGENCYLISTURL = list;
        }
        final String[] weather = new String[1];
        // getWeather takes its URL as an argument, so the unreachable address is passed directly.
        // A failed weather call hands back an empty string through the same single callback.
        RequestData.getWeather(activity, "成都", "http://127.0.0.1:9/appWeather/weatherSeven?", 0, r -> weather[0] = r);
        StandIns.waitFor(() -> weather[0] != null);
        assertEquals("", weather[0]);
    }

    @Test
    public void committedResultShowsInNextList() throws Exception {
        final String[] answer = new String[1];
        RequestData.commitMsg(activity, "已疏散游客", "3", result -> answer[0] = result);
        StandIns.waitFor(() -> answer[0] != null);
        // Index 2 is the row with id 3 when the ids run from 1, the row the commit named. Its
        // disposeTime must be 16 characters long.
        HashMap<String, Object> report = ((List<HashMap<String, Object>>) page(1)).get(2);
        assertEquals("已疏散游客", report.get("disposeResult"));
        assertEquals(16, report.get("disposeTime").toString().length());
    }

    @Test
    public void weatherByRegionAndByResourceCode() throws Exception {
        final String[] answers = new String[2];
        // Mode 0 looks up by region name and mode 1 by resource code. Both requests run at once,
        // and the wait ends only when both have answered, with max 12 and 14.
        RequestData.getWeather(activity, "成都", Constant.WEATHERSEVENURL, 0, r -> answers[0] = r);
        RequestData.getWeather(activity, "S001", Constant.WEATHERSEVENURL, 1, r -> answers[1] = r);
        StandIns.waitFor(() -> answers[0] != null && answers[1] != null);
        assertEquals("12", JSONUtils.getListfromJsonStr(answers[0]).get(0).get("max"));
        assertEquals("14", JSONUtils.getListfromJsonStr(answers[1]).get(0).get("max"));
    }
}
