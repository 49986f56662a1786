/*
 * Stand-in for the 91 incentive wall (rewards in 91 score, not rebuilt here). It shares the 91
 * platform's signed-in user. The wall and the mall are NdPageActivity pages; "ok" on the wall
 * broadcasts com.nd.commplatform.incentivewall. Scores are kept here per user: add91Score answers
 * the new score (-1 before an initialize with an app id and key, or for a score under 1), query91ScoreInfo the current one.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;

import com.nd.incentive.NdCallbackListener;
import com.nd.incentive.entity.NdAward91IncentiveResult;
import com.nd.incentive.entity.NdPointInfo;

import java.util.HashMap;
import java.util.Map;

public class NdIncentiveWall {
	private static final NdIncentiveWall INSTANCE = new NdIncentiveWall();
	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private NdIncentiveWallSetting setting;

	public static NdIncentiveWall getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, NdIncentiveWallSetting setting) {
		this.setting = setting.appId > 0 && setting.appKey != null ? setting : null;
	}

	public boolean isLogined() {
		return NdCommplatform.getInstance().isLogined();
	}

	public String getLoginUin() {
		return NdCommplatform.getInstance().getLoginUin();
	}

	public void ndLogout(int flag, Context context) {
		NdCommplatform.getInstance().ndLogout(flag, context);
	}

	public void enterIncentiveWall(Context context) {
		NdCommplatform.getInstance().open(context, "wall", new Intent(), null);
	}

	public void enterIncentiveMall(Context context) {
		NdCommplatform.getInstance().open(context, "mall", new Intent(), null);
	}

	public void add91Score(int score, String uin, String description, Context context,
			NdCallbackListener<NdAward91IncentiveResult> callback) {
		if (setting == null || score < 1) {
			callback.callback(-1, null);
			return;
		}
		scores.put(uin, score(uin) + score);
		callback.callback(0, new NdAward91IncentiveResult(score(uin)));
	}

	public void query91ScoreInfo(String uin, Context context, NdCallbackListener<NdPointInfo> callback) {
		if (setting == null) {
			callback.callback(-1, null);
		} else {
			callback.callback(0, new NdPointInfo(score(uin)));
		}
	}

	private int score(String uin) {
		Integer score = scores.get(uin);
		return score == null ? 0 : score;
	}
}
