/*
 * Hosts the libGDX game view inside an Android activity and answers the game's requests for ads, a
 * loading cover, dialogs and the "more" screen. The game calls the AndroidListener methods, and
 * most of them post a message to the handler so that view and dialog work runs on the main thread;
 * popNewGameDialog uses runOnUiThread instead. onCreateDialog builds dialogs on demand from an id,
 * and the new-game dialog reads the listener stored just before it is shown. The ad helper follows
 * the activity lifecycle through onResume, onPause and onDestroy.
 */
package com.dorberia.bottle.shooting.games;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends GMSActivity implements AndroidListener{
	/**
	 * Message codes read by the handler, each mapped to one UI action in handleMessage.
	 */
	private static final int MSG_ADD_AD = 1;
	private static final int MSG_REMOVE_AD = 2;
	private static final int MSG_SHOW_LOADER = 3;
	private static final int MSG_STOP_LOADER = 4;


	private static final int MSG_SHOW_EXIT_DLG = 6;
	private static final int MSG_SHOW_HELP_DLG = 7;



	/**
	 * Dialog ids passed to showDialog and matched again in onCreateDialog.
	 */
	private static final int EXIT_DIALOG = 1;
	private static final int NEW_GAME_DIALOG = 2;
	private static final int HELP_DIALOG = 3;


	/**
	 * Set by popNewGameDialog before the new-game dialog is shown, and called by that dialog's
	 * reset button.
	 */
	private NewGameListener newGameListener;
	private AdHelper adHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        UIHelper.initGameStyle(this);
	        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	        cfg.useCompass = false;
	        cfg.useAccelerometer = false;
	        // Sleeps 16 ms after each touch event, which limits how fast touch input is taken in.
	        cfg.touchSleepTime = 16;

	        // The game gets this activity as its AndroidListener so it can call back into the
	        // methods below. The view is built first and then added to the layout's game
	        // container, filling it.
	        View gameView = initializeForView(new BottleNinja(this), cfg);
	        gameView.setKeepScreenOn(true);
	        setContentView(R.layout.main);
	        LinearLayout layout = findViewById(R.id.game);
	        layout.addView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));


	        adHelper = new AdHelper(this);
	}

	  /**
	   * A Handler created with no looper binds to the thread that builds the activity, which is
	   * the main thread, so every case runs where views and dialogs may be touched.
	   */
	  Handler handler = new Handler(){
		  @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ADD_AD:
				addAdView();
				break;

			case MSG_REMOVE_AD:
				removeAdView();
				break;

			case MSG_SHOW_LOADER:
				startLoadingPage();
				break;

			case MSG_STOP_LOADER:
				stopLoadingPage();
				break;

			case MSG_SHOW_EXIT_DLG:
				// If showing the exit dialog throws, the activity finishes instead, so an exit
				// request ends either in the dialog or in closing.
				try {
					showDialog(EXIT_DIALOG);
				} catch (Exception e) {
					finish();
				}
				break;

			case MSG_SHOW_HELP_DLG:
				showDialog(HELP_DIALOG);

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Removes the label and spinner that startLoadingPage added, so the next start builds fresh
	 * ones instead of stacking onto the old ones.
	 */
	private void stopLoadingPage() {
		RelativeLayout coverLayout = findViewById(R.id.cover);
		coverLayout.removeAllViews();
		coverLayout.setVisibility(View.GONE);
	}


	/**
	 * Shows the cover with a centred loading label and a progress spinner placed above it.
	 */
	private void startLoadingPage() {
		RelativeLayout coverLayout = findViewById(R.id.cover);
		coverLayout.setVisibility(View.VISIBLE);
		// swallow all touches while the loader is shown
		coverLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		TextView progressLbl = new TextView(this);
		progressLbl.setText(R.string.loading);
		// The spinner's ABOVE rule finds the label through this id, so it only has to be unique
		// within the cover.
		progressLbl.setId(1);
		progressLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.setMargins(5, 5, 5, 5);
		coverLayout.addView(progressLbl, layoutParams);

		ProgressBar progressBar = new ProgressBar(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	    layoutParams.addRule(RelativeLayout.ABOVE, progressLbl.getId());
		coverLayout.addView(progressBar, layoutParams);

	}

	/**
	 * Ads are shown and hidden by resuming and pausing the helper, not by adding or removing
	 * views.
	 */
	private void addAdView() {
		if(adHelper != null) {
				adHelper.resume();
		}
	}

	private void removeAdView() {
		if(adHelper != null) {
			adHelper.pause();
		}
	}


	/**
	 * Renderer calls stopAd and stopLoader from inside render, on the libGDX rendering thread, so
	 * these methods post to the handler instead of touching views directly.
	 */
	@Override
	public void startAd() {
		handler.sendEmptyMessage(MSG_ADD_AD);
	}

	@Override
	public void stopAd() {
		handler.sendEmptyMessage(MSG_REMOVE_AD);
	}

	@Override
	public void startMoreActivity() {
		Intent mIntent = new Intent();
		mIntent.setClass(this, More.class);
		startActivity(mIntent);
	}

	@Override
	public void startLoader() {
		handler.sendEmptyMessage(MSG_SHOW_LOADER);
	}

	@Override
	public void stopLoader() {
		handler.sendEmptyMessage(MSG_STOP_LOADER);
	}

	/**
	 * Android keeps each dialog built here and reuses it on later showDialog calls for the same
	 * id. The reset button reads newGameListener only when it is clicked, so a reused dialog still
	 * calls the latest listener.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog  dialog;
		AlertDialog.Builder builder;
		switch (id) {
		case EXIT_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.exit_title)
			.setMessage(R.string.exit_msg)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.finish();
				}
			})
			.setNegativeButton(R.string.no, null)
			.setCancelable(true);
			dialog = builder.create();
			break;

		case NEW_GAME_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.new_game_title)
			.setMessage(R.string.new_game_msg)
			.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					newGameListener.startNewGame();
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.setCancelable(true);
			dialog = builder.create();
			break;

		case HELP_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.help_title)
			.setMessage(R.string.help)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the OK button clears the help flag; dismissing the dialog any other way
					// leaves it set, so popHelp shows it again.
					PreferenceWrapper.enableHelp(MainActivity.this, false);
				}
			});
			dialog = builder.create();
			break;

		default:
			// Ids not handled here go to the base Activity.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void exit() {
		handler.sendEmptyMessage(MSG_SHOW_EXIT_DLG);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adHelper != null) {
			adHelper.resume();
		}
	}

	/**
	 * Ads are paused before the base class pauses, the reverse of the order in onResume.
	 */
	@Override
	public void onPause() {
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

	@Override
	public void popHelp() {
		// The flag reads as true until the help dialog's OK button stores false, so help appears
		// on every call until then.
		if(PreferenceWrapper.isShowHelp(this)) {
			handler.sendEmptyMessage(MSG_SHOW_HELP_DLG);

		}
	}

	@Override
	public void popNewGameDialog(NewGameListener listener) {
		// The listener is stored before the dialog is shown so that its reset button calls this
		// one.
		this.newGameListener = listener;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showDialog(NEW_GAME_DIALOG);
			}
		});

	}

}
