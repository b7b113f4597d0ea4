package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' API client, which is not served here. Sign-in always
 * succeeds: connect() reports the connection on the main thread.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final ConnectionCallbacks callbacks;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean connecting = false;
	private boolean connected = false;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connecting = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A disconnect() before this runs cancels the connection.
				if (connecting) {
					connecting = false;
					connected = true;
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
