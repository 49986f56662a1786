/* Stand-in for the 91 incentive wall's award result: the user's score after the award. */
package com.nd.incentive.entity;

public class NdAward91IncentiveResult {
	private final int score;

	public NdAward91IncentiveResult(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}
}
