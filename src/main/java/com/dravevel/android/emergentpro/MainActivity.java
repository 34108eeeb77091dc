/*
 * Builds the home screen and opens the server session behind it. onCreate turns the
 * comma-separated "show" property into the integer array the grid adapter uses. It fills a header
 * image pager from a cached JSON string, and routes grid taps by matching the tapped name against
 * the index_name array. It then stores a new SimpleAndroidClient in Global, registers itself as
 * its status listener, and calls login(). login() connects and sends credentials on a ProxyThread,
 * guarded by a 10-second TimeoutChecker that a login or child-node reply cancels. Status changes
 * and the login outcome reach the user as toasts through the static handler, and isLogin keeps the
 * last login result.
 */
package com.dravevel.android.emergentpro;

import SuperSight.Phone.Common.GetChildsRespMsg;
import SuperSight.Phone.Common.LoginRespMsg;
import SuperSight.Phone.Common.Node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.daqsoft.emergent.R;
import com.androidapi.client.IClientStatusListener;
import com.androidapi.client.SimpleAndroidClient;
import com.androidapi.client.StatusTypez;
import com.androidapi.utils.ProxyThread;
import com.androidapi.utils.TimeoutChecker;
import com.androidapi.utils.TimeoutException;
import com.dravevel.android.emergentpro.collect.CollectActivity;
import com.dravevel.android.emergentpro.common.Common;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.common.Global;
import com.dravevel.android.emergentpro.dao.IndexAdapter;
import com.dravevel.android.emergentpro.map.MapActivity;
import com.dravevel.android.emergentpro.splash.SplashActivity;
import com.dravevel.android.emergentpro.warning.WeatherWainActivity;
import com.dravevel.android.emergentpro.weather.WeatherActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.com.basic.ShowToast;
import z.com.basic.SpFile;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.PicsandcirclePageView;
import z.com.systemutils.ViewpageLookfunClickinterface;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,IClientStatusListener{

	private IndexAdapter adapter;
	private GridView mGridView;
	/**
	 * Static so the static login() and the StateChange callback share it; it stays null until a
	 * connection opens, hence the null checks before cancelling.
	 */
	static TimeoutChecker timeoutChecker;
	private PicsandcirclePageView ppv;// 头部首页滚动
	private boolean idneedIndex = true;
	private String[] images;
	private String[] codes;
	private String[] id;
	private JSONObject obj;
	private String defaultImage = "http://www.huayo365.com/uploads/litimg/20140505125346_33873.jpg";
	private Integer[] shows = null;
	private String[] arrShow = null;
	private String[] names ;
	final int UPDATE_LIST = 1;
	final int SHOW_WAITE = 2;
	final int CANCEL_WAITE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_main);
		setBaseInfo(getString(R.string.title_for_main),false,"",null);
		names = getResources().getStringArray(R.array.index_name);
		// Each entry must parse as an integer, e.g. "1,3,5" gives shows {1, 3, 5}; any other entry
		// makes Integer.valueOf throw NumberFormatException.
		arrShow = SplashActivity.propertiesmap.get("show").split(",");
		shows = new Integer[arrShow.length];
		for (int i = 0; i < arrShow.length; i++) {
			shows[i] = Integer.valueOf(arrShow[i]);
		}
		initView();
		// The client has to exist and carry this listener before login() runs, because login()
		// uses Global.androidClient and the replies come back through StateChange.
		Global.androidClient=new SimpleAndroidClient(this);
        Global.androidClient.addStatusListener(this);
   	 	login();
	}
	
	@Override
	protected void onDestroy() {
		Global.androidClient.removeStatusListener(this);
		Global.androidClient.close();
		super.onDestroy();
	}

	private void initView(){
		ppv = (PicsandcirclePageView)findViewById(R.id.index_top_images);
		// Runs before the grid is set up, so the header's visibility is settled first.
		setImages();
		mGridView = (GridView)findViewById(R.id.index_gridview);
		mGridView.setOnItemClickListener(this);
		adapter = new IndexAdapter(this, shows);
		mGridView.setAdapter(adapter);
	}
	private void setImages(){
		// Cached JSON array whose elements may carry "urlphoto", "resourcecode" and "id"; a null
		// or empty value hides the pager.
		String str  = SpFile.getString("indexScenicInfo");
		if(HelpUtils.isnotNull(str)){
			JSONArray array;
			try {
				array = new JSONArray(str);
				if(array != null){
					int len = array.length();
					if(len>=1){
						ppv.setVisibility(View.VISIBLE);
						images = new String[len];
						codes = new String[len];
						id=new String[len];
						// The arrays are sized to the whole array, so an element without
						// "urlphoto" leaves its slot null in images, codes and id.
						for (int i = 0; i < len; i++) {
							obj = array.getJSONObject(i);
							if(HelpUtils.isnotNull(obj.opt("urlphoto"))){
								String img = (String) obj.get("urlphoto");
								// Absolute URLs are used as they are; anything else is treated as
								// relative, so "a/b.jpg" becomes Constant.URL + "a/b.jpg".
								if(img.startsWith("http://") || img.startsWith("https://")){
									images[i] = obj.getString("urlphoto");
								}else{
									images[i] = Constant.URL + obj.getString("urlphoto");
								}
								// A missing resourcecode or id is stored as "0".
								codes[i] = HelpUtils.isnotNull(obj.opt("resourcecode"))?obj.getString("resourcecode"):"0";
								id[i]=HelpUtils.isnotNull(obj.opt("id"))?obj.getString("id"):"0";
							}
						}
						// The click callback is empty, so tapping a header image does nothing.
						PhoneUtils.setImagesPageView2(ppv, images, false, true, R.drawable.dot_normal, R.drawable.dot_select, 12, 12, 20, 2,
								new ViewpageLookfunClickinterface() {
							
							@Override
							public void returnclick(int id) {
							}
						},HelpUtils.getIntOnlyOne());
					}else{
						ppv.setVisibility(View.GONE);
					}
				}else{
					ppv.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ppv.setVisibility(View.GONE);
			}
		}else{
			ppv.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {
		
		// Targets are chosen by display name, so the order of index_name decides the route: a name
		// equal to names[8] opens MapActivity. A name matching none of the branches does nothing.
		String name = adapter.getItem(position);
		if (name.equals(names[0])) {// 景区天气
			
			Common.href2WebPage(this, Constant.HTMLWEATHERSCENIC, "景区天气", true);
		} else if (name.equals(names[2])) {// 气象预警
			
			PhoneUtils.hrefActivity(this, new WeatherWainActivity(), 0);
		} else if (name.equals(names[5])) {
			
			 Common.href2WebPage( this,Constant.HTMLSCENERYURL,"",true);
			
		} else if (name.equals(names[6])) {// 酒店预定
			
			 Common.href2WebPage(this, Constant.HTMLHOTELURL,"",true);
		}  else if (name.equals(names[4])) {
			
			 Common.href2WebPage(this, Constant.HTMLAGENCYURL,"",true);
		} else if (name.equals(names[7])) {
			
			 Common.href2WebPage(this, Constant.HTMLGUIDEURL,"",true);
		} else if (name.equals(names[8])) {// 景区地图
			PhoneUtils.hrefActivity(this, new MapActivity(), 0);
		} else if (name.equals(names[9])) {// 信息采集
			
			PhoneUtils.hrefActivity(this, new CollectActivity(), 0);
		} else if (name.equals(names[1])) {// 天气预报
			
			PhoneUtils.hrefActivity(MainActivity.this, new WeatherActivity(), 0);
		} else if(name.equals(names[3])){// 保险公司
			
			 Common.href2WebPage( this,Constant.HTMLPROTECTURL,"",true);
		}
	}

	/*登陆发送请求*/
	public static void login() {
		ProxyThread thread = new ProxyThread();
		thread.start(new Runnable() {

			public void run() {
				// Any earlier connection is closed first, so each call starts a fresh session.
				Global.androidClient.close();
                // The host comes from the "videoHost" property and the port is fixed at 8881. A
                // failed open closes the client again and skips the timeout checker entirely.
                if(!Global.androidClient.open(SplashActivity.propertiesmap.get("videoHost"), 8881)){
                	Global.androidClient.close();
                	showMsg("连接服务器失败!");
                } else {
                	// 10000L ms = 10 s. An uncaught exception on the checker thread, such as this
                	// TimeoutException, is turned into a "登录超时" toast by the handler set below.
                	timeoutChecker = new TimeoutChecker(10000L, new TimeoutException("Timeout"));

                    // 设置超时异常处理器
                    timeoutChecker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
                    {
                            public void uncaughtException(Thread thread, Throwable ex)
                            {
                            	showMsg("登录超时");
                            }
                    });

                    // 开始时间片检查
                    timeoutChecker.start();

                	// 开始登录服务器
                	if (!Global.androidClient.login("admin", "PASSWORD_PLACEHOLDER", false)){
                		// Cancelling here keeps a timeout toast from following the send-failure
                		// toast.
                		timeoutChecker.setCanceled(true);
                		Global.androidClient.close();
                		showMsg("发送登录请求失败!");
                	}
                }
			}
			
		});
	}
	
	/**
	 * Called by the client for each status change. Every status except GotMsg only shows a toast.
	 */
	public void StateChange(StatusTypez type, Object data) {
		switch (type) {
        case Connected: // 连接成功
                showMsg("连接成功");
                
                break;
      case Timeout:
              showMsg("连接超时");
              
              break;
        case DisConnected: // 连接断开
        	showMsg("连接断开");
                
                break;

        case ReConnectSuccess: // 重连成功
        	showMsg("重连成功");
                
                break;

        case ReConnectFailed: // 重连失败
        	showMsg("重连失败");
                
                break;

        case GotMsg: // 收到服务器消息
        		// A login reply goes to loginHandle, which cancels the timeout checker.
        		if (data instanceof LoginRespMsg) { // 收获到登录消息
        			LoginRespMsg respMsg = (LoginRespMsg) data;
        			loginHandle(respMsg);
        		
				} else if(data instanceof GetChildsRespMsg){
					// A child-node reply also counts as an answer and stops the login timeout.
					if(timeoutChecker != null){
						timeoutChecker.setCanceled(true);
					}
					
					GetChildsRespMsg respMsg = (GetChildsRespMsg)data;
					ArrayList<Node> listnodes = (ArrayList<Node>) respMsg.getNodes();
					if(listnodes != null){
						int size = listnodes.size();
						if(size==0){
						}
					}
				}
                break;      
		default:
			break;
		}
	}

	
	static final int STRING_MSG = 0;

	
	/**
	 * Shows msg.obj as a toast for STRING_MSG; any other what code is ignored.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STRING_MSG:
				ShowToast.showText(msg.obj.toString());
				break;
			}
		};

	};

	/**
	 * Written only by loginHandle: true after a successful reply, false after a failed one.
	 */
	public static boolean isLogin = false;
	/**
	 * Only queues a message, so both the login thread and the timeout handler can use it.
	 */
	private static void showMsg(String msg) {
		handler.sendMessage(handler.obtainMessage(STRING_MSG, msg));
	}
    /**
     * A null reply returns early and leaves the timeout checker running.
     */
    private void loginHandle(LoginRespMsg respMsg){
    	if (respMsg==null){
			return;
		}
		if(timeoutChecker != null){
			timeoutChecker.setCanceled(true);
		}
		
		if (!respMsg.isSuccess()) {  // 登录失败
			showMsg("登录出错，用户名或密码错误");
			isLogin = false;
			return;
		} else {
			showMsg("登录成功");
			isLogin = true;
		}
    }

}
