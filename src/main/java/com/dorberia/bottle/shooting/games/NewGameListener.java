package com.dorberia.bottle.shooting.games;

/**
 * Callback the game passes to popNewGameDialog; it runs when the player confirms the reset.
 */
public interface NewGameListener {

	void startNewGame();
}
