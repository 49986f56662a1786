package com.beldelin.platform.android;

/**
 * The data part of a Beldelin server answer, kept as its JSON text.
 */
public class BeldelinDataEntity {
	private String data;

	BeldelinDataEntity(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
