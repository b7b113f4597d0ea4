package com.dorberia.bottle.shooting.games.gms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to the game services and tells the listener how it went. It connects when
 * the activity starts if connect-on-start is on, and disconnects when the activity stops.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
	/**
	 * Request code of the sign-in resolution whose result reaches onActivityResult.
	 */
	public static final int RC_RESOLVE = 9001;

	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient(this);
	private final GameHelperListener listener;
	private boolean connectOnStart = true;

	public GameHelper(GameHelperListener listener) {
		this.listener = listener;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void onStart() {
		if (connectOnStart && !apiClient.isConnected()) {
			apiClient.connect();
		}
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// A user who asks to sign in wants to stay signed in on the next start.
		connectOnStart = true;
		if (apiClient.isConnected()) {
			listener.onSignInSucceeded();
		} else {
			apiClient.connect();
		}
	}

	public void disconnect() {
		apiClient.disconnect();
	}

	/**
	 * A sign-in resolution that comes back OK connects again; any other result gives the sign-in
	 * up as failed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			apiClient.connect();
		} else {
			connectOnStart = false;
			apiClient.disconnect();
			listener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		listener.onSignInSucceeded();
	}
}
