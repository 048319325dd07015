/*
 * Connects a Cocos2d-x game's native code to Android services and to the SuperHelper login,
 * role-report and payment SDK, entirely through static methods and shared static state. Init must
 * run first: it stores the activity and helper and registers the login and logout listeners, and
 * nearly every other method dereferences mActivity. RoleLogin toggles between SDK login and
 * logout. A successful SDK login is checked against LoginCheckUrl before onBoLoLoginResult reaches
 * native code. A purchase first fetches an order id from OrderUrl, then hands that order to the
 * SDK pay call, which answers through onRechargeResult.
 */
package com.dorteno.mobile.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.base.IGmTopupListen;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FgInterFace {
	
	private static final String AppId = "YOUR_APP_ID";
	private static final String AppKey = "";
	private static final String ChannelId = "";
	private static final String ChannelName = "";
	private static final String GameId = "";
	
	/**
	 * Set once by Init and null until then; any method that touches it before Init throws a
	 * NullPointerException.
	 */
	static Cocos2dxActivity mActivity = null;
	/**
	 * Set to true in login_success and back to false in logout_success; RoleLogin reads it to
	 * decide whether to log in or out.
	 */
	static boolean islogined = false;
	public static String OpenId = "";
	public static String Token = "";
	public static int Platform = 0;
	/**
	 * Written only by UpdateNetWorkStatus; getNetWorkStatus asks ConnectivityManager directly
	 * instead of reading this field.
	 */
	private static int mNetWorkStatus = 0;
	private static String mOrderid = "";
	private static int mMoney = 0;
	private static String mGeTuiCid = "";
	private static String PaySdkName = "奇葩十SDK";
	static String GameName = "三国大领主(奇葩十安卓)";
	private static boolean isPay = false;
	static String LoginCheckUrl = "https://gm.example:8687/qipa/login";
	static String OrderUrl = "https://gm.example:8687/sg/creareorder";
	private static String PayOrderUrl = "https://gm.example:8687/qipa/order";

	/**
	 * Lazy cache for getDeviceId; it stays null until getSerial succeeds with a non-null context.
	 */
	private static String mDeviceId = null;
	
	public static String RoleName = "";
	public static String RoleId = "";
	public static String RoleVip = "";
	public static int mRoleVip = 0;
	public static String ServerId = "";
	public static String NpcName = "Elva";

	public static Handler mHandler = null;
	// 奇葩十对接数据
	private static String ServerName = "";
	private static SuperHelper mSuperHelper = null;
	
	/**
	 * Only the first call takes effect, so a later call with another activity or helper leaves the
	 * first ones in place and does not register the listeners twice.
	 */
	public static void Init(Cocos2dxActivity activity, SuperHelper superHelper)
	{
		if(mActivity == null)
		{
			mActivity = activity;
			SelectPicture.Init(mActivity);
			mHandler = new Handler();
			
			// 奇葩十对接初始化
			mSuperHelper = superHelper;
			InitQkNotifiers();
		}
	}
	
	/**
	 * Stores the role fields in the statics first, so they are updated even when the SDK is not
	 * called. The server is then checked with canEnter, and role data is reported only if entry is
	 * allowed. Type 2 is reported as "createrole" and any other value as "enterserver".
	 */
	public static void setRoleInfo( int uid, String name, 
									int viplevel,String aliance, 
									String serverid, int createtime, 
									String servername, int type)
	{
		RoleId = uid + "";
		RoleName = name;  
		ServerId = serverid; 
		ServerName = servername;
		RoleVip = "vip" + viplevel;
		mRoleVip = viplevel;
		// An empty server id returns before any SDK call; a null one throws here because isEmpty
		// is called on it.
		if (ServerId.isEmpty() || ServerId.length() == 0) 
		{
			return;
		}
		// replaceAll removes every "S" in the id, not just a leading one: "S12" becomes "12".
		ServerId = ServerId.replaceAll("S", "");		
		final GameInfor gameInfor = new GameInfor();
		gameInfor.setService_name(servername);
		gameInfor.setService_id(ServerId);
		// The callback reads the static RoleId, RoleName, ServerId and mRoleVip when it runs, so
		// another setRoleInfo call before it fires changes what gets reported.
		SuperHelper.geApi().canEnter(gameInfor, new CanEnterListen() {
			@Override
			public void canEnterListen(boolean arg0) {
				if (arg0) {
					String roleType = "enterserver";
					//进入游戏服务器或者创建角色
					if (type == 2) {
						roleType = "createrole";
					}
					gameInfor.setRole_type(roleType);
					gameInfor.setService_name(servername);
					gameInfor.setService_id(ServerId);  
					gameInfor.setRole_id(RoleId);
					gameInfor.setRole_name(RoleName);
					// Level "1", money "0" and experience "1" are fixed values, whatever the
					// role's real state.
					gameInfor.setRole_level("1");
			    	gameInfor.setDescribe("");
					gameInfor.setMoney("0");
					gameInfor.setExperience("1");
					gameInfor.setVip(mRoleVip+"");
					gameInfor.setPartyName(aliance);
					gameInfor.setRole_time(createtime+"");
					
					SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
						@Override
						public void defeat(String defeat) {
							Log.i("数据上报defeat", defeat);
						}
						@Override
						public void game_info_success(String json) {
							Log.i("数据上报成功", json);
						}
						@Override
						public void game_info_defeat(String json) {
							Log.i("数据上报失败", json);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Depends on mSuperHelper and mActivity being set already, which is why Init calls it only
	 * after assigning both.
	 */
	public static void InitQkNotifiers()
	{
		mSuperHelper.register_logoutListen(new LogoutListen()
		{
			@Override
			public void logout_success(String data) {
				islogined = false;
				// Native callbacks are posted with runOnGLThread so the Cocos2d-x side receives
				// them on its GL thread rather than on the SDK's calling thread.
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onSwitchAccount(1);
					}});
				}
				@Override
				public void logout_defeat(String data) 
				{
				}
				@Override
                public void defeat(String data)
				{ 
				}
		});

		mSuperHelper.register_loginListen(new LoginListen() {
			@Override
			public void login_success(String data) {
				try
				{
					// The SDK data must be JSON containing super_user_id and token. If a key is
					// missing or the JSON is malformed, the catch below only prints the trace,
					// islogined stays false and native code receives no login result.
					JSONObject jo = new JSONObject(data);
					OpenId = jo.getString("super_user_id");
					Token = jo.getString("token");
					islogined = true;
					
					String imei = getIMEI(mActivity);
					AsyncHttpClient mHttpClient = new AsyncHttpClient();
					mHttpClient.setTimeout(10000);
					RequestParams params = new RequestParams();
					params.put("openid", OpenId);
					params.put("token", Token);
					params.put("platform", Platform);
					params.put("imei", imei);
					params.put("device", 0);
					// The server check sends the SDK user id and token with Platform, the cached
					// device id and a fixed device value of 0.
					mHttpClient.post(mActivity, LoginCheckUrl, params, new TextHttpResponseHandler()
					{
						// Kept as handler fields so the posted Runnables can read them. They start
						// at -1 and 0.
						int status = -1;
						int iswhite = 0;

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									// A transport failure reports status -1 with the current
									// iswhite, which is still 0 at that point.
									onBoLoLoginResult(OpenId, -1, iswhite + "");
								}});
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String res) {
							JSONObject ResObject;
							try {
								ResObject = new JSONObject(res);
								status = ResObject.getInt("status");
								iswhite = ResObject.getInt("iswhite");
							} catch (JSONException e) {
								e.printStackTrace();
								// An unparseable reply reports status 0 rather than -1, with
								// iswhite 0.
								status = 0;
								iswhite = 0;
							}
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									onBoLoLoginResult(OpenId, status, iswhite + "");
								}});
						}
					});
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
            }
			@Override
            public void login_defeat(String data)
            {
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// An SDK-level login failure reports an empty id and status -1, so native
						// code cannot tell it apart from a failed server check except by the empty
						// id.
						onBoLoLoginResult("", -1, "");
					}});
            }
			@Override
            public void defeat(String data)
            {
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onBoLoLoginResult("", -1, "");
					}});
            }
		});
	}
	
	// 平台数据细分对接
	private static void GameLogin()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSuperHelper.login();
			}
		});
	}
	private static void GameLogout()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSuperHelper.logout();
			}
		});
	}
	
	/**
	 * Always returns 1 straight away; the outcome arrives later through onBoLoLoginResult, or
	 * through onSwitchAccount(1) after a logout succeeds.
	 */
	public static int RoleLogin()
	{
		if(!islogined)
			GameLogin();
		else
			GameLogout();
		return 1;
	}

	/**
	 * Toasts have to be created on the UI thread, so the message is posted there.
	 */
	private static void showLog(final String loginStr) {
		mActivity.runOnUiThread(new Runnable() {  
	         @Override
	         public void run() { 	
		         	Toast.makeText(mActivity, loginStr, Toast.LENGTH_SHORT).show(); 
	         }  
        });
	}
	
	// 发起充值
	// localoid --本地订单号
	// paymoney --充值金额
	// name --商品名
	// serverid --充值服务器ID
	// userid -- 用户id
	// productid -- 商品id
	static void doRecharge(final String localoid, final int paymoney, final String name, final String serverid, final int userid, final int productid)
	{
		// This local ServerId shadows the static field, so the static value is left unchanged. An
		// empty id becomes "1"; otherwise every "S" is removed.
		String ServerId = (serverid.equals(""))?"1":serverid.replace("S", "");
		SupersdkPay supersdkPay = new SupersdkPay();
		supersdkPay.setCount(1);  // 商品数量
		supersdkPay.setGame_order_sn(localoid); // 游戏订单号
		supersdkPay.setGood_id(productid+""); // 产品id
		supersdkPay.setGood_name(name); // 产品名称
		supersdkPay.setMoney(paymoney); // 商品价格
		// Time is sent as milliseconds since the epoch, converted to a string.
		supersdkPay.setPay_time(System.currentTimeMillis() + ""); // 时间戳
		supersdkPay.setRemark("remark"); // 备注
		supersdkPay.setRole_id(userid+""); // 角色id
		// RoleName and ServerName come from the last setRoleInfo call and are empty strings if it
		// never ran.
		supersdkPay.setRole_name(RoleName); // 角色名
		supersdkPay.setRole_level("1"); // 角色等级
		supersdkPay.setService_id(ServerId); // 服务器id
		supersdkPay.setService_name(ServerName); // 服务器名称
		SuperHelper.geApi().pay(supersdkPay, new PayListen(){  
		    @Override  
		    public void pay_success(String obj) {  
				// The result is keyed by the game order id: 0 for pay_success, and -1 for either
				// pay_defeat or defeat.
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onRechargeResult(localoid, 0);
					}});
		    }  
		  
		    @Override  
		    public void pay_defeat(String obj) {  
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onRechargeResult(localoid, -1);
					}});
		    }

		    @Override
			public void defeat(String arg0) {
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onRechargeResult(localoid, -1);
					}});
			} });
	}

	// 向服务器下单后发起充值
	public static int doRecharge(final int paytype, final int paymoney, final int userid, final int giftid, final String serverid, final String type, final String name)
	{
		// Returns 1 as soon as the request is posted. onFailure is empty, so a failed order
		// request produces no onRechargeResult, and only an errno of 0 goes on to payment.
		mActivity.runOnUiThread(new Runnable() {  
	         @Override
	         public void run() { 
	        	    AsyncHttpClient mHttpClient = new AsyncHttpClient();
					mHttpClient.setTimeout(10000);
					RequestParams params = new RequestParams();
					params.put("uid", userid);
					params.put("serverid", serverid);
					// Platform is sent as "device" and GameName as "platform", the reverse of the
					// login check's field names.
					params.put("device", Platform);
					params.put("platform", GameName);
					params.put("giftid", giftid);
					params.put("type", type);
					params.put("paytype", paytype);
					mHttpClient.post(mActivity, OrderUrl, params, new TextHttpResponseHandler() {
						int status = 0;
						String localoid = "";

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							// 请求失败
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String res) {
							// 请求新的订单
							JSONObject ResObject;
							try {
								ResObject = new JSONObject(res);
								status = ResObject.getInt("errno");

								if (status == 0) {
									localoid = ResObject.getString("orderid");
									// 发起充值
									int id = 0;
									// With type "0" the SDK product id is the gift id; with any
									// other type it is paytype. For example, type "0" with giftid
									// 7 sends good id "7".
									if(type.equals("0"))
										id = giftid;
									else
										id = paytype;
									// These argument types select the (String, int, String,
									// String, int, int) overload above, not this method.
									doRecharge(localoid, paymoney, name, serverid, userid, id);
								}
							} catch (JSONException e) {
								// 下单失败
								e.printStackTrace();
							}
						}
					});
	         }
        });
			
	    return 1;
	}

	public static int OpenNetWorkStatusListener()
	{
		return 0;
	}

	public static void unregisterReceiver()
	{
	}

	public static void UpdateNetWorkStatus(final int status)
	{
		mNetWorkStatus = status;
	}
	
	/**
	 * Returns 1 only when an active network exists and reports itself available. A null active
	 * network yields 0.
	 */
	public static int getNetWorkStatus()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return (activeInfo != null && activeInfo.isAvailable())?1:0;
	}

	/**
	 * Shows a two-item chooser: index 0 picks from the album and index 1 takes a photo. If the
	 * storage permission is missing, it only requests permissions with request code 0 and opens
	 * nothing, so the user must choose again after granting. Always returns 0 immediately.
	 */
	public static int SelectPic(final String uid, final String cbm, final String serverid)
	{
		mActivity.runOnUiThread(new Runnable() {
	         @Override
	         public void run() {
				 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				 builder.setTitle("上传头像:")                    
				 .setItems(new String[]{"相册", "拍照"},
						 new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog, int which) {
								 dialog.dismiss();
								 // 针对android 6.0，需要增添权限机制
								 if (which == 0) {
								     if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
									         != PackageManager.PERMISSION_GRANTED) {
										 ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
								     } else {
							             SelectPicture.ShowSelectPic(uid, cbm, serverid);
								     }
								 } else {
								     if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								             != PackageManager.PERMISSION_GRANTED) {
								         // The photo branch requests CAMERA together with storage.
								         ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0); 
								     } else {
								         SelectPicture.TakePhotos(uid, cbm, serverid);
								     }
								 }
				         }
				 })                    
				 .setNegativeButton("取消", null)                    
				 .show();			   
	         }  
       });
		
		return 0;
	}

	public static int GeTuiPushStatus(int status)
	{
		return 0;
	}

	
	// 1 -- 创建角色 2 -- 完成任务 3 -- 使用道具 4 -- 虚拟币获取 5 -- 关卡 6 -- 进入游戏
	public static int SetTalkingData(int uid, int tp, String param)
	{
    	// 拆分字符串
    	String[] sourceStrArray = param.split(",", -1);
    	// The split uses limit -1, so trailing empty fields survive: "a,b," gives three entries.
    	// Types 1 and 6 need at least 11 fields, and index 7 is never read. Too few fields throws
    	// ArrayIndexOutOfBoundsException, and non-numeric numbers throw NumberFormatException;
    	// neither is caught here.
    	if(tp == 1 || tp == 6)
    	{
    		String accountName = sourceStrArray[0];
    		String roleName = sourceStrArray[1];
			String gameServer = sourceStrArray[2];
			String aliance = sourceStrArray[3];
			int vip = Integer.parseInt(sourceStrArray[4]);
			int power = Integer.parseInt(sourceStrArray[5]);
			// level and power are parsed but not passed on; setRoleInfo always reports level "1".
			int level = Integer.parseInt(sourceStrArray[6]);
			int exp = Integer.parseInt(sourceStrArray[8]);
			int createtime = Integer.parseInt(sourceStrArray[9]);
			String servername = sourceStrArray[10];
			
			// tp 1 maps to setRoleInfo type 2, which is reported as "createrole". tp 6 maps to
			// type 1, which is reported as "enterserver".
			if(tp == 1)
			{
				Log.i("==================================", "创建角色:" + param);
				setRoleInfo(uid, roleName, vip, aliance, gameServer, createtime, servername, 2);
			}
			else
			{
				Log.i("==================================", "角色进入游戏:" + param);
				setRoleInfo(uid, roleName, vip, aliance, gameServer, createtime, servername, 1);
			}
    	}
    	else if(tp == 2)  // 完成任务
    	{
    		// Expects "missionId,status"; setTalkingDataTask returns 0 and has no other effect.
    		String mission = sourceStrArray[0];
    		int status = Integer.parseInt(sourceStrArray[1]);
    		setTalkingDataTask(mission, status);
    	}
    	else if(tp == 3)  // 购买道具
    	{
    		// Expects "item,count,value", with count an int and value a double.
    		String item = sourceStrArray[0];
    		int count = Integer.parseInt(sourceStrArray[1]);
    		double value = Double.parseDouble(sourceStrArray[2]);
    		onTalkingDataUse(item, count, value);
    	}
    	else if(tp == 4)  // 虚拟币获取
    	{
    		// Expects "amount,reason", with the amount first.
    		double money = Double.parseDouble(sourceStrArray[0]);
    		String item = sourceStrArray[1];
    		onTalkingDataReward(money, item);
    	}
    	else if(tp == 5)  // 关卡通过
    	{
    		// The three fields are read but not used further.
    		String logId = sourceStrArray[0];
    		String gateName = sourceStrArray[1];
    		String missionName = sourceStrArray[2];
    	}
		return 0;

	}
	
	// SDK相关
	public static int initTalkingData(String accountId, String accountName, String gameServer)
	{
		return 0;

	}
		
	public static int setTalkingDataTask(String missionId, int ty)
	{
		return 0;

	}
		
	public static int onTalkingDataUse(String itemName, int itemNumber, double priceInVirtualCurrency)
	{
		return 0;

	}
		
	public static int onTalkingDataReward(double virtualCurrencyAmount, String reason)
	{
		return 0;
	}
	
	/**
	 * Implemented by the game's native library; calling any of these before that library is loaded
	 * throws UnsatisfiedLinkError.
	 */
	public static native void onUpdateNetWorkStatus(int nStatus);
	public static native void onBoLoLoginResult(String id, int status, String defaultValue);
	public static native void onRechargeResult(String id, int status);
	public static native void onSwitchAccount(int ret);
	public static native void onSelectPicResult(String Id);
	
	
	// 增加工具函数
	// 网络状态
	public static int getNetStatus()
	{
		return 0;
	}
	
	// 获取IMEI
	public static String getIMEI(Context context)
	{
		// Ignores its context argument and returns the cached device id from mActivity; no IMEI is
		// read.
		return getDeviceId(mActivity);
	}
	
	/**
	 * Uses Build.SERIAL when the SDK level is above Froyo and the serial matches neither a fixed
	 * excluded value nor Build.UNKNOWN. Otherwise it reads an id from the bolo_fg_uinfo file. If
	 * that file has no id, it generates "[fake]" plus the MD5 hex of a random UUID and writes it
	 * back, so later launches reuse the same id.
	 */
	@SuppressLint({ "InlinedApi", "ShowToast" })
	private static String getSerial(Activity context) {
		String serial = null;
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Build.SERIAL.compareTo("9774d56d682e549c") != 0 && Build.SERIAL.compareTo(Build.UNKNOWN) != 0) {
			serial = Build.SERIAL;
		}

		if (serial == null || serial.length() == 0) {
			String fp = Utils.getFileSavePath(context, "bolo_fg_uinfo", false);
			File file =  new File(fp);
			String id = null;
			if (file.exists()) {
				id = Utils.getFileText(fp, "utf-8");
			}
			if (id == null || id.length() == 0) {
				Toast.makeText(context, "重新生成deviceid", Toast.LENGTH_SHORT);
				id = "[fake]" + Utils.MD5Hexdigest(UUID.randomUUID().toString());
				try {
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(id.getBytes());
					fos.close();
				} catch (Exception e) {
					// If the write fails, the generated id is still returned, but only for this
					// process; the next launch generates a new one.
					Toast.makeText(context, "无法存储设备信息", Toast.LENGTH_SHORT);
				}
			}
			serial = id;
		}
		
		return serial;
	}
	
	@SuppressLint("ShowToast")
	public static String getDeviceId(Activity context)
	{
		// A null context, or an exception from getSerial, leaves the cache null, so null is
		// returned and the next call tries again.
		if (mDeviceId == null && context != null)
		{
			try {
				mDeviceId = getSerial(context);
			} catch (Exception e) {
				e.printStackTrace();
				
				mDeviceId = null;
			} 
		}
		
		return mDeviceId;
	}
	
	// 切换账号
	public static int SwitchAccount()
	{
		// The launching intent is read before finish so the same activity can be restarted with
		// it.
		Intent intent = mActivity.getIntent();
		mActivity.finish();
		mActivity.startActivity(intent);
		return 0;
	}
	
	public static String GetPackInfo()
	{
		String mStrInfo;
		try {  
		    ApplicationInfo appInfo = mActivity.getPackageManager()  
		            .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);  
		    String packageName = mActivity.getPackageName();
		    String version = mActivity.getPackageManager().getPackageInfo(packageName, 0).versionName;
		    // Falls back to a default channel string when there is no "channel" meta-data. A null
		    // metaData bundle throws, and the catch returns "{}".
		    String channel = appInfo.metaData.getString("channel", "examplecorp");
		    // The result uses single quotes, so it is not strict JSON.
		    mStrInfo = "{'packname':'" + packageName + "','version':'" + version + "','channel':'" + channel + "'}";
		} catch (Exception e)
		{
			mStrInfo = "{}";
			Log.e("game get pack info error:", "" + e.toString());
		}
		
		return mStrInfo;
	}
	
	// 问题反馈
	public static int QuestionFeedback() {
		mActivity.runOnUiThread(new Runnable() {
	         @Override
	         public void run() {
	    		// A top-up click in the GM store sends native code the same onSwitchAccount(1)
	    		// signal that a logout does.
	    		GMHelper.geApi().openGMStore(FunctionType.GMStore, mActivity, new IGmTopupListen() {
					@Override
					public void onTopupClick() {
						  mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onSwitchAccount(1);
							}
						  });
					}
	    		});
	         }
	    });
	    return 0;
	}
	
	// 打开资源商店
	public static int callPhone()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The resources store is opened with no listener, so nothing is reported back to
				// native code.
				GMHelper.geApi().openGMStore(FunctionType.ResourcesStore, mActivity, null);
			}
		});
		
		return 0;
	}

	public static int ShareFriend(String nType){

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// nType is ignored; this always opens the SuperDiscount store, with the same
				// top-up handling as QuestionFeedback.
				GMHelper.geApi().openGMStore(FunctionType.SuperDiscount, mActivity, new IGmTopupListen() {
					@Override
					public void onTopupClick() {
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onSwitchAccount(1);
							}
						});
					}
				});
			}
		});

		return 0;
	}

}
