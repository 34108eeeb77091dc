/*
 * Robolectric tests of WeatherActivity. They cover the forecast for the configured city, a scenic
 * spot by resource code, a city or spot picked on VenueOptionsActivity, a city found from the
 * device location through GeocoderShadow, and the failing cases. The weatherCheck setting switches
 * between the configured city ("1", restored after each test) and the cached cities with a
 * location lookup ("0"). open() builds the screen and waits until its forecast list has an adapter
 * and, when one is given, until the location label matches.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.splash.SplashActivity;
import com.dravevel.android.emergentpro.weather.VenueOptionsActivity;
import com.dravevel.android.emergentpro.weather.WeatherActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import z.com.basic.SpFile;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private BackendServer backend;
    private WeatherActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = StandIns.backend();
    }

    @After
    public void tearDown() {
        // weatherCheck lives in the static settings map, so a test that set it to 0 would
        // otherwise change the tests after it.
        SplashActivity.propertiesmap.put("weatherCheck", "1");
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the forecast and waits for its answer; returns the temperature line. */
    private String open(Intent intent, String expectedLocation) throws Exception {
        screen = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // A null expectedLocation skips the label check. Callers pass null where the label is not
        // a known city name.
        StandIns.waitFor(() -> ((ListView) screen.findViewById(R.id.protecting_lv)).getAdapter() != null
                && (expectedLocation == null || expectedLocation.equals(text(R.id.protecting_tv_location))));
        return text(R.id.protecting_tv_temperature);
    }

    private void useLocation(String city) {
        // Switches the screen to locating the device. It grants both location permissions and
        // feeds a network fix at 29.6, 103.8 to the LocationManager shadow. It also makes every
        // Geocoder lookup return one address whose locality is city.
        SplashActivity.propertiesmap.put("weatherCheck", "0");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(29.6);
        here.setLongitude(103.8);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // GeocoderShadow.found is static, so this address stays in place for later tests too.
        GeocoderShadow.found = Collections.singletonList(address);
    }

    @Test
    public void configuredCityShowsItsForecast() throws Exception {
        assertEquals("12℃~4℃ 北风1级", open(null, "成都"));
        assertEquals("晴", text(R.id.protecting_tv_weather));
        assertEquals(7, ((ListView) screen.findViewById(R.id.protecting_lv)).getAdapter().getCount());
        // The icon is polled separately, because open() only waited for the list and the label.
        StandIns.waitFor(() -> ((ImageView) screen.findViewById(R.id.protecting_iv_weather_icon)).getDrawable() != null);
    }

    @Test
    public void iconThatIsNoImageLeavesTheForecast() throws Exception {
        // Points the first day's day icon at an audio file. With invalid image data disallowed,
        // decoding it fails, yet the forecast text must still appear.
        backend.data.getJSONObject("weather").getJSONArray("成都").getJSONObject(0).put("pic_d", "{host}/files/report1.mp3");
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertEquals("12℃~4℃ 北风1级", open(null, "成都"));
        // A fixed one-second wait, because there is no event to poll for an image that never
        // arrives. The idle then delivers any result that was posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) screen.findViewById(R.id.protecting_iv_weather_icon)).getDrawable());
    }

    @Test
    public void emptyCachedCityListStillLocates() throws Exception {
        SplashActivity.propertiesmap.put("weatherCheck", "0");
        // An empty JSON array of cached cities. The test expects the screen to still try locating
        // and to show the locating-failure toast.
        SpFile.putString("cities", "[]");
        screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        StandIns.waitFor(() -> ShadowToast.showedToast("查询所在城市失败。"));
    }

    @Test
    public void cachedCityShowsItsForecastAndNoLocationFails() throws Exception {
        SplashActivity.propertiesmap.put("weatherCheck", "0");
        // One cached city: its forecast (max 14) shows, and locating still fails afterward. The
        // label then reads 选择地区, which is why open gets no expected location.
        SpFile.putString("cities", "[{\"cityname\":\"乐山市\",\"region\":\"乐山\"}]");
        assertEquals("14℃~6℃ 北风1级", open(null, null));
        StandIns.waitFor(() -> ShadowToast.showedToast("查询所在城市失败。"));
        assertEquals("选择地区", text(R.id.protecting_tv_location));
    }

    @Test
    public void scenicSpotShowsItsForecast() throws Exception {
        // The resourceCode extra selects the spot's forecast. scenryName feeds the title, here 九寨沟
        // followed by 天气详情.
        Intent intent = new Intent().putExtra("resourceCode", "S002").putExtra("scenryName", "九寨沟");
        assertEquals("4℃~-4℃ 北风1级", open(intent, null));
        assertEquals("九寨沟天气详情", screen.getTitle().toString());
    }

    @Test
    public void pickedCityOrSpotShowsItsForecast() throws Exception {
        open(null, "成都");
        screen.findViewById(R.id.protecting_ll_location).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(VenueOptionsActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built twice from the same intent, once for each list. Clicking row 1
        // finishes it, and its result intent is handed back to the weather screen. The city pick
        // comes first, so the final label shows the spot 九寨沟 with its 4℃ forecast.
        for (int list : new int[] {R.id.venue_lv_city, R.id.venue_lv_scenic}) {
            VenueOptionsActivity options = Robolectric.buildActivity(VenueOptionsActivity.class, pick).setup().get();
            ListView rows = (ListView) options.findViewById(list);
            StandIns.waitFor(() -> rows.getAdapter() != null);
            rows.performItemClick(null, 1, 1);
            assertTrue(options.isFinishing());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        }
        StandIns.waitFor(() -> "九寨沟".equals(text(R.id.protecting_tv_location))
                && text(R.id.protecting_tv_temperature).startsWith("4℃"));
    }

    @Test
    public void locatedCityShowsItsForecastAndIsCached() throws Exception {
        // An empty cached city string sends the screen down the location path. The fix resolves to
        // 乐山市, whose forecast starts at 14℃. Afterward the stored cities string contains 阿坝州, so
        // the city list was fetched and cached.
        SpFile.putString("cities", "");
        useLocation("乐山市");
        assertTrue(open(null, null).startsWith("14℃"));
        assertTrue(SpFile.getString("cities").contains("阿坝州"));
    }

    @Test
    public void unknownCityOrSpotShowsNoData() throws Exception {
        // The located city 拉萨市 is not among the cached cities, which gives the no-data toast and
        // the default label.
        useLocation("拉萨市");
        SpFile.putString("cities", "[{\"cityname\":\"成都市\",\"region\":\"成都\"}]");
        open(null, null);
        StandIns.waitFor(() -> ShadowToast.showedToast("对不起，没有当前城市的天气数据。"));
        assertEquals("选择地区", text(R.id.protecting_tv_location));

        // An unknown resource code, S999, instead sets the label to 查询失败 and shows a failure
        // toast.
        screen = Robolectric.buildActivity(WeatherActivity.class, new Intent().putExtra("resourceCode", "S999")).setup().get();
        StandIns.waitFor(() -> "查询失败".equals(text(R.id.protecting_tv_location)));
        assertTrue(ShadowToast.showedToast("查询天气失败"));
    }
}
