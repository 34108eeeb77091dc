/*
 * Shows the details of one weather warning passed in through Intent extras: a title, the issuing
 * station, an update time, a description, an image URL and a comma-separated list of nearby scenic
 * spots. onCreate binds the views first, then reads the extras into fields, then fills the views
 * and builds a numbered, color-coded list from the split spot names. This order matters because
 * setdata reads both the bound views and the list that getintentData creates.
 */
package com.dravevel.android.emergentpro.warning;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.bumptech.glide.Glide;
import com.dravevel.android.emergentpro.common.EmptyUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import z.com.systemutils.BaseActivity;

public class WeatherXqActivity extends BaseActivity {

    private TextView mTvTitle;
    private TextView mTvdiqu;
    private TextView mTvtime;
    private TextView mTvdescribe;
    private TextView mTvList;
    private ImageView mImg;
    private ListView mListView;

    private List<String> mList;
    private CommonAdapter<String> mAdapter;

    /**
     * Each field starts as an empty string, but getStringExtra replaces it with null when that
     * extra is absent.
     */
    private String title = "";
    private String imgUrl = "";
    private String zhandian = "";
    private String time = "";
    private String descrebe = "";
    private String mListStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_weather_xq);
        initView();
        getintentData();
        setdata();
    }

    private void setdata() {
        // Every text value passes through EmptyUtils.callBackWeiZhi before display, and the
        // station and time get fixed suffixes appended.
        mTvTitle.setText(EmptyUtils.callBackWeiZhi(title));
        mTvdiqu.setText(EmptyUtils.callBackWeiZhi(zhandian)+"预报站发");
        mTvtime.setText(EmptyUtils.callBackWeiZhi(time)+" 更新");
        mTvdescribe.setText(EmptyUtils.callBackWeiZhi(descrebe));
        //设置图片
        Glide.with(this).load(imgUrl).placeholder(R.drawable.logo_default).error(R.drawable.logo_default).into(mImg);
        //设置附近景区
        if (EmptyUtils.isNotEmpty(mList)){
            if (mList.size()==1&&mList.get(0).equals("附近暂无景区")){
                mTvList.setText("附近10km共有景区0个");
            }else {
                mTvList.setText("附近10km共有景区"+mList.size()+"个");
            }
        }else {
            mTvList.setText("附近暂无景区");
        }

        // The adapter is built over mList, which getintentData always creates before its try
        // block, so it is not null here even when the extras failed to load.
        mAdapter = new CommonAdapter<String>(this,R.layout.item_warnxq,mList) {
            @Override
            protected void convert(ViewHolder holder, String item, int postion) {
                holder.setText(R.id.item_warmxq_title,item);
                // Rows are numbered from 1 and padded to two digits below 10: position 0 shows 01,
                // position 8 shows 09 and position 9 shows 10.
                int thepostion = postion+1;
                if (thepostion<10){
                    holder.setText(R.id.item_warmxq_num,"0"+thepostion);
                }else {
                    holder.setText(R.id.item_warmxq_num,""+thepostion);
                }
                // The background depends only on row position, not on the item. The first three
                // rows get yellow, orange and red, and every later row gets the main color.
                if (postion==0){
                    //黄色
                    holder.setBackgroundColor(R.id.item_warmxq_llbd,getResources().getColor(com.example.tianmapproject.R.color.yellow));
                }else if (postion==1){
                    //橙色
                    holder.setBackgroundColor(R.id.item_warmxq_llbd,getResources().getColor(com.example.tianmapproject.R.color.orange));
                }else if (postion==2){
                    //红色
                    holder.setBackgroundColor(R.id.item_warmxq_llbd,getResources().getColor(R.color.holo_red_light));
                }else {
                    //蓝色
                    holder.setBackgroundColor(R.id.item_warmxq_llbd,getResources().getColor(R.color.main));
                }
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void getintentData() {
        // Creating the list before the try means a failure while reading extras still leaves an
        // empty, non-null list for setdata.
        mList = new ArrayList<>();
        try {
            title = getIntent().getStringExtra("WeatherXqTitle");
            imgUrl = getIntent().getStringExtra("WeatherXqimgUrl");
            zhandian = getIntent().getStringExtra("WeatherXqzhandian");
            time = getIntent().getStringExtra("WeatherXqtime");
            descrebe = getIntent().getStringExtra("WeatherXqdescrebe");
            mListStr = getIntent().getStringExtra("WeatherXqmListStr");
            // If the list extra is missing, split throws on null and the catch leaves mList empty,
            // while the earlier fields keep what was already read. Otherwise each comma-separated
            // piece becomes one row, so "A,B,C" gives three entries.
            String[] list = mListStr.split(",");
            for (int i=0;i<list.length;i++){
                mList.add(list[i]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {
        setBaseInfo(getString(R.string.main_qxyjxq),true,"",null);
        mTvTitle = (TextView) findViewById(R.id.activity_weather_xq_tv_title);
        mTvdiqu = (TextView) findViewById(R.id.activity_weather_xq_tv_diqu);
        mTvtime = (TextView) findViewById(R.id.activity_weather_xq_tv_time);
        mTvdescribe = (TextView) findViewById(R.id.activity_weather_xq_tv_describe);
        mTvList = (TextView) findViewById(R.id.activity_weather_xq_tv_listsize);
        mImg = (ImageView) findViewById(R.id.activity_weather_xq_img);
        mListView = (ListView) findViewById(R.id.activity_weather_xq_listview);
    }
}
