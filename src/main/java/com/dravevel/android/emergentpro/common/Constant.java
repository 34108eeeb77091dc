/*
 * Holds the server endpoints, bundled page addresses and key strings used across the app. Server
 * URLs are built by string concatenation during class initialisation from two roots taken from
 * SplashActivity.propertiesmap, so the properties must be loaded before any code first touches
 * this class. Static fields initialise in textual order, so each root has to stay declared above
 * the fields built on it. Apart from the TYPE_ bytes, every field is a non-final static: code can
 * point an endpoint elsewhere at run time, and any request that reads the field afterwards uses
 * the new value.
 */
package com.dravevel.android.emergentpro.common;

import com.dravevel.android.emergentpro.splash.SplashActivity;

/**
 * 活动统一命名规则 activity_xxx_x 例如 activity_hotel
 * 各种请求url命名 keynameRequestOperate_url 例如：参数 key TableRequestOperate_url 例如：页面显示的  例如UserRequestOperate_url
 * sendjsowithsvaeurl 请求需要的json串和存在shareprefence的值
 * 新建LinearLayout命名 title_
 * 新建 标题 命名 title_tv
 * 新建 ListView 命名 lv_
 * 新建 GridView 命名 gv_
 * 新建 ImageBtn 命名 title_iv_
 * 新建 TextView 命名 uses_tv_
 * 基本适配器布局 item_啊啊啊啊
 * 新Fragment title_fragment
 * 新广播接收者  title_receiver
 * 新自定义 View
 * 新Activity 类命名 xxxxActivity  title 开头大写 后面小写
 * 新Fragment类命名 xxxxFragment  title 开头大写 后面小写
 * 新建 ListView adapter 命名 xxxxAdapter
 * 新建 GridView 命名 xxxxAdapter
 * KeyUtil  保存界面跳转  或者shareprences 的键值
 * Constant  保存对应界面需要请求的Url
 */

public class Constant {
    /**
     * Read once when this class is first loaded, so SplashActivity.propertiesmap must be filled
     * before any constant here is touched. If the lookup yields null, every URL built from it
     * below starts with the text "null".
     */
    public static String URL = SplashActivity.propertiesmap.get("rootRUL");
    //天气Url
    public static String WEATHERROOTURL = SplashActivity.propertiesmap.get("weatherRootRUL");

    /**
     * Pages bundled in the app's assets folder, loaded through the file scheme.
     */
    public static String HTMLREQUESTURL = "file:///android_asset/web/";

    /**
     * Another page loaded from the app's assets, from the dtml folder rather than web.
     */
    public static String Cheshi = "file:///android_asset/dtml/index.html";

    /**
     * Each URL built from URL keeps the value URL had at class load; assigning URL later does not
     * change them.
     */
    public static String LOGINWITHPHONRANDMAC = URL + "appUser/registerToPhone";

    /**
     * Built from URL like the entry above; it ends at the path, with no ? for appended parameters.
     */
    public static String LOGINTOMAC = URL + "appUser/loginToMAC";
    //数据字典url
    public static String LEVELTYPEURL = URL + "appDict/dictType?pkey=";

