package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play games, which is not served here. A submission succeeds (status 0) while
 * the client is connected and asks for a reconnect (status 2) when it is not; no score is kept.
 */
public final class Games {
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	public static final Leaderboards Leaderboards = new Leaderboards() {
		@Override
		public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		@Override
		public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score) {
			final Status status = new Status(apiClient.isConnected() ? 0 : 2);
			return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
				@Override
				public Status getStatus() {
					return status;
				}
			});
		}
	};
}
