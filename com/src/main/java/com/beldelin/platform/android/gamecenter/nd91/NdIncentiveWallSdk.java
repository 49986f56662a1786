/*
 * Static helpers over the NdIncentiveWall singleton. init passes the app id and key in an
 * NdIncentiveWallSetting, and the other methods open the wall or mall, log out, or award and query
 * points. The mall and logout calls check login state first and only show a toast when no one is
 * logged in. Awarding and querying points fall back to the logged-in uin when none is given; if no
 * one is logged in they return without calling the callback. One overload of enterIncentiveWall
 * registers a broadcast receiver for the wall's action before opening it.
 */
package com.beldelin.platform.android.gamecenter.nd91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.NdIncentiveWall;
import com.nd.commplatform.NdIncentiveWallSetting;
import com.nd.incentive.NdCallbackListener;
import com.nd.incentive.entity.NdAward91IncentiveResult;
import com.nd.incentive.entity.NdPointInfo;

/**
 * 激励墙接口
 * 
 */
public class NdIncentiveWallSdk {
	/**
	 * 初始化参数
	 */
	public static void init(Context applicationContext,int appId, String appKey){
		NdIncentiveWallSetting setting = new NdIncentiveWallSetting();
		setting.setAppId(appId);
		setting.setAppKey(appKey);
		NdIncentiveWall.getInstance().initialize(applicationContext, setting);		
	}

	/**
	 * 进入激励墙接口
	 */
	public static void enterIncentiveWall(Context context){
		NdIncentiveWall.getInstance().enterIncentiveWall(context);
	}

	/**
	 * 进入激励墙接口，receiver不为空时先注册激励墙广播
	 */
	public static void  enterIncentiveWall(Context context, BroadcastReceiver broadcastReceiver){
		if (broadcastReceiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.nd.commplatform.incentivewall");
			// The receiver is registered before the wall opens, so broadcasts sent while the wall
			// is showing can reach it.
			context.registerReceiver(broadcastReceiver, intentFilter);
		}		
		NdIncentiveWall.getInstance().enterIncentiveWall(context);
	}

	/**
	 * 进入激励商城，未登录时只提示
	 */
	public static void enterIncentiveMall(Context context){
		if (!NdIncentiveWall.getInstance().isLogined()) {
			Toast.makeText(context, "未登录", Toast.LENGTH_LONG).show();
		} else {
			NdIncentiveWall.getInstance().enterIncentiveMall(context);	
		}
	}

	/**
	 * 注销登录，未登录时只提示
	 */
	public static void logout(Context context){
		if (!NdIncentiveWall.getInstance().isLogined()) {
			Toast.makeText(context, "你未登录",Toast.LENGTH_SHORT ).show();
		} else {
			// The first argument passed to ndLogout is fixed at 0.
			NdIncentiveWall.getInstance().ndLogout(0, context);
		}
	}
	
	/**
	 * 奖励91积分，uin为空时使用当前登录用户，未登录则不处理
	 */
	public static void add91Score(Context  context, int score, String uin, String description,
			final NdCallbackListener<NdAward91IncentiveResult> callback){
		// TextUtils.isEmpty treats both null and "" as empty. With uin null and a user logged in,
		// the current login uin is used; with no one logged in the method returns and callback is
		// never called.
		if (TextUtils.isEmpty(uin) == true) {
			if (NdIncentiveWall.getInstance().isLogined() == false) {
				return ;
			} else {
				uin = NdIncentiveWall.getInstance().getLoginUin();
			}			
		}
		NdIncentiveWall.getInstance().add91Score(score, uin, description, context, callback);
	}
	
	/**
	 * 查询91积分信息，uin为空时使用当前登录用户，未登录则不处理
	 */
	public static void query91ScoreInfo(Context  context, String uin,
			final NdCallbackListener<NdPointInfo> callback){
		// Same rule as add91Score: an empty uin is replaced by the logged-in uin, or the query is
		// skipped when no one is logged in.
		if (TextUtils.isEmpty(uin) == true) {
			if (NdIncentiveWall.getInstance().isLogined() == false) {
				return ;
			} else {
				uin = NdIncentiveWall.getInstance().getLoginUin();
			}			
		}	
		NdIncentiveWall.getInstance().query91ScoreInfo(uin, context, callback);
	}
}