    /**
     * Example: this asks the dictionary endpoint for pkey=guideLevel_0, i.e. URL +
     * "appDict/dictType?pkey=guideLevel_0".
     */
    public static String GUIDETYPEURL = LEVELTYPEURL + "guideLevel_0";
    /**
     * The same dictionary endpoint asked for other pkey values, each again ending in _0.
     */
    public static String HOTELTYPEURL = LEVELTYPEURL + "hotelStarLevel_0";
    public static String TRAVELTYPEURL = LEVELTYPEURL + "travelLevel_0";
    public static String VIEWTYPEURL = LEVELTYPEURL + "viewType_0";//景区级别
    /**
     * 首页界面请求的 url
     */
    public static String ALLSECENICSURL = URL + "appScencyImage/scencyImageList";
    //    首页界面
    public static String REGIONLISTURL = URL + "appRegion/regionList";
    //    app的Html请求Url
    public static String HTMLHOTELURL = HTMLREQUESTURL + "resourceStatInfo.html?type=1";
    /**
     * These four differ only in the type parameter: 1 for the HOTEL entry, 2 AGENCY, 3 SCENERY and
     * 4 GUIDE. This numbering is separate from the TYPE_ bytes at the end, where 2 is hotel, 3
     * agency and 4 bus.
     */
    public static String HTMLAGENCYURL = HTMLREQUESTURL + "resourceStatInfo.html?type=2";
    public static String HTMLSCENERYURL = HTMLREQUESTURL + "resourceStatInfo.html?type=3";
    public static String HTMLGUIDEURL = HTMLREQUESTURL + "resourceStatInfo.html?type=4";//导游
    public static String HTMLPROTECTURL = HTMLREQUESTURL + "ProtectInfo.html";
    /**
     * The caller appends the resource code right after resourcecode=.
     */
    public static String HTMLREALNUMURL = HTMLREQUESTURL + "scenicreal.html?resourcecode=";
    /**
     * Bundled pages opened without query parameters.
     */
    public static String HTMLREALPERSONURL = HTMLREQUESTURL + "realnumber.html";
    public static String HTMLABOUTURL = HTMLREQUESTURL + "about.html";
    public static String HTMLSURVEYBUSINESSURL = HTMLREQUESTURL + "Operator.html";
    /**
     * 实时人流
     */

    public static String SCENERYTODAYHTMLURL = URL + "appRealtimePeople/realSumTime";
    /**
     * Like SCENERYTODAYHTMLURL above, these end at the path rather than with a ?.
     */
    public static String SCENERYHOURHTMLURL = URL + "appRealtimePeople/realTime";
    public static String SCENERYHISTORYHTMLURL = URL + "appRealtimePeople/sevenRealTime";
    public static String TODAYHTMLURL = URL + "appRealtimePeople/todayRealTime";
    /**
     * 实时天气
     */
    public static String HTMLWEATHERSCENIC = "http://www.tourism-portal.example/cn_mobile/scenic-weather.html";

    /**
     * 视屏监控
     */
    public static String VIDEOCOUNTBYCITYURL = URL + "appVideo/videoCountByCity";
    public static String VIDEOLISTURL = URL + "appVideo/videoList";


    /**
     * 历史统计的界面
     */
    public static String MINANDMAXHTMLURL = URL + "appPeopleCounting/minAndMax";
    /**
     * Entries ending in "?" expect the caller to append key=value pairs directly after them.
     */
    public static String SEVENHTMLURL = URL + "appPeopleCounting/queryCountByYearMonth?";
    /**
     * Unlike SEVENHTMLURL it has no trailing ?, so text cannot be appended to it as a query
     * directly.
     */
    public static String REALBYMONTHHTMLURL = URL + "appPeopleCounting/realByMonth";

    /**
     * 搜索界面数据
     */
    public static String SCENERYGROUPHTMLURL = URL + "appScency/scencyGroup?";
    /**
     * Example: SCENERYLISTURL + "pageNo=1&pageSize=" + PAGESIZE gives URL +
     * "appScency/scencyList?pageNo=1&pageSize=10"; the other ?-ended entries below take their
     * parameters the same way.
     */
    public static String SCENERYLISTURL = URL + "appScency/scencyList?";
    public static String SCENERYDETAILSURL = URL + "appScency/scencyDetails";
    public static String GUIDEGROUPHTMLURL = URL + "appGuide/guideGroup?";
    public static String GUIDELISTURL = URL + "appGuide/guideList?";
    public static String TRAVELGROUPHTMLURL = URL + "appTravel/travelGroup?";
    public static String TRAVELLISTURL = URL + "appTravel/travelList?";
    public static String HOTELGROUPHTMLURL = URL + "appHotel/hotelGroup?";
    public static String HOTELLISTURL = URL + "appHotel/hotelList?";
    public static String TOURSLISTURL = URL + "appTours/toursList?";
    public static String TOURSDETAILURL = URL + "appTours/toursDetailList?";
    public static String BUSNUMURL = URL + "appBus/busNum?";
    public static String BUSLISTURL = URL + "appBus/busList?";
    public static String BUSLOCUSDATALISTURL = URL + "appBus/buslocusDataList?";


