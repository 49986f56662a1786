/*
 * Static helpers that drive the Duoku SDK from a Context. init sets up DkPlatform, and login opens
 * the Duoku login screen and hands a successful user id and session to Beldelin.thirdPartyLogin.
 * purchase opens the pay center and closes the Beldelin purchase when it answers, and logout signs
 * the user out. The static appId is the shared state: init records it and login sends it, so login
 * depends on init having run first.
 */
package com.beldelin.platform.android.gamecenter.duoku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoKuSdk {
	/**
	 * Last app id passed to a completed init; since it starts empty, the first call with a
	 * non-empty id always initializes.
	 */
	private static String appId="";
	
	public static void init(final Context activity,String appId_,String appKey_,boolean isLandscape) {
		
		// 同一appId只初始化一次
		if(!appId.equals(appId_)){
			DkPlatformSettings settings = new DkPlatformSettings();
			//游戏类型
			settings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);

			settings.setAppid(appId_);
			settings.setAppkey(appKey_);
			int orient = isLandscape?DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE:DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
			settings.setOrient(orient);
			
			// The Context must actually be an Activity, because it is cast here.
			DkPlatform.init((Activity) activity, settings);
			appId = appId_;
		}
	}
	
	public static void login(final Context activity,final boolean debug,final Beldelin.RegistListener listener) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(activity, DKContainerActivity.class);
		intent.putExtras(bundle);

		DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
				// 登陆返回信息为json字符串，字段如下：
				int state_code = 0;// 状态码: 1021代表登陆成功、1004代表登陆失败、1106代表取消登录
				String userId = "";// 用户id
				String userSessionid = "";// 用户会话id

				try {
					JSONObject jsonResult = new JSONObject(response);
					state_code = jsonResult.getInt("state_code");
					userId = jsonResult.getString("user_id");
					userSessionid = jsonResult.getString("user_sessionid");
				} catch (JSONException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.duoku.DuoKuSdk", "login error:"+e.getMessage());
				}
				// Codes other than 1021, 1106 and 1004, including the 0 left by a failed parse,
				// call no listener. On success the listener goes to thirdPartyLogin, which
				// delivers the final result.
				if (1021 == state_code) {
					
					List<String> paramsList = new ArrayList<String>();
					paramsList.add("appid\":\""+appId);
					paramsList.add("uid\":\""+userId);
					paramsList.add("token\":\""+userSessionid);
					String params = BeldelinUtil.listToJson(paramsList);
					Beldelin.thirdPartyLogin(activity, params, "duoku",debug, listener);
				} else if (1106 == state_code) {
					listener.onComplete(-102,"取消登录", null);
				} else  if(1004 == state_code){
					listener.onComplete(-101,"登录失败", null);
				}
			}
		});
	}
	
	/**
	 * amount and desc are passed on exactly as given, with no conversion. The response is only
	 * logged and shown as a toast.
	 */
	public static void purchase(final Context activity,int exchangeRatio,String gameCoinName,String cpOrderId,int amount,String desc) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", amount + "");//充值金额
		bundle.putString("cp_exchange_ratio", exchangeRatio + "");//兑换比例
		bundle.putString("cp_order_id", cpOrderId);//订单号
		bundle.putString("cp_pay_desc", desc);//充值描述
		bundle.putString("cp_gamebi_name", gameCoinName);//游戏币名称
		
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

					if (state_code == 0) {
						BeldelinToastUtil.showMessage(activity, "充值完成");
					} else if (state_code == -1) {
						BeldelinToastUtil.showMessage(activity, "充值关闭");
					}
					BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.duoku.DuoKuSdk","duoku purchase finish:" + state_code + "|" + message + "|"
							+ cp_order_id);
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.duoku.DuoKuSdk","duoku purchase error:"+e.getMessage());
				}
				
				// Runs after every pay-center response, whether or not it parsed.
				Beldelin.purchaseClose("duoku purchase finish");
			}
			
		});
	}
	
	public static void logout(final Context activity) {
		// Only the Duoku session is ended; the stored appId is kept, so a later init with the same
		// id is still skipped.
		DkPlatform.doDKUserLogout();
	}
}
