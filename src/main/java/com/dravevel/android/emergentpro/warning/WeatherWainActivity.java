/*
 * Shows weather warnings in two lists: an upper table of per-region counts for five signal
 * colours, and a lower list of single warnings that each open a detail screen when tapped.
 * onCreate binds the views and calls getData, which fetches and parses the summary into mTopList.
 * Only when EmptyUtils.isNotEmpty accepts that list does getData install the table adapter and
 * call getBottomdata, so the two requests run strictly one after the other. A countdown dialog is
 * shown before the first request and hidden after the second. A summary that yields no rows means
 * the list request is never made.
 */
package com.dravevel.android.emergentpro.warning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.daqsoft.emergent.R;
import com.bumptech.glide.Glide;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.EmptyUtils;
import com.dravevel.android.emergentpro.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import z.com.basic.Log;
import z.com.basic.ShowCountdownDialog;
import z.com.basic.ShowToast;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.PhoneUtils;

public class WeatherWainActivity extends BaseActivity {
    private MyListView mListViewTop;
    private LinearLayout llNoData;
    private MyListView mMyListViewBottom;
    private int size = 0;

    /**
     * Rebuilt by parseBottomData on every list response, with one bean per name across all
     * entries; the lower adapter reads it directly.
     */
    List<BottomBean> mBottomList;
    private CommonAdapter<BottomBean> mBottomAdapter;
    /**
     * Rebuilt by parseTopData; whenever the response state is success, index 0 holds the
     * placeholder that the adapter turns into the header row.
     */
    List<WarnBean>mTopList;
    private CommonAdapter<WarnBean> mTopAdapter;
    /**
     * Shows how many beans mBottomList holds, and is set only when that list is non-empty.
     */
    private TextView mTvSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContent must come before initView so the views exist for findViewById, and initView
        // must come before getData because the response callbacks write into those view fields.
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_weather_wain);
        initView();
        getData();
    }

    /**
     * 获取页面数据
     */
    private void getData() {
        // Fetches the per-region summary; the callbacks run the parse, build the table and chain
        // into the list request.
        OkHttpUtils.get().url(Constant.WEATHERWARN)
                .build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Opened here but hidden only in getBottomdata's onAfter, so it covers both
                // requests.
                ShowCountdownDialog.showDialog(WeatherWainActivity.this,"数据加载中","数据获取出错",20);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("----------->"+response);
                // parseTopData assigns mTopList before its try block, so the check below never
                // sees a stale list from an earlier call. If parsing fails after the placeholder
                // is added, the table still shows the rows read up to the failure.
                parseTopData(response);
                if(EmptyUtils.isNotEmpty(mTopList)){
                    mTopAdapter = new CommonAdapter<WarnBean>(WeatherWainActivity.this,R.layout.item_weatherwarntop,mTopList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, WarnBean item, int position) {
                            viewHolder.setBackgroundColor(R.id.item_weather_title, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                            // Position 0 holds the placeholder bean added first in parseTopData, so
                            // it draws the column headers instead of item data. Any change that
                            // puts a real row ahead of it would turn that row into the header.
                            if(position==0){
                                viewHolder.setText(R.id.item_weather_title,"预警信号");
                                viewHolder.setText(R.id.item_weather_white,"白");
                                viewHolder.setText(R.id.item_weather_blue,"蓝");
                                viewHolder.setText(R.id.item_weather_yellow,"黄");
                                viewHolder.setText(R.id.item_weather_orange,"橙");
                                viewHolder.setText(R.id.item_weather_red,"红");
                                viewHolder.setTextColor(R.id.item_weather_title, WeatherWainActivity.this.getResources().getColor(R.color.main));
                                viewHolder.setTextColor(R.id.item_weather_white, WeatherWainActivity.this.getResources().getColor(R.color.shallowBlack));
                                viewHolder.setTextColor(R.id.item_weather_blue, WeatherWainActivity.this.getResources().getColor(R.color.holo_blue_dark));
                                viewHolder.setTextColor(R.id.item_weather_yellow, WeatherWainActivity.this.getResources().getColor(R.color.holo_orange_light));
                                viewHolder.setTextColor(R.id.item_weather_orange, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.orange));
                                viewHolder.setTextColor(R.id.item_weather_red, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.red));
                                viewHolder.setBackgroundColor(R.id.item_weather_title, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                viewHolder.setBackgroundColor(R.id.item_weather_white, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                viewHolder.setBackgroundColor(R.id.item_weather_blue, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                viewHolder.setBackgroundColor(R.id.item_weather_yellow, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                viewHolder.setBackgroundColor(R.id.item_weather_orange, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                viewHolder.setBackgroundColor(R.id.item_weather_red, WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                            }else{
                                // Counts become text by concatenation with an empty string, so a
                                // redNum of 3 shows "3" and a zero count shows "0".
                                viewHolder.setText(R.id.item_weather_title,item.getTitle());
                                viewHolder.setText(R.id.item_weather_white,item.getWhiteNum()+"");
                                viewHolder.setText(R.id.item_weather_blue,item.getBuleNum()+"");
                                viewHolder.setText(R.id.item_weather_yellow,item.getYellowNum()+"");
                                viewHolder.setText(R.id.item_weather_orange,item.getOrangeNum()+"");
                                viewHolder.setText(R.id.item_weather_red,item.getRedNum()+"");

                                //白点
                               if(item.getWhiteNum()==0){
                                  viewHolder.setBackgroundColor(R.id.item_weather_white, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.white));
                                  viewHolder.setTextColor(R.id.item_weather_white,WeatherWainActivity.this.getResources().getColor(R.color.gray_addr));
                               }else{
                                   viewHolder.setBackgroundColor(R.id.item_weather_white,WeatherWainActivity.this.getResources().getColor(R.color.gray_top));
                                   viewHolder.setTextColor(R.id.item_weather_white, WeatherWainActivity.this.getResources().getColor(R.color.shallowBlack));
                               }
                                //蓝点
                                if(item.getBuleNum()==0){
                                    viewHolder.setBackgroundColor(R.id.item_weather_blue, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.white));
                                    viewHolder.setTextColor(R.id.item_weather_blue,WeatherWainActivity.this.getResources().getColor(R.color.gray_addr));
                                }else {
                                    viewHolder.setBackgroundColor(R.id.item_weather_blue,WeatherWainActivity.this.getResources().getColor(R.color.topbule));
                                    viewHolder.setTextColor(R.id.item_weather_blue,WeatherWainActivity.this.getResources().getColor(R.color.holo_blue_dark));
                                }
                                //黄点
                                if(item.getYellowNum()==0){
                                    viewHolder.setBackgroundColor(R.id.item_weather_yellow, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.white));
                                    viewHolder.setTextColor(R.id.item_weather_yellow,WeatherWainActivity.this.getResources().getColor(R.color.gray_addr));
                                }else {
                                    viewHolder.setBackgroundColor(R.id.item_weather_yellow,WeatherWainActivity.this.getResources().getColor(R.color.topyellow));
                                    viewHolder.setTextColor(R.id.item_weather_yellow,WeatherWainActivity.this.getResources().getColor(R.color.holo_orange_light));
                                }

                                //橙点
                                if(item.getOrangeNum()==0){
                                    viewHolder.setBackgroundColor(R.id.item_weather_orange, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.white));
                                    viewHolder.setTextColor(R.id.item_weather_orange,WeatherWainActivity.this.getResources().getColor(R.color.gray_addr));
                                }else {
                                    viewHolder.setBackgroundColor(R.id.item_weather_orange,WeatherWainActivity.this.getResources().getColor(R.color.toporange));
                                    viewHolder.setTextColor(R.id.item_weather_orange,WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.orange));
                                }

                                //红点
                                if(item.getRedNum()==0){
                                    viewHolder.setBackgroundColor(R.id.item_weather_red, WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.white));
                                    viewHolder.setTextColor(R.id.item_weather_red,WeatherWainActivity.this.getResources().getColor(R.color.gray_addr));
                                }else {
                                    viewHolder.setBackgroundColor(R.id.item_weather_red,WeatherWainActivity.this.getResources().getColor(R.color.topored));
                                    viewHolder.setTextColor(R.id.item_weather_red,WeatherWainActivity.this.getResources().getColor(com.example.tianmapproject.R.color.red));
                                }
                            }
                        }
                    };
                    mListViewTop.setAdapter(mTopAdapter);

                    // The list request starts only after the table adapter is set, which orders
                    // the two requests and keeps the loading dialog up until the list arrives.
                    getBottomdata();

                }
            }
        });
    }

    private void getBottomdata() {
         // Fetches the individual warnings; a request failure shows a toast, and the dialog is
         // hidden in onAfter.
         OkHttpUtils.get().url(Constant.WEATHERWARNList).build().execute(new StringCallback() {
             @Override
             public void onBefore(Request request, int id) {
                 super.onBefore(request, id);

             }

             @Override
             public void onAfter(int id) {
                 super.onAfter(id);
                 ShowCountdownDialog.hideDialog();
             }

             @Override
             public void onError(Call call, Exception e, int id) {
                 ShowToast.showText("数据获取出错");
             }

             @Override
             public void onResponse(String response, int id) {
                 // parseBottomData creates the list before reading JSON, so a parse failure leaves
                 // mBottomList empty or partial. An empty list skips the count and the adapter,
                 // leaving the views as they were.
                 parseBottomData(response);
                 if(EmptyUtils.isNotEmpty(mBottomList)){
                     // The count is of beans, not response entries: two entries with two names and
                     // one name show "3".
                     mTvSize.setText(EmptyUtils.callBackWeiZhi(""+mBottomList.size()));
                     mBottomAdapter = new CommonAdapter<BottomBean>(WeatherWainActivity.this,R.layout.item_bottom_warn, mBottomList) {
                         @Override
                         protected void convert(ViewHolder viewHolder, BottomBean item, int position) {
                             viewHolder.setText(R.id.item_bottom_tv_title,item.getTitle());
                             viewHolder.setText(R.id.item_bottom_tv_diqu, item.getDiqu());
                             viewHolder.setText(R.id.item_bottom_tv_time, item.getTime());
                             // logo_default shows while the image loads and also when loading
                             // fails.
                             Glide.with(WeatherWainActivity.this).load(item.getImgurl()).placeholder(R.drawable.logo_default).error(R.drawable.logo_default).into((ImageView)viewHolder.getView(R.id.item_bottom_img_title));
                             viewHolder.setOnClickListener(R.id.item_ll_botttom, new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {

                                     // These key strings are the contract with the detail screen;
                                     // the values come straight from the tapped bean, e.g.
                                     // scenicStr as its comma-joined text.
                                     Bundle bundle = new Bundle();
                                     bundle.putString("WeatherXqTitle", item.getTitle());
                                     bundle.putString("WeatherXqimgUrl", item.getImgurl());
                                     bundle.putString("WeatherXqzhandian", item.getFasongdiqu());
                                     bundle.putString("WeatherXqtime", item.getTime());
                                     bundle.putString("WeatherXqdescrebe", item.getDescribe());
                                     bundle.putString("WeatherXqmListStr", item.getScenicStr());
                                     PhoneUtils.hrefActivity(WeatherWainActivity.this, new WeatherXqActivity(), bundle, 0);
                                 }
                             });
                         }
                     };
                     mMyListViewBottom.setAdapter(mBottomAdapter);
                 }
             }
         });
    }

    /**
     * Flattens data.values into beans. Each entry carries parallel names, imgs and describes
     * arrays, and position j of each array forms one bean. cityName, dataTime, name and the
     * tenKmScenic list are copied onto every bean of that entry, so an entry with three names
     * yields three beans sharing city, time and scenic text.
     */
    private void parseBottomData(String response) {
        try{
            // Created inside the try but before any parsing, so a failure leaves an empty or
            // partly filled list rather than the previous one.
            mBottomList = new ArrayList<>();
            JSONObject bottomOb = JSONObject.parseObject(response);
            // A missing data or values key makes this throw; the catch below absorbs it and the
            // list stays empty.
            JSONArray bottomArray = bottomOb.getJSONObject("data").getJSONArray("values");
            JSONArray scenicArray = null;
            for(int i =0;i<bottomArray.size();i++){
                JSONObject valueOb = bottomArray.getJSONObject(i);
                JSONArray namesArray = valueOb.getJSONArray("names");
                 JSONArray imgsArray = valueOb.getJSONArray("imgs");
                JSONArray describesArray = valueOb.getJSONArray("describes");
                // Reassigned for every entry, so each bean gets the scenic names of its own entry.
                scenicArray  = valueOb.getJSONArray("tenKmScenic");
                // The names array sets the count; if imgs or describes is shorter, getString
                // throws and parsing stops with the beans added so far.
                for(int j = 0;j<namesArray.size();j++){
                    BottomBean bean = new BottomBean();
                    bean.setTitle(EmptyUtils.callBackWeiZhi(namesArray.getString(j)));
                    bean.setImgurl(EmptyUtils.callBackWeiZhi(imgsArray.getString(j)));
                    bean.setDescribe(EmptyUtils.callBackWeiZhi(describesArray.getString(j)));
                    bean.setDiqu(EmptyUtils.callBackWeiZhi(valueOb.getString("cityName")));
                    bean.setTime(EmptyUtils.callBackWeiZhi(valueOb.getString("dataTime")));
                    bean.setFasongdiqu(EmptyUtils.callBackWeiZhi(valueOb.getString("name")));
                    //周边十公里景点
                    StringBuffer buffer = new StringBuffer("");
                    // Joins the names with commas and nothing after the last, e.g. ["A","B","C"]
                    // gives "A,B,C"; the same text is rebuilt for each bean of the entry.
                    for(int k=0;k<scenicArray.size();k++){
                        buffer.append(scenicArray.getString(k));
                        if(k==scenicArray.size()-1){
                            buffer.append("");
                        }else{
                            buffer.append(",");
                        }
                    }
                    bean.setScenicStr(buffer.toString());
                    mBottomList.add(bean);
                }
            }
        }catch (Exception e){
            // Errors are only printed; the caller still sees whatever mBottomList holds at that
            // point.
            e.printStackTrace();
        }



    }

    /**
     * Builds mTopList from the summary response. After a success state check it adds the header
     * placeholder, then one WarnBean per data item. Each row reads that item's values entries 1 to
     * 5 as white, blue, yellow, orange and red, and ignores entry 0.
     */
    private void parseTopData(String response) {
        // Assigned outside the try so the list exists and is empty for a non-JSON response or a
        // failed state check.
        mTopList = new ArrayList<>();
        try{
            JSONObject object = JSONObject.parseObject(response);
            // Any state other than success shows the server's message as a toast and leaves the
            // list empty, which stops getData from building the table or loading the list.
            if(EmptyUtils.isNotEmpty(object.getString("state"))&&object.getString("state").equals("success")){
                    JSONArray dataArray = object.getJSONArray("data");
                // Added before any data row so it sits at index 0; the adapter does not read its
                // zero counts or title, and writes the header text itself.
                WarnBean bean0 = new WarnBean();
                bean0.setTitle("预警信号");
                bean0.setWhiteNum(0);
                bean0.setBuleNum(0);
                bean0.setYellowNum(0);
                bean0.setOrangeNum(0);
                bean0.setRedNum(0);
                mTopList.add(bean0);
                for(int i = 0;i<dataArray.size();i++){
                    JSONObject obj = dataArray.getJSONObject(i);
                    JSONArray valuesArray = obj.getJSONArray("values");
                    // Positions are fixed: a values array with fewer than six entries throws here,
                    // which ends parsing and keeps the rows already added.
                    JSONObject white = valuesArray.getJSONObject(1);
                    JSONObject blue = valuesArray.getJSONObject(2);
                    JSONObject yellow = valuesArray.getJSONObject(3);
                    JSONObject orange = valuesArray.getJSONObject(4);
                    JSONObject red = valuesArray.getJSONObject(5);

                    WarnBean bean = new WarnBean();
                    bean.setTitle(EmptyUtils.callBackWeiZhi(obj.getString("name")));
                    // getIntValue gives 0 for a missing total, and the ternary also falls back to
                    // 0 whenever EmptyUtils.isNotEmpty rejects the number.
                    bean.setWhiteNum(EmptyUtils.isNotEmpty(white.getIntValue("total"))?white.getIntValue("total"):0);
                    bean.setBuleNum(EmptyUtils.isNotEmpty(blue.getIntValue("total"))?blue.getIntValue("total"):0);
                    bean.setYellowNum(EmptyUtils.isNotEmpty(yellow.getIntValue("total"))?yellow.getIntValue("total"):0);
                    bean.setOrangeNum(EmptyUtils.isNotEmpty(orange.getIntValue("total"))?orange.getIntValue("total"):0);
                    bean.setRedNum(EmptyUtils.isNotEmpty(red.getIntValue("total"))?red.getIntValue("total"):0);
                    mTopList.add(bean);
                }
            }else{
                ShowToast.showText(object.getString("message"));
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed. A malformed response ends with the placeholder
            // plus any rows parsed before the failure, or with an empty list if the failure came
            // before the state check.
            e.printStackTrace();
        }
    }


    private void initView() {

        setBaseInfo(getString(R.string.main_qxyj), true, "", null);
        // Both lists are MyListView instances, filled only through the adapters set in the
        // response callbacks.
        mListViewTop = (MyListView) findViewById(R.id.activity_weather_wain_recycview);
        mMyListViewBottom = (MyListView) findViewById(R.id.activity_weather_wain_listviewbottom);
        llNoData = (LinearLayout) findViewById(R.id.ll_tip_no_data);
        mTvSize = (TextView)findViewById(R.id.activity_weather_wain_tv_size);

    }


}
