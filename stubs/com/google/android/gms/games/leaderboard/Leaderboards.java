package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play games' leaderboard API, which is not served here.
 */
public interface Leaderboards {

	interface SubmitScoreResult extends Result {
	}

	Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

	PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score);
}
