/*
 * Connects the Beldelin proxy interface to the Duoku SDK. init reads the app id, key and
 * orientation from the proxy's metadata, starts DkPlatform and registers a floating-window
 * callback. doLogin opens the Duoku login screen and hands a successful user id and session to
 * Beldelin.thirdPartyLogin, while purchase first fetches an order id from Beldelin and then opens
 * the Duoku pay center. The proxy field is assigned only in init and is read by doLogin, purchase
 * and reLogin, so init must run first.
 */
package com.beldelin.platform.android.gamecenter.duoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4duoku implements BeldelinProxyStub {

	/**
	 * Singleton set in init; the login, purchase and relogin flows and their callbacks read
	 * metadata and the logout and purchase listeners from it.
	 */
	BeldelinProxy proxy;
	
	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login");
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(activity, DKContainerActivity.class);
		intent.putExtras(bundle);

		DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
				// 登陆返回信息为json字符串，字段如下：
				BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login onResponse");
				int state_code = 0;// 状态码: 1021代表登陆成功、1004代表登陆失败、1106代表取消登录
				String userId = "";// 用户id
				String userSessionid = "";// 用户会话id

				// Parsing stops at the first missing field: if state_code was read but user_id or
				// user_sessionid is absent, that state_code is kept with empty ids; if state_code
				// itself fails, it stays 0.
				try {
					JSONObject jsonResult = new JSONObject(response);
					state_code = jsonResult.getInt("state_code");
					userId = jsonResult.getString("user_id");
					userSessionid = jsonResult.getString("user_sessionid");
				} catch (JSONException e) {
					BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login error:"+e.getMessage());
				}
				// Any other code, including the 0 left by a failed parse, calls no listener.
				if (1021 == state_code) {
					
					// Each entry is a pre-joined key fragment, separator and value, e.g. uid
					// followed by the user id; BeldelinUtil.listToJson combines them into the
					// params for Beldelin.thirdPartyLogin.
					List<String> paramsList = new ArrayList<String>();
					paramsList.add("appid\":\""+proxy.getMetaData().get("Beldelin.duoku.appId"));
					paramsList.add("uid\":\""+userId);
					paramsList.add("token\":\""+userSessionid);
					String params = BeldelinUtil.listToJson(paramsList);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, params, "duoku",Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int errorCode, String message, BeldelinEntity data) {
							// The progress dialog opened before the Beldelin login is closed
							// before the caller's listener sees the result.
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(errorCode, message, data);
						}
					});
				} else if (1106 == state_code) {
					if(listener!=null){
						listener.onComplete(-102,"取消登录", null);
					}
				} else  if(1004 == state_code){
					if(listener!=null){
						listener.onComplete(-101,"登录失败", null);
					}
					// Besides the -101 result, a failed login fires the proxy's logout listener
					// with reason "session".
					if(proxy.logoutListener!=null){
						proxy.logoutListener.onLogout("session");
					}
				}

			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "exit");
		// No dialog is shown; the callback goes straight to onNodialog.
		listener.onNodialog();
	}

	@Override
	public void init(final Activity activity, Beldelin.initCallback listener) {
		proxy = BeldelinProxy.getInstance();
		
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "init");							

		boolean isLandscape = proxy.getMetaData().getBoolean("Beldelin.duoku.isLandScape");
		// String.valueOf turns the stored app id into text whatever type it was stored as.
		String appId = String.valueOf(proxy.getMetaData().get("Beldelin.duoku.appId"));
		String appKey = proxy.getMetaData().getString("Beldelin.duoku.appKey");	
		DkPlatformSettings settings = new DkPlatformSettings();
		//游戏类型
		settings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);

		settings.setAppid(appId);
		settings.setAppkey(appKey);
		int orient = isLandscape?DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE:DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		settings.setOrient(orient);

		DkPlatform.init(activity, settings);
		// Registered once and kept by the SDK beyond this call. Only state_code is parsed; 2005
		// fires the logout listener, and an unparseable response leaves 0 and is just logged.
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {
				int state_code = 0;
				try {
					JSONObject jsonResult = new JSONObject(response);
					state_code = jsonResult.getInt("state_code");
				} catch (Exception e) {
					BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "DKSuspendWindowCallBack error:" + e.getMessage());
				}
				BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "DKSuspendWindowCallBack:" + response);
				// 悬浮窗切换账号
				if(state_code == 2005) {
					if(proxy.logoutListener!=null){
						proxy.logoutListener.onLogout("DKSuspendWindowCallBack");
					}  
				}
			}
		});
		// Completion is reported synchronously with code 0 as soon as DkPlatform.init returns.
		listener.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onDestroy");
		// Releases the Duoku platform for this activity; the other lifecycle hooks only log.
		DkPlatform.destroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productName, final int totalFee,final int exchangeRatio,String cpOrderId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "purchase:"+productName+","+totalFee+","+exchangeRatio+","+cpOrderId);
		
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("duoku", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int errorCode, String message, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(errorCode==0){
					String jsonData = data.getData();
					try{
						final String orderId = BeldelinUtil.parseJson(jsonData).getString("order_id");
						// The intent is built and launched on the activity's UI thread, whatever
						// thread delivered the order callback.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Integer division truncates: totalFee 650 gives amount 6, and
								// anything under 100 gives 0.
								int amount = totalFee/100;
								// E.g. order id A1 and app id 123 give the description A1___123.
								String desc = orderId+"___"+proxy.getMetaData().get("Beldelin.duoku.appId");
								Bundle bundle = new Bundle();
								bundle.putInt("function_code", 2001);
								bundle.putString("cp_amount", amount + "");//充值金额
								bundle.putString("cp_exchange_ratio", exchangeRatio + "");//兑换比例
								bundle.putString("cp_order_id", orderId);//订单号
								bundle.putString("cp_pay_desc", desc);//充值描述
								bundle.putString("cp_gamebi_name", proxy.getMetaData().getString("Beldelin.duoku.gameCoinsName"));//游戏币名称
								
								Intent intent = new Intent(activity, DKPaycenterActivity.class);
								intent.putExtras(bundle);
								DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {

									@Override
									public void onResponse(String response) {
										// 充值完成后返回状态信息，字段如下：
										try {
											JSONObject jsonOBJ = new JSONObject(response);
											int state_code = jsonOBJ.getInt("state_code");
											String message = jsonOBJ.getString("message");
											String cp_order_id = jsonOBJ.optString("cp_order_id");

											// Code 0 notifies proxy.purchaseListener with the
											// Beldelin order id, not the cp_order_id echoed back;
											// -1 only shows a toast.
											if (state_code == 0) {
												BeldelinToastUtil.showMessage(activity, "充值完成");
												// 处理充值成功后的业务逻辑
												if(proxy.purchaseListener!=null){
													proxy.purchaseListener.onComplete(0, orderId);
												}
											} else if (state_code == -1) {
												BeldelinToastUtil.showMessage(activity, "充值关闭");
											}
											BeldelinUtil.logd("KunlunProxyStubImpl4duoku","duoku purchase finish:" + state_code + "|" + message + "|"
													+ cp_order_id);
											// Any response that parses closes the purchase with 0,
											// whatever its state_code; only a parse error or a
											// missing state_code or message yields -1.
											listener.onComplete(0, "duoku purchase close");
										} catch (Exception e) {
											BeldelinUtil.logd("KunlunProxyStubImpl4duoku","duoku purchase error:"+e.getMessage());
											listener.onComplete(-1, "duoku purchase error");
										}
									}
									
								}); 	
							}
						});
					}catch(JSONException e){
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(errorCode, message);
				}
			}
		});
		
	}

	@Override
	public void reLogin(Activity activity,Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "reLogin");
		// Signs the Duoku user out and reports a logout with reason "success" before running
		// doLogin again with the same listener.
		DkPlatform.doDKUserLogout();
		if(proxy.logoutListener!=null){
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity,listener);
	}
}
