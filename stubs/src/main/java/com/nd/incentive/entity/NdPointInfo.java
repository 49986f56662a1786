/* Stand-in for the 91 incentive wall's score info: the user's score. */
package com.nd.incentive.entity;

public class NdPointInfo {
	private final int point;

	public NdPointInfo(int point) {
		this.point = point;
	}

	public int getPoint() {
		return point;
	}
}
