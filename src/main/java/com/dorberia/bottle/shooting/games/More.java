/*
 * Secondary screen opened by the main activity's "more" action: it shows a web page in a WebView
 * and ties an ad helper to its lifecycle the same way the main activity does.
 */
package com.dorberia.bottle.shooting.games;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class More extends Activity {

	private AdHelper adHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		adHelper = new AdHelper(this);

		WebView webView = findViewById(R.id.webview);
		webView.loadUrl("http://moreapps.example/");
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adHelper != null) {
			adHelper.resume();
		}
	}

	@Override
	public void onPause() {
		// Ads are paused before the base class pauses, the reverse of the order in onResume.
		if(adHelper != null)
			adHelper.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adHelper != null)
			adHelper.destroy();
	}

}
