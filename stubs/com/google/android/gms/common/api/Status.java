package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' status, which is not served here: 0 is success.
 */
public class Status {
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
