/*
 * Shows a paged, pull-to-refresh list of collected reports and lets the user handle or edit each
 * one. getData asks RequestData.getMessageList for page pageNo. On success it bumps pageNo and
 * either refills or extends dataSource, creating the CommonAdapter on first load and notifying it
 * afterwards. A reload from page 1 comes from a pull-down, a tap on the no-data tip, an
 * "ACTION_REFREASH_COLLECTIONLIST" broadcast, or any CodEvent posted on EventBus; reaching the
 * last row loads the next page. Failure codes decide whether the no-network or no-data tip is
 * shown.
 */
package com.dravevel.android.emergentpro.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.collect.conduct.CodEvent;
import com.dravevel.android.emergentpro.collect.conduct.ConductActivity;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.RequestData;
import com.dravevel.android.emergentpro.dao.ImageAdapter;
import com.dravevel.android.emergentpro.splash.SplashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import z.com.basic.Log;
import z.com.basic.ShowToast;
import z.com.basic.adapter.CommonAdapter;
import z.com.basic.adapter.ViewHolder;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.JSONUtils;
import z.com.systemutils.PhoneUtils;

public class CollectFragment4List  extends Fragment implements View.OnClickListener{
	private LinearLayout llNoData;
	private LinearLayout llNoNet;
	private PullToRefreshListView mListView;
	private CommonAdapter<HashMap<String, Object>> mAdapter;
	/**
	 * Next page to request: reset to 1 on refresh and raised by one after each successful
	 * response.
	 */
	private int pageNo = 1;
	private String htmls = "";
	/**
	 * Rows parsed from the responses and bound to mAdapter; refresh clears it, paging appends to
	 * it.
	 */
	private ArrayList<HashMap<String, Object>> dataSource;
	private ImageAdapter adapter;
	/**
	 * Rebuilt for every row in convert. imgList holds all media URLs including video and audio,
	 * while imgShowList holds only the image URLs.
	 */
	private ArrayList<String> imgList = null;
	private ArrayList<String> imgShowList = null;
	private RelativeLayout.LayoutParams lp = null;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_listpage, null);
	    // Registered here and unregistered in onDestroy, so CodEvent posts reach this fragment for
	    // its whole lifetime.
	    EventBus.getDefault().register(this);
	    doInit(view);
	    setListener();
		return view;
	}
	
	private void setListener() {
		// Reaching the last row fetches the next page without resetting pageNo.
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override  
            public void onLastItemVisible() {
				   getData(false);
            } 
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getData(true);
			}

			// Pull-up is left empty; paging relies on the last-item listener above.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
			}
		});
		llNoData.setOnClickListener(this);
		llNoNet.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	public void doInit(View view){
		mListView = (PullToRefreshListView) view.findViewById(R.id.collect_list); 
		llNoData = (LinearLayout) view.findViewById(R.id.ll_tip_no_data);
		llNoNet = (LinearLayout) view.findViewById(R.id.ll_tip_no_network);
		// The first page is requested as soon as the views are found, before setListener runs.
		getData(true);
	}
	private void getData(final boolean isFreash) {
		if (isFreash) {
			pageNo = 1;
		}
		RequestData.getMessageList(pageNo, getActivity(), new RequestData.RequestInterface() {
			@Override
			public void returnData(String result) {
				// Raised on every success, e.g. a refresh requests page 1 and leaves pageNo at 2
				// for the next scroll load.
				pageNo = pageNo + 1;
				mListView.onRefreshComplete();
				// With rows already present, a refresh clears and refills the same list and paging
				// appends to it. With no rows yet, the parsed list replaces dataSource in either
				// mode.
				if (dataSource != null && dataSource.size() >= 1) {
					if (isFreash) {
						dataSource.clear();
						dataSource.addAll((ArrayList) JSONUtils.getListfromJsonStr(result));
					} else {
						dataSource.addAll((ArrayList) JSONUtils.getListfromJsonStr(result));
					}
				} else {
					dataSource = (ArrayList) JSONUtils.getListfromJsonStr(result);
				}
				llNoData.setVisibility(View.GONE);
				llNoNet.setVisibility(View.GONE);
				if (mAdapter == null) {
					// Created once on the first successful load. Later loads only call
					// notifyDataSetChanged.
					mAdapter = new CommonAdapter<HashMap<String, Object>>(getActivity(), dataSource, R.layout.item_message) {
						@Override
						public void convert(ViewHolder holder, final HashMap<String, Object> t) {
							holder.setOnClickListener(R.id.y_btn_conduct, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String id = t.get("id") + "";
									Bundle b1 = new Bundle();
									b1.putString("collectid", id);
									PhoneUtils.hrefActivity(getActivity(), b1, new ConductActivity(), 0);
								}
							});
							// Tag is 1 when the row already has a disposeResult and 0 otherwise.
							// It is passed to ConductActivity as "Tag" together with the current
							// result text or a prompt.
							int tag = 0;
							if (HelpUtils.isnotNull(t.get("disposeResult"))) {
								tag = 1;
							} 
							final int finalTag = tag;
							holder.setOnClickListener(R.id.y_btn_bianji, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String id = t.get("id") + "";
									Bundle b1 = new Bundle();
									b1.putString("collectid", id);
									b1.putInt("Tag", finalTag);
									String content = HelpUtils.isnotNull(t.get("disposeResult")) ? t.get("disposeResult") + "" : "请输入你要编辑的内容";
									b1.putString("y_content", content);
									PhoneUtils.hrefActivity(getActivity(), b1, new ConductActivity(), 0);
								}
							});
							// Handled rows hide the conduct button and show the handling block,
							// e.g. disposeTime "T" shows as "T处理".
							if (HelpUtils.isnotNull(t.get("disposeResult"))) {
								holder.getView(R.id.y_btn_conduct).setVisibility(View.GONE);
								holder.getView(R.id.y_ll_chuli).setVisibility(View.VISIBLE);
								holder.setText(R.id.y_tv_time, HelpUtils.isnotNull(t.get("disposeTime")) ? t.get("disposeTime")+"处理" : "未知日期");
								holder.setText(R.id.y_tv_content, HelpUtils.isnotNull(t.get("disposeResult")) ? t.get("disposeResult")+"" : "无内容");
							} else {
								holder.getView(R.id.y_btn_conduct).setVisibility(View.VISIBLE);
								holder.getView(R.id.y_ll_chuli).setVisibility(View.GONE);
							}
							holder.setText(R.id.item_message_tv_title, HelpUtils.isnotNull(t.get("name"))?t.get("name")+"":"无标题");
							// The scenic-name line appears only when the "sceneryChoice" property
							// is exactly "1".
							String sceneryChoice = SplashActivity.propertiesmap.get("sceneryChoice");
							if("1".equals(sceneryChoice)){
								holder.getView(R.id.tv_scenicName).setVisibility(View.VISIBLE);
								holder.setText(R.id.tv_scenicName, HelpUtils.isnotNull(t.get("scencyName"))?t.get("scencyName")+"":"未知景区");
							}else{
								holder.getView(R.id.tv_scenicName).setVisibility(View.GONE);
							}
							holder.setText(R.id.item_message_tv_content, HelpUtils.isnotNull(t.get("content"))?t.get("content")+"":"无内容");
							// 上报人(电话)于时间上传成功
							String yeo = HelpUtils.isnotNull(t.get("reportyeo"))?t.get("reportyeo")+"":"无名氏";
							String time = HelpUtils.isnotNull(t.get("reporttime"))?t.get("reporttime")+"":"未知日期";
							String phone = HelpUtils.isnotNull(t.get("phone"))?t.get("phone")+"":"未知电话";
							StringBuffer sbBuffer = new StringBuffer();
							// E.g. reporter "A", phone "123" and time "T" give "A(123)于T上传成功";
							// missing parts fall back to the placeholder texts above.
							sbBuffer.append(yeo).append("(").append(phone).append(")").append("于").append(time).append("上传成功");
						    holder.setText(R.id.item_message_tv_otherinfo, sbBuffer.toString());
							//拼接url
						    imgList = new ArrayList<String>();
						    imgShowList = new ArrayList<String>();
						    GridView gv = (GridView) holder.getView(R.id.item_message_gridview);
						    gv.setVisibility(View.VISIBLE);
							// "无" marks an empty field. "image" holds comma-separated paths, each
							// made absolute like the home pager's images.
							if (HelpUtils.isnotNull(t.get("image")) && !(t.get("image").toString().equals("无"))) {
								String images = t.get("image").toString();
								String[] imgStrs = images.split(",");
								for (int i = 0; i < imgStrs.length; i++) {
									// Relative paths are prefixed with Constant.URL, the same way
									// as on the home pager.
									if (imgStrs[i].startsWith("http://") || imgStrs[i].startsWith("https://")) {
										imgList.add(imgStrs[i]);
										imgShowList.add(imgStrs[i]);
									} else {
										imgList.add(Constant.URL + imgStrs[i]);
										imgShowList.add(Constant.URL + imgStrs[i]);
									}
								}
							}
							// Video and audio URLs go into imgList as they are, without the
							// Constant.URL prefix and without an entry in imgShowList.
							if (HelpUtils.isnotNull(t.get("video")) && !(t.get("video").toString().equals("无"))) {
								imgList.add(t.get("video") + "");
							}
							if (HelpUtils.isnotNull(t.get("audio")) && !(t.get("audio").toString().equals("无"))) {
								imgList.add(t.get("audio") + "");
							}
							//填充图片
							if (imgList.isEmpty()){
								gv.setVisibility(View.GONE);
							}else{
								adapter = new ImageAdapter(getActivity(), imgList, imgShowList);
								gv.setAdapter(adapter);
							}
						}

					};
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void returnFailer(int state) {
				mListView.onRefreshComplete();
				switch (state) {
				case 2:
					llNoData.setVisibility(View.GONE);
					llNoNet.setVisibility(View.VISIBLE);
					break;
				case 3:
					if (dataSource != null && dataSource.size() >= 1) {
						llNoData.setVisibility(View.GONE);
						ShowToast.showText("数据加载完毕");
					} else {
						llNoData.setVisibility(View.VISIBLE);
					}
					llNoNet.setVisibility(View.GONE);
					break;
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The receiver is null until the first onResume, so there may be nothing to unregister.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The no-data tip retries from page 1; the no-network tip opens the system network
			// settings.
			case R.id.ll_tip_no_data:
				getData(true);
				break;
			case R.id.ll_tip_no_network:
				// 跳网络设置
				PhoneUtils.href2Setting();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The old receiver is unregistered before a new one is created, so repeated resumes keep
		// only one registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter("ACTION_REFREASH_COLLECTIONLIST");
		getActivity().registerReceiver(receiver, intentFilter);
	}
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action triggers a reload from page 1.
			if (intent.getAction().equals("ACTION_REFREASH_COLLECTIONLIST")) {
				getData(true);
			}
		}

	}
	private MyReceiver receiver;
	@Subscribe
	public void onEventMainThread(CodEvent event) {
		String msg = "onEventMainThread收到了消息：" + event.getMsg();
		Log.e(msg);
		getData(true);
	}

}
