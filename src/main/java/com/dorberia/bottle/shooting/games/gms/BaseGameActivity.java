package com.dorberia.bottle.shooting.games.gms;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A libGDX activity that holds the sign-in helper and hands its outcome to onSignInSucceeded and
 * onSignInFailed.
 */
public abstract class BaseGameActivity extends AndroidApplication implements GameHelper.GameHelperListener {

	protected final GameHelper mHelper = new GameHelper(this);

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	protected GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}
}