    /**
     * 天气
     */
    public static String WEATHERSEVENURL = URL + "appWeather/weatherSeven?";
    /**
     * VenueOptionsActivity requests this as it stands, with nothing after the ?, to fill its
     * hot-spot list.
     */
    public static String HOTSCENCRYURL = URL + "appScency/hotScencyList?";

    /**
     * The protect code is read from the properties at class load and fixed into this URL.
     */
    public static String PROTECTHTMLURL = "http://weather.service.appvendor.example/directlyInfo?code="
            + SplashActivity.propertiesmap.get("protectCode");

    //    文件上传地址
    public static String UPLODEFILEURL = "http://file.appvendor.example/upload";

    /**
     * Read by RequestData.getMessageList at each call. The test swaps this field for an
     * unreachable address to force the no-network path, then puts the old value back.
     */
    public static String EMERGENCYLISTURL = URL + "appEmergency/emergencyList";
    public static String SAVEEMERGENCYURL = URL + "appEmergency/saveEmergency";
    /**
     * Read by RequestData.commitMsg, which posts id and content here.
     */
    public static String CONDUCT = URL + "appEmergency/disposeEmergency";


    public static String ADRESSURL = "";

    /**
     * 预警天气
     */

    public static String WEATHERWARN = WEATHERROOTURL + "DynamicData/gd-weather/warning-count";
    /**
     * These two build on WEATHERROOTURL, a root separate from URL that comes from the
     * weatherRootRUL setting, so they depend on that setting and not on rootRUL.
     */
    public static String WEATHERWARNList = WEATHERROOTURL + "DynamicData/gd-weather/weather-warning";

    /**
     * 各种请求 的url
     */
    public static String REQUESTHTMLDATA = "";
    /**
     * key
     */
    public static String SEARCH4SCENERYMAP = "map_scenery_keys";
    /**
     * The map_ keys are different strings from the plain search keys below, so a value stored
     * under one is not found under the other.
     */
    public static String SEARCH4HOTELMAP = "map_hotel_keys";
    public static String SEARCH4AGENCYMAP = "map_agency_keys";
    public static String SEARCH4BUSMAP = "map_bus_keys";

    public static String SEARCH4BUS = "bus_keys";
    public static String SEARCH4SCENERY = "scenery_keys";
    public static String SEARCH4HOTEL = "hotel_keys";
    public static String SEARCH4AGENCY = "agency_keys";
    public static String SEARCH4GUIDE = "guide_keys";
    public static String SEARCH4TOURTEAM = "tour_team_keys";

    /**
     * 天气
     */
    public static String SEARCH4WEATHER = "weather_scenic_keys";
    public static String SEARCH4SENICWEATHER = "weather_scenic_history_keys";

    /**
     * 智能监控
     */
    public static String SEARCH4VEDIO = "vedio_keys";

    /**
     * Filter keys follow the same pattern, with one distinct string per resource kind.
     */
    public static String FILTER4SCENERY = "scenery_filter";
    public static String FILTER4HOTEL = "hotel_filter";
    public static String FILTER4LEADER = "leader_filter";
    public static String FILTER4GUIDE = "guide_filter";
    public static String FILTER4AGENCY = "agency_filter";

    /**
     * Page size kept as text so it can be concatenated straight into request parameters.
     */
    public static String PAGESIZE = "10";


    //资源类型
    public static final byte TYPE_SCENIC = 1;
    /**
     * Together with TYPE_SCENIC these are the only final fields here. As compile-time constants
     * they are inlined into the code that uses them, so a changed value reaches that code only
     * when it is recompiled.
     */
    public static final byte TYPE_HOTEL = 2;
    public static final byte TYPE_AGENCY = 3;
    public static final byte TYPE_BUS = 4;

}
