/*
 * Runs MainActivity under Robolectric and calls its AndroidListener methods directly. Work the
 * activity hands to the main looper runs only on idle(), so each call is followed by idle() before
 * views, dialogs, toasts or started intents are checked. Sign-in state is read back through the
 * default shared preference auto_sign_in. Leaderboard launches are read as the next activity
 * started for result, each one consumed when it is read.
 */
package com.dorberia.bottle.shooting.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorberia.bottle.shooting.games.gms.GameHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as Android does and calls its AndroidListener methods as the game thread
 * does, then reads what the activity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int RC_LEADERBOARD = 5001;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs create, start, postCreate, resume and visible. idle then runs what those
		// steps queued.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup view(int id) {
		return (ViewGroup) activity.findViewById(id);
	}

	private AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The next activity started for the leaderboard's request code, or null. */
	private Intent nextLeaderboard() {
		// Pops the next started-for-result intent, so each launch is seen only once. Any other
		// request code fails the test.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null) return null;
		assertEquals(RC_LEADERBOARD, started.requestCode);
		return started.intent;
	}

	private boolean autoSignIn() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("auto_sign_in", false);
	}

	/** Stops and starts the activity again, as leaving the app and coming back does. */
	private void restart() {
		controller.pause().stop().restart().start().resume();
	}

	@Test
	public void theGameViewFillsItsLayoutAndTheBannerSitsBelow() {
		View gameView = view(R.id.game).getChildAt(0);
		assertTrue(gameView instanceof GLSurfaceView);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, gameView.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, gameView.getLayoutParams().height);
		assertTrue(view(R.id.ad).getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());
	}

	@Test
	public void theLoaderCoversTheGameAndSwallowsTouchesUntilStopped() {
		activity.startLoader();
		idle();
		ViewGroup cover = view(R.id.cover);
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals("Loading…", ((TextView) cover.getChildAt(0)).getText().toString());
		assertTrue(cover.getChildAt(1) instanceof ProgressBar);
		// The cover returns true for the down event, so it consumes the touch itself.
		assertTrue(cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		activity.stopLoader();
		idle();
		// Stopping both hides the cover and removes its text and progress bar.
		assertEquals(View.GONE, cover.getVisibility());
		assertEquals(0, cover.getChildCount());
	}

	@Test
	public void theBannerFollowsTheGameAndTheActivity() {
		activity.stopAd();
		idle();
		assertEquals(View.GONE, view(R.id.ad).getVisibility());
		activity.startAd();
		idle();
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());
		// Pause and resume change the banner directly, with no idle needed.
		controller.pause();
		assertEquals(View.GONE, view(R.id.ad).getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() {
		activity.exit();
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.exit();
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resetStartsANewGameThroughTheLatestListenerAndCancelDoesNothing() {
		final int[] started = new int[2];
		// Each dialog keeps its own listener. Cancelling the first runs nothing, and confirming
		// the second runs only its own, giving counts 0 and 1.
		activity.popNewGameDialog(() -> started[0]++);
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		activity.popNewGameDialog(() -> started[1]++);
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, started[0]);
		assertEquals(1, started[1]);
	}

	@Test
	public void helpShowsUntilOkIsPressed() {
		activity.popHelp();
		idle();
		AlertDialog help = latestAlert();
		assertTrue(help.isShowing());
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(help.isShowing());
		activity.popHelp();
		idle();
		// A second popHelp leaves the old dialog closed, and PreferenceWrapper now reports help as
		// not to be shown.
		assertFalse(help.isShowing());
		assertFalse(PreferenceWrapper.isShowHelp(activity));
	}

	@Test
	public void moreOpensItsPageWithTheBanner() {
		activity.startMoreActivity();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(More.class.getName(), intent.getComponent().getClassName());
		// More is built from the captured intent, as Android would start it.
		More more = Robolectric.buildActivity(More.class, intent).setup().get();
		assertEquals("http://moreapps.example/", shadowOf((WebView) more.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(((ViewGroup) more.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void theLeaderboardSignsInFirstAndShowsOnce() {
		activity.startHighScore();
		// Nothing is launched before idle: the request waits for the sign-in that completes on the
		// looper.
		assertNull(nextLeaderboard());
		idle();
		Intent leaderboard = nextLeaderboard();
		assertEquals(Games.ACTION_VIEW_LEADERBOARD, leaderboard.getAction());
		assertEquals("YOUR_LEADERBOARD_ID", leaderboard.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		// Any result but a sign-out turns connect-on-start back on; the request does not run again.
		activity.onActivityResult(RC_LEADERBOARD, Activity.RESULT_OK, null);
		// restart runs onStart again. The earlier request does not launch again by itself, while a
		// new startHighScore launches at once because the client is already connected.
		restart();
		idle();
		assertNull(nextLeaderboard());
		activity.startHighScore();
		assertNotNull(nextLeaderboard());
	}

	@Test
	public void signingOutInTheLeaderboardDisconnectsAndTurnsAutoSignInOff() {
		activity.startHighScore();
		idle();
		assertTrue(autoSignIn());
		// Delivered directly, this result clears auto_sign_in before any idle.
		activity.onActivityResult(RC_LEADERBOARD, 10001, null);
		assertFalse(autoSignIn());
		// Drains any launch left from before, so the null below belongs only to the new request.
		nextLeaderboard();
		activity.startHighScore();
		assertNull(nextLeaderboard());
	}

	@Test
	public void submitSignsInShowsProgressAndToastsTheOutcome() {
		activity.submitScore(42);
		// runOneTask runs only the first queued task, which shows the progress dialog. idle then
		// runs the rest, which closes it and shows the toast.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(progress.isShowing());
		idle();
		assertFalse(progress.isShowing());
		assertEquals("Score submitted.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedSignInDropsTheWaitingRequest() {
		activity.submitScore(42);
		// For RC_RESOLVE, RESULT_CANCELED makes GameHelper give up: connect-on-start goes off, the
		// listener hears onSignInFailed, and auto_sign_in is cleared.
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(autoSignIn());
		// A later sign-in runs nothing that was asked before the failure.
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		idle();
		assertTrue(autoSignIn());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void autoSignInConnectsOnStartOnlyOnceASignInSucceeded() {
		// A fresh install starts with auto_sign_in off.
		assertFalse(autoSignIn());
		activity.startHighScore();
		assertNull(nextLeaderboard());
		idle();
		nextLeaderboard();
		assertTrue(autoSignIn());
		// A second activity built after a successful sign-in connects during its own start. Its
		// startHighScore therefore launches at once, without idle.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		next.startHighScore();
		assertNotNull(shadowOf(next).getNextStartedActivityForResult());
	}
}
