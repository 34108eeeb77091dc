/*
 * Shows current conditions and a multi-day forecast list for either a city region or a single
 * scenic resource. onCreate picks the mode from the resourceCode extra. With a code, weather is
 * requested with type 1 for that code. Without one, a region comes from the app properties or the
 * first cached city, and a reverse geocode of the last network location can later refine it
 * through onGeoDecodeResult, getMyLocationCityWeather and parseCitysToSearch. Every request path
 * ends in showWeather, which fills the list and header and starts a background icon download that
 * the handler tints on the main thread. Picking another place goes through VenueOptionsActivity
 * and returns in onActivityResult.
 */
package com.dravevel.android.emergentpro.weather;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.RequestData;
import com.dravevel.android.emergentpro.dao.WeatherAdapter;
import com.dravevel.android.emergentpro.splash.SplashActivity;
import com.tianditu.android.maps.TGeoAddress;
import com.tianditu.android.maps.TGeoDecode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import z.com.basic.ShowToast;
import z.com.basic.SpFile;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.JSONUtils;
import z.com.systemutils.PhoneUtils;

public class WeatherActivity extends BaseActivity implements TGeoDecode.OnGeoResultListener {

    private TextView tvLocation;
    private ImageView ivWeatherIcon;
    private TextView tvCurrentTemperature;
    private TextView tvWeatherDesc;
    private TextView tvTemperature;
    private ListView mListView;
    /**
     * currCity stays null until a successful geocode result arrives. onGeoDecodeResult acts only
     * while it is unset, and onClick hands it to the venue picker.
     */
    private String currCity;
    private String resourceCode;
    private String strTitle;
    /**
     * regionName is the label shown and region is the key sent to the weather request. Both start
     * empty, so a first request is still made when no city is configured or cached.
     */
    private String regionName = "";
    private String region = "";
    /**
     * This list is replaced by the cached city list in onCreate; the other methods parse into
     * local lists of the same name.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_weather);
        setBaseInfo("城市天气", true, "", null);
        // A non-empty resourceCode means a single scenic resource was opened, so the whole city
        // lookup below is skipped.
        resourceCode = getIntent().getStringExtra("resourceCode");
        initView();
        if (TextUtils.isEmpty(resourceCode)) {
            //开启天气功能--查询用户选择的地区
            if ("1".equals(SplashActivity.propertiesmap.get("weatherCheck"))) {
                region = regionName = SplashActivity.propertiesmap.get("cityName");
            } else {//查询后台本地存的城市区域id
                String citys = SpFile.getString("cities"); //所有地市
                if (!TextUtils.isEmpty(citys)) {  //本地已存地市，从中取默认城市
                    // The first cached city acts as the default until a geocode result replaces
                    // it, and an empty list keeps both names empty.
                    items = (ArrayList) JSONUtils.getListfromJsonStr(citys);
                    if (!items.isEmpty()) {
                        regionName = (String) items.get(0).get("cityname");
                        region = (String) items.get(0).get("region");
                    }
                }
                // Reverse geocoding reports asynchronously to onGeoDecodeResult. The request below
                // is still sent at once with the default region, so the screen can be filled
                // twice.
                new TGeoDecode(this, this).search(((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            tvLocation.setText(regionName);
            // Type 0 marks the key as a region; type 1 is used when a resource code is sent
            // instead.
            RequestData.getWeather(this, region, Constant.WEATHERSEVENURL, 0, new RequestData.RequestOneInterface() {
                @Override
                public void returnData(String result) {
                    showWeather(result);
                }
            });
        } else {
            strTitle = getIntent().getStringExtra("scenryName");
            setBaseInfo(strTitle + "天气详情", true, "", null);
            tvLocation.setVisibility(View.GONE);
            RequestData.getWeather(this, resourceCode, Constant.WEATHERSEVENURL, 1, new RequestData.RequestOneInterface() {
                @Override
                public void returnData(String result) {
                    showWeather(result);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //获取本地存的城市区域id,进行查询天气
    private void getMyLocationCityWeather(final String currCity) {
        String citys = SpFile.getString("cities"); //所有地市
        if (!TextUtils.isEmpty(citys)) {  //本地已存地市，直接查询
            parseCitysToSearch(citys, currCity);
        } else {//获取网络地市参数
            RequestData.getCitys(this, new RequestData.RequestOneInterface() {
                @Override
                public void returnData(String result) {
                    SpFile.putString("cities", result);//保存地市到本地(覆盖)
                    parseCitysToSearch(result, currCity);//查询天气
                }
            });
        }
    }

    private void parseCitysToSearch(String citys, String currCity) {
        ArrayList<HashMap<String, Object>> items = (ArrayList) JSONUtils.getListfromJsonStr(citys);
        if (items != null && items.size() > 0) {
            for (HashMap<String, Object> map : items) {
                // Matching is by substring: an entry matches when its region text occurs inside
                // the geocoded city name, so region "X" matches city "X City", and the first match
                // in list order wins. A null region becomes the text "null" here.
                if (currCity.contains("" + map.get("region"))) {
                    RequestData.getWeather(this, "" + map.get("region"), Constant.WEATHERSEVENURL, 0, new RequestData.RequestOneInterface() {
                        @Override
                        public void returnData(String result) {
                            showWeather(result);
                        }
                    });
                    // Returning after the first request means only one region is queried, and the
                    // no-data message below is reached only when nothing matched.
                    return;
                }
            }
            // When the parsed list is null or empty, no request is sent and this message is not
            // shown either.
            ShowToast.showText("对不起，没有当前城市的天气数据。");
            tvLocation.setText("选择地区");
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected void showWeather(String result) {
        ArrayList<HashMap<String, Object>> items = (ArrayList) JSONUtils.getListfromJsonStr(result);
        if (items != null && items.size() >= 1) {
            mListView.setAdapter(new WeatherAdapter(this, items));
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            String hour = sdf.format(new Date());
            HashMap<String, Object> dataMap = items.get(0);
            // HH yields 00 to 23, so hours 6 through 18 inclusive count as day: at 18:59 the max
            // temperature is shown, and at 19:00 the min. Both branches load the pic_d icon.
            if (Integer.parseInt(hour) >= 6 && Integer.parseInt(hour) <= 18) { //白天
                tvCurrentTemperature.setText(dataMap.get("max") + "℃");
                changeIconColor("" + dataMap.get("pic_d"));
            } else {
                changeIconColor("" + dataMap.get("pic_d"));
                tvCurrentTemperature.setText(dataMap.get("min") + "℃");
            }
            tvWeatherDesc.setText("" + dataMap.get("txt_d"));
            // Produces text in the form max℃~min℃ followed by the wind value.
            tvTemperature.setText(dataMap.get("max") + "℃" + "~" + dataMap.get("min") + "℃ "
                    + dataMap.get("wind"));
        } else {
            tvLocation.setText("查询失败");
            ShowToast.showText("查询天气失败");
        }
    }

    private void initView() {
        tvLocation = (TextView) findViewById(R.id.protecting_tv_location);
        ivWeatherIcon = (ImageView) findViewById(R.id.protecting_iv_weather_icon);
        tvCurrentTemperature = (TextView) findViewById(R.id.protecting_tv_current_temperature);
        tvWeatherDesc = (TextView) findViewById(R.id.protecting_tv_weather);
        tvTemperature = (TextView) findViewById(R.id.protecting_tv_temperature);
        mListView = (ListView) findViewById(R.id.protecting_lv);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protecting_ll_location:
                Intent intent = new Intent(this, VenueOptionsActivity.class);
                intent.putExtra("currCity", currCity);
                // Request code 2 here must match the check in onActivityResult.
                startActivityForResult(intent, 2);
                PhoneUtils.setTexiao(this, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker may return a region with a city name, a resource code with a name, or both.
        // Each present pair triggers its own request, and whichever response arrives later fills
        // the screen.
        if (requestCode == 2 && data != null) {
            String cityName = data.getStringExtra("cityname");
            String region = data.getStringExtra("region");

            String resourceCode = data.getStringExtra("resourcecode");
            String sname = data.getStringExtra("sname");
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(cityName)) {
                tvLocation.setText(cityName);
                RequestData.getWeather(this, region, Constant.WEATHERSEVENURL, 0, new RequestData.RequestOneInterface() {
                    @Override
                    public void returnData(String result) {
                        showWeather(result);
                    }
                });
            }
            if (!TextUtils.isEmpty(resourceCode)) {
                tvLocation.setText(sname);
                RequestData.getWeather(this, resourceCode, Constant.WEATHERSEVENURL, 1, new RequestData.RequestOneInterface() {
                    @Override
                    public void returnData(String result) {
                        showWeather(result);
                    }
                });
            }
        }
    }

    @Override
    public void onGeoDecodeResult(TGeoAddress geoAddress, int resultCode) {
        // Results are ignored once currCity is set, so only the first successful geocode updates
        // the label and starts a region search.
        if (!HelpUtils.isnotNull(currCity)) {//当前位置为null
            // A resultCode of 0 is treated as success; any other code asks the user to choose a
            // region manually.
            if (resultCode == 0) {
                Log.i("weather_dev", "天地图查询成功");
                currCity = geoAddress.getCity();
                tvLocation.setText(currCity);
                getMyLocationCityWeather(currCity);
            } else {
                ShowToast.showText("查询所在城市失败。");
                Log.i("weather_dev", "天地图查询失败");
                tvLocation.setText("选择地区");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch ivWeatherIcon. Message code 1 carries a decoded Bitmap, and a null bitmap is
     * ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // A fresh, fully transparent ARGB_8888 bitmap of the same size receives the tinted
                // icon.
                Bitmap newbitmap = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(newbitmap);
                //新建一个画笔
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                //设置蒙版颜色
                mPaint.setColor(getResources().getColor(R.color.main));
                //将蒙版应用到画笔上
                Bitmap bmpMask = bitmap.extractAlpha();
                // Drawing the alpha-only mask with a colored paint fills each pixel with the main
                // color at that pixel's original alpha, so a half-transparent edge stays
                // half-transparent. The icon's own colors are discarded.
                mCanvas.drawBitmap(bmpMask, 0, 0, mPaint);
                ivWeatherIcon.setImageBitmap(newbitmap);
            }
        }
    };

    public void changeIconColor(final String path) {
        // Network access runs on a new thread because Android forbids it on the main thread. The
        // bitmap goes back through handler rather than being set on the view here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                HttpURLConnection conn = null;
                try {
                    url = new URL(path);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // Only the connect timeout is set, at 5000 ms; reading uses the connection
                    // default.
                    conn.setConnectTimeout(5000);
                    conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int len = -1;
                    byte[] buf = new byte[1024];
                    // The body is copied in 1024-byte chunks until read returns -1 and is then
                    // decoded in one piece. BitmapFactory returns null for data it cannot decode,
                    // and the handler skips such a message.
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    byte[] imagebyte = baos.toByteArray();
                    Bitmap mBitmap = BitmapFactory.decodeByteArray(imagebyte, 0,
                            imagebyte.length);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = mBitmap;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the input stream as well.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
