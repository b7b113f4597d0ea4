/*
 * Declares the platform callbacks the game uses for ads, loading indicators, the leaderboard,
 * help, exit and new-game dialogs.
 */
package com.dorberia.bottle.shooting.games;

public interface AndroidListener {
	public void startAd();

	public void stopAd();

	public void startMoreActivity();

	public void startLoader();

	public void stopLoader();

	public void startHighScore();

	public void submitScore(int score);

	public void exit();

	public void popHelp();

	public void popNewGameDialog(NewGameListener newGameListener);
}
