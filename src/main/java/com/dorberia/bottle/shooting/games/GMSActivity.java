/*
 * Connects the game's leaderboard requests to Google Play Games sign-in. When the player is signed
 * in, startHighScore and submitScore act at once; otherwise they start a user sign-in and store
 * the action in pendingSigninRunnable. onSignInSucceeded runs and clears that action, and
 * onSignInFailed drops it. A shared-preference flag records a past successful sign-in, and
 * onCreate reads it to decide whether the helper connects on start. Score submission shows a
 * progress dialog until the result arrives, then reports the status in a toast.
 */
package com.dorberia.bottle.shooting.games;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dorberia.bottle.shooting.games.gms.BaseGameActivity;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.concurrent.TimeUnit;

public abstract class GMSActivity extends BaseGameActivity implements AndroidListener {

   private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
   private static final String AUTO_SIGNIN_KEY = "auto_sign_in";
   private static final int RC_RESOLVE = 5000;
   private static final int RC_LEADERBOARD = 5001;
   private static final int SUBMIT_DIALOG = 4096;

   /**
    * Holds at most one deferred action, so a second request made before sign-in completes replaces
    * the first.
    */
   private Runnable pendingSigninRunnable = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (!isAutomaticSignInEnabled()) {
         // If the player has never signed in successfully, the helper is told not to connect on
         // start, and sign-in waits until startHighScore or submitScore asks for it.
         mHelper.setConnectOnStart(false);
      }
   }

   private void userInitiatedSignIn() {
      // Posted to the UI thread, so the sign-in flow starts there whichever thread calls this.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            mHelper.beginUserInitiatedSignIn();
         }
      });
   }

   public void startHighScore() {
      if (mHelper.isSignedIn()) {
         doShowLeaderboard();
      } else {
         userInitiatedSignIn();
         // onSignInSucceeded shows the leaderboard later, once sign-in completes.
         pendingSigninRunnable = new Runnable() {
            public void run() {
               doShowLeaderboard();
            }
         };
      }
   }

   private void doShowLeaderboard() {
      startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ID), RC_LEADERBOARD);
      // Stops reconnecting on start while the leaderboard is open. onActivityResult turns it back
      // on unless the player signed out there.
      mHelper.setConnectOnStart(false);
   }

   public void submitScore(final int score) {
      if (mHelper.isSignedIn()) {
         doSubmit(score);
      } else {
         userInitiatedSignIn();
         pendingSigninRunnable = new Runnable() {
            public void run() {
               doSubmit(score);
            }
         };
      }
   }

   private final Runnable showDialogRunnable = new Runnable() {
      public void run() {
         showDialog(SUBMIT_DIALOG);
      }
   };

   private final Runnable dismissDialogRunnable = new Runnable() {
      public void run() {
         dismissDialog(SUBMIT_DIALOG);
      }
   };

   private void doSubmit(final int score) {
      runOnUiThread(showDialogRunnable);

      PendingResult<Leaderboards.SubmitScoreResult> pendingResult = Games.Leaderboards.submitScoreImmediate(
            getApiClient(), LEADERBOARD_ID, score);
      // The callback is registered with a 5 second wait. It dismisses the progress dialog first,
      // then uses the status code to choose the toast message.
      pendingResult.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
         public void onResult(Leaderboards.SubmitScoreResult scoreResult) {
            runOnUiThread(dismissDialogRunnable);

            // Status codes not listed below are reported as an internal error
            int res = R.string.submit_internal_error;
            // For example, status 5 shows the network message and 2 asks the player to reconnect.
            // Any code other than 0, 5, 2 and 7 keeps the internal-error default.
            switch (scoreResult.getStatus().getStatusCode()) {
               case 0:
                  res = R.string.submit_ok;
                  break;
               case 5:
                  res = R.string.submit_network;
                  break;
               case 2:
                  res = R.string.submit_reconnect_required;
                  break;
               case 7:
                  res = R.string.submit_license_failed;

                  break;
            }
            Toast.makeText(GMSActivity.this, res, Toast.LENGTH_LONG).show();
         }
      }, 5, TimeUnit.SECONDS);
   }

   @Override
   protected Dialog onCreateDialog(int id) {
      Dialog dialog;
      switch (id) {
         case SUBMIT_DIALOG:
            String msg = getResources().getString(R.string.submit);
            ProgressDialog progressDialog = new ProgressDialog(this);
            // Cancelable, so the player can close the wait before the callback fires.
            progressDialog.setCancelable(true);
            progressDialog.setMessage(msg);
            dialog = progressDialog;
            break;
         default:
            dialog = null;
      }
      return dialog;
   }

   @Override
   public void onSignInSucceeded() {
      // Records the successful sign-in, so later launches connect on start.
      setAutomaticSignInEnabled();
      if (pendingSigninRunnable != null) {
         pendingSigninRunnable.run();
         // Cleared after it runs, so a later sign-in does not repeat the action.
         pendingSigninRunnable = null;
      }
   }

   @Override
   public void onSignInFailed() {
      // The deferred action is dropped, so it cannot run on a later, unrelated sign-in.
      pendingSigninRunnable = null;
   }

   private boolean isAutomaticSignInEnabled() {
      return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AUTO_SIGNIN_KEY, false);
   }

   private void setAutomaticSignInEnabled() {
      if (!isAutomaticSignInEnabled()) {
         PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(AUTO_SIGNIN_KEY, true).apply();
      }
   }

   private void setAutomaticSignInDisabled() {
      PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(AUTO_SIGNIN_KEY, false).apply();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == RC_LEADERBOARD) {
         // if the user has signed out, disable auto signin to prevent
         // annoyances of automatic signin popping up. Tell the helper we
         // don't
         // want to reconnect on start so we don't automatically reconnect
         // if Leaderboard
         // quits because of being signed out.
         if (resultCode == 10001) {
            mHelper.disconnect();
            setAutomaticSignInDisabled();
         } else {
            mHelper.setConnectOnStart(true);
         }
      } else {
         // All other request codes go to the helper unchanged.
         mHelper.onActivityResult(requestCode, resultCode, data);
      }
   }

}
